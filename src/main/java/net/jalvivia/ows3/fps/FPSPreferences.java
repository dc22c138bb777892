/*
 * Provides a workbench preference page where the user picks one of two symbology types, saved
 * under the "symbologyType" key in the plug-in's preference store. The constructor binds the page
 * to that store, and createFieldEditors adds a single radio group whose stored value the renderer
 * later compares against.
 */
package net.jalvivia.ows3.fps;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FPSPreferences extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	private SymbologyTypeFieldEditor editor;
	
	/**
	 * Each row is {label, stored value}, so the page shows "MIL 2525B" but saves "MIL2525B", the
	 * exact string the renderer matches.
	 */
	private static String[][] values = {
		{"EMS", "EMS"},
		{"MIL 2525B", "MIL2525B"}
	};
	
	public FPSPreferences() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(FpsPlugin.getDefault().getPreferenceStore());
	}
	
	public void createFieldEditors() {
		
		editor = new SymbologyTypeFieldEditor("symbologyType","Select the symbology type to use:",
				getFieldEditorParent(), values);
		editor.setEnabled(true, getFieldEditorParent());
        addField(editor);
        
	}

	public void init(IWorkbench workbench) {
		
	}

	protected class SymbologyTypeFieldEditor extends RadioGroupFieldEditor {
		public SymbologyTypeFieldEditor(String name, String labelText, Composite parent, String[][] labelsAndValues) {
			// The 1 lays the radio buttons out in a single column.
			super(name,labelText,1,labelsAndValues, parent);
		}
	}
	
}
