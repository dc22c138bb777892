/*
 * Renders layers through FPSRenderer against a local FpsServer, which this JVM uses as its HTTP
 * proxy. Each test first sets the symbology preference, then renders. It checks either the request
 * URL the renderer prints or the pixels it draws into the context's image.
 */
package net.jalvivia.ows3.fps.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.sun.net.httpserver.HttpServer;
import com.vividsolutions.jts.geom.Envelope;

import net.jalvivia.ows3.fps.Layers;
import net.jalvivia.ows3.fps.style.SEStyle;
import net.jalvivia.udig.project.render.IMapDisplay;
import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IViewportModel;
import net.jalvivia.udig.project.render.RenderException;

import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.FpsServer;

public class FPSRendererTest {

	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = FpsServer.start(0);
		// With these properties every HttpURLConnection in the JVM goes through the local server,
		// so absolute URLs to any host are answered there.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer() {
		// Clearing only the host is enough, since Java ignores http.proxyPort when http.proxyHost
		// is unset.
		System.clearProperty("http.proxyHost");
		server.stop(0);
	}

	/** Renders the layer into its context's image and gives what the renderer printed. */
	private String render(String symbology, IRenderContext context) throws Exception {
		Layers.symbology(symbology);
		FPSRenderer renderer = new FPSRenderer();
		renderer.setContext(context);
		// The renderer's printout is captured; restoring System.out in finally keeps a failing
		// render from leaving later tests writing into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			renderer.render(new Envelope(126.5, 126.8, 37.4, 37.5), null);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private IRenderContext context(int width) throws Exception {
		return new IRenderContext(Layers.layer(WFS1_0GML3DataStore.class), new IMapDisplay(width, 60),
				new IViewportModel(new Envelope(0, 1, 0, 1)));
	}

	@Test
	public void emsDrawsThePortrayalOfTheEmsServer() throws Exception {
		IRenderContext context = context(100);
		String printed = render(SEStyle.EMS, context);
		// JTS Envelope takes x1, x2, y1, y2, so render gets longitude 126.5 to 126.8 and latitude
		// 37.4 to 37.5. Yet BOUNDINGBOX must begin 37.4,126.5, latitude first, because the
		// renderer uses the urn form of EPSG:4326.
		assertTrue(printed, printed.contains("http://ows3.demo.galdosinc.com/fps/http?BOUNDINGBOX=37.4,126.5,37.5,126.8,"
				+ "urn:ogc:def:crs:EPSG:4326&FEATURETYPE=MSD3:LCA010&NAMESPACE=xmlns(MSD3="));
		assertTrue(printed, printed.contains("SYMBOLOGYURL=http%3A%2F%2Fse.example%2Fows3%2Fse%2FLCA010.xml"));
		BufferedImage image = context.getImage();
		// The top-left pixel must be opaque blue.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(0, 0));
		// Shifting the ARGB int right by 24 without sign leaves the alpha byte, so 0 means the
		// centre pixel is fully transparent.
		assertEquals(0, image.getRGB(50, 50) >>> 24);
	}

	@Test
	public void mil2525bAsksTheOtherServerWithTheMilDocument() throws Exception {
		String printed = render(SEStyle.MIL2525B, context(100));
		assertTrue(printed, printed.contains("http://demo.objectfx.com/OWS3/fps?BOUNDINGBOX="));
		assertTrue(printed, printed.contains("SYMBOLOGYURL=http%3A%2F%2Fportrayal.example%2FOWS3%2Fencodings%2FPAL015-2525B-SE.xml"));
	}

	@Test
	public void anExceptionReportIsNoImage() throws Exception {
		Layers.symbology(SEStyle.EMS);
		FPSRenderer renderer = new FPSRenderer();
		// A context zero pixels wide; the test expects the server's reply to be rejected with a
		// RenderException carrying the message below, and nothing drawn.
		renderer.setContext(context(0));
		RenderException e = assertThrows(RenderException.class,
				() -> renderer.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics(), null));
		assertEquals("Server did not return an image.", e.getMessage());
	}

}
