/*
 * Client for a Feature Portrayal Service reached at one server URL. The constructor fetches the
 * capabilities document with a plain connection and parses it through SAX into objects, using OWS
 * binding configurations and a schema locator for the fps namespace. createGetPortrayalRequest
 * takes the GetPortrayal GET endpoint from those capabilities, falling back to the server URL, and
 * returns a request whose setters turn arguments into named key-value properties. issueRequest
 * sends such a request as GET, or as POST when the post flag is set, undoes gzip encoding and
 * wraps the body stream and content type in a GetPortrayalResponse.
 */
package org.geotools.data.fps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import net.jalvivia.ows3.fps.xml.ows_common.OWSStrategyConfiguration;

import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDSchemaLocator;
import org.geotools.data.fps.capabilities.OWSOperation;
import org.geotools.data.fps.capabilities.common.Capabilities;
import org.geotools.data.fps.request.AbstractRequest;
import org.geotools.data.fps.request.GetPortrayalRequest;
import org.geotools.data.fps.response.GetPortrayalResponse;
import org.geotools.filter.GeometryFilter;
import org.geotools.geometry.GeneralEnvelope;
import org.geotools.xml.Configuration;
import org.geotools.xml.Schemas;
import org.geotools.xml.impl.XOBParserHandler;
import org.geotools.xs.bindings.XSBindingConfiguration;
import org.picocontainer.MutablePicoContainer;
import org.xml.sax.SAXException;

/**
 * This is intended to provide a simple API for OGC Feature Portrayal Service implementations.
 * (FPS servers)
 */
public class FeaturePortrayalService {

    /**
     * Used three ways: as the capabilities URL, as the fallback GetPortrayal endpoint and as the
     * POST target in issueRequest.
     */
    private URL serverURL = null;

    private Capabilities capabilities = null;

    /**
     * Starts false; issueRequest reads it to choose between the GET and POST paths.
     */
    private boolean post = false;

    /**
     * The capabilities are fetched before the constructor returns, and any network or parse
     * failure propagates, so no instance exists without a finished capabilities request.
     */
    public FeaturePortrayalService(URL serverURL) throws IOException, ParseException, SAXException,
            ParserConfigurationException {
        this.serverURL = serverURL;
        capabilities = loadCapabilities();
    }

