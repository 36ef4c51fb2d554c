/*
 * Holds referrer log messages and company keys, nested in StringConstants and reached as
 * Constants.StringConstants.NAME.
 */
package com.lantano.refferrercpd;

class Constants {
    static class StringConstants {
        //Referrer receiver
        static final String REFERRER_RECEIVER_CALLED = "ReferrerReceiver called";
        static final String REFERRER_RECEIVER_MISSING_METADATA = "Missing or incorrect metadata tag with the name \"com.lantano.adsmobusi.CPD\" in the ReferrerReceiver tag of your manifest";
        /**
         * AdRequest logs this only after reading the response without error.
         */
        static final String REFERRER_RECEIVER_SEND = "ReferrerReceiver sent";
        static final String LANTANO_COMPANY = "company";
        static final String LANTANO_COMPANY_DEFAULT = "organic";
    }
}
