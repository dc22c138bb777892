/*
 * Shared fixture for the plug-in's tests. The static block constructs the activator and installs
 * the default preferences before any helper runs, so FpsPlugin.getDefault() is never null here.
 * layer builds a layer of one fixed feature type, with or without a data store. preferences and
 * symbology read and write the plug-in's store.
 */
package net.jalvivia.ows3.fps;

import java.net.URI;
import java.net.URL;

import net.jalvivia.udig.catalog.IGeoResource;
import net.jalvivia.udig.catalog.IGeoResourceInfo;
import net.jalvivia.udig.catalog.IService;
import net.jalvivia.udig.project.internal.Layer;

import org.eclipse.jface.preference.IPreferenceStore;
import org.geotools.data.wfs.WFSDataStore;
import org.geotools.feature.FeatureType;
import org.geotools.referencing.CRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/** Layers of the type MSD3:LCA010 as the host hands them to the plug-in, with the plug-in started. */
public class Layers {

	static {
		new FpsPlugin();
		new PreferenceInitializer().initializeDefaultPreferences();
	}

	public static Layer layer(Class<? extends WFSDataStore> storeClass) throws Exception {
		CoordinateReferenceSystem crs = CRS.decode("EPSG:4326");
		FeatureType type = new FeatureType("MSD3:LCA010", new URI("http://www.opengis.net/ows-3/nga/MSD3"), crs);
		IService service = new IService(new URL("http://wfs.example/wfs?SERVICE=WFS"));
		IGeoResourceInfo info = new IGeoResourceInfo("MSD3:LCA010", crs);
		// With a null store class the resource gets no data store; tests use this as the case to
		// be refused.
		if (storeClass == null) {
			return new Layer(new IGeoResource(info, service));
		}
		// The store class needs a public constructor taking a FeatureType array; the cast to
		// Object passes the array as one argument instead of spreading it as varargs.
		Object store = storeClass.getConstructor(FeatureType[].class).newInstance((Object) new FeatureType[] {type});
		return new Layer(new IGeoResource(info, store, service));
	}

	public static IPreferenceStore preferences() {
		return FpsPlugin.getDefault().getPreferenceStore();
	}

	public static void symbology(String type) {
		preferences().setValue("symbologyType", type);
	}

}
