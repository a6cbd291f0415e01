/*
 * Stand-in for the outside ad service's listener (com.google.ads.b): a() is called when no ad
 * was received.
 */
package com.google.ads;

public interface b
{
	void a();
}
