/*
 * An ad mediation layer kept as a one-value enum, so all callers share one set of adapters and
 * flags. init runs its precondition checks, starts analytics and fetches the remote mediation
 * setup on a background thread, where the four adapters are configured; their init then runs on
 * the main thread, after which initialized turns true and listeners hear the result. Every show,
 * hide, fetch and isAdTypeLoaded call is gated on initialized, and a show that returns false
 * starts a retry on that adapter while autoFetch is on. pause and resume forward to all four
 * adapters.
 */
package com.lantano.mediationlayer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.mediationlayer.adapters.BannerMediationAdapter;
import com.lantano.mediationlayer.adapters.InterstitialMediationAdapter;
import com.lantano.mediationlayer.adapters.RewardedMediationAdapter;
import com.lantano.mediationlayer.adapters.VideoMediationAdapter;
import com.lantano.mediationlayer.adapters.base.MediationAdapter;
import com.lantano.mediationlayer.adapters.models.Mediations;
import com.lantano.mediationlayer.adapters.models.Rnd;
import com.lantano.mediationlayer.analytics.Analytics;
import com.lantano.mediationlayer.delegates.LantanoMediationListener;
import com.lantano.mediationlayer.delegates.base.DelegateManager;
import com.lantano.mediationlayer.mediation.base.ClazzesMediation;
import com.lantano.mediationlayer.network.Request;
import com.lantano.mediationlayer.test.views.LantanoMediationTestActivityView;
import com.lantano.mediationlayer.utils.Logger;
import com.lantano.mediationlayer.utils.PreConditions;

import java.io.IOException;

public enum  LantanoMediation {

    INSTANCE;

    /**
     * Sent with the app id on the remote request and returned by getVersion.
     */
    private static final String VERSION = "v1.9.0";

    private static final boolean DEFAULT_AUTOFETCH = true;

    /**
     * Starts as an empty Mediations so initTest has an object to pass before any init; a
     * successful request replaces it whole, a failed one leaves it as it was.
     */
    private Mediations remoteMediations = new Mediations();

    private final BannerMediationAdapter bannerMediationAdapter = new BannerMediationAdapter();
    private final InterstitialMediationAdapter interstitialMediationAdapter = new InterstitialMediationAdapter();
    private final RewardedMediationAdapter rewardedMediationAdapter = new RewardedMediationAdapter();
    private final VideoMediationAdapter videoMediationAdapter = new VideoMediationAdapter();


    /**
     * The order banner, interstitial, rewarded, video is the order in which init, pause and resume
     * reach the adapters.
     */
    private final MediationAdapter[] mediationAdapters = {
            bannerMediationAdapter,
            interstitialMediationAdapter,
            rewardedMediationAdapter,
            videoMediationAdapter,
    };

    // Read on other threads than the ones that write them.
    private volatile boolean initialized = false;
    /**
     * Read only after a show call returns false; setAutoFetch changes it for later calls.
     */
    private volatile boolean autoFetch = DEFAULT_AUTOFETCH;


    public void init(final @NonNull Activity activity, final @NonNull String appId){
        // initialized turns true only after the background request returns and the adapters'
        // init has run. A second call made before then passes this check and starts another
        // request.
        if (!initialized) {
            // These checks and the analytics init run on the caller's thread before any background
            // work starts.
            PreConditions.check(activity);
            PreConditions.checkAppId(appId);
            PreConditions.checkMandatoryMediation();

            Analytics.INSTANCE.init(activity.getApplicationContext(), appId);
            // Returns at once; the outcome arrives later through the listeners' notifyOnInit.
            getRemoteMediations(activity, appId);
        } else {
            Logger.INSTANCE.D("LantanoMediation is already initialized");
        }
    }


