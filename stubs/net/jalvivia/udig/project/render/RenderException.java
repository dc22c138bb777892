// Stand-in for the host's render failure.
package net.jalvivia.udig.project.render;

public class RenderException extends Exception {

    public RenderException(String message) {
        super(message);
    }

    public RenderException(String message, Throwable cause) {
        super(message, cause);
    }

}
