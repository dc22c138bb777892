// Stand-in for the GeoTools WFS data store: the feature types that the host hands it.
package org.geotools.data.wfs;

import java.util.LinkedHashMap;
import java.util.Map;

import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureType;

public class WFSDataStore {

    private final Map<String, FeatureType> types = new LinkedHashMap<>();

    public WFSDataStore(FeatureType... featureTypes) {
        for (FeatureType type : featureTypes) {
            types.put(type.getTypeName(), type);
        }
    }

    /** The qualified names of the feature types, such as "MSD3:LCA010". */
    public String[] getTypeNames() {
        return types.keySet().toArray(new String[0]);
    }

    public FeatureType getSchema(String typeName) {
        return types.get(typeName);
    }

    public FeatureSource getFeatureSource(String typeName) {
        return new FeatureSource(getSchema(typeName));
    }

}
