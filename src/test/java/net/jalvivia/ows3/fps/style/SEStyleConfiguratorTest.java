/*
 * Tests the SE style configurator: the controls it builds, how focus and refresh put a default
 * style on a layer's blackboard, how checking SE stores the preferred style, and which layers it
 * accepts.
 */
package net.jalvivia.ows3.fps.style;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import net.jalvivia.ows3.fps.Layers;
import net.jalvivia.udig.project.internal.Layer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.junit.Test;

public class SEStyleConfiguratorTest {

	@Test
	public void createControlBuildsTheSeAndFpsRows() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		try {
			new SEStyleConfigurator().createControl(shell);
			Control[] rows = shell.getChildren();
			// Six children in row order, each row a label, a check box and a text field: SE first,
			// then FPS; rows[1] is the SE check box.
			assertArrayEquals(new Class[] {Label.class, Button.class, Text.class, Label.class, Button.class, Text.class},
					java.util.Arrays.stream(rows).map(Object::getClass).toArray());
			assertEquals("SE: ", ((Label) rows[0]).getText());
			assertEquals("FPS:", ((Label) rows[3]).getText());
			// The style bits must include SWT.CHECK, that is, the button was created as a check
			// box and not a push or radio button.
			assertTrue((rows[1].getStyle() & SWT.CHECK) != 0);
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void refreshPutsTheDefaultOnlyOnAnEmptyBlackboard() throws Exception {
		Layers.symbology(SEStyle.EMS);
		Layer layer = Layers.layer(WFS1_0GML3DataStore.class);
		SEStyleConfigurator configurator = new SEStyleConfigurator();
		// focus fills an empty blackboard; with EMS the expected default is the generic EMS.xml,
		// unlike SEStyle.createDefault, which gives the per-type LCA010.xml.
		configurator.focus(layer);
		assertEquals(new URL("http://se.example/ows3/se/EMS.xml"), layer.getStyleBlackboard().get(SEStyle.ID));
		URL chosen = new URL("http://se.example/ows3/se/LCA010.xml");
		layer.getStyleBlackboard().put(SEStyle.ID, chosen);
		// refresh must keep a value that is already on the blackboard rather than replace it with
		// the default.
		configurator.refresh();
		assertEquals(chosen, layer.getStyleBlackboard().get(SEStyle.ID));
	}

	@Test
	public void checkingSeStoresTheStyleOfThePreference() throws Exception {
		Layers.symbology(SEStyle.MIL2525B);
		Layer layer = Layers.layer(WFS1_0GML3DataStore.class);
		SEStyleConfigurator configurator = new SEStyleConfigurator();
		configurator.focus(layer);
		Shell shell = new Shell(Display.getDefault());
		try {
			configurator.createControl(shell);
			Button se = (Button) shell.getChildren()[1];
			se.setSelection(true);
			// setSelection fires no event, so the Selection event is sent by hand to run the
			// configurator's listener; with MIL 2525B preferred, the MIL document is then
			// expected.
			se.notifyListeners(SWT.Selection, new Event());
			assertEquals(new URL("http://portrayal.example/OWS3/encodings/PAL015-2525B-SE.xml"), layer.getStyleBlackboard().get(SEStyle.ID));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void canStyleOnlyWFSLayers() throws Exception {
		assertTrue(new SEStyleConfigurator().canStyle(Layers.layer(WFS1_0GML3DataStore.class)));
		assertFalse(new SEStyleConfigurator().canStyle(Layers.layer(null)));
	}

}
