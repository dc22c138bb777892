// Stand-in for the GeoTools schema utilities: reads an XML schema with Eclipse XSD.
package org.geotools.xml;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceImpl;

public class Schemas {

    public static XSDSchema parse(String location) throws IOException {
        XSDResourceImpl resource = new XSDResourceImpl(URI.createURI(location));
        resource.load(Collections.emptyMap());
        return resource.getSchema();
    }

}
