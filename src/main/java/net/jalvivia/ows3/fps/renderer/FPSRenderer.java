/*
 * Renders a WFS-backed map layer by asking a remote Feature Portrayal Service for a PNG of its
 * features and painting that image onto the map graphics. Both public render entry points funnel
 * into the three-argument render. It collects the type name, source WFS URL, CRS code and
 * namespace prefix from the layer, picks the server from the saved symbology preference, sends a
 * GetPortrayal request sized to the display, and draws the reply at the origin. Failures other
 * than RenderException are wrapped in one.
 */
package net.jalvivia.ows3.fps.renderer;

import com.vividsolutions.jts.geom.Envelope;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

import net.jalvivia.ows3.fps.FpsPlugin;
import net.jalvivia.ows3.fps.style.SEStyle;
import net.jalvivia.udig.catalog.IGeoResource;
import net.jalvivia.udig.catalog.IGeoResourceInfo;
import net.jalvivia.udig.catalog.IService;
import net.jalvivia.udig.project.internal.render.impl.RendererImpl;
import net.jalvivia.udig.project.render.RenderException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.FeatureSource;
import org.geotools.data.fps.FeaturePortrayalService;
import org.geotools.data.fps.request.GetPortrayalRequest;
import org.geotools.data.fps.response.GetPortrayalResponse;
import org.geotools.data.wfs.WFSDataStore;
import org.geotools.feature.FeatureType;
import org.geotools.geometry.GeneralEnvelope;
import org.opengis.metadata.Identifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class FPSRenderer extends RendererImpl {

	public FPSRenderer() {
		super();
	}

	/**
	 * Passes null bounds so the current viewport is used; an existing RenderException is rethrown
	 * unchanged, and any other exception is wrapped.
	 */
	public void render(Graphics2D destination, IProgressMonitor monitor)
			throws RenderException {
		try {
			render( destination, null, monitor );
		} catch (Exception e) {
			if( e instanceof RenderException ){
				throw (RenderException)e;
			}
			throw new RenderException("Error occured while rendering.", e);
		}        
	}

	/**
	 * Draws into the render context's own image; the graphics obtained here is disposed in
	 * finally, so it is released even when rendering throws.
	 */
	public void render(Envelope bounds, IProgressMonitor monitor)
			throws RenderException {
		try {
			Graphics2D destination = (Graphics2D) getContext().getImage().getGraphics();
			try {
				render( destination, bounds, monitor );
			} finally {
				destination.dispose();
			}
		} catch (Exception e) {
			if( e instanceof RenderException ){
				throw (RenderException)e;
			}
			throw new RenderException("Error occured while rendering.", e);
		}        
	}
	
	/**
	 * Requires the layer to resolve to both a WFSDataStore and an IService, and the chosen CRS to
	 * have at least one identifier, otherwise next() throws.
	 */
	public void render(Graphics2D destination, Envelope bounds, IProgressMonitor monitor)
	throws Exception {

		IGeoResource r = context.getLayer().getGeoResource();
		IGeoResourceInfo info = r.getInfo(null);
		String typename = info.getName();
		WFSDataStore wfsDatastore = context.getLayer().getResource(WFSDataStore.class, null);
		FeatureType ft = wfsDatastore.getSchema(typename);
		System.out.println("namespace: "+ft.getNamespace());
		
		IService service = context.getLayer().getResource(IService.class, null);
		URL wfsURL = service.getIdentifier();
		
		// Prefer the CRS of the schema's default geometry, falling back to the resource info's CRS
		// when the schema gives none.
		CoordinateReferenceSystem crs = ft.getDefaultGeometry().getCoordinateSystem();
		if( crs == null ){
			crs = info.getCRS();
		}
		// Only the first identifier is used; its string form becomes the tail of the URN built
		// below, so an identifier printing as EPSG:4326 yields urn:ogc:def:crs:EPSG:4326.
		Identifier iden = crs.getIdentifiers().iterator().next();
		String epsgCode = iden.toString();
		System.out.println( epsgCode );
		
		FeatureSource source = wfsDatastore.getFeatureSource(typename);
		System.out.println( source.getSchema().getNamespace() );
		String prefix = null;
		
	    // Derive the namespace prefix from the store's qualified names: for typename "LCA010", the
	    // name "MSD3:LCA010" ends with it and has a colon, giving "MSD3". The first match wins;
	    // with no match the prefix stays null and no namespace is sent.
	    String[] typeNames =wfsDatastore.getTypeNames();
	    for (String nmspcTypename : typeNames) {
			if ( nmspcTypename.endsWith(typename) && nmspcTypename.indexOf(":") > -1) {
				 prefix = nmspcTypename.substring(0, nmspcTypename.indexOf(":"));
				 break;
			}
		}
		
		// Reads the value saved by the preference page, backed by the default that
		// PreferenceInitializer registers.
		String symbologyType = FpsPlugin.getDefault().getPreferenceStore().getString("symbologyType");
		if (symbologyType == null) {
			symbologyType = FpsPlugin.getDefault().getPreferenceStore().getDefaultString("symbologyType");
		}
		
		
		// found out WFS we are using
		// found out our CRS
		// we are asking about typename
		URL serverURL = chooseFPS(symbologyType);
		FeaturePortrayalService fps = new FeaturePortrayalService( serverURL );
		GetPortrayalRequest request = fps.createGetPortrayalRequest();
		// Requesting the display's pixel size lets the image be drawn at 0,0 without scaling.
		request.setDimensions(context.getMapDisplay().getWidth(),
				context.getMapDisplay().getHeight());
		request.setFormat("image/png");
		if( prefix != null ){
			String namespace = ft.getNamespace().toString();
			request.setNamespace(prefix,namespace);	
		}
		
		request.setSourceWFS(wfsURL);
		String srsName = "urn:ogc:def:crs:"+epsgCode;
		// Null bounds come from the Graphics2D overload and mean the whole current viewport.
		if( bounds == null ){
			bounds = context.getViewportModel().getBounds();
		}
		// axis order is latitude first
		GeneralEnvelope env = new GeneralEnvelope(
				new double[]{bounds.getMinY(), bounds.getMinX()},
				new double[]{bounds.getMaxY(), bounds.getMaxX()} 
				);
		// The envelope swaps X and Y: viewport x 10..20, y 40..50 becomes lower corner (40, 10)
		// and upper corner (50, 20).
		request.setBoundingBox(srsName, env);		
		request.setFeatureType(typename);
		request.setTransparent(true);
		// For "MSD3:LCA010" this gives "LCA010"; a name with no colon is kept whole, since indexOf
		// returns -1 and the substring starts at 0.
		String localname = typename.substring(typename.indexOf(":")+1);
		URL seURL = SEStyle.createDefault(localname);
		request.setSEURL(seURL);
		System.out.println(request.getFinalURL());
		GetPortrayalResponse response = fps.issueRequest(request);
		BufferedImage image;
		// The stream is closed once decoded; ImageIO.read returns null when no installed reader
		// recognises the bytes, which is reported as a RenderException.
		try (InputStream in = response.getInputStream()) {
			image = ImageIO.read( in );
		}
		if( image == null ){
			throw new RenderException( "Server did not return an image." );
		}		
		destination.drawImage( image, 0, 0, null);
	
	}
	
	
	/**
	 * Rebuilds the URL, dropping the request, service and version parameters (matched
	 * case-insensitively) and keeping the others. A null URL or one without a query comes back as
	 * given, and a malformed rebuild falls back to the input.
	 */
	private URL stripOWSParams(URL service) {
		if( service == null ) {
			return null;
		}
		
		String params = "";
		if( service.getQuery() != null ) {
			StringTokenizer paramTokens = new StringTokenizer(service.getQuery(), "&");
			while( paramTokens.hasMoreTokens() ) {
				String token  = paramTokens.nextToken(); 
				String []values = token.split("=");
				if( values != null && values[0] != null ) {
					if( !("request".equalsIgnoreCase(values[0]) 
							|| "service".equalsIgnoreCase(values[0])
							|| "version".equalsIgnoreCase(values[0])) ) {
						params = params.concat( values[0]+"=" + values[1]);
					}
				}
			}

			String url = service.toExternalForm().substring(0, service.toExternalForm().indexOf("?"));
			try {
				return new URL(url+"?"+params);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return service;
			}
			
		}
		return service;
	}

	
	/**
	 * "MIL2525B" selects the second endpoint, while "EMS" and any other value select the first.
	 * Null is returned only if a URL literal fails to parse.
	 */
	private URL chooseFPS(String symbologyType) {
		try {
			URL galdos = new URL("http://ows3.demo.galdosinc.com/fps/http?REQUEST=GetCapabilities&SERVICE=FPS");
			URL objectFX = new URL("http://demo.objectfx.com/OWS3/fps?Request=GetCapabilities&service=fps&version=0.0.30");

			if ("EMS".equals(symbologyType)) {
				return galdos;
			} else if ("MIL2525B".equals(symbologyType)) {
				return objectFX;
			}
			
			return galdos;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends a portrayal request whose source WFS, bounding box, CRS, feature type, namespace and
	 * style are all fixed, then decodes and draws the reply exactly as the main render path does.
	 */
	private void objectfx(Graphics2D destination) throws Exception{
		URL serverURL = new URL("http://demo.objectfx.com/OWS3/fps?Request=GetCapabilities&service=fps&version=0.0.30");
		FeaturePortrayalService fps = new FeaturePortrayalService( serverURL );
		GetPortrayalRequest request = fps.createGetPortrayalRequest();
		request.setDimensions(context.getMapDisplay().getWidth(),
				context.getMapDisplay().getHeight());
		request.setFormat("image/png");
		request.setSourceWFS(new URL("http://www.bsc-eoc.org/cgi-bin/bsc_ows.asp"));
		GeneralEnvelope env = new GeneralEnvelope(
				new double[]{-130, 30},
				new double[]{-60, 60}
				);
		request.setBoundingBox("urn:ogc:def:crs:OGC:1.3:CRS84", env);
		request.setFeatureType("BBS_PT");
		request.setNamespace("MSD3", "http://www.opengis.net/ows-3/nga/MSD3");
		request.setTransparent(true);
		request.setSEURL(new URL("http://demo.objectfx.com/OWS3/encodings/Birds-BBS_PT-SE.xml"));
		System.out.println(request.getFinalURL());
		GetPortrayalResponse response = fps.issueRequest(request);
		BufferedImage image;
		try (InputStream in = response.getInputStream()) {
			image = ImageIO.read( in );
		}
		if( image == null ){
			throw new RenderException( "Server did not return an image." );
		}		
		destination.drawImage( image, 0, 0, null);
	
	}
	/**
	 * Follows the same steps as objectfx against the other endpoint, with its own fixed source
	 * WFS, bounds, CRS URN, prefixed feature type and style.
	 */
	private void galdos(Graphics2D destination) throws Exception{
		URL serverURL = new URL("http://ows3.demo.galdosinc.com/fps/http?REQUEST=GetCapabilities&SERVICE=FPS");
		FeaturePortrayalService fps = new FeaturePortrayalService( serverURL );
		GetPortrayalRequest request = fps.createGetPortrayalRequest();
		request.setDimensions(context.getMapDisplay().getWidth(),
				context.getMapDisplay().getHeight());
		request.setFormat("image/png");
		request.setSourceWFS(new URL("http://zx10.ingr.com/msd3/ele/request.asp?version=1.0.0&request=GetCapabilities&service=WFS"));
		GeneralEnvelope env = new GeneralEnvelope(
				new double[]{37.4876648, 126.586378},
				new double[]{37.5788164, 126.847816} 
				);
		request.setBoundingBox("urn:ogc:def:crs:EPSG:6.6:4329", env);
		request.setFeatureType("MSD3:LCA010");
		request.setNamespace("MSD3", "http://www.opengis.net/ows-3/nga/MSD3");
		request.setTransparent(true);
		request.setSEURL(new URL("http://styles.example/fps/galdos_se.xml"));
		System.out.println(request.getFinalURL());
		GetPortrayalResponse response = fps.issueRequest(request);
		BufferedImage image;
		try (InputStream in = response.getInputStream()) {
			image = ImageIO.read( in );
		}
		if( image == null ){
			throw new RenderException( "Server did not return an image." );
		}		
		destination.drawImage( image, 0, 0, null);
	
	}

}
