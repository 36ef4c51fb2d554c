/*
 * A process-wide hub that passes ad lifecycle events (SDK init, type load, show, click, close,
 * reward and error) on to every registered LantanoMediationListener. Callers register or
 * unregister listeners on the shared list, and each notify method then calls the matching callback
 * on each listener in turn. All notify methods except the init and type-load ones first write a
 * debug line through Logger. The isPremium flag only changes that log text and is never passed to
 * listeners.
 */
package com.lantano.mediationlayer.delegates.base;

import android.support.annotation.NonNull;

import com.lantano.mediationlayer.MediationType;
import com.lantano.mediationlayer.adapters.models.Info;
import com.lantano.mediationlayer.adapters.models.Reward;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * List of delegates that will process callbacks from LantanoMediation.
 */
public enum DelegateManager {

    /**
     * The JVM creates this single constant once, when the enum is first used, so every caller
     * shares one listener list.
     */
    INSTANCE;

    /**
     * Each notification walks a snapshot, so a listener may add or remove listeners from inside a
     * callback. Listeners are called in the order they were added.
     */
    private final List<LantanoMediationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Adds a new listener to the pool.
     *
     * @param listener An implementation of {@link LantanoMediationListener}.
     */
    public void addListener(@NonNull final LantanoMediationListener listener) {
        // @NonNull is only an annotation, so this check is what keeps nulls out of the list.
        // Adding the same listener twice is allowed, and it will then get every callback twice.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Removes a listener from the pool.
     *
     * @param listener An implementation of {@link LantanoMediationListener}.
     */
    public void removeListener(@NonNull final LantanoMediationListener listener) {
        if (listener != null) {
            // Only the first matching entry is removed, so a listener added twice keeps getting
            // callbacks once. Removing a listener that was never added does nothing.
            this.listeners.remove(listener);
        }
    }

    public void clearListener() {
        // After this, notify calls reach no one until listeners are added again.
        this.listeners.clear();
    }

    /**
     * Notifies all listeners of the SDK initialization.
     *
     * @param state The state passed on to every listener.
     */
    public void notifyOnInit(boolean state) {
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                // If a listener throws, later listeners are skipped and the exception goes back to
                // whoever called notify.
                listener.onInit(state);
            }
        }
    }

    /**
     * Unlike the ad-event notifications, this one writes no log line.
     */
    public void notifyOnMediationTypeLoad(@NonNull MediationType type) {
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onMediationTypeLoad(type);
            }
        }
    }

    public void notifyOnClose(
            @NonNull MediationType type,
            @NonNull String mediation,
            boolean isPremium,
            @NonNull String id) {
        // With isPremium true the log shows "premium"; with false it shows an empty string in that
        // slot.
        Logger.INSTANCE.d("Close:", type, mediation, (isPremium ? "premium" : ""), id);
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onClose(type, mediation, id);
            }
        }
    }

    public void notifyOnClick(
            @NonNull MediationType type,
            @NonNull String mediation,
            boolean isPremium,
            @NonNull String id) {
        Logger.INSTANCE.d("Click:", type, mediation, (isPremium ? "premium" : ""), id);
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onClick(type, mediation, id);
            }
        }
    }

    public void notifyOnShow(
            @NonNull MediationType type,
            @NonNull String mediation,
            boolean isPremium,
            @NonNull String id) {
        // For callers that have no details, this builds a new default Info.
        this.notifyOnShow(type, mediation, isPremium, id, new Info());
    }

    public void notifyOnShow(
            @NonNull MediationType type,
            @NonNull String mediation,
            boolean isPremium,
            @NonNull String id,
            @NonNull Info info) {
        Logger.INSTANCE.d("Show:", type, mediation, (isPremium ? "premium" : ""), id);
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onShow(type, mediation, id, info);
            }
        }
    }

    public void notifyOnError(
            @NonNull String description,
            @NonNull MediationType type,
            @NonNull String id) {
        // The caller's description takes the place of a fixed label in the log and is passed on
        // unchanged.
        Logger.INSTANCE.d(description, type, id);
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onError(description, type, id);
            }
        }
    }

    public void notifyOnReward(
            @NonNull MediationType type,
            @NonNull String mediation,
            boolean isPremium,
            @NonNull String id,
            @NonNull Reward reward) {
        // Every listener receives the same Reward instance.
        Logger.INSTANCE.d("Reward:", type, mediation, (isPremium ? "premium" : ""), id);
        for (LantanoMediationListener listener : this.listeners) {
            if (listener != null) {
                listener.onReward(type, mediation, id, reward);
            }
        }
    }
}
