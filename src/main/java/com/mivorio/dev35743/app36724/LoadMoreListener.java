package com.mivorio.dev35743.app36724;

/**
 * Marks a listener for reaching the end of a pull-to-refresh list.
 */
public interface LoadMoreListener
{
}
