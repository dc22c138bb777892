/*
 * Callers set the map parameters one at a time, and getFinalURL then assembles everything set so
 * far into the request URL.
 */
package org.geotools.data.fps.request;

import java.net.URL;

import org.geotools.filter.GeometryFilter;
import org.geotools.geometry.GeneralEnvelope;

/**
 * A GetPortrayal request: its setters fill the parameters that getFinalURL sends.
 */
public interface GetPortrayalRequest {

    void setTransparent(boolean value);

    void setSourceWFS(URL wfsURL);

    void setSEURL(URL seURL);

    void setNamespace(String prefix, String uri);

    void setFormat(String format);

    void setFilter(GeometryFilter filter);

    void setFeatureType(String typeName);

    /**
     * Width comes first: in FeaturePortrayalServiceTest, setDimensions(400, 300) gives
     * OUTPUTWIDTH=400 and OUTPUTHEIGHT=300.
     */
    void setDimensions(int width, int height);

    void setBoundingBox(String epsg, GeneralEnvelope bboxEnv);

    void setBoundingBox(String epsg, double xMin, double yMin, double xMax, double yMax);

    void setBGColor(String color);

    URL getFinalURL();

}
