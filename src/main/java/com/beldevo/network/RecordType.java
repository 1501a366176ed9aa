/*
 * Bit-flag record types: each nonzero value is a distinct power of two, and RECORD_TYPE_ALL, 31,
 * is 1|2|4|8|16.
 */
package com.beldevo.network;

class RecordType {
    static final int RECORD_TYPE_NULL=0;
    static final int RECORD_TYPE_MANUAL=1;
    static final int RECORD_TYPE_SCHEME=2;
    static final int RECORD_TYPE_MOTION=4;
    static final int RECORD_TYPE_SENSOR=8;
    static final int RECORD_TYPE_SECTION=16;
    static final int RECORD_TYPE_ALL=31;
}
