// Stand-in for the GeoTools geometry filter: only its type is used.
package org.geotools.filter;

public interface GeometryFilter {
}
