/*
 * Offers FPSRenderer to the rendering framework only for layers that resolve to a WFS data store,
 * and builds the metrics object that pairs a render context with this factory.
 */
package net.jalvivia.ows3.fps.renderer;

import java.io.IOException;

import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IRenderMetrics;
import net.jalvivia.udig.project.render.IRenderMetricsFactory;
import net.jalvivia.udig.project.render.IRenderer;

import org.geotools.data.wfs.WFSDataStore;

public class FPSRenderMetricsFactory implements IRenderMetricsFactory {

	public FPSRenderMetricsFactory() {
		super();
	}

	/**
	 * Acceptance rests entirely on the layer's resource type; any layer not backed by a
	 * WFSDataStore is declined.
	 */
	public boolean canRender(IRenderContext context) throws IOException {
		System.out.println("canRender: "+context.getLayer().isType(WFSDataStore.class));
		return context.getLayer().isType(WFSDataStore.class);
	}

	public IRenderMetrics createMetrics(IRenderContext context) {
		return new FPSRenderMetrics(context, this);
	}

	public Class<? extends IRenderer> getRendererType() {
		return FPSRenderer.class;
	}

}
