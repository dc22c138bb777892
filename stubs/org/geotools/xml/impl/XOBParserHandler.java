// Stand-in for the GeoTools XML binding parser: a SAX handler that builds objects from elements.
package org.geotools.xml.impl;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.namespace.QName;

import org.geotools.xml.Configuration;
import org.geotools.xml.Node;
import org.geotools.xml.Strategy;
import org.geotools.xs.bindings.XSBindingConfiguration;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.defaults.DefaultPicoContainer;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Each element, once closed, becomes the object of the strategy registered for its QName, else
 * of the one registered for xs:anyType, else its text. getValue gives the root's object.
 */
public class XOBParserHandler extends DefaultHandler {

    private final MutablePicoContainer container = new DefaultPicoContainer();

    private final Deque<Node> stack = new ArrayDeque<>();

    private Object value;

    public XOBParserHandler(Configuration configuration) {
        configuration.configureContext(container);
        configuration.configureBindings(container);
    }

    public Object getValue() {
        return value;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        stack.push(new Node(localName, attributes));
    }

    public void characters(char[] ch, int start, int length) {
        stack.peek().getText().append(ch, start, length);
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        Node node = stack.pop();
        Strategy strategy = (Strategy) container.getComponentInstance(new QName(uri, localName));
        if (strategy == null) {
            strategy = (Strategy) container.getComponentInstance(XSBindingConfiguration.ANY_TYPE);
        }
        try {
            node.setValue(strategy == null ? node.getText().toString() : strategy.parse(node));
            if (stack.isEmpty()) {
                value = node.getValue();
            } else {
                stack.peek().getChildren().add(node);
            }
        } catch (Exception e) {
            throw new SAXException("Could not parse " + localName, e);
        }
    }

}
