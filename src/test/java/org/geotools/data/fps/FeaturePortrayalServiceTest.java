/*
 * Tests FeaturePortrayalService built from a capabilities document. Requests go to the
 * GetPortrayal endpoint named there, or to the capabilities URL when none is named. An exception
 * report must fail construction, and issueRequest must fetch a PNG from a local FpsServer.
 */
package org.geotools.data.fps;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.geotools.data.fps.request.GetPortrayalRequest;
import org.geotools.data.fps.response.GetPortrayalResponse;
import org.geotools.geometry.GeneralEnvelope;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.FpsServer;

public class FeaturePortrayalServiceTest {

    @Test
    public void requestGoesToTheGetPortrayalEndpointWithEveryParameter() throws Exception {
        // This capabilities resource is expected to name the GetPortrayal endpoint that starts the
        // final URL below.
        FeaturePortrayalService fps = new FeaturePortrayalService(getClass().getResource("/capabilities.xml"));
        GetPortrayalRequest request = fps.createGetPortrayalRequest();
        request.setDimensions(400, 300);
        request.setFormat("image/png");
        request.setNamespace("MSD3", "http://www.opengis.net/ows-3/nga/MSD3");
        request.setSourceWFS(new URL("http://wfs.example/wfs?SERVICE=WFS&VERSION=1.0.0"));
        request.setBoundingBox("EPSG:4326", new GeneralEnvelope(new double[] {126.5, 37.4}, new double[] {126.8, 37.5}));
        request.setFeatureType("MSD3:LCA010");
        request.setTransparent(true);
        request.setSEURL(new URL("http://se.example/ows3/se/LCA010.xml"));
        // Parameters come sorted by name, as AbstractRequest.getFinalURL builds them. SERVICE and
        // REQUEST appear without being set, and the setters percent-encode URLs and the namespace
        // URI before storing them. The envelope (126.5, 37.4) to (126.8, 37.5) becomes
        // minx,miny,maxx,maxy followed by the plain EPSG code, and true is written TRUE.
        assertEquals("http://fps.example/portray?BOUNDINGBOX=126.5,37.4,126.8,37.5,EPSG:4326"
                + "&FEATURETYPE=MSD3:LCA010&NAMESPACE=xmlns(MSD3=http%3A%2F%2Fwww.opengis.net%2Fows-3%2Fnga%2FMSD3)"
                + "&OUTPUTFORMAT=image/png&OUTPUTHEIGHT=300&OUTPUTWIDTH=400&REMOTEOWSTYPE=WFS"
                + "&REMOTEOWSURL=http%3A%2F%2Fwfs.example%2Fwfs%3FSERVICE%3DWFS%26VERSION%3D1.0.0"
                + "&REQUEST=GetPortrayal&SERVICE=FPS&SYMBOLOGYURL=http%3A%2F%2Fse.example%2Fows3%2Fse%2FLCA010.xml"
                + "&TRANSPARENT=TRUE", request.getFinalURL().toString());
    }

    @Test
    public void withoutGetPortrayalTheRequestGoesToTheCapabilitiesURL() throws Exception {
        // The lower-case request and service parameters are stored upper-cased, so
        // REQUEST=GetPortrayal and SERVICE=FPS replace them; the query itself is dropped from the
        // base URL.
        URL capabilities = new URL(getClass().getResource("/no-portrayal.xml") + "?request=GetCapabilities&service=FPS");
        GetPortrayalRequest request = new FeaturePortrayalService(capabilities).createGetPortrayalRequest();
        request.setFeatureType("LCA010");
        assertEquals(getClass().getResource("/no-portrayal.xml") + "?FEATURETYPE=LCA010&REQUEST=GetPortrayal&SERVICE=FPS",
                request.getFinalURL().toString());
    }

    /**
     * The test expects a ClassCastException to escape the constructor when the document is an
     * exception report.
     */
    @Test(expected = ClassCastException.class)
    public void anExceptionReportFailsInTheConstructor() throws Exception {
        new FeaturePortrayalService(getClass().getResource("/exception-report.xml"));
    }

    @Test
    public void issueRequestReadsAGzippedPng() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer server = FpsServer.start(0);
        try {
            FeaturePortrayalService fps = new FeaturePortrayalService(new URL("http://127.0.0.1:"
                    + server.getAddress().getPort() + "/fps?REQUEST=GetCapabilities"));
            GetPortrayalRequest request = fps.createGetPortrayalRequest();
            request.setDimensions(120, 80);
            request.setFormat("image/png");
            request.setBoundingBox("EPSG:4326", 1, 2, 3, 4);
            request.setFeatureType("LCA010");
            GetPortrayalResponse response = fps.issueRequest(request);
            assertEquals("image/png", response.getContentType());
            // The body must decode straight from the response stream as an image of the requested
            // 120 by 80 size.
            BufferedImage image = ImageIO.read(response.getInputStream());
            assertEquals(120, image.getWidth());
            assertEquals(80, image.getHeight());
        } finally {
            server.stop(0);
        }
    }

}
