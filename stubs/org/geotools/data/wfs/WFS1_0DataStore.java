// Stand-in for the GeoTools WFS 1.0 data store.
package org.geotools.data.wfs;

import org.geotools.feature.FeatureType;

public class WFS1_0DataStore extends WFSDataStore {

    public WFS1_0DataStore(FeatureType... featureTypes) {
        super(featureTypes);
    }

}
