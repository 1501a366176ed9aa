/*
 * Defines white balance modes as single-bit flags from 0x01 to 0x40, so several can be combined
 * with OR into one mask and tested with AND.
 */
package com.beldevo.network;

class DVR4_TVT_WHITE_BALANCE {
        
        /**
         * Example: AUTO | SUNNY = 0x41, and 0x41 & TVT_WHITE_BALANCE_SUNNY is nonzero.
         */
        public static final int TVT_WHITE_BALANCE_AUTO=               0x01;                      //0000 0001
        public static final int TVT_WHITE_BALANCE_MANUAL=             0x02;                     //0000 0010
        public static final int TVT_WHITE_BALANCE_LAMP=               0x04;                      //0000 0100
        public static final int TVT_WHITE_BALANCE_OUTDOOR=            0x08;                      //0000 1000
        public static final int TVT_WHITE_BALANCE_INDOOR=             0x10;                      //0001 0000
        public static final int TVT_WHITE_BALANCE_CLOUDY=             0x20;                      //0010 0000
        public static final int TVT_WHITE_BALANCE_SUNNY=              0x40;                      //0100 0000
        
        
        
}
