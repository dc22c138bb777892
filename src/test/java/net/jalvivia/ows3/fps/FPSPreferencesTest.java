/*
 * Tests the FPS preference page on a real SWT shell. The test resets symbologyType, builds the
 * page, finds the two radio buttons by label, and switches from EMS to MIL 2525B. It then checks
 * that performOk stores MIL2525B.
 */
package net.jalvivia.ows3.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class FPSPreferencesTest {

	/** The radio button of that label below the composite, or null. */
	private static Button radio(Composite parent, String label) {
		// Searches depth first, so buttons nested in inner composites are found too; the first
		// match in child order wins.
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && label.equals(((Button) child).getText())) {
				return (Button) child;
			}
			Button found = child instanceof Composite ? radio((Composite) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void choosingMil2525BAndOkStoresIt() {
		IPreferenceStore store = Layers.preferences();
		// The store is shared with other tests, so resetting it makes EMS the starting choice
		// whatever an earlier test stored.
		store.setToDefault("symbologyType");
		Shell shell = new Shell(Display.getDefault());
		try {
			FPSPreferences page = new FPSPreferences();
			page.createControl(shell);
			Button ems = radio(shell, "EMS");
			Button mil = radio(shell, "MIL 2525B");
			assertTrue(ems.getSelection());
			assertFalse(mil.getSelection());
			// SWT's setSelection sends no event, so the Selection event is raised by hand for the
			// page's listener to see the change.
			ems.setSelection(false);
			mil.setSelection(true);
			mil.notifyListeners(SWT.Selection, null);
			assertTrue(page.performOk());
			assertEquals("MIL2525B", store.getString("symbologyType"));
		} finally {
			shell.dispose();
		}
	}

}
