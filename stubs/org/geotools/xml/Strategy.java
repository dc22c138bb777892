// Stand-in for a GeoTools XML binding: turns a parsed element into an object.
package org.geotools.xml;

public interface Strategy {

    Object parse(Node node) throws Exception;

}
