/*
 * Sends one HTTP request described by a RequestEntry and returns the status code and body text as
 * a SimpleRequest. performHTTPRequest sets the method and headers, writes a body only when the
 * entry has exactly one part, then reads either the success stream or the error stream. The debug
 * flag, set through enableDebug, controls whether the request is echoed to standard output. No
 * exception leaves the method: it falls back to the status code alone, or to code 0 with empty
 * text.
 */
package com.veldabex.utils;

import com.veldabex.swing.containers.RequestEntry;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SimpleRequestHandler {
    private boolean debug = false;

    public void SimpleRequestHandler() {

    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public SimpleRequest performHTTPRequest(RequestEntry entry) {
        if (entry == null) {
            return null;
        }

        SimpleRequest request = null;

        HttpURLConnection connection = null;

        try {
            URL url = new URL(entry.getURL());
            connection = (HttpURLConnection) url.openConnection();
            // Called before getOutputStream or getResponseCode, because the method cannot be
            // changed once the connection is connected.
            connection.setRequestMethod(entry.getType());
            if (debug) {
                System.out.println("URL: " + entry.getURL());
                System.out.println("Type: " + entry.getType());
            }
            
            HashMap headers = entry.getHeaders();
            if (headers != null) {
                Iterator<Map.Entry<String, String>> set = headers.entrySet().iterator();
                while (set.hasNext()) {
                    Map.Entry<String, String> pair = set.next();
                    connection.setRequestProperty(pair.getKey(), pair.getValue());
                    if (debug) {
                        System.out.println("{Header} " + pair.getKey() + ": " + pair.getValue());
                    }
                }
            }

            connection.setUseCaches(false);
            // Output is enabled for every request, because getOutputStream below throws unless
            // doOutput is true.
            connection.setDoOutput(true);

            HashMap parts = entry.getParts();
            if (parts != null) {
                // Only a map with exactly one entry becomes the body, and its key is ignored; an
                // empty map or a map with several entries sends no body.
                if (parts.size() == 1) {
                    Iterator<Map.Entry<String, String>> set = parts.entrySet().iterator();
                    Map.Entry<String, String> pair = set.next();
                    // Send request
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    if (debug) {
                        System.out.println("{Body} " + pair.getValue());
                    }
                    // The body is encoded as UTF-8.
                    wr.write(pair.getValue().getBytes(StandardCharsets.UTF_8));
                    wr.close();
                }
            }

            int code = connection.getResponseCode();
            InputStream is = null;
            // Any code outside 200 to 299 reads the error stream; if that is null, building the
            // reader throws and the catch path below takes over.
            if (code >= 200 && code < 300) {
                is = connection.getInputStream();
            } else {
                is = connection.getErrorStream();
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                response.append(line);
                // Every line ends with '\r' whatever its original terminator, so a body of "a\nb"
                // comes back as "a\rb\r".
                response.append('\r');
            }
            rd.close();

            request = new SimpleRequest(connection.getResponseCode(), response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reading failed after a connection was created, so this tries once more to get just the
        // status code and pairs it with empty text.
        if (request == null && connection != null) {
            try {
                request = new SimpleRequest(connection.getResponseCode(), "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Code 0 means no status was obtained at all, for example when the URL could not be
        // parsed.
        if (request == null) {
            request = new SimpleRequest(0, "");
        }

        return request;
    }
}
