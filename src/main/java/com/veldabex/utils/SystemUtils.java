/*
 * Identifies the operating system family from the os.name property and reads machine identity: the
 * host name, and a hardware UUID with dashes removed. The UUID comes from running platform
 * commands through sendCommand and parsing their output text. Mac uses system_profiler, Windows
 * tries PowerShell and then wmic, and any other system gives null.
 */
package com.veldabex.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class SystemUtils {
	public static final String dummy_uuid = "621A41BC72CB51E3B15A9C2C8E87A4E9";
	public static final String WINDOWS = "windows";
	public static final String MAC = "mac";
	public static final String SUNOS = "sunos";
	public static final String NIX = "nix";
	public static final String UNDEFINED = "undefined";

	public static String getOSType() {
		String OS = System.getProperty("os.name").toLowerCase();
		// Tests run in order on the lowercased name, and the first substring that matches decides
		// the result.
		if (OS.indexOf("win") >= 0) {
	        return WINDOWS;
	    } else if (OS.indexOf("mac") >= 0) {
	        return MAC;
	    } else if (OS.indexOf("sunos") >= 0) {
	        return SUNOS;
	    } else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") >= 0 ) {
	        return NIX;
	    }
	    return UNDEFINED;
	}

	public static String getSystemUUID() {
		String uuid;
		String OS = getOSType();
		// Compares references, which works only while getOSType returns these exact constant
		// objects.
		if (OS == MAC) {
			String out1 = sendCommand("system_profiler SPHardwareDataType");
			// Keeps the text after the first "UUID: ", removes dashes, then cuts at the first
			// newline.
			out1 = out1.substring(out1.indexOf("UUID: "), out1.length()).replace("UUID: ", "").replace("-", "");
			int index = out1.indexOf("\n");
			if (index == -1) {
				uuid = out1;
			} else {
				uuid = out1.substring(0, index);
			}
		} else if (OS == WINDOWS) {
			uuid = getWindowsUUID_powershell();
			if (uuid.isEmpty()) {
				uuid = getWindowsUUID_wmic();
			}
		} else {
			uuid = null;
		}
		return uuid;
	}

	public static String getComputerName() {
		String hostname = null;

		try {
		    hostname = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
		    // Used only when resolving the local host throws; COMPUTERNAME is tried first, then
		    // HOSTNAME, and "Unknown" if both are unset.
		    hostname = System.getenv("COMPUTERNAME"); // Windows
		    if (hostname == null) {
		        hostname = System.getenv("HOSTNAME"); // Linux/Mac
		    }
		}

		return (hostname != null) ? hostname : "Unknown";
	}
	
	public static String sendCommand(String command) {
		if (command == null) {
			return "";
		}
		
		String result = "";
		
		StringBuffer output = new StringBuffer();
		Process p = null;
		try {
			// Returns "" when the command is null or fails to start. Otherwise it reads standard
			// output to the end, appending "\n" to each line, and then waits for exit; standard
			// error is never read.
			p = Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (p == null) {
			return result;
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = "";
		try {
			while ((line = reader.readLine()) != null) {
				output.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		result = output.toString();

		try {
			p.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	private static String getWindowsUUID_wmic() {
		String out1 = sendCommand("wmic csproduct get UUID");
		// Drops everything up to the first newline, which holds the column heading, then trims and
		// removes dashes.
		if (out1.indexOf("\n") == -1) {
			return "";
		}
		out1 = out1.substring(out1.indexOf("\n"), out1.length()).trim().replace("-", "");
		return out1;
	}

	private static String getWindowsUUID_powershell() {
		String out1 = sendCommand("powershell.exe Get-WmiObject -Class Win32_ComputerSystemProduct | Select-Object -Property UUID");
		String uuid = "";
		String lines[] = out1.split("\n");
		for (int i = 0; i < lines.length; i += 1) {
			String line = lines[i].trim();
			// Takes the first trimmed line longer than ten characters as the value, which passes
			// over blank lines and the short column heading.
			if (line.length() > 10) {
				uuid = line.replace("-", "");
				break;
			}
		}
		return uuid;
	}
	
	public static void main(String[] args) {
		// Prints only the PowerShell lookup result, without the wmic fallback.
		System.out.println(getWindowsUUID_powershell());
	}

}
