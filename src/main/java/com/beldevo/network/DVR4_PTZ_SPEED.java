/*
 * Eight PTZ speed levels whose value equals the level number, from 1 to 8. No constant is defined
 * for 0.
 */
package com.beldevo.network;

class DVR4_PTZ_SPEED 
{
    public static final int PTZ_SPEED_1= 1;
    public static final int PTZ_SPEED_2= 2;
    public static final int PTZ_SPEED_3= 3;
    public static final int PTZ_SPEED_4= 4;
    public static final int PTZ_SPEED_5= 5;
    public static final int PTZ_SPEED_6= 6;
    public static final int PTZ_SPEED_7= 7;
    public static final int PTZ_SPEED_8= 8;
}
