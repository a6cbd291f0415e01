/*
 * Implementers should end each refresh by calling onRefreshComplete() on the view.
 */
package com.mivorio.dev35743.app36724;

/**
 * Told when the user releases a pull-to-refresh past its header.
 */
public interface OnRefreshListener
{
	void onRefresh();
}
