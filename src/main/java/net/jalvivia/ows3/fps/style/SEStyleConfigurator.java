/*
 * Provides a style page for layers backed by a WFS data store and keeps the layer's symbology URL
 * on the style blackboard under SEStyle.ID. refresh fills that slot with a default URL when it is
 * empty. The SE checkbox is labelled with the current symbology type preference, and each
 * selection replaces the stored URL with a fresh default for that type.
 */
package net.jalvivia.ows3.fps.style;

import java.net.URL;

import net.jalvivia.ows3.fps.FpsPlugin;
import net.jalvivia.udig.project.IBlackboard;
import net.jalvivia.udig.project.internal.Layer;
import net.jalvivia.udig.style.IStyleConfigurator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.geotools.data.wfs.WFSDataStore;

public class SEStyleConfigurator extends IStyleConfigurator {

	private Button seCheckbox;
	private Button fpsCheckbox;
	private Text fpsText;
	private Text seText;

	/**
	 * Only layers that can resolve to a WFSDataStore get this page, the same requirement
	 * SEStyle.createDefaultStyle checks.
	 */
	public boolean canStyle(Layer aLayer) {
		return aLayer.isType(WFSDataStore.class);
	}
	
    /**
     * An existing URL is left untouched. The value from createDefault is null when the preference
     * names neither EMS nor MIL2525B, and a stored null leaves the slot empty for the next refresh
     * to try again.
     */
    protected void refresh() {
        IBlackboard blackboard = getStyleBlackboard();
        URL se = (URL) blackboard.get(SEStyle.ID);

        if (se == null) {
            se = SEStyle.createDefault(SEStyle.EMS);
            blackboard.put(SEStyle.ID, se);
        }
    }

	@Override
	public void createControl(Composite parent) {
		final GridLayout gridLayout = new GridLayout();
		// Three columns make each row a label, a checkbox and a text field, so the six widgets
		// form an SE row followed by an FPS row.
		gridLayout.numColumns = 3;

		parent.setLayout(gridLayout);
		
		GridData gridData = new GridData();
		Label label = new Label(parent, SWT.NONE);
		label.setText("SE: ");
		label.setLayoutData(gridData);

		gridData = new GridData();
		seCheckbox = new Button(parent, SWT.CHECK);
		seCheckbox.setText(FpsPlugin.getDefault().getPreferenceStore().getString("symbologyType"));
		seCheckbox.setLayoutData(gridData);
		seCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				IBlackboard blackboard = getStyleBlackboard();
				URL se = (URL) blackboard.get(SEStyle.ID);
				
				// The style follows the checkbox label, the symbology type preference, not its
				// checked state. Any label other than the two constants stores null.
				if (SEStyle.MIL2525B.equals(seCheckbox.getText())){
					se = SEStyle.createDefault(SEStyle.MIL2525B);
				}
				else if (SEStyle.EMS.equals(seCheckbox.getText())){
					se = SEStyle.createDefault(SEStyle.EMS);
				}
				else{
					se = null;
				}
				blackboard.put(SEStyle.ID, se);
			}

            // Default selection runs the same handler, so either way of activating the checkbox
            // updates the blackboard.
            public void widgetDefaultSelected(SelectionEvent e) {
                widgetSelected(e);
            }
		});

		gridData = new GridData();
		seText = new Text(parent, SWT.BORDER);
		seText.setLayoutData(gridData);

		gridData = new GridData();
		label = new Label(parent, SWT.NONE);
		label.setText("FPS:");
		label.setLayoutData(gridData);

		gridData = new GridData();
		fpsCheckbox = new Button(parent, SWT.CHECK);
		fpsCheckbox.setLayoutData(gridData);

		gridData = new GridData();
		fpsText = new Text(parent, SWT.BORDER);
		fpsText.setLayoutData(gridData);

	}
}
