// Stand-in for the GeoTools feature source: the features of one type, as far as its schema.
package org.geotools.data;

import org.geotools.feature.FeatureType;

public class FeatureSource {

    private final FeatureType schema;

    public FeatureSource(FeatureType schema) {
        this.schema = schema;
    }

    public FeatureType getSchema() {
        return schema;
    }

}
