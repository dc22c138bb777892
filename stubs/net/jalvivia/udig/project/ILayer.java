// Stand-in for the host's layer: the resource it shows.
package net.jalvivia.udig.project;

import java.io.IOException;

import net.jalvivia.udig.catalog.IGeoResource;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILayer {

    IGeoResource getGeoResource();

    <T> T getResource(Class<T> type, IProgressMonitor monitor) throws IOException;

    boolean isType(Class<?> type);

}
