package org.geotools.data.fps.request;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Keeps the parameters of a request against an online resource. The resource's own query
 * parameters are kept with their names in upper case, so that a parameter set later replaces
 * them.
 */
public abstract class AbstractRequest implements GetPortrayalRequest {

    private final String onlineResource;

    private final Properties properties;

    public AbstractRequest(URL onlineResource, Properties properties) {
        String url = onlineResource.toExternalForm();
        int query = url.indexOf('?');
        this.onlineResource = query == -1 ? url : url.substring(0, query);
        this.properties = properties == null ? new Properties() : properties;
        if (onlineResource.getQuery() != null) {
            StringTokenizer tokens = new StringTokenizer(onlineResource.getQuery(), "&");
            while (tokens.hasMoreTokens()) {
                String[] pair = tokens.nextToken().split("=", 2);
                setProperty(pair[0].toUpperCase(), pair.length > 1 ? pair[1] : "");
            }
        }
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    protected String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * The online resource without its query, then the parameters sorted by name, values as
     * stored.
     */
    public URL getFinalURL() {
        StringBuilder url = new StringBuilder(onlineResource);
        char separator = '?';
        for (Map.Entry<Object, Object> entry : new TreeMap<>(properties).entrySet()) {
            url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        try {
            return new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

}
