package net.jalvivia.ows3.fps.xml.ows_data;

import org.picocontainer.MutablePicoContainer;

/**
 * The strategies of the OWS module ows_data. The capabilities model reads none of its
 * elements, so none is registered.
 */
public class OWSStrategyConfiguration {

	public void configure(MutablePicoContainer container) {
	}

}
