// Stand-in for the host's layer: a resource with its style blackboard.
package net.jalvivia.udig.project.internal;

import java.io.IOException;

import net.jalvivia.udig.catalog.IGeoResource;
import net.jalvivia.udig.project.IBlackboard;
import net.jalvivia.udig.project.ILayer;

import org.eclipse.core.runtime.IProgressMonitor;

public class Layer implements ILayer {

    private final IGeoResource geoResource;

    private final IBlackboard styleBlackboard = new IBlackboard();

    public Layer(IGeoResource geoResource) {
        this.geoResource = geoResource;
    }

    public IGeoResource getGeoResource() {
        return geoResource;
    }

    public <T> T getResource(Class<T> type, IProgressMonitor monitor) throws IOException {
        return geoResource.resolve(type, monitor);
    }

    public boolean isType(Class<?> type) {
        return geoResource.canResolve(type);
    }

    public IBlackboard getStyleBlackboard() {
        return styleBlackboard;
    }

}
