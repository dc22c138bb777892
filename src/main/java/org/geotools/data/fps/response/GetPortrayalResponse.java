package org.geotools.data.fps.response;

import java.io.InputStream;

/**
 * A server's reply to a GetPortrayal request: its content type and its body.
 */
public class GetPortrayalResponse {

    private final String contentType;

    private final InputStream inputStream;

    public GetPortrayalResponse(String contentType, InputStream inputStream) {
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}