    private void getRemoteMediations(final @NonNull Activity activity, final @NonNull String appId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network call runs here, off the main thread, and the returned setup is
                    // applied to the adapters on this same thread before anything is posted.
                    remoteMediations = Request.getMediations(appId, VERSION);
                    setUpRemoteMediations();

                    // UI Thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            initRemoteMediations(activity);
                            // Set, and listeners told, only once the adapters' init has run.
                            initialized = true;
                            Logger.INSTANCE.D("Init:", initialized);
                            DelegateManager.INSTANCE.notifyOnInit(initialized);
                        }
                    });
                } catch (IOException e) {
                    // A failed request leaves remoteMediations unchanged and reports false. Its
                    // listeners are notified on this background thread.
                    initialized = false;
                    Logger.INSTANCE.D("Init:", initialized);
                    DelegateManager.INSTANCE.notifyOnInit(initialized);
                }
            }
        }).start();
    }

    private void setUpRemoteMediations() {
        // In mixed mode the interstitial adapter takes the inter-video classes and Rnd value, and
        // showVideo is routed to it; otherwise each adapter gets the classes, list and Rnd value
        // of its own type.
        boolean isMixed = remoteMediations.isMixed();
        Rnd rnd = remoteMediations.getRnd();

        bannerMediationAdapter.setUp(
                ClazzesMediation.getBannerClazzes(),
                remoteMediations.getMediationBanners(),
                rnd.getBannerRnd()
        );
        interstitialMediationAdapter.setUp(
                (isMixed) ? ClazzesMediation.getInterVideoClazzes() : ClazzesMediation.getInterstitialClazzes(),
                remoteMediations.getMediationInterstitials(),
                (isMixed) ? rnd.getInterVideoRnd() : rnd.getInterstitialRnd()
        );
        rewardedMediationAdapter.setUp(
                ClazzesMediation.getRewardedClazzes(),
                remoteMediations.getMediationRewardedVideos(),
                rnd.getRewardedRnd()
        );
        videoMediationAdapter.setUp(
                ClazzesMediation.getVideoClazzes(),
                remoteMediations.getMediationVideos(),
                rnd.getVideoRnd()
        );
    }

    private void initRemoteMediations(final @NonNull Activity activity) {
        // Runs each adapter's init with the same activity, in array order.
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.init(activity);
        }
    }

    /**
     * Every fetch path, whether explicit or after a failed show, ends in the adapter's retry;
     * mediationType is used only for the log line.
     */
    private void internalFetch(final @NonNull MediationAdapter mediationAdapter, final @NonNull MediationType mediationType, final @NonNull Activity activity) {
        Logger.INSTANCE.d("Fetching " + mediationType);
        mediationAdapter.retry(activity);
    }

    public void showBanner(final @NonNull LantanoMediationBannerView lantanoMediationBannerView, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);

            // The work is posted to the banner view's queue, so the show runs on the UI thread
            // once the view is attached; the view's context must be an Activity for the cast in
            // the fetch call.
            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    String finalExtra = PreConditions.checkExtra(extra);
                    // With autoFetch on, a show that returns false starts a banner retry through
                    // internalFetch; with autoFetch off nothing more happens.
                    if (!bannerMediationAdapter.show(lantanoMediationBannerView, finalExtra) && autoFetch) {
                        internalFetch(bannerMediationAdapter, MediationType.BANNER, (Activity) lantanoMediationBannerView.getContext());
                    }
                }
            });
        }
    }

    public void showBanner(final @NonNull Activity activity, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            // Same flow as the view overload, but the show targets the activity and goes through
            // runOnUiThread, which runs at once when already on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String finalExtra = PreConditions.checkExtra(extra);
                    if (!bannerMediationAdapter.show(activity, finalExtra) && autoFetch) {
                        internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    }
                }
            });
        }
    }

    public void hideBanner(final @NonNull LantanoMediationBannerView lantanoMediationBannerView) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(lantanoMediationBannerView);

            lantanoMediationBannerView.post(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(lantanoMediationBannerView);
                }
            });
        }
    }

    public void hideBanner(final @NonNull Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerMediationAdapter.hide(activity);
                }
            });
        }
    }

    public void showInterstitial(final @NonNull Activity activity, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            // Unlike the banner calls, this runs on the caller's thread with no post.
            String finalExtra = PreConditions.checkExtra(extra);
            if (!interstitialMediationAdapter.show(activity, finalExtra) && autoFetch) {
                internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
            }
        }
    }

    public void showVideo(final @NonNull Activity activity, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);
            // In mixed mode the video request goes to the interstitial adapter, which
            // setUpRemoteMediations gave the inter-video classes; the video adapter is skipped,
            // and the gate and the extra check run again inside showInterstitial.
            if (remoteMediations.isMixed()) {
                showInterstitial(activity, finalExtra);

            } else if (!videoMediationAdapter.show(activity, finalExtra) && autoFetch) {
                internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
            }
        }
    }

    public void showRewardedVideo(final @NonNull Activity activity, final @Nullable String extra) {
        if (PreConditions.checkInitialized(initialized)) {
            PreConditions.check(activity);

            String finalExtra = PreConditions.checkExtra(extra);
            if (!rewardedMediationAdapter.show(activity, finalExtra) && autoFetch) {
                internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
            }
        }
    }

    /**
     * Not gated on initialized, so it reaches the adapters even before init has run; the same
     * holds for resume.
     */
    public void pause() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.pause();
        }
    }

    public void resume() {
        for (MediationAdapter mediationAdapter : mediationAdapters) {
            mediationAdapter.resume();
        }
    }

    /**
     * Returns false both before init and for any type not listed, so false does not tell those
     * cases apart from an adapter with nothing loaded.
     */
    public boolean isAdTypeLoaded(final @NonNull MediationType mediationType){
        if (PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case BANNER:
                    return bannerMediationAdapter.isLoaded();
                case INTERSTITIAL:
                    return interstitialMediationAdapter.isLoaded();
                case VIDEO:
                    return videoMediationAdapter.isLoaded();
                case REWARDED_VIDEO:
                    return rewardedMediationAdapter.isLoaded();
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each per-type fetch checks initialized again and calls retry in the order banner,
     * interstitial, rewarded video, video.
     */
    public void fetch(final @NonNull Activity activity) {
        if (PreConditions.checkInitialized(initialized)) {
            fetch(activity, MediationType.BANNER);
            fetch(activity, MediationType.INTERSTITIAL);
            fetch(activity, MediationType.REWARDED_VIDEO);
            fetch(activity, MediationType.VIDEO);
        }
    }

    /**
     * The requested type maps straight to its adapter; unlike showVideo, VIDEO here retries the
     * video adapter even in mixed mode.
     */
    public void fetch(final @NonNull Activity activity, final @NonNull MediationType mediationType) {
        if (PreConditions.checkInitialized(initialized)) {
            switch (mediationType) {
                case BANNER:
                    internalFetch(bannerMediationAdapter, MediationType.BANNER, activity);
                    break;
                case INTERSTITIAL:
                    internalFetch(interstitialMediationAdapter, MediationType.INTERSTITIAL, activity);
                    break;
                case VIDEO:
                    internalFetch(videoMediationAdapter, MediationType.VIDEO, activity);
                    break;
                case REWARDED_VIDEO:
                    internalFetch(rewardedMediationAdapter, MediationType.REWARDED_VIDEO, activity);
                    break;
                default:
                    break;
            }
        }
    }

    public void initTest(final @NonNull Activity activity, final @NonNull String appId) {
        // Defaults to autoStart true and autoFetch false.
        initTest(activity, appId, true, false);
    }

    public void initTest(final @NonNull Activity activity, final @NonNull String appId, final boolean autoStart) {
        initTest(activity, appId, autoStart, false);
    }

    /**
     * Not gated on initialized: the test screen gets the current remoteMediations, which is still
     * the empty initial one if no request has succeeded, plus the four adapters. The autoFetch
     * passed here goes to that screen and leaves this class's autoFetch field alone.
     */
    public void initTest(final @NonNull Activity activity, final @NonNull String appId, final boolean autoStart, final boolean autoFetch) {
        LantanoMediationTestActivityView.start(
                activity,
                appId,
                autoStart,
                autoFetch,
                remoteMediations,
                bannerMediationAdapter,
                interstitialMediationAdapter,
                videoMediationAdapter,
                rewardedMediationAdapter
        );
    }

    public void setLogging(final boolean isLogging) {
        Logger.INSTANCE.setLogging(isLogging);
    }

    public void setAutoFetch(boolean autoFetch) {
        // Only show calls made after this see the new value.
        this.autoFetch = autoFetch;
    }

    public @NonNull String getVersion(){
        return VERSION;
    }

    public boolean isInitialized() {
        // False until the main-thread post after a successful request has run, and set back to
        // false if a request fails.
        return initialized;
    }

    /**
     * Listeners are held by DelegateManager, which is also where notifyOnInit reaches them.
     */
    public void addListener(final @NonNull LantanoMediationListener listener) {
        DelegateManager.INSTANCE.addListener(listener);
    }

    public void removeListener(final @NonNull LantanoMediationListener listener) {
        DelegateManager.INSTANCE.removeListener(listener);
    }

    public void clearListener() {
        DelegateManager.INSTANCE.clearListener();
    }
}
