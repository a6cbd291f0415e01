/*
 * Three constant choices, with no data or behavior of their own.
 */
package com.mivorio.dev35743.app36724;

enum LinkAction
{
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER;
}
