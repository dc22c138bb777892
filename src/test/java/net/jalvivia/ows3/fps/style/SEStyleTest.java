/*
 * Tests SEStyle. createDefault maps the symbology preference to an SE document URL, and
 * createDefaultStyle gives one only for resources backed by WFS1_0GML3DataStore. save and load
 * must round-trip that URL through an XMLMemento.
 */
package net.jalvivia.ows3.fps.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import net.jalvivia.ows3.fps.Layers;

import org.eclipse.ui.XMLMemento;
import org.geotools.data.wfs.WFS1_0DataStore;
import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.junit.Test;

public class SEStyleTest {

	@Test
	public void createDefaultFollowsThePreference() throws Exception {
		Layers.symbology(SEStyle.EMS);
		// With EMS the URL depends on the type: the qualified name MSD3:LCA010 yields a file named
		// LCA010.xml.
		assertEquals(new URL("http://se.example/ows3/se/LCA010.xml"), SEStyle.createDefault("MSD3:LCA010"));
		Layers.symbology(SEStyle.MIL2525B);
		// With MIL2525B, one fixed document is expected whatever the type name.
		assertEquals(new URL("http://portrayal.example/OWS3/encodings/PAL015-2525B-SE.xml"), SEStyle.createDefault("LCA010"));
		// NONE means no SE document at all, so null.
		Layers.symbology(SEStyle.NONE);
		assertNull(SEStyle.createDefault("LCA010"));
	}

	@Test
	public void createDefaultStyleOnlyForWFS10GML3Layers() throws Exception {
		SEStyle style = new SEStyle();
		Layers.symbology(SEStyle.EMS);
		assertEquals(new URL("http://se.example/ows3/se/LCA010.xml"),
				style.createDefaultStyle(Layers.layer(WFS1_0GML3DataStore.class).getGeoResource(), null, null));
		// A plain WFS1_0DataStore is refused just like a resource with no store.
		assertNull(style.createDefaultStyle(Layers.layer(WFS1_0DataStore.class).getGeoResource(), null, null));
		assertNull(style.createDefaultStyle(Layers.layer(null).getGeoResource(), null, null));
	}

	@Test
	public void saveThenLoadTheDefaultStyle() throws Exception {
		Layers.symbology(SEStyle.EMS);
		XMLMemento memento = XMLMemento.createWriteRoot("style");
		new SEStyle().save(memento, new SEStyle().createDefaultStyle(Layers.layer(WFS1_0GML3DataStore.class).getGeoResource(), null, null));
		assertEquals(new URL("http://se.example/ows3/se/LCA010.xml"), new SEStyle().load(memento));
	}

	/**
	 * save must refuse any value that is not a URL with IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void saveRefusesAValueThatIsNotAURL() {
		new SEStyle().save(XMLMemento.createWriteRoot("style"), new Object());
	}

}
