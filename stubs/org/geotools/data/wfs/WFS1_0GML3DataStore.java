// Stand-in for the GeoTools WFS 1.0 data store of a server that answers in GML3.
package org.geotools.data.wfs;

import org.geotools.feature.FeatureType;

public class WFS1_0GML3DataStore extends WFS1_0DataStore {

    public WFS1_0GML3DataStore(FeatureType... featureTypes) {
        super(featureTypes);
    }

}
