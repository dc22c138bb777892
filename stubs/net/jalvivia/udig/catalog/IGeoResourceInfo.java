// Stand-in for the host's resource info: a resource's name and CRS.
package net.jalvivia.udig.catalog;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class IGeoResourceInfo {

    private final String name;

    private final CoordinateReferenceSystem crs;

    public IGeoResourceInfo(String name, CoordinateReferenceSystem crs) {
        this.name = name;
        this.crs = crs;
    }

    public String getName() {
        return name;
    }

    public CoordinateReferenceSystem getCRS() {
        return crs;
    }

}
