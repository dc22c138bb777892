package org.geotools.data.fps;

/**
 * A capabilities document that cannot be read as one.
 */
public class ParseException extends Exception {
}
