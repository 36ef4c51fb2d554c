/*
 * Wraps FlurryHelper so that each analytics call (init, sendEvent, startSession, endSession) first
 * checks AppUtils.isBuildDebug and reaches Flurry only when it returns false. As that method is
 * written, it returns false, so every call currently passes straight through to the parent.
 */
package com.lantano.medialocker.commons.analitycs;

import android.app.Application;
import android.content.Context;

import com.lantano.medialocker.commons.utils.AppUtils;

/**
 * Analytics entry point; calls are skipped on debug builds.
 */
public class AnalyticsHelper extends FlurryHelper {

    @Override
    public void sendEvent(Context context, String action_key) {
        if (!AppUtils.isBuildDebug()) {
            super.sendEvent(context, action_key);
        }
    }

    @Override
    public void init(Application application) {
        if (!AppUtils.isBuildDebug()) {
            super.init(application);
        }
    }

    @Override
    public void startSession(Context context) {
        if (!AppUtils.isBuildDebug()) {
            super.startSession(context);
        }
    }

    @Override
    public void endSession(Context context) {
        if (!AppUtils.isBuildDebug()) {
            super.endSession(context);
        }
    }
}
