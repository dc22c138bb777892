// Stand-in for the host's render context: a layer drawn over the viewport into an image of the
// map display's size.
package net.jalvivia.udig.project.render;

import java.awt.image.BufferedImage;

import net.jalvivia.udig.project.ILayer;

public class IRenderContext {

    private final ILayer layer;

    private final IMapDisplay mapDisplay;

    private final IViewportModel viewportModel;

    private BufferedImage image;

    public IRenderContext(ILayer layer, IMapDisplay mapDisplay, IViewportModel viewportModel) {
        this.layer = layer;
        this.mapDisplay = mapDisplay;
        this.viewportModel = viewportModel;
    }

    public ILayer getLayer() {
        return layer;
    }

    public IMapDisplay getMapDisplay() {
        return mapDisplay;
    }

    public IViewportModel getViewportModel() {
        return viewportModel;
    }

    /** Made on first use, so that a display with no area fails only where it is drawn. */
    public BufferedImage getImage() {
        if (image == null) {
            image = new BufferedImage(mapDisplay.getWidth(), mapDisplay.getHeight(), BufferedImage.TYPE_INT_ARGB);
        }
        return image;
    }

}
