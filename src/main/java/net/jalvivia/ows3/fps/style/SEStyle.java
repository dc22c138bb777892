package net.jalvivia.ows3.fps.style;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import net.jalvivia.ows3.fps.FpsPlugin;
import net.jalvivia.udig.catalog.IGeoResource;
import net.jalvivia.udig.catalog.IGeoResourceInfo;
import net.jalvivia.udig.project.StyleContent;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.ui.IMemento;
import org.geotools.data.wfs.WFS1_0DataStore;
import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.geotools.data.wfs.WFSDataStore;

/**
 * Style content stored under ID. The URL that createDefault builds decides which symbology the
 * portrayal request uses.
 */
public class SEStyle extends StyleContent {
	
    /** net.jalvivia.ows3.fps.seStyle */
    public static final String ID = "net.jalvivia.ows3.fps.seStyle";
	
    public static final String EMS = "EMS";
    public static final String MIL2525B = "MIL2525B";
    public static final String NONE = "None";

	
	public SEStyle(){
		super(ID);
	}

	public Class getStyleClass() {
		return URL.class;
	}

	public void save( IMemento memento, Object value ) {
		// Null is not an instance of URL, so null also throws here.
		if( value instanceof URL == false ){
			throw new IllegalArgumentException("Value must be of type URL");
		}
		memento.putString("type", ((URL) value).toExternalForm());
	}
	
	public Object load( IMemento memento ) {
		// Returns null when the memento has no "type" key or it holds no valid URL.
		String type = memento.getString("type");
		try {
			return type == null ? null : new URL(type);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Object load(URL url, IProgressMonitor monitor) throws IOException {
		// Loading from a URL always yields null.
		return null;
	}

	public Object createDefaultStyle(IGeoResource resource, Color colour, IProgressMonitor monitor) throws IOException {
		// Only WFS 1.0 stores that use GML3 get a default; every other resource yields null.
		if (!resource.canResolve(WFSDataStore.class)) {
			return null;
		}
        if (monitor == null)
            monitor = new NullProgressMonitor();
        // Of 10 units, 3 go to resolving the store and 5 to fetching resource info.
        monitor.beginTask("Creating Style", 10);
        SubProgressMonitor subMon = new SubProgressMonitor(monitor, 3);

        WFS1_0DataStore wfsDS = (WFS1_0DataStore) resource.resolve(WFSDataStore.class, subMon);
        if (!(wfsDS instanceof WFS1_0GML3DataStore)) {
            monitor.done();
            return null;
        }
        
        subMon.done();
        
        IGeoResourceInfo info = resource.getInfo(new SubProgressMonitor(monitor, 5));
        String typename = info.getName();
        monitor.done();

        return createDefault(typename);
    }


	/**
	 * This should not be a public method.  Most clients should directly call the Style Content createStyle()
	 * method.  One case is where a layer name has changed and the URL must be modified directly, by calling
	 * this method.
	 * 
	 * @param typename
	 *            Name of the xml featuretype, for example "COM010"
	 * @return URL to style xml on the remote server
	 */
	public static URL createDefault(String typename) {
        // Any value other than MIL2525B or EMS, including "None", gives a null URL.
        String symbologyType = FpsPlugin.getDefault().getPreferenceStore().getString("symbologyType");

        if(symbologyType == null){
            symbologyType = FpsPlugin.getDefault().getPreferenceStore().getDefaultString("symbologyType");
        }

    	if (SEStyle.MIL2525B.equals(symbologyType)){
    		return createMILStyle(typename);
        } 
    	if (SEStyle.EMS.equals(symbologyType)){
    		return createEMSStyle(typename);
    	}
    	
    	return null;
	}

	/**
	 * The namespace prefix is dropped, so "MSD3:LCA010" gives ".../se/LCA010.xml". A name without
	 * a colon is used whole, because indexOf returns -1 and +1 gives 0.
	 */
	private static URL createEMSStyle(String typename) {
        //look up symbology encoding style URL
        String featureType = typename.substring(typename.indexOf(":")+1);
        String seDefaultUrl = "http://se.example/ows3/se/"
                + featureType + ".xml";

        try {
            return new URL(seDefaultUrl);
        } catch (MalformedURLException e) {
            // A malformed URL is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
	}

	/**
	 * The type name is ignored; every type shares one fixed document.
	 */
	private static URL createMILStyle(String typename) {

		try {
			return new URL(
					"http://portrayal.example/OWS3/encodings/PAL015-2525B-SE.xml");
		} catch (MalformedURLException e) {
            e.printStackTrace();
			return null;
		}
	}

}
