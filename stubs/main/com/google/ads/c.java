/*
 * Stand-in for the outside ad service's request (com.google.ads.c): it only collects the test
 * devices it is given.
 */
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class c
{
	/** The test-device id of the emulator. */
	public static final String a = "TEST_EMULATOR";

	private final Set<String> testDevices = new LinkedHashSet<String>();

	/** Adds a test device. */
	public c b(String device)
	{
		testDevices.add(device);
		return this;
	}
}
