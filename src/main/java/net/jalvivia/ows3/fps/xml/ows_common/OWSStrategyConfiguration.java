package net.jalvivia.ows3.fps.xml.ows_common;

import org.picocontainer.MutablePicoContainer;

/**
 * The strategies of the OWS module ows_common. The capabilities model reads none of its
 * elements, so none is registered.
 */
public class OWSStrategyConfiguration {

	public void configure(MutablePicoContainer container) {
	}

}
