// Stand-in for the FPS servers that the code names: a plain HTTP server on 127.0.0.1 that answers
// for any host name, asked directly or as the JVM's HTTP proxy (-Dhttp.proxyHost=localhost
// -Dhttp.proxyPort=PORT). It serves capabilities and portrays a PNG that names what was asked.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class FpsServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** Serves on that port of 127.0.0.1 until the JVM ends; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", FpsServer::handle);
        server.start();
        System.out.println("FPS stand-in on port " + server.getAddress().getPort());
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String url = uri.isAbsolute() ? uri.toString()
                : "http://" + exchange.getRequestHeaders().getFirst("Host") + uri;
        System.out.println("FPS stand-in: " + url);
        Map<String, String> params = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(nameValue[0].toUpperCase(),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String request = params.getOrDefault("REQUEST", "");
        if (request.equalsIgnoreCase("GetCapabilities")) {
            String get = "<ows:DCP><ows:HTTP><ows:Get xlink:href=\"" + url.split("\\?")[0] + "?\"/></ows:HTTP></ows:DCP>";
            reply(exchange, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<fps:Capabilities version=\"0.0.30\" xmlns:fps=\"http://www.opengeospatial.net/fps\""
                    + " xmlns:ows=\"http://www.opengeospatial.net/ows\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">\n"
                    + " <ows:OperationsMetadata>\n"
                    + "  <ows:Operation name=\"GetCapabilities\">" + get + "</ows:Operation>\n"
                    + "  <ows:Operation name=\"GetPortrayal\">" + get + "</ows:Operation>\n"
                    + " </ows:OperationsMetadata>\n</fps:Capabilities>\n").getBytes(StandardCharsets.UTF_8));
        } else if (request.equalsIgnoreCase("GetPortrayal")) {
            portray(exchange, params);
        } else {
            exception(exchange, "REQUEST", "Unknown request: " + request);
        }
    }

    private static void portray(HttpExchange exchange, Map<String, String> params) throws IOException {
        int width = size(params.get("OUTPUTWIDTH"));
        int height = size(params.get("OUTPUTHEIGHT"));
        String bbox = params.getOrDefault("BOUNDINGBOX", "");
        String[] corners = bbox.split(",");
        if (width <= 0) {
            exception(exchange, "OUTPUTWIDTH", "Not a positive whole number: " + params.get("OUTPUTWIDTH"));
        } else if (height <= 0) {
            exception(exchange, "OUTPUTHEIGHT", "Not a positive whole number: " + params.get("OUTPUTHEIGHT"));
        } else if (corners.length != 5 || !isNumbers(corners)) {
            exception(exchange, "BOUNDINGBOX", "Not four numbers and a CRS: " + bbox);
        } else if (!params.containsKey("FEATURETYPE")) {
            exception(exchange, "FEATURETYPE", "Missing");
        } else if (!"image/png".equals(params.get("OUTPUTFORMAT"))) {
            exception(exchange, "OUTPUTFORMAT", "Not image/png: " + params.get("OUTPUTFORMAT"));
        } else {
            boolean transparent = "TRUE".equalsIgnoreCase(params.get("TRANSPARENT"));
            BufferedImage image = new BufferedImage(width, height,
                    transparent ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            if (!transparent) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, width, height);
            }
            g.setColor(Color.BLUE);
            g.drawRect(0, 0, width - 1, height - 1);
            // A portrayal service draws the features it reads from the remote OWS with the given
            // symbology, but this stub fetches neither URL and only writes these four parameter
            // values, a missing one shown as "null".
            String[] lines = {params.get("FEATURETYPE"), bbox, params.get("SYMBOLOGYURL"), params.get("REMOTEOWSURL")};
            for (int i = 0; i < lines.length; i++) {
                g.drawString(String.valueOf(lines[i]), 5, 15 * (i + 1));
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            reply(exchange, "image/png", png.toByteArray());
        }
    }

    private static int size(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean isNumbers(String[] corners) {
        try {
            for (int i = 0; i < 4; i++) {
                Double.parseDouble(corners[i]);
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void exception(HttpExchange exchange, String locator, String text) throws IOException {
        reply(exchange, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<ows:ExceptionReport version=\"1.0.0\" xmlns:ows=\"http://www.opengeospatial.net/ows\">\n"
                + " <ows:Exception exceptionCode=\"InvalidParameterValue\" locator=\"" + locator + "\">\n"
                + "  <ows:ExceptionText>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</ows:ExceptionText>\n"
                + " </ows:Exception>\n</ows:ExceptionReport>\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        boolean gzip = accept != null && accept.contains("gzip");
        if (gzip) {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody()) {
            out.write(body);
        }
    }

}
