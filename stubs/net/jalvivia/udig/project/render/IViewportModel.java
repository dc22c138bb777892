// Stand-in for the host's viewport: the bounds of the map that are shown.
package net.jalvivia.udig.project.render;

import com.vividsolutions.jts.geom.Envelope;

public class IViewportModel {

    private final Envelope bounds;

    public IViewportModel(Envelope bounds) {
        this.bounds = bounds;
    }

    public Envelope getBounds() {
        return bounds;
    }

}
