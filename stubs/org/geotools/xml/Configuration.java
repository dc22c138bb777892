// Stand-in for the GeoTools XML binding configuration: what a parser of a document is set up with.
package org.geotools.xml;

import org.eclipse.xsd.util.XSDSchemaLocator;
import org.picocontainer.MutablePicoContainer;

/**
 * The context and the strategies (keyed by an element's QName) that a parser works with, and
 * the locators of the schemas of its namespaces.
 */
public abstract class Configuration {

    public abstract void configureContext(MutablePicoContainer container);

    public abstract void configureBindings(MutablePicoContainer container);

    public abstract XSDSchemaLocator[] getSchemaLocators();

}
