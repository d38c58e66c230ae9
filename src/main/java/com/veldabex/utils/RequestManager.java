/*
 * Queues HTTP requests and runs them on one background thread that polls every 50 ms. Each result
 * goes to a RequestListener together with the caller's id. addRequest puts work in the pending
 * list, and each tick moves pending requests into the active list and performs them one after
 * another. A request with fewer than two parts uses a plain HttpURLConnection and sends its single
 * part, if any, as the raw body; larger requests go through MultipartRequest as form fields and
 * file parts. Failures are reported to the listener with status 0.
 */
package com.veldabex.utils;

import com.veldabex.net.MultipartRequest;
import com.veldabex.swing.containers.RequestEntry;
import com.veldabex.swing.listeners.RequestListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RequestManager
{
    private static RequestManager instance = null;
    /**
     * Both lists are static, shared between the instance and the static queue handler.
     */
    private static ArrayList<Request> requestList = new ArrayList();
    private static ArrayList<Request> pendingRequestList = new ArrayList();

    /**
     * With one thread, requests run strictly in sequence, and a slow connection delays everything
     * queued behind it.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private final String username = "user";
    private final String password = "PASSWORD_PLACEHOLDER";

    private RequestManager()
    {
        // The task runs at once and then every 50 ms. The try/catch matters: an exception escaping
        // a scheduleAtFixedRate task cancels all its later runs, so one failure would otherwise
        // stop the queue for good.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run()
            {
                try
                {
                    handleRequestQueue();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    private void createAuthenticator()
    {
        // Installs a process-wide default Authenticator, which HttpURLConnection asks when a
        // server requests credentials. It replaces any authenticator set elsewhere.
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication()
            {
                return new PasswordAuthentication(username, password.toCharArray());
            }
        });
    }

    /**
     * Adds a new request to the request queue
     *
     * @param entry the <code>RequestEntry</code> describing the request
     * @param id an int, the id of the request
     * @param listener the <code>RequestListener</code> to provide the result
     */
    public void addRequest(final RequestEntry entry, int id, RequestListener listener)
    {
        // The request is only queued here. The listener is called later from the scheduler thread,
        // not from the caller's thread.
        synchronized(pendingRequestList)
        {
            pendingRequestList.add(new Request(entry, id, listener));
        }
    }

    private static void handleRequestQueue()
    {
        // The size test lets idle ticks return without touching either list.
        if(requestList.size() > 0 || pendingRequestList.size() > 0)
        {
            synchronized(pendingRequestList)
            {
                for(Request request : pendingRequestList)
                {
                    requestList.add(request);
                }
                pendingRequestList.clear();
            }

            Iterator<Request> iterator = requestList.iterator();
            Request request = null;
            while(iterator.hasNext())
            {
                request = iterator.next();
                // Each request is removed before it is run, so one that fails is not retried on a
                // later tick.
                iterator.remove();
                performHTTPRequest(request);
            }
            requestList.clear();
        }
    }

    public static RequestManager getInstance()
    {
        if(instance == null)
        {
            instance = new RequestManager();
        }
        return instance;
    }

    private static void performHTTPRequest(Request request)
    {
        if(request == null)
        {
            return;
        }

        RequestEntry entry = request.getRequestEntry();
        HashMap<String, String> parts = entry.getParts();
        HashMap<String, File> fileParts = entry.getFileParts();

        int totalParts = 0;
        if(parts != null)
        {
            totalParts += parts.size();
        }
        if(fileParts != null)
        {
            totalParts += fileParts.size();
        }

        // Text parts and file parts are counted together, and a total of two or more selects
        // multipart. One text part alone travels as a raw body, while one text part plus one file
        // goes multipart.
        if(totalParts < 2)
        {
            HttpURLConnection connection = null;
            try
            {
                //Create connection
                URL url = new URL(entry.getURL());
                connection = (HttpURLConnection)url.openConnection();
                // The entry's type string is used as the HTTP method, for example "GET" or "POST".
                connection.setRequestMethod(entry.getType());
                HashMap<String, String> requestProperties = entry.getHeaders();
                if(requestProperties != null)
                {
                    Set<Map.Entry<String, String>> set = requestProperties.entrySet();
                    for(Map.Entry<String, String> property : set)
                    {
                        connection.setRequestProperty(property.getKey(), property.getValue());
                    }
                }
                connection.setUseCaches(false);
                // Output must be enabled before getOutputStream is called below.
                connection.setDoOutput(true);

                //Send request
                if(parts != null)
                {
                    // With a single part only its value is written and its key is dropped.
                    // writeBytes keeps only the low byte of each char.
                    if(parts.size() == 1)
                    {
                        Set<Map.Entry<String, String>> set = parts.entrySet();
                        Map.Entry<String, String> partEntry = set.iterator().next();
                        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                        wr.writeBytes(partEntry.getValue());
                        wr.close();
                    }
                }

                //Get Response
                InputStream inputStream = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder response = new StringBuilder();
                while((line = rd.readLine()) != null)
                {
                    response.append(line);
                    // Each line is followed by a carriage return, so a body of "a\nb" arrives as
                    // "a\rb\r".
                    response.append('\r');
                }
                rd.close();
                request.getCaller().onRequestReceived(connection.getResponseCode(), response.toString(), request.getId());
            }
            catch(Exception e)
            {
                e.printStackTrace();
                RequestListener caller = request.getCaller();
                if(caller != null)
                {
                    // This path reports "error" in lower case, while the multipart path below
                    // reports "Error".
                    caller.onRequestReceived(0, "error", request.getId());
                }
            }
            finally
            {
                if(connection != null)
                {
                    // The connection is released on both success and failure.
                    connection.disconnect();
                }
            }
        }
        else
        {
            URL url = null;
            try
            {
                url = new URL(entry.getURL());
            }
            catch(MalformedURLException e)
            {
                e.printStackTrace();
            }
            // A malformed URL is reported to the listener as status 0 with "Error".
            if(url == null)
            {
                request.getCaller().onRequestReceived(0, "Error", request.getId());
                return;
            }
            MultipartRequest multipartRequest = null;
            try
            {
                multipartRequest = new MultipartRequest(url, "UTF-8");
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            if(multipartRequest == null)
            {
                request.getCaller().onRequestReceived(0, "Error", request.getId());
                return;
            }

            HashMap<String, String> requestProperties = entry.getHeaders();
            if(requestProperties != null)
            {
                Set<Map.Entry<String, String>> set = requestProperties.entrySet();
                for(Map.Entry<String, String> property : set)
                {
                    multipartRequest.addHeaderField(property.getKey(), property.getValue());
                }
            }

            if(parts != null)
            {
                for(final Map.Entry<String, String> entryPart : parts.entrySet())
                {
                    multipartRequest.addFormField(entryPart.getKey(), entryPart.getValue());
                }
            }

            if(fileParts != null)
            {
                for(final Map.Entry<String, File> entryPart : fileParts.entrySet())
                {
                    try
                    {
                        // A file part that cannot be added is printed and skipped, and the request
                        // is still sent without it.
                        multipartRequest.addFilePart(entryPart.getKey(), entryPart.getValue());
                    }
                    catch(IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            try
            {
                HashMap<Integer, String> map = multipartRequest.finish();
                RequestListener caller = request.getCaller();
                // finish returns a map from status code to response body, and only its first entry
                // is passed to the listener.
                Map.Entry<Integer, String> returnEntry = map.entrySet().iterator().next();
                caller.onRequestReceived(returnEntry.getKey(), returnEntry.getValue(), request.getId());
            }
            catch(IOException e)
            {
                e.printStackTrace();
                request.getCaller().onRequestReceived(0, "Error", request.getId());
                return;
            }
        }
    }

    /**
     * Reachability check that opens a connection to a fixed public URL and closes the response
     * without reading it. Any I/O failure gives false, while a malformed URL, which cannot occur
     * with this constant, is rethrown unchecked. It runs on the caller's thread and blocks until
     * the connection succeeds or fails.
     */
    public boolean netIsAvailable() {
        try {
            final URL url = new URL("http://www.google.com");
            final URLConnection conn = url.openConnection();
            conn.connect();
            conn.getInputStream().close();
            return true;
        }
        catch(MalformedURLException e) {
            throw new RuntimeException(e);
        }
        catch(IOException e) {
            return false;
        }
    }

    /**
     * One queued request: the entry to send, the id echoed back in the callback, and the listener
     * to notify.
     */
    private class Request
    {
        private RequestListener caller = null;
        private RequestEntry entry = null;
        private int id = 0;

        public Request(RequestEntry entry, int id, RequestListener listener)
        {
            this.caller = listener;
            this.entry = entry;
            this.id = id;
        }

        public RequestListener getCaller()
        {
            return caller;
        }

        public RequestEntry getRequestEntry()
        {
            return entry;
        }

        public int getId()
        {
            return id;
        }
    }
}
