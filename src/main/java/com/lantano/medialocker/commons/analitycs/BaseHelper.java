package com.lantano.medialocker.commons.analitycs;

import android.app.Application;
import android.content.Context;

/**
 * Each specific analytics helper should implement this interface.
 */
public interface BaseHelper {

    void init(Application application);

    void sendEvent(Context context, String action_key);

    /**
     * No matching end method is declared here; endSession exists only on FlurryHelper and its
     * subclass.
     */
    void startSession(Context context);
}
