/*
 * Checks that the render metrics factory accepts a layer only when it is backed by a WFS data
 * store. It also checks that its metrics create a renderer of the declared renderer type, bound to
 * the very context passed in.
 */
package net.jalvivia.ows3.fps.renderer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.jalvivia.ows3.fps.Layers;
import net.jalvivia.udig.project.render.IMapDisplay;
import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IRenderer;

import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.junit.Test;

public class FPSRenderMetricsFactoryTest {

	private final FPSRenderMetricsFactory factory = new FPSRenderMetricsFactory();

	@Test
	public void canRenderOnlyWFSLayers() throws Exception {
		assertTrue(factory.canRender(new IRenderContext(Layers.layer(WFS1_0GML3DataStore.class), null, null)));
		// Layers.layer(null) has no data store, so canRender must refuse it even though the same
		// feature type is used.
		assertFalse(factory.canRender(new IRenderContext(Layers.layer(null), null, null)));
	}

	@Test
	public void createMetricsGivesARendererOnTheContext() throws Exception {
		IRenderContext context = new IRenderContext(Layers.layer(WFS1_0GML3DataStore.class), new IMapDisplay(10, 10), null);
		IRenderer renderer = factory.createMetrics(context).createRenderer();
		// assertSame on the Class objects requires the exact renderer class, not a subclass.
		assertSame(factory.getRendererType(), renderer.getClass());
		assertSame(context, renderer.getContext());
	}

}