    /**
     * Perform the GetCapabilities request and parse the result as a capabilities document.
     * 
     * @throws SAXException
     * @throws ParserConfigurationException
     * @throws IOException
     */
    private Capabilities loadCapabilities() throws SAXException, IOException,
            ParserConfigurationException {

        // Create the parser factory
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // Namespace awareness lets the handler see element namespace URIs, which the OWS bindings
        // are keyed on.
        spf.setNamespaceAware(true);
        spf.setValidating(false);
        // the document comes from a remote server, so external entities are not resolved
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        // configureContext adds nothing; configureBindings registers the XML Schema built-in
        // bindings first and then each OWS strategy configuration in turn.
        Configuration configuration = new Configuration() {
            public void configureContext(MutablePicoContainer container) {
            }

            public void configureBindings(MutablePicoContainer container) {
                new XSBindingConfiguration().configure(container);
                new OWSStrategyConfiguration().configure(container);
                new net.jalvivia.ows3.fps.xml.ows_data.OWSStrategyConfiguration().configure(container);
                new net.jalvivia.ows3.fps.xml.ows_exceptions.OWSStrategyConfiguration().configure(container);
                new net.jalvivia.ows3.fps.xml.ows_get_capabilities.OWSStrategyConfiguration().configure(container);
                new net.jalvivia.ows3.fps.xml.ows_operations.OWSStrategyConfiguration().configure(container);
                new net.jalvivia.ows3.fps.xml.ows19115subset.OWSStrategyConfiguration().configure(container);
            }

            public XSDSchemaLocator[] getSchemaLocators() {
                XSDSchemaLocator fpsLocator = new XSDSchemaLocator() {

                    // Only the fps namespace maps to a schema; every other namespace logs a
                    // message and gets null, as does a failed schema parse.
                    public XSDSchema locateSchema(XSDSchema xsdSchema, String namespace,
                            String schemaLocation, String baseUri) {

                        //TODO: buffer this, save result so it is not re-parsed constantly
                        if (namespace.equals("http://www.opengeospatial.net/fps")) {
                            try {
                                return Schemas
                                        .parse("http://schemas.example/fps/fpsGetCapabilities.xsd");
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }

                        System.out.println("No location found for " + namespace);
                        return null;
                    }

                };

                return new XSDSchemaLocator[] {fpsLocator};
            }
        };

        // Create a SAX parser
        SAXParser saxParser = spf.newSAXParser();

        XOBParserHandler xobHandler = new XOBParserHandler(configuration);

        InputStream inputStream = null;

        System.out.println("URL::::::\n\n\n\n" + serverURL);

        // The stream is opened before the try, so a connection failure throws before there is
        // anything to close; once opened, the finally closes it even when parsing fails.
        URLConnection conn = serverURL.openConnection();
        
        inputStream = conn.getInputStream();

        try {
            saxParser.parse(inputStream, xobHandler);
        } finally {
            inputStream.close();
        }
        // The handler's value is the parsed root object; a root not bound to Capabilities fails
        // this cast with ClassCastException.
        return (Capabilities) xobHandler.getValue();
    }

    /**
     * Fetches and parses the capabilities of a fixed server, which exercises the whole constructor
     * path.
     */
    public static void main(String args[]) throws Throwable {
        URL serverURL = new URL(
                "http://portrayal.example/OWS3/fps?Request=GetCapabilities&service=fps&version=0.0.30");
        
        new File("remoteCapabilities.xml");
        FeaturePortrayalService fps = new FeaturePortrayalService(serverURL);

        fps.getCapabilities();
    }

    /**
     * Returns the capabilities document from the getCapabilities method that initialized the
     * service.
     * 
     * @return the parsed capabilities document
     */
    public Capabilities getCapabilities() {
        // Returns the object parsed at construction; no new request is made.
        return capabilities;
    }

    public GetPortrayalRequest createGetPortrayalRequest() {

        //Get the URL for the GetPortrayal operation.
        URL onlineResource = null;
        // The loop has no break, so when several operations are named GetPortrayal the last one
        // with a well-formed linkage wins. A malformed linkage only logs and keeps whatever was
        // found before.
        Collection operations = this.capabilities.getOperationsMetadata().getOperations();
        for (Iterator iter = operations.iterator(); iter.hasNext();) {
            OWSOperation element = (OWSOperation) iter.next();
            if ("GetPortrayal".equals(element.getName())) {
                try {
                    onlineResource = element.getGet().getOnlineResource().getLinkage().toURL();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }    
        }   

        // With no usable GetPortrayal entry, requests go to the URL the capabilities were read
        // from.
        if (onlineResource == null) {
            onlineResource = this.serverURL;
        }

        GetPortrayalRequest request = new AbstractRequest(onlineResource, null) {

            public void setTransparent(boolean value) {
               
                // The flag becomes the text TRUE or FALSE.
                String val = "FALSE";
                if(value){
                    val ="TRUE";
                }
                
                setProperty("TRANSPARENT", val);
            }

            // Sets two properties together: the remote service type WFS and the WFS address passed
            // through the inherited encode.
            public void setSourceWFS(URL wfsURL) {
                setProperty("REMOTEOWSTYPE", "WFS");
                setProperty("REMOTEOWSURL", encode(wfsURL.toExternalForm()));
            }

            public void setSEURL(URL seURL) {
                setProperty("SYMBOLOGYURL", encode(seURL.toExternalForm()));
            }

            // Only the URI goes through encode; prefix "MSD3" gives a value of the form
            // xmlns(MSD3=...) with the encoded URI after the equals sign.
            public void setNamespace(String prefix, String uri) {
                setProperty("NAMESPACE", "xmlns(" + prefix + "=" + encode(uri) + ")");
            }

            public void setFormat(String format) {
                setProperty("OUTPUTFORMAT", format);
            }

            public void setFilter(GeometryFilter filter) {
                throw new RuntimeException("Set filter not implemented yet.");
            }

            public void setFeatureType(String typeName) {
                setProperty("FEATURETYPE", typeName);
            }

            // Width and height go out as decimal text, so 400 by 300 gives OUTPUTWIDTH "400" and
            // OUTPUTHEIGHT "300".
            public void setDimensions(int width, int height) {
                setProperty("OUTPUTWIDTH", Integer.toString(width));
                setProperty("OUTPUTHEIGHT", Integer.toString(height));
            }

            // Axis 0 supplies west and east and axis 1 south and north, so the envelope must be
            // ordered x then y for the five-argument overload to get the right corners.
            public void setBoundingBox(String epsg, GeneralEnvelope bboxEnv) {
                double west, south, east, north;
                west = bboxEnv.getMinimum(0);
                south = bboxEnv.getMinimum(1);
                east = bboxEnv.getMaximum(0);
                north = bboxEnv.getMaximum(1);
                setBoundingBox(epsg, west, south, east, north);
            }

			public void setBGColor( String color ) {
				setProperty("BACKGROUNDCOLOR", color);

			}

			// Builds "xMin,yMin,xMax,yMax,epsg" with Java's default double formatting: 126.5,
			// 37.4, 126.8, 37.6 and "EPSG:4326" give "126.5,37.4,126.8,37.6,EPSG:4326", and a
			// whole number such as 0 prints as "0.0".
			public void setBoundingBox(String epsg, double xMin, double yMin,
					double xMax, double yMax) {
                StringBuffer sb = new StringBuffer();
                sb.append(xMin);
                sb.append(",");
                sb.append(yMin + ",");
                sb.append(xMax + ",");
                sb.append(yMax + ",");
                sb.append(epsg);
                setProperty("BOUNDINGBOX", sb.toString());
				
			}

            /**
             * @see org.geotools.data.fps.request.AbstractRequest#getFinalURL()
             */
            @Override
            public URL getFinalURL() {
                // REQUEST is set while the URL is built, so every final URL names GetPortrayal
                // whatever setters were called; the superclass then assembles the URL from all
                // properties.
                setProperty("REQUEST", "GetPortrayal");

                return super.getFinalURL();
            }
        };

        return request;
    }



    /**
     * On the POST path the request object is not read: the body is a fixed document with its own
     * format, bounding box, size, style and feature type, and it goes to the server URL rather
     * than the GetPortrayal endpoint.
     */
    public GetPortrayalResponse issueRequest(GetPortrayalRequest getPortrayalRequest)
            throws IOException {

        // send the HttpRequest
        URL url = null;
        if (post) {
            url = serverURL;
        } else {
            url = getPortrayalRequest.getFinalURL();
        }
        System.out.println(url);

        // The cast needs an http or https URL; any other scheme fails it with ClassCastException.
        // Asking for gzip here is why the response may need unwrapping below.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.addRequestProperty("Accept-Encoding", "gzip");

        if (post) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "application/xml");

            OutputStreamWriter osw = new OutputStreamWriter(connection.getOutputStream());
            String output = "<GetPortrayal service=\"FPS\" version=\"0.0.30\" xmlns=\"http://www.opengeospatial.net/fps\" xmlns:fps=\"http://www.opengeospatial.net/fps\" xmlns:gml=\"http://www.opengis.net/gml\"   xmlns:MSD3=\"http://www.opengis.net/ows-3/nga/MSD3\"   xmlns:ogc=\"http://www.opengis.net/ogc\"   xmlns:ows=\"http://www.opengeospatial.net/ows\"   xmlns:se=\"http://www.opengeospatial.net/se\"   xmlns:xlink=\"http://www.w3.org/1999/xlink\"   xmlns:sld=\"http://www.opengis.net/sld\"   xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"   xsi:schemaLocation=\"http://www.opengeospatial.net/fps fpsGetPortrayal.xsd\">"
                    + "   <OutputFormat>image/png</OutputFormat>"
                    + "   <ows:BoundingBox crs=\"urn:ogc:def:crs:EPSG:6.6:4329\">"
                    + "     <ows:LowerCorner>37.4876648 126.586378 0</ows:LowerCorner>"
                    + "     <ows:UpperCorner>37.5788164 126.847816 0</ows:UpperCorner>"
                    + "   </ows:BoundingBox>"
                    + "   <PortrayOutput>"
                    + "     <Width>400</Width>"
                    + "     <Height>400</Height>"
                    + "     <Transparent>false</Transparent>"
                    + "     <BackgroundColor>0xFFFFFF</BackgroundColor>"
                    + "    <ExceptionFormat>XML</ExceptionFormat>"
                    + "   </PortrayOutput>"
                    + "   <se:SymbologyEncoding>"
                    + "    <sld:FeatureTypeStyle>"
                    + "      <sld:FeatureTypeName>MSD3:LCA010</sld:FeatureTypeName>"
                    + "      <sld:Rule>"
                    + "        <sld:LineSymbolizer>"
                    + "          <sld:Geometry>"
                    + "            <ogc:PropertyName>MSD3:position</ogc:PropertyName>"
                    + "          </sld:Geometry>"
                    + "          <sld:Stroke>"
                    + "            <sld:CssParameter name=\"stroke-width\">"
                    + "              <ogc:Literal>1</ogc:Literal>"
                    + "            </sld:CssParameter>"
                    + "            <sld:CssParameter name=\"stroke\">"
                    + "              <ogc:Literal>rgb(102,51,00)</ogc:Literal>"
                    + "            </sld:CssParameter>"
                    + "          </sld:Stroke>"
                    + "        </sld:LineSymbolizer>"
                    + "      </sld:Rule>"
                    + "    </sld:FeatureTypeStyle>"
                    + "  </se:SymbologyEncoding>"
                    + "  <ChainRequest>"
                    + "    <RemoteOWSType>WFS</RemoteOWSType>"
                    + "    <RemoteOWSURL xlink:type=\"simple\" xlink:href=\"http://wfs.example/msd3/ele/request.asp?version=1.0.0\"/>"
                    + "    <FeatureType>MSD3:LCA010</FeatureType>" + "  </ChainRequest>"
                    + "</GetPortrayal>";

            // The writer is flushed and closed before getInputStream, so the whole body is sent
            // before the response is read.
            osw.write(output);
            osw.flush();
            osw.close();
        } else {
            connection.setRequestMethod("GET");
        }

        // For HttpURLConnection this throws IOException when the server answers with an error
        // status, so issueRequest fails instead of returning an error body.
        InputStream inputStream = connection.getInputStream();

        // handle content-encoding
        if (connection.getContentEncoding() != null
                && connection.getContentEncoding().indexOf("gzip") != -1) {
            //TODO: support deflate
            //TODO: support tracking for content length and replacing the length with
            // the unzipped content length
            inputStream = new GZIPInputStream(inputStream);
        }

        // The stream is not closed here; the GetPortrayalResponse and its user own it, together
        // with the server's content type.
        String type = connection.getContentType();

        return new GetPortrayalResponse(type,inputStream);

    }

}
