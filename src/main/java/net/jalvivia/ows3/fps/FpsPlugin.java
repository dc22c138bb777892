package net.jalvivia.ows3.fps;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The activator. Settings live in a JFace PreferenceStore saved to fps.prefs in the working
 * directory, as the workbench's scoped store needs a running OSGi framework.
 */
public class FpsPlugin extends AbstractUIPlugin {

	private static FpsPlugin plugin;

	private static final String PREFERENCES_FILE = "fps.prefs";

	private final PreferenceStore preferenceStore = new PreferenceStore(PREFERENCES_FILE);

	public FpsPlugin() {
		super();
		plugin = this;
		if (new File(PREFERENCES_FILE).exists()) {
			try {
				preferenceStore.load();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static FpsPlugin getDefault() {
		return plugin;
	}

	@Override
	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

}
