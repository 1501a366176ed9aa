/*
 * Maps each device model name to a fixed int product code. The class is package-private and holds
 * only static final int fields, which are compile-time constants copied into every class that
 * reads them, so changing a value means rebuilding those classes too. Codes are grouped into
 * numeric ranges by name prefix. Within a series, the 04, 08 and 16 variants mostly take
 * consecutive values.
 */
package com.beldevo.network;

/**
 * No constructor is declared, so the default one exists, but nothing here needs an instance;
 * callers read the codes as PRODUCT_TYPE.TD_xxx.
 */
class PRODUCT_TYPE {
    /**
     * Here the series pattern is base, base+1, base+2 for the 04, 08 and 16 models: 150, 151 and
     * 152. The same pattern repeats below, for example 160-162 and 180-182.
     */
    public static final int TD_2304CDS   = 150;
    public static final int TD_2308CDS   = 151;
    public static final int TD_2316CDS   = 152;
    /**
     * TD_2304HS has no 08 or 16 sibling, so 175 stands alone in the gap between 162 and 180.
     */
    public static final int TD_2304HS    = 175;
    public static final int TD_2304SS_B  = 160;
    public static final int TD_2308SS_B  = 161;
    public static final int TD_2316SS_B  = 162;
    public static final int TD_2304SS_C  = 180;
    public static final int TD_2308SS_C  = 181;
    public static final int TD_2316SS_C  = 182;
    public static final int TD_2304SE_C  = 185;
    public static final int TD_2308SE_C  = 186;
    public static final int TD_2316SE_C  = 187;
    public static final int TD_2304SS_SDI= 190;
    public static final int TD_2308SS_SDI= 191;
    public static final int TD_2304HE    = 400;
    public static final int TD_2308HE    = 401;
    public static final int TD_2316HE    = 402;
    /**
     * TD_2504HE_M is declared before TD_2504HE but takes 703, after TD_2516HE at 702. Declaration
     * order has no effect here; only the values matter.
     */
    public static final int TD_2504HE_M	 = 703;
    public static final int TD_2504HE    = 700;
    public static final int TD_2508HE    = 701;
    public static final int TD_2516HE    = 702;
    public static final int TD_2504HE_B  = 720;
    public static final int TD_2304ME_B  = 310;
    public static final int TD_2308ME_B  = 311;
    public static final int TD_2316ME_B  = 312;
    public static final int TD_2304ME_A  = 350;
    public static final int TD_2308ME_A  = 351;
    public static final int TD_2316ME_A  = 352;
    public static final int TD_2304ME_C  = 360;
    public static final int TD_2308ME_C  = 361;
    public static final int TD_2316ME_C  = 262;
    public static final int TD_2308ME_BH = 321;
    public static final int TD_2304ME_BH = 320;
    public static final int TD_2316ME_BH = 322;
    /**
     * The HD_C series carries the pattern past 16: 04 to 910, 08 to 911, 16 to 912, 24 to 913 and
     * 32 to 914.
     */
    public static final int TD_2504HD_C  = 910;
    public static final int TD_2508HD_C  = 911;
    public static final int TD_2516HD_C  = 912;
    public static final int TD_2524HD_C  = 913;
    public static final int TD_2532HD_C  = 914;
    public static final int TD_2532HD_SDI = 770;

    /**
     * 10003 continues the run used further down by TD_2604LE, TD_2608LE and TD_2616LE
     * (10000-10002), so a code's range alone does not fix its name prefix.
     */
    public static final int TD_2508HE_C_3521  = 10003;

