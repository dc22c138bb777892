/*
 * Registers a strategy under the FPS-namespace QName of Capabilities that wraps the element's
 * parsed OperationsMetadata child in a Capabilities object.
 */
package net.jalvivia.ows3.fps.xml.ows_get_capabilities;

import javax.xml.namespace.QName;

import org.geotools.data.fps.capabilities.OWSOperationsMetadata;
import org.geotools.data.fps.capabilities.common.Capabilities;
import org.geotools.xml.Strategy;
import org.picocontainer.MutablePicoContainer;

/**
 * The strategies of the OWS GetCapabilities module: the FPS capabilities document.
 */
public class OWSStrategyConfiguration {

	public static final String FPS = "http://www.opengeospatial.net/fps";

	public void configure(MutablePicoContainer container) {
		// The cast expects the OWSOperationsMetadata value built by the ows_operations strategies;
		// any other child value makes this throw ClassCastException.
		container.registerComponentInstance(new QName(FPS, "Capabilities"), (Strategy) node ->
				new Capabilities((OWSOperationsMetadata) node.getChildValue("OperationsMetadata")));
	}

}
