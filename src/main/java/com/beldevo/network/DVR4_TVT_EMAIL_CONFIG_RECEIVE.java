/*
 * One mail receiver, given as fixed-length byte fields for a name and an address.
 */
package com.beldevo.network;

class DVR4_TVT_EMAIL_CONFIG_RECEIVE {
    public byte[] receiver = new byte[132];
    public byte[] emailAddress = new byte[260];
}