    public static final int TD_2304SS_SL = 165;
    public static final int TD_2308SS_SL = 166;
    public static final int TD_2504HC    = 750;
    public static final int TD_2304SE_B  = 120;
    public static final int TD_2308SE_B  = 121;
    public static final int TD_2316SE_B  = 122;
    public static final int TD_2508HE_B_N100 = 731;
    public static final int TD_2508HE_SDI    = 735;
    public static final int TD_2512HE_SDI    = 736;
    public static final int TD_2504HS_BL     = 760;
    public static final int TD_2508HS_BL     = 761;
    public static final int TD_2516HS_BL     = 762;
    public static final int TD_2508HE_B = 721;
    public static final int TD_2524HE_SDI = 737;
    public static final int TD_2516HC     = 752;
    public static final int TD_2508HC_B   = 711;
    public static final int TD_2508HE_B_3521 = 723;
    public static final int TD_2524HE_B      = 724;
    public static final int TD_2532HE_B      = 725;
    public static final int TD_2508HE_L      = 726;
    public static final int TD_2516HE_L      = 727;
    /**
     * Because this value equals TD_2532HE_B, a received 725 cannot be told apart as one or the
     * other, and a switch cannot list both constants as separate case labels, since Java rejects
     * duplicate case values.
     */
    public static final int TD_2504HE_L      = 725; // share code with TD_2532HE_B
    public static final int TD_2504HE_B_N100 = 730;
    public static final int TD_2508HD_4A  = 901;
    public static final int TD_2516HD_4A  = 902;


    /**
     * The SE_S series adds a 24 model at the next step, so it runs 100, 101, 102 and 103.
     */
    public static final int TD_2304SE_S = 100;
    public static final int TD_2308SE_S = 101;
    public static final int TD_2316SE_S = 102;
    public static final int TD_2324SE_S = 103;
    public static final int TD_2304SE   = 200;
    public static final int TD_2308SE   = 201;
    public static final int TD_2316SE   = 202;

    public static final int TD_2304ME   = 300;
    public static final int TD_2308ME   = 301;
    public static final int TD_2316ME   = 302;

    public static final int TD_2504MD= 800;
    public static final int TD_2508MD= 801;
    public static final int TD_2516MD= 802;
    /**
     * TD_2404MD is 500, but TD_2408MD is 504, not 501. Codes 501-503 go to the _4A variants
     * declared below, so this plain series is not consecutive.
     */
    public static final int TD_2404MD	= 500;
    public static final int TD_2408MD	= 504;
    public static final int TD_2416MD	= 505;
    public static final int TD_2424MD	= 506;
    public static final int TD_2432MD	= 507;
    public static final int TD_2404MD_B	= 520;
    public static final int TD_2408MD_B	= 521;
    public static final int TD_2416MD_B	= 522;
    public static final int TD_2424MD_B	= 523;
    public static final int TD_2432MD_B	= 524;
    public static final int TD_2408MD_4A = 501;
    public static final int TD_2416MD_4A = 502;
    public static final int TD_2432MD_4A = 503;

    public static final int TD_2516HE_B_N100     = 732;

    public static final int TD_2516HE_B     = 722;
    public static final int TD_2516HC_B     = 712;
    public static final int TD_2508HC       = 751;
    public static final int TD_2504HD       = 900;
    public static final int TD_2508HD       = 903;
    public static final int TD_2516HD       = 904;
    /**
     * From here the codes reach five digits. The largest value in the class, TD_S201 at 30000,
     * still fits in a signed 16-bit short, whose maximum is 32767.
     */
    public static final int TD_2604LE       = 10000;
    public static final int TD_2608LE       = 10001;
    public static final int TD_2616LE       = 10002;
    public static final int TD_2508FD       = 1003;
    public static final int TD_2516FD       = 1004;
    public static final int TD_2516FD_IP    = 1005;
    public static final int TD_2516FD_S     = 1052;
    public static final int TD_2504FD       = 1000;
    public static final int TD_2508FD_4A    = 1001;
    public static final int TD_2516FD_4A  = 1002;
    public static final int TD_2604LD     = 10200;
    public static final int TD_2608LD     = 10201;
    public static final int TD_2616LD     = 10202;
    public static final int TD_2616LD_IP  = 10203;
    public static final int TD_2604LD_S   = 10100;
    public static final int TD_2608LD_S   = 10101;
    public static final int TD_NXP04      = 1050;
    public static final int TD_NXP08      = 1051;
    public static final int TD_2716XE_L   = 10652;
    public static final int TD_2716XD_L   = 10662;
    public static final int TD_5108C      = 10701;
    public static final int TD_2716XE_M   = 10642;
    public static final int TD_2716XD_M   = 10672;
    public static final int TD_2716XD_P   = 10682;
    public static final int TD_2616LD_S   = 10102;

