package com.lantano.mobusimediationlayer;

/**
 * Class Name: Constants
 * Description:
 * - Holds constants needed on the library
 */
class Constants {

    /**
     * Static Class Name: Strings
     * Description:
     * - Static class used to keep strings returned or used internally by the library.
     */
    static class Strings {
        /**
         * The initialization of the SDKs did not return any error.
         */
        static final String INIT_SDKS_SUCCESS = "SDKs initialized successfully";

        /**
         * The initialization of the Mediation process for a given zoneID did not return any error.
         */
        static final String INIT_MEDIATION_SUCCESS = "Mediation initialized successfully";

        /**
         * The initialization of the SDKs returned an unknown error.
         */
        static final String ERROR_UNKNOWN_SDKS = "Unknown error setting up SDKs";

        /**
         * The initialization of the Mediation process returned an unknown error on the call.
         */
        static final String ERROR_UNKNOWN_MEDIATION = "Unknown error setting up Mediation";

        /**
         * The initialization of the Mediation process returned an unknown error parsing the response.
         */
        static final String ERROR_PARSING_JSON = "Unknown error parsing response";

        /**
         * The initialization of the Mediation process returned an unknown error that was not handled.
         */
        static final String ERROR_UNKNOWN = "Unknown error";

        /**
         * The configuration sent to initialize the SDK is null.
         */
        static final String ERROR_CONFIGURATION_NULL = "Configuration MUST not be null";

        /**
         * The zoneID sent to initialize the Mediation process is null.
         */
        static final String ERROR_ZONEID_NULL = "zoneID MUST not be null";

        /**
         * The SDKs must be requested before this call.
         */
        static final String ERROR_CALL_GETSDKS_FIRST = "You MUST call GetSDKS(app_id) method first";

        /**
         * The Mediation must be requested before this call.
         */
        static final String ERROR_CALL_GETMEDIATION_FIRST = "You MUST call GetMediation(zone_id) method first";

        /**
         * The LantanoAds SDK is not available.
         */
        static final String NOT_AVAILABLE_MOBUSIADS = "LantanoAds not available";

        /**
         * The AdMob SDK is not available.
         */
        static final String NOT_AVAILABLE_ADMOB = "AdMob not available";

        /**
         * The UnityAds SDK is not available.
         */
        static final String NOT_AVAILABLE_UNITYADS = "UnityAds not available";

        /**
         * The Vungle SDK is not available.
         */
        static final String NOT_AVAILABLE_VUNGLE = "Vungle not available";

        /**
         * The AdColony SDK is not available.
         */
        static final String NOT_AVAILABLE_ADCOLONY = "AdColony not available";
    }

    /**
     * Static Class Name: Internal
     * Description:
     * - Static class used to match internal variables making the library cleaner and easier to maintain.
     */
    static class Internal {
        /**
         * FAKE response used to support development of the library.
         */
        static final String MEDIATION_FAKE_ADS_VIDEO_INCENT = "{\"status\":\"ok\",\"ads\":[{\"UnityAds\":\"32\"},{\"AdColony\":\"42\"},{\"Vungle\":\"32\"}]}";

        /**
         * FAKE response used to support development of the library.
         */
        static final String MEDIATION_FAKE_ADS_VIDEO = "{\"status\":\"ok\",\"ads\":[{\"UnityAds\":\"33\"},{\"AdColony\":\"43\"},{\"Vungle\":\"33\"}]}";

        /**
         * FAKE response used to support development of the library.
         */
        static final String MEDIATION_FAKE_ADS_INTERSTITIAL = "{\"status\":\"ok\",\"ads\":[{\"MobusiAds\":\"51\"},{\"AdMob\":\"51\"}]}";

        /**
         * FAKE response used to support development of the library.
         */
        static final String MEDIATION_FAKE_ADS_BANNER = "{\"status\":\"ok\",\"ads\":[{\"MobusiAds\":\"50\"},{\"AdMob\":\"50\"}]}";

        /**
         * FAKE response used to support development of the library.
         */
        static final String MEDIATION_FAKE_SDKS = "{\"status\":\"ok\",\"data\":[\"UnityAds\",\"AdColony\",\"MobusiAds\",\"Vungle\",\"AdMob\"]}";

        /**
         * Name of the shared preferences file where all preferences are saved.
         */
        static final String PREFS_FILE = "LantanoMediationLayer";

        /**
         * Field on the preferences file used to keep the number of sessions of the app.
         */
        static final String PREFS_SESSIONS = "PREFS_SESSIONS";

        /**
         * Field on the JSON response denoting the adType Banner.
         */
        static final String TYPE_BANNER = "0";

        /**
         * Field on the JSON response denoting the adType Incentivized.
         */
        static final String TYPE_INCENTIVIZED = "2";

        /**
         * Field on the JSON response denoting the adType Interstitial.
         */
        static final String TYPE_INTERSTITIAL = "1";

        /**
         * Field on the JSON response denoting the adType Video.
         */
        static final String TYPE_VIDEO = "3";

        /**
         * Field on the JSON response denoting the ad network LantanoAds.
         */
        static final String JSON_AD_MOBUSIADS = "mobusiads";

        /**
         * Field on the JSON response denoting the ad network AdMob.
         */
        static final String JSON_AD_ADMOB = "admob";

        /**
         * Field on the JSON response denoting the ad network UnityAds.
         */
        static final String JSON_AD_UNITYADS = "unityads";

        /**
         * Field on the JSON response denoting the ad network Vungle.
         */
        static final String JSON_AD_VUNGLE = "vungle";

        /**
         * Field on the JSON response denoting the ad network AdColony.
         */
        static final String JSON_AD_ADCOLONY = "adcolony";

        /**
         * Field on the JSON response denoting an empty entry.
         */
        static final String JSON_EMPTY = "empty";
    }
}
