// Stand-in for the host's style page base: edits the style blackboard of the layer it is on.
package net.jalvivia.udig.style;

import net.jalvivia.udig.project.IBlackboard;
import net.jalvivia.udig.project.internal.Layer;

import org.eclipse.swt.widgets.Composite;

public abstract class IStyleConfigurator {

    private Layer layer;

    /** Puts the page on a layer and refreshes it from that layer's style. */
    public void focus(Layer layer) {
        this.layer = layer;
        refresh();
    }

    public IBlackboard getStyleBlackboard() {
        return layer.getStyleBlackboard();
    }

    public abstract boolean canStyle(Layer layer);

    protected abstract void refresh();

    public abstract void createControl(Composite parent);

}
