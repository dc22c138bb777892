/*
 * Builds renderers for one render context: each createRenderer call makes a new FPSRenderer and
 * binds it to the context given at construction.
 */
package net.jalvivia.ows3.fps.renderer;

import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IRenderMetrics;
import net.jalvivia.udig.project.render.IRenderer;

public class FPSRenderMetrics implements IRenderMetrics {

	private final IRenderContext context;

	public FPSRenderMetrics(IRenderContext context, FPSRenderMetricsFactory factory) {
		this.context = context;
	}

	public IRenderer createRenderer() {
		FPSRenderer renderer = new FPSRenderer();
		renderer.setContext(context);
		return renderer;
	}

}
