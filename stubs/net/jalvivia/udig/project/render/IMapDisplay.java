// Stand-in for the host's map display: its size in pixels.
package net.jalvivia.udig.project.render;

public class IMapDisplay {

    private final int width;

    private final int height;

    public IMapDisplay(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
