/*
 * Immutable pair of an integer response code and a message, both set once at construction.
 */
package com.veldabex.utils;

public class SimpleRequest {

	private String msg = "";
	private int code = 0;
	
	public SimpleRequest(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	public int getResponceCode() {
		return code;
	}
	
	public String getMessage() {
		return msg;
	}
	
}
