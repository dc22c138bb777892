// Stand-in for the host's catalog resource: its info, and the objects it resolves to.
package net.jalvivia.udig.catalog;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

public class IGeoResource {

    private final IGeoResourceInfo info;

    private final Object[] resources;

    public IGeoResource(IGeoResourceInfo info, Object... resources) {
        this.info = info;
        this.resources = resources;
    }

    public IGeoResourceInfo getInfo(IProgressMonitor monitor) throws IOException {
        return info;
    }

    public boolean canResolve(Class<?> type) {
        return resolve(type, null) != null;
    }

    /** The first resource of that type, or null. */
    public <T> T resolve(Class<T> type, IProgressMonitor monitor) {
        for (Object resource : resources) {
            if (type.isInstance(resource)) {
                return type.cast(resource);
            }
        }
        return null;
    }

}
