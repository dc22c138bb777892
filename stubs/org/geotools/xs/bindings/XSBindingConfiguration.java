// Stand-in for the GeoTools XML Schema bindings: the simple content of any element is its text.
package org.geotools.xs.bindings;

import javax.xml.namespace.QName;

import org.geotools.xml.Strategy;
import org.picocontainer.MutablePicoContainer;

public class XSBindingConfiguration {

    public static final QName ANY_TYPE = new QName("http://www.w3.org/2001/XMLSchema", "anyType");

    public void configure(MutablePicoContainer container) {
        container.registerComponentInstance(ANY_TYPE, (Strategy) node -> node.getText().toString().trim());
    }

}
