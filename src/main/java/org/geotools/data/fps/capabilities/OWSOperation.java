package org.geotools.data.fps.capabilities;

/**
 * An operation by name, with the request method of its HTTP GET binding.
 */
public class OWSOperation {

    private final String name;

    private final OWSRequestMethod get;

    public OWSOperation(String name, OWSRequestMethod get) {
        this.name = name;
        this.get = get;
    }

    public String getName() {
        return name;
    }

    public OWSRequestMethod getGet() {
        return get;
    }

}
