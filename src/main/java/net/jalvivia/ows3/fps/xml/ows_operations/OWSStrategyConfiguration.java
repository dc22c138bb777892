/*
 * Builds the operations metadata bottom up under the OWS namespace. Each Get element becomes a
 * request method holding its xlink:href as a URI. HTTP and DCP pass their child's value up
 * unchanged. Each Operation pairs its name attribute with that request method, and
 * OperationsMetadata gathers every Operation value into a new list.
 */
package net.jalvivia.ows3.fps.xml.ows_operations;

import java.net.URI;
import java.util.ArrayList;

import javax.xml.namespace.QName;

import org.geotools.data.fps.capabilities.OWSOnlineResource;
import org.geotools.data.fps.capabilities.OWSOperation;
import org.geotools.data.fps.capabilities.OWSOperationsMetadata;
import org.geotools.data.fps.capabilities.OWSRequestMethod;
import org.geotools.xml.Strategy;
import org.picocontainer.MutablePicoContainer;

/**
 * The strategies of the OWS operations metadata module: each operation's name and the online
 * resource of its HTTP GET binding.
 */
public class OWSStrategyConfiguration {

	public static final String OWS = "http://www.opengeospatial.net/ows";

	public static final String XLINK = "http://www.w3.org/1999/xlink";

	public void configure(MutablePicoContainer container) {
		register(container, "OperationsMetadata", node ->
				new OWSOperationsMetadata(new ArrayList(node.getChildValues("Operation"))));
		register(container, "Operation", node ->
				new OWSOperation(node.getAttributeValue("", "name"), (OWSRequestMethod) node.getChildValue("DCP")));
		// DCP and HTTP only forward a value, so an Operation's DCP value is its Get request
		// method; other bindings under HTTP are not read.
		register(container, "DCP", node -> node.getChildValue("HTTP"));
		register(container, "HTTP", node -> node.getChildValue("Get"));
		// new URI throws URISyntaxException on a malformed href, so the strategy fails instead of
		// producing a resource.
		register(container, "Get", node ->
				new OWSRequestMethod(new OWSOnlineResource(new URI(node.getAttributeValue(XLINK, "href")))));
	}

	private void register(MutablePicoContainer container, String element, Strategy strategy) {
		container.registerComponentInstance(new QName(OWS, element), strategy);
	}

}
