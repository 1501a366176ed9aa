/*
 * Lists product type codes for camera models as int constants, with two boundary values, HI_END
 * and GM_END, placed among them. Values are not declared in numeric order, and the numbering has
 * gaps: 0 to 13, then 1000 upward. Match a code by its value, not its position. No two constants
 * here share a value.
 */
package com.beldevo.network;

class IPC_PRODUCT_IPCAMERA
{
    public final static int TC_1118 = 0;
    public final static int TC_1218 = 1;
    public final static int TC_201CAB = 2;
    public final static int TC_211CAB = 3;
    public final static int TC_301CAB = 4;
    public final static int TC_211HCAB = 5;
    public final static int TC_100 = 6;
    public final static int TC_201L = 7;
    public final static int TC_612M = 8;
    public final static int TC_221 = 9;
    public final static int TC_622 = 10;
    public final static int TC_20l_G3 = 11;
    public final static int TC_202 = 12;
    public final static int TC_562 = 13;
    /**
     * The TC_ series jumps from 13 to 1000 here, and these two share the 1000s with the TD_ codes
     * that start at 1002.
     */
    public final static int TC_612F = 1000;
    public final static int TC_622F = 1001;
    
    /**
     * HI_END is 1099. Every TC_ code and the TD_ codes from 1002 to 1024 lie below it. The TD_
     * codes from 1100 to 1108 lie between it and GM_END.
     */
    public final static int HI_END = 1099;
    
    public final static int TD_9321= 1003;
    public final static int TD_9421= 1005;
    public final static int TD_9314= 1101;
    public final static int TD_9422= 1004;
    public final static int TD_9622= 1024;
    /**
     * Each _ONVIF code is its plain model's code plus 500. For example, TD_9622 at 1024 becomes
     * 1524 and TD_9421D at 1104 becomes 1604.
     */
    public final static int TD_9622_ONVIF= 1524;
    public final static int TD_9421L= 1102;
    public final static int TD_9321L= 1100;
    public final static int TD_9411= 1103;
    public final static int TD_9522= 1006;
    public final static int TD_9511= 1105;
    public final static int TD_9421D= 1104;
    public final static int TD_9421D_ONVIF= 1604;
    public final static int TD_9521_noused= 1007;
    public final static int TD_9422_ONVIF = 1504;
    public final static int TD_9511_ONVIF = 1605;
    public final static int TD_9511_J =	1106;
    public final static int TD_9511_J_ONVIF =	1606;
    public final static int TD_9421M	=	1015;
    public final static int TD_9421M_ONVIF	=	1515;
    public final static int TD_9523  = 1009;
    public final static int TD_9523D  = 1010;
    public final static int TD_9523_ONVIF  = 1509;
    public final static int TD_9322_ONVIF=   1502;
    public final static int TD_9411_ONVIF=   1603;
    public final static int TD_9411M= 1016;
    public final static int TD_9411M_ONVIF= 1516;
    public final static int TD_9620= 1014;
    public final static int TD_9620_ONVIF= 1514;
    public final static int TD_9414M_ONVIF= 1521;
    public final static int TD_9422L = 1011;
    public final static int TD_9422L_ONVIF = 1511;
    public final static int TD_9322D= 1008;
    public final static int TD_9521M			= 1022;
    public final static int TD_9521M_ONVIF	= 1522;
    public final static int TD_9511M	= 1023;
    public final static int TD_9511M_ONVIF	= 1523;
    public final static int TD_9322M = 1018;
    public final static int TD_9322M_ONVIF=   1518;
    public final static int TD_9312M_ONVIF	=1520;
    public final static int TD_9312M= 1020;
    public final static int TD_9414M	=	1021;
    
    public final static int TD_9526M = 1019;
    public final static int TD_9526M_ONVIF =   1519;
    public final static int TD_9428M= 1017;
    public final static int TD_9428M_ONVIF= 1517;
    public final static int TD_9521_J= 1108;
    public final static int TD_9521 = 1107;
    /**
     * TD_9322, at 1002, is the lowest TD_ code even though it is declared last. TD_9322_ONVIF is
     * 1502 by the plus-500 rule.
     */
    public final static int TD_9322 = 1002;
    
    /**
     * GM_END is 1199, and every _ONVIF code, from 1502 to 1606, lies above it.
     */
    public final static int GM_END = 1199;
   

}
