/*
 * Runs the referrer POST on a background thread; the constructor stores the values, which
 * doInBackground forwards.
 */
package com.lantano.refferrercpd;

import android.os.AsyncTask;

class LantanoReferrerTask extends AsyncTask<Void, Void, Void> {

    private String referrer = null;
    private String idapp = null;
    private String company = null;

    LantanoReferrerTask(String APPID, String Pixel, String Empresa){
        this.referrer = Pixel;
        this.idapp = APPID;
        this.company = Empresa;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Sends only when app id and pixel are non-null and non-blank, e.g. "  " skips; company is
        // unchecked.
        if(this.idapp != null && !this.idapp.trim().equalsIgnoreCase("")) {
            if(this.referrer != null && !this.referrer.trim().equalsIgnoreCase("")){
            AdRequest.sendReferrerRequest(this.idapp, this.referrer, this.company);
            }
        }
        return null;
    }
}
