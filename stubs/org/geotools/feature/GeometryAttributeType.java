// Stand-in for the GeoTools geometry attribute: the CRS of a feature type's geometry.
package org.geotools.feature;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GeometryAttributeType {

    private final CoordinateReferenceSystem crs;

    public GeometryAttributeType(CoordinateReferenceSystem crs) {
        this.crs = crs;
    }

    public CoordinateReferenceSystem getCoordinateSystem() {
        return crs;
    }

}
