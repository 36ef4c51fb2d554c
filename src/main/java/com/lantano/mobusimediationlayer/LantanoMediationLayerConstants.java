/*
 * Holds the shared string keys and numeric codes for the mediation layer as public static
 * constants, with no behaviour of its own.
 */
package com.lantano.mobusimediationlayer;

public class LantanoMediationLayerConstants {

    /**
     * Each key below is a String whose value equals its own constant name, so a key looked up by
     * its literal text matches the constant.
     */
    public static final String APP_ID = "APP_ID";

    /**
     * Keys for per-network configuration values; each network's identifiers get their own key.
     */
    public static final String SDK_MOBUSIADS_INTERSTITIAL_ZONE_ID = "SDK_MOBUSIADS_INTERSTITIAL_ZONE_ID";
    public static final String SDK_MOBUSIADS_BANNER_ZONE_ID = "SDK_MOBUSIADS_BANNER_ZONE_ID";
    public static final String SDK_ADMOB_INTERSTITIAL_ID = "SDK_ADMOB_INTERSTITIAL_ID";
    public static final String SDK_ADMOB_BANNER_ID = "SDK_ADMOB_BANNER_ID";
    public static final String SDK_ADCOLONY_INCENTIVIZED_ID = "SDK_ADCOLONY_INCENTIVIZED_ID";
    public static final String SDK_ADCOLONY_APP_ID = "SDK_ADCOLONY_APP_ID";
    public static final String SDK_ADCOLONY_VIDEO_ID = "SDK_ADCOLONY_VIDEO_ID";
    public static final String SDK_VUNGLE_APP_ID = "SDK_VUNGLE_APP_ID";
    public static final String SDK_UNITYADS_APP_ID = "SDK_UNITYADS_APP_ID";

    /**
     * Event keys in network-format-action form, each again equal to its own name.
     */
    public static final String INTERSTITIAL_ADMOB_CLICKED = "INTERSTITIAL_ADMOB_CLICKED";
    public static final String INTERSTITIAL_ADMOB_SHOWED = "INTERSTITIAL_ADMOB_SHOWED";
    public static final String INTERSTITIAL_LANTANO_CLICKED = "INTERSTITIAL_LANTANO_CLICKED";
    public static final String INTERSTITIAL_LANTANO_SHOWED = "INTERSTITIAL_LANTANO_SHOWED";
    public static final String VIDEO_VUNGLE_WATCHED = "VIDEO_VUNGLE_WATCHED";
    public static final String INCENTIVIZED_VUNGLE_WATCHED = "INCENTIVIZED_VUNGLE_WATCHED";
    public static final String VIDEO_ADCOLONY_WATCHED = "VIDEO_ADCOLONY_WATCHED";
    public static final String INCENTIVIZED_ADCOLONY_WATCHED = "INCENTIVIZED_ADCOLONY_WATCHED";
    public static final String BANNER_ADMOB_CLICKED = "BANNER_ADMOB_CLICKED";
    public static final String BANNER_ADMOB_SHOWED = "BANNER_ADMOB_SHOWED";
    public static final String BANNER_LANTANO_CLICKED = "BANNER_LANTANO_CLICKED";
    public static final String BANNER_LANTANO_SHOWED = "BANNER_LANTANO_SHOWED";
    public static final String VIDEO_UNITYADS_WATCHED = "VIDEO_UNITYADS_WATCHED";
    public static final String INCENTIVIZED_UNITYADS_WATCHED = "INCENTIVIZED_UNITYADS_WATCHED";

    /**
     * Format codes are Strings, not ints, and run 0, 1, 3 with no value 2, so code comparing them
     * must use equals on these exact strings.
     */
    public static final String TYPE_BANNER = "0";
    public static final String TYPE_INTERSTITIAL = "1";
    public static final String TYPE_VIDEO = "3";

    /**
     * Integer codes 0 to 3, distinct from the String format codes above even where the numbers
     * coincide.
     */
    public static final int MEDIATION_FAKE_INTERSTITIAL = 0;
    public static final int MEDIATION_FAKE_BANNER = 1;
    public static final int MEDIATION_FAKE_VIDEO_INCENT = 2;
    public static final int MEDIATION_FAKE_VIDEO = 3;

}
