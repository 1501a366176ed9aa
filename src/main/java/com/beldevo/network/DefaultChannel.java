/*
 * Adds a channel number, m_iChannel, to a ServerListItem.
 */
package com.beldevo.network;

class DefaultChannel extends ServerListItem {

	public int m_iChannel;

}
