// Stand-in for the GeoTools envelope: a minimum and a maximum on each axis.
package org.geotools.geometry;

public class GeneralEnvelope {

    private final double[] minimum;

    private final double[] maximum;

    public GeneralEnvelope(double[] minimum, double[] maximum) {
        this.minimum = minimum.clone();
        this.maximum = maximum.clone();
    }

    public double getMinimum(int axis) {
        return minimum[axis];
    }

    public double getMaximum(int axis) {
        return maximum[axis];
    }

}
