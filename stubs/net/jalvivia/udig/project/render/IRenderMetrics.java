// Stand-in for the host's render metrics: they create the renderer of their context.
package net.jalvivia.udig.project.render;

public interface IRenderMetrics {

    IRenderer createRenderer();

}
