/*
 * Wraps HttpURLConnection for the rest of the layer: a reachability probe, one request routine
 * that the POST and GET helpers both feed, a form encoder for request bodies and a check on the
 * returned data. A caller typically builds a body with getPostDataString, passes it to
 * httpPostRequest or httpGetRequest, and hands the resulting Bundle to isResponseValid, which
 * reads the same "code" and "response" keys that httpRequest writes. The logger is the only state
 * shared between calls; every request opens its own connection and disconnects it.
 */
package com.veldabex.helper;

import com.veldabex.utils.Bundle;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 
 * @brief Helper for the internet related functionalities of the execution layer.
 * 
 */
public class NetworkHelper {

    
    /** Logger for the current class. */
    private Logger log = LogManager.getLogger(NetworkHelper.class);

    
    /**
     * Tries to connect to the google server to check if the internet is connected.
     * 
     * @return true if the internet is connected and false otherwise.
     */
    public boolean isInternetConnected() {
        boolean connected = false;

        // Both failure branches log and fall through, so a bad address and an unreachable host
        // look the same to the caller.
        try {
            URL url = new URL("http://www.google.com");
            URLConnection connection = url.openConnection();
            // The result turns true once connect() returns normally; nothing is read from the
            // response, so any status counts as connected.
            connection.connect();
            connected = true;
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        } catch (MalformedURLException e) {
            log.error("Internet is not connected", e);
        } catch (IOException e) {
            log.error("Internet is not connected", e);
        }

        return connected;
    }

    
    /**
     * Performs the required validations on the response data and returns true if the received code
     * is 200 a response data is received in the "response" parameter.
     * 
     * @param parameterStorage
     *            holds the network response.
     * @return
     */
    public boolean isResponseValid(final Bundle parameterStorage) {
        Integer code;
        String response;

        // A null bundle, which httpRequest returns after any exception, counts as invalid.
        if (parameterStorage != null) {
            code = parameterStorage.getInt("code");
            response = parameterStorage.getString("response");

            if (code != null) {
                log.debug("Response code: " + code);

                if (response != null) {
                    log.debug("Response: " + response);
                }
                // Both conditions must hold, so a 200 with no response text gives false, and so
                // does any other code, such as 201, even with text.
                if (code.intValue() == HttpURLConnection.HTTP_OK && response != null) {
                    return true;
                }
            }
        }

        return false;
    }

    
    /**
     * Send the given data to the server.
     * 
     * @param requestMethod
     *            type of the request: GET, POST, etc
     * @param webServiceName
     *            the target web service name.
     * @param urlParameters
     *            string of encoded url parameters.
     * @param headerField
     *            contains the request headers (key value map).
     * @return storage containing the network response. Will be null if an exception occurs.
     */
    public Bundle httpRequest(final String requestMethod, final String webServiceName,
            final String urlParameters, final HashMap<String, String> headerField) {
        URL url;
        String line;
        Bundle parameterStorage;
        HttpURLConnection httpConn = null;
        StringBuilder response;
        DataOutputStream wr;
        InputStream is;
        BufferedReader rd;

        try {
            // webServiceName must be a full URL; a malformed one throws here and the catch below
            // turns it into a null result.
            url = new URL(webServiceName);
            // Create a connection
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod(requestMethod);

            if (headerField != null) {
                for (Map.Entry<String, String> t : headerField.entrySet()) {
                    httpConn.setRequestProperty(t.getKey(), t.getValue());
                }
                // Caller headers are applied first, and Content-Length is added only when the map
                // lacks that exact key, so a caller's value wins. The length is the byte count of
                // urlParameters in the platform default charset, e.g. "a=1&b=2" gives 7, or 0 when
                // there is no body.
                if (!headerField.containsKey("Content-Length")) {
                    if (urlParameters != null) {
                        httpConn.setRequestProperty("Content-Length",
                                Integer.toString(urlParameters.getBytes().length));
                    } else {
                        httpConn.setRequestProperty("Content-Length", "0");
                    }
                }
            } else {
                // Same length rule as above, for callers that pass no header map at all.
                if (urlParameters != null) {
                    httpConn.setRequestProperty("Content-Length",
                            Integer.toString(urlParameters.getBytes().length));
                } else {
                    httpConn.setRequestProperty("Content-Length", "0");
                }
            }

            // Caching is off so each call reaches the server, and output is enabled for every
            // method so a body can be written below.
            httpConn.setUseCaches(false);
            httpConn.setDoOutput(true);

            // The body is written and its stream closed before the response is requested; with no
            // parameters nothing is written.
            if (urlParameters != null) {
                // Send request
                wr = new DataOutputStream(httpConn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.close();
            }

            // Get Response
            is = httpConn.getInputStream();
            // getInputStream, called just above, throws for HTTP error statuses (4xx, 5xx), so
            // those end in the catch with a null result, not a bundle holding the error code.
            rd = new BufferedReader(new InputStreamReader(is));
            response = new StringBuilder();
            // Each line gets a trailing carriage return in place of its original terminator, so
            // "ok\nyes\n" is stored as "ok\ryes\r".
            while ((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }

            rd.close();
            parameterStorage = new Bundle();
            parameterStorage.putString("response", response.toString());
            // The bundle carries the two keys isResponseValid reads: the joined text under
            // "response" and the status under "code".
            parameterStorage.putInt("code", httpConn.getResponseCode());
            return parameterStorage;
        } catch (Exception e) {

            // Every failure, whether from I/O, the URL, or the cast, is printed and reaches the
            // caller only as a null return.
            e.printStackTrace();
            return null;

        } finally {

            // Runs on both the success and the failure path, after the return value is computed,
            // so the connection is released either way.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

    }


    /**
     * Converts the given parameters to http post string.
     * 
     * @param params
     *            contains the http post parameters: key value map.
     * @return url encoded parameter string.
     */
    public String getPostDataString(final HashMap<String, String> params) {
        StringBuilder result;
        boolean first;

        result = new StringBuilder();
        first = true;
        // Pairs follow HashMap iteration order, not insertion order; an empty map gives an empty
        // string and a null map throws.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first) {
                first = false;
            } else {
                // The separator goes before every pair except the first, e.g. {a=1, b=2} becomes
                // "a=1&b=2", in whichever order the map yields.
                result.append("&");
            }

            try {
                // Keys and values are form-encoded, so a space becomes "+" and "&" becomes "%26";
                // a null key or value throws from URLEncoder.
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                log.error("Failed to parse url parameters", e);
            }
        }

        return result.toString();
    }


    /**
     * Send the given data as HTTP POST request.
     * 
     * @param webServiceName
     *            the target web service name.
     * @param urlParameters
     *            string of encoded url parameters.
     * @param headerField
     *            contains the request headers (key value map).
     * @return storage containing the network response. Will be null if an exception occurs.
     */
    public Bundle httpPostRequest(final String webServiceName, final String urlParameters,
            final HashMap<String, String> headerField) {
        // The result is exactly httpRequest's, including null on any failure.
        return httpRequest("POST", webServiceName, urlParameters, headerField);
    }


    /**
     * Send the given data as HTTP GET request.
     * 
     * @param webServiceName
     *            the target web service name.
     * @param urlParameters
     *            string of encoded url parameters.
     * @param headerField
     *            contains the request headers (key value map).
     * @return storage containing the network response. Will be null if an exception occurs.
     */
    public Bundle httpGetRequest(final String webServiceName, final String urlParameters,
            final HashMap<String, String> headerField) {
        // urlParameters go into the query string, since a body written to the connection would
        // turn the request into a POST.
        return httpRequest("GET", urlParameters == null ? webServiceName
                : webServiceName + (webServiceName.contains("?") ? "&" : "?") + urlParameters, null, headerField);
    }

}
