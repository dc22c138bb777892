// Stand-in for the host's renderer extension point: which renderer can draw a context.
package net.jalvivia.udig.project.render;

import java.io.IOException;

public interface IRenderMetricsFactory {

    boolean canRender(IRenderContext context) throws IOException;

    IRenderMetrics createMetrics(IRenderContext context);

    Class<? extends IRenderer> getRendererType();

}
