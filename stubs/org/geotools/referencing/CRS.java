// Stand-in for the GeoTools CRS factory: a CRS known only by its code, such as "EPSG:4326".
package org.geotools.referencing;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.opengis.metadata.citation.Citation;
import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.GenericName;
import org.opengis.util.InternationalString;

public class CRS {

    /** A CRS whose one identifier has the code space before the colon and the code after it. */
    public static CoordinateReferenceSystem decode(String code) {
        // Unlike GeoTools, which looks the code up and throws a checked FactoryException for a
        // code it does not know, this accepts any code with a colon, and one without throws
        // StringIndexOutOfBoundsException.
        int colon = code.indexOf(':');
        Identifier identifier = new Identifier(code.substring(0, colon), code.substring(colon + 1));
        return new CoordinateReferenceSystem() {
            public ReferenceIdentifier getName() {
                return identifier;
            }

            public Set<ReferenceIdentifier> getIdentifiers() {
                return Collections.singleton(identifier);
            }

            public Collection<GenericName> getAlias() {
                return Collections.emptySet();
            }

            public InternationalString getRemarks() {
                return null;
            }

            public String toWKT() {
                throw new UnsupportedOperationException();
            }

            public Extent getDomainOfValidity() {
                return null;
            }

            public InternationalString getScope() {
                return null;
            }

            public CoordinateSystem getCoordinateSystem() {
                return null;
            }

            public String toString() {
                return code;
            }
        };
    }

    private record Identifier(String getCodeSpace, String getCode) implements ReferenceIdentifier {

        public String getVersion() {
            return null;
        }

        public Citation getAuthority() {
            return null;
        }

        public String toString() {
            return getCodeSpace + ":" + getCode;
        }
    }

}
