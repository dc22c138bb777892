package org.geotools.data.fps.capabilities;

/**
 * An HTTP request method of an operation, with the resource it is sent to.
 */
public class OWSRequestMethod {

    private final OWSOnlineResource onlineResource;

    public OWSRequestMethod(OWSOnlineResource onlineResource) {
        this.onlineResource = onlineResource;
    }

    public OWSOnlineResource getOnlineResource() {
        return onlineResource;
    }

}
