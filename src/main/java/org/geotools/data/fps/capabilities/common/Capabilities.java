package org.geotools.data.fps.capabilities.common;

import org.geotools.data.fps.capabilities.OWSOperationsMetadata;

/**
 * An FPS capabilities document, as far as it is read: its operations metadata.
 */
public class Capabilities {

    private final OWSOperationsMetadata operationsMetadata;

    public Capabilities(OWSOperationsMetadata operationsMetadata) {
        this.operationsMetadata = operationsMetadata;
    }

    public OWSOperationsMetadata getOperationsMetadata() {
        return operationsMetadata;
    }

}
