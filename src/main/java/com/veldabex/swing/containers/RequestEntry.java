/*
 * Collects the pieces of an HTTP-style request: a URL fixed at construction, a type string that
 * defaults to GET, and optional headers, text body parts and file parts. Each map is created on
 * its first add, so its getter returns null until something is added. convertToString renders
 * everything as text separated by CRLF.
 */
package com.veldabex.swing.containers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RequestEntry
{
	public static final String TYPE_GET = "GET";
	public static final String TYPE_POST = "POST";
	
	private String url = null;
	private HashMap<String, String> headers;
	private String type = "GET";
	
	private HashMap<String, String> parts = null;
	private HashMap<String, File> fileParts = null;
	
	public RequestEntry(String url)
	{
		this.url = url;
	}
	
	public void addHeader(String name, String val)
	{
		// Because this is a HashMap, adding a name that is already there replaces its value.
		if(headers == null)
			headers = new HashMap<String, String>();
		
		headers.put(name, val);
	}
	
	public HashMap<String, String> getHeaders()
	{
		return headers;
	}
	
	/**
	 * Any string is accepted and is not checked against TYPE_GET or TYPE_POST.
	 */
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void addBodyPart(String name, String data)
	{
		if(parts == null)
			parts = new HashMap<String, String>();
		
		parts.put(name, data);
	}
	
	public void addFilePart(String name, File data)
	{
		if(fileParts == null)
			fileParts = new HashMap<String, File>();
		
		fileParts.put(name, data);
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getURL()
	{
		return url;
	}
	
	public HashMap<String, String> getParts()
	{
		return parts;
	}
	
	public HashMap<String, File> getFileParts()
	{
		return fileParts;
	}
	
	public String convertToString()
	{
		// For example, type GET with url "u" starts the result as "Type: GET\r\nUrl: u\r\n".
		String body = "Type: " + type + "\r\nUrl: " + url + "\r\n";
		
		if(headers != null)
		{
			// The label is followed directly by the first header on the same line. Entries come in
			// HashMap iteration order, which is unspecified.
			body += "Headers: ";
			for(Map.Entry<String, String> entry : headers.entrySet())
				body += entry.getKey() + ": " + entry.getValue() + "\r\n";
		}

		if(parts != null)
		{
			// Body parts are written unlabelled, in the same name: value form as headers.
			for(Map.Entry<String, String> entry : parts.entrySet())
				body += entry.getKey() + ": " + entry.getValue() + "\r\n";
		}
		
		
		if(fileParts != null)
		{
			// Files print through File.toString, which gives their path.
			for(Map.Entry<String, File> entry : fileParts.entrySet())
				body += entry.getKey() + ": " + entry.getValue() + "\r\n";
		}
		
		return body;
	}
}
