package com.lantano.medialocker.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.setEmail.SetEmailActivity;

public class AppUtils {

    /**
     * Open Market(Google Play) If it is installed, otherwise the web link.
     * @param context
     */
    public static void openMarket(Context context) {
        // market_link is tried first. If starting it throws, for example because no activity
        // handles it, the web link is opened instead. A failure there propagates to the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.market_link))));
        }catch (Exception ex) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getResources().getString(R.string.market_web_link))));

        }
    }

    /**
     * It starts a Set Email Activity with the code and format values to do the unlock due to
     * when we start the set email we come from unlock process to use the same unlock code and avoid
     * asking to user twice.
     * @param context
     * @param format
     * @param code
     */
    public static void startSetEmailActivity(Context context, int format, String code) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(SetEmailActivity.EXTRA_UNLOCK_FORMAT, format);
        bundle.putString(SetEmailActivity.EXTRA_UNLOCK_CODE, code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Tells whether this is a debug build; always false here.
     * @return
     */
    public static boolean isBuildDebug() {
        // Because this returns false, every isBuildDebug guard passes and analytics run in all
        // builds.
        return false;
    }
}
