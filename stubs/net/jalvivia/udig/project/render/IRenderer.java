// Stand-in for the host's renderer: draws its context's layer.
package net.jalvivia.udig.project.render;

import java.awt.Graphics2D;

import com.vividsolutions.jts.geom.Envelope;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IRenderer {

    void render(Graphics2D destination, IProgressMonitor monitor) throws RenderException;

    void render(Envelope bounds, IProgressMonitor monitor) throws RenderException;

    IRenderContext getContext();

    void setContext(IRenderContext context);

}
