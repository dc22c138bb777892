// Stand-in for the host's renderer base: keeps the render context.
package net.jalvivia.udig.project.internal.render.impl;

import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IRenderer;

public abstract class RendererImpl implements IRenderer {

    protected IRenderContext context;

    public IRenderContext getContext() {
        return context;
    }

    public void setContext(IRenderContext context) {
        this.context = context;
    }

}
