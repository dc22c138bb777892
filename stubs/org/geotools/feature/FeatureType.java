// Stand-in for the GeoTools feature type: a qualified name, a namespace and a default geometry.
package org.geotools.feature;

import java.net.URI;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class FeatureType {

    private final String typeName;

    private final URI namespace;

    private final GeometryAttributeType defaultGeometry;

    public FeatureType(String typeName, URI namespace, CoordinateReferenceSystem crs) {
        this.typeName = typeName;
        this.namespace = namespace;
        this.defaultGeometry = new GeometryAttributeType(crs);
    }

    public String getTypeName() {
        return typeName;
    }

    public URI getNamespace() {
        return namespace;
    }

    public GeometryAttributeType getDefaultGeometry() {
        return defaultGeometry;
    }

}
