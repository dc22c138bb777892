// Stand-in for the GeoTools parse tree node: an element with its attributes, text and children.
package org.geotools.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class Node {

    private final String localName;

    private final Attributes attributes;

    private final StringBuilder text = new StringBuilder();

    private final List<Node> children = new ArrayList<>();

    private Object value;

    public Node(String localName, Attributes attributes) {
        this.localName = localName;
        this.attributes = new AttributesImpl(attributes);
    }

    public StringBuilder getText() {
        return text;
    }

    public List<Node> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getAttributeValue(String namespace, String localName) {
        return attributes.getValue(namespace, localName);
    }

    /** The values of the children of that local name, in document order. */
    public List<Object> getChildValues(String localName) {
        List<Object> values = new ArrayList<>();
        for (Node child : children) {
            if (child.localName.equals(localName)) {
                values.add(child.value);
            }
        }
        return values;
    }

    /** The value of the first child of that local name, or null. */
    public Object getChildValue(String localName) {
        List<Object> values = getChildValues(localName);
        return values.isEmpty() ? null : values.get(0);
    }

}
