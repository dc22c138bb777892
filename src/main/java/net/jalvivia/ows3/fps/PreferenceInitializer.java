/*
 * Registers "EMS" as the default symbology type, so the page and renderer have a selection before
 * the user saves one.
 */
package net.jalvivia.ows3.fps;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public PreferenceInitializer() {
		super();
	}

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore store = FpsPlugin.getDefault().getPreferenceStore();
		store.setDefault("symbologyType", "EMS");
	}

}
