package org.geotools.data.fps.capabilities;

import java.net.URI;

/**
 * An online resource: the link (xlink:href) it names.
 */
public class OWSOnlineResource {

    private final URI linkage;

    public OWSOnlineResource(URI linkage) {
        this.linkage = linkage;
    }

    public URI getLinkage() {
        return linkage;
    }

}
