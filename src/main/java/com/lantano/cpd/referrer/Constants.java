/*
 * Holds the string keys, the fallback value and the log messages used by the referrer classes.
 */
package com.lantano.cpd.referrer;

class Constants {

    static class StringConstants {
        static final String LANTANO_COMPANY = "company";

        final static String LANTANO_COMPANY_DEFAULT = "organic";

        final static String REFERRER_RECEIVER_MISSING_METADATA = "Missing or incorrect metadata tag with the name \"com.lantano.adsmobusi.CPD\" in the ReferrerReceiver tag of your manifest";
        final static String REFERRER_RECEIVER_CALLED = "ReferrerReceiver called";
        /**
         * AdRequest logs this after a response status has been read.
         */
        final static String REFERRER_RECEIVER_SEND = "ReferrerReceiver sent";
    }
}
