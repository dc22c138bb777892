// Stand-in for the host's catalog service: the URL that identifies it.
package net.jalvivia.udig.catalog;

import java.net.URL;

public class IService {

    private final URL identifier;

    public IService(URL identifier) {
        this.identifier = identifier;
    }

    public URL getIdentifier() {
        return identifier;
    }

}