    public static final int TD_2504ME       = 600;
    public static final int TD_2508ME       = 601;
    public static final int TD_2516ME       = 602;

    public static final int TD_2704HD       = 10600;
    public static final int TD_2708XE_M     = 10641;
    public static final int TD_2708XE_MH    = 10643;
    public static final int TD_2708XD_M     = 10671;
    /**
     * The two SB codes, 21000 and 21001, sit between the 28xx codes in the 20000s and TD_S201 at
     * 30000.
     */
    public static final int TD_7004SB       = 21000;
    public static final int TD_7008SB       = 21001;

    public static final int TD_2708XE_P     = 10648;
    public static final int TD_2708XD_P     = 10681;

    public static final int TD_2716XE_S     = 10692;
    public static final int TD_2708XE_S     = 10691;
    public static final int TD_2708XD_S     = 10711;
    public static final int TD_2716XD_S     = 10712;

    /**
     * In the 27xx X series, the tens digit follows the suffix and the units digit gives 0, 1 or 2
     * for 04, 08 and 16. For example, XE_L runs 10650, 10651, 10652, and XD_L runs 10660, 10661,
     * 10662. TD_2708XE_MH at 10643 and TD_2708XE_P at 10648 break this pattern.
     */
    public static final int TD_2704XE_L     = 10650;
    public static final int TD_2704XD_L     = 10660;
    public static final int TD_2708XE_L     = 10651;
    public static final int TD_2708XD_L     = 10661;

    public static final int TD_2704XE_M     = 10640;
    public static final int TD_2704XD_M     = 10670;
    public static final int TD_2704XD_P     = 10680;
    public static final int TD_5104C        = 10700;


    public static final int TD_S201         = 30000;
    public static final int TD_2704XE_S     = 10690;
    public static final int TD_2704XD_S     = 10710;

    public static final int TD_2808ND_A     = 20111;
    public static final int TD_2816NE_A     = 20100;
    public static final int TD_2816ND_A     = 20112;
    /**
     * The 28xx codes use the same scheme in the 20000s. NE is 20000-20002, NE_L is 20010-20012, ND
     * is 20050-20052, ND_A is 20110-20112 and PD_A is 20140-20142.
     */
    public static final int TD_2804NE       = 20000;
    public static final int TD_2808NE       = 20001;
    public static final int TD_2804ND_A     = 20110;
    public static final int TD_2804ND       = 20050;

    public static final int TD_2808ND       = 20051;
    public static final int TD_2816ND       = 20052;
    public static final int TD_2816NE       = 20002;
    public static final int TD_2804PD_A     = 20140;
    public static final int TD_2808PD_A     = 20141;

    public static final int TD_2816PD_A     = 20142;
    public static final int TD_2804PS_A     = 20120;
    public static final int TD_2808PS_A     = 20121;
    public static final int TD_2816PS_A     = 20122;
    public static final int TD_2804NE_L     = 20010;
    public static final int TD_2808NE_L     = 20011;
    public static final int TD_2816NE_L     = 20012;
    public static final int TD_2816ND_L		= 20062;
    public static final int TD_2804ND_L     = 20060;
    public static final int TD_2808ND_L     = 20061;
    public static final int TD_2804ND_M     = 20070;
    public static final int TD_2808ND_M     = 20071;
    public static final int TD_2816ND_M     = 20072;
    public static final int TD_2804ND_P     = 20080;
    public static final int TD_2808ND_P     = 20081;
    public static final int TD_2816ND_P		= 20082;
    public static final int TD_2804PE_A     = 20130;
    public static final int TD_2816PE_A     = 20132;

    public static final int TD_2804PE_M     = 20090;
    public static final int TD_2808PE_M     = 20901;
    public static final int TD_2816PE_M     = 20902;
    public static final int TD_2808PE_A     = 20131;

}
