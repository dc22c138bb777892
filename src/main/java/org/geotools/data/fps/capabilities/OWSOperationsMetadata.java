/*
 * Stores the collection it is given and getOperations returns that same instance, not a copy.
 */
package org.geotools.data.fps.capabilities;

import java.util.Collection;

/**
 * The operations that a server offers.
 */
public class OWSOperationsMetadata {

    private final Collection<OWSOperation> operations;

    public OWSOperationsMetadata(Collection<OWSOperation> operations) {
        this.operations = operations;
    }

    public Collection<OWSOperation> getOperations() {
        return operations;
    }

}
