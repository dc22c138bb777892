package net.jalvivia.ows3.fps.xml.ows19115subset;

import org.picocontainer.MutablePicoContainer;

/**
 * The strategies of the OWS module ows19115subset. The capabilities model reads none of its
 * elements, so none is registered.
 */
public class OWSStrategyConfiguration {

	public void configure(MutablePicoContainer container) {
	}

}
