/*
 * Holds one process-wide static counter, which starts at zero until something assigns it.
 */
package com.example.autostartservice;

public class CheckWifi {
	public static int rebootCount;
}
