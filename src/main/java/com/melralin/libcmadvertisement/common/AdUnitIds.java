/*
 * Five public, non-final static ad unit id strings; any code can reassign them, and later readers
 * then see the new value.
 */
package com.melralin.libcmadvertisement.common;

public class AdUnitIds {

    public static String adUnitOne   = "YOUR_AD_UNIT_ID_1";
    public static String adUnitTwo   = "YOUR_AD_UNIT_ID_2";
    public static String adUnitThree = "YOUR_AD_UNIT_ID_3";
    public static String adUnitFour  = "YOUR_AD_UNIT_ID_4";
    public static String adUnitFive  = "YOUR_AD_UNIT_ID_5";
}
