/*
 * Mediates between several ad SDKs, initializing only those the server enables and choosing at
 * each show() call which one displays an ad. getSDKSAndInit sends the app id from the
 * configuration map to SDKSInitTask and sets up each SDK it returns. getMediation fetches a
 * weighted list of entries for a zone. show() and isNextIterAVideo walk that list against a
 * per-zone session counter kept in SharedPreferences. The two fetches must succeed, in that order,
 * before show() or isNextIterAVideo do anything. Each SDK's callbacks funnel events through
 * sendListenerMessage to one optional LantanoMediationLayerListener.
 */
package com.lantano.mobusimediationlayer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.lantano.adsmobusi.LantanoAd;
import com.lantano.adsmobusi.LantanoAdListener;
import com.lantano.adsmobusi.LantanoAdType;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.List;
import java.util.Map;

import static com.lantano.mobusimediationlayer.LantanoMediationLayerConstants.*;

public class LantanoMediationLayer {
    /**
     * Set true only by a successful SDK list fetch, and reset to false at the start of each
     * getSDKSAndInit call; show(), getMediation and isNextIterAVideo refuse to run while it is
     * false.
     */
    private boolean initializedSDKS = false;
    /**
     * Set true only by a successful getMediation fetch and reset at the start of each one, so a
     * failed refetch leaves the layer unusable until a later fetch succeeds.
     */
    private boolean initializedMediation = false;

    /**
     * Mirrors the last playability value Vungle reported through onAdPlayableChanged; starts
     * false, so no Vungle ad is offered until that callback reports true.
     */
    private boolean adsAvailableVungle = false;
    /**
     * Set just before an ad plays so the SDK's view or completion callback can report the
     * incentivized or plain-video message for that ad.
     */
    private boolean adsIncentivizedVungle = false;
    private boolean adsIncentivizedUnity = false;

    /**
     * Stays null unless the SDK list includes AdMob; every use checks for null first.
     */
    private InterstitialAd adMobInterstitial;

    // LantanoAds
    private LantanoAd lantanoAdsBanner;
    /**
     * Created only when the SDK list includes the Lantano ads SDK; the banner counterpart is
     * supplied from outside through setViewLantanoAds.
     */
    private LantanoAd lantanoAdsInterstitial;

    // con admob
    private AdView adMobBanner;

    /**
     * Always an Activity, since both constructors take one; the casts to Activity in SDK setup,
     * pause and resume rely on this.
     */
    private final Context context;

    private LantanoMediationLayerListener listener;

    /**
     * Kept from getSDKSAndInit so DoShowAds can later look up the AdColony zone ids and the
     * Lantano banner zone id.
     */
    private Map<String, String> configuration;

    /**
     * Zone of the most recent getMediation call; it names the SharedPreferences key of the session
     * counter and is passed back to the listener.
     */
    private String lastZonedID;
    /**
     * Replaced as a whole on each successful mediation fetch; each entry pairs an SDK name with a
     * value whose first character is a weight digit and whose remainder names the ad type.
     */
    private List<KeyValueMapper> ads;


    // PREPARAMOS LOS LISTENERS PARA ENVIAR LOS EVENTOS
    private void sendListenerMessage(String msg) {
        // Every event is logged even when no listener is set, as with the first constructor before
        // setListener is called.
        LantanoMediationLayerLog.d(msg);

        if(listener != null)
            listener.OnMediationMessage(msg);
    }


    // INICIO ADCOLONY

    private final AdColonyAdListener adColonyAdListener = new AdColonyAdListener()
    {
        @Override
        public void onAdColonyAdStarted(AdColonyAd ad) {
            // One listener serves both AdColony zones, so the started ad's zone id is compared
            // with the configured video zone; any other zone is reported as incentivized.
            boolean isVideo = ad.getZoneID().equals(configuration.get(SDK_ADCOLONY_VIDEO_ID));

            if(isVideo)
                sendListenerMessage(VIDEO_ADCOLONY_WATCHED);
            else
                sendListenerMessage(INCENTIVIZED_ADCOLONY_WATCHED);
        }

        @Override
        public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        }
    };

    // FIN ADCOLONY



    // INICIO ADMOB
    private final AdListener adMobBannerListener = new AdListener()
    {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            sendListenerMessage(BANNER_ADMOB_CLICKED);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // For banners the "showed" event is sent when an ad finishes loading, whereas the
            // interstitial listener sends it from onAdOpened.
            sendListenerMessage(BANNER_ADMOB_SHOWED);
        }
    };

    private final AdListener adMobInterstitialListener = new AdListener()
    {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            sendListenerMessage(INTERSTITIAL_ADMOB_CLICKED);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Opening the interstitial is the point at which it counts as shown.
            sendListenerMessage(INTERSTITIAL_ADMOB_SHOWED);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    // FIN ADMOB


    // INICIO LANTANO
    private final LantanoAdListener lantanoAdListener = new LantanoAdListener()
    {
        @Override
        public void onAdReceiveFailed(String message) {}

        @Override
        public void onAdsLoaded(LantanoAdType lantanoAdType, String message) {}

        @Override
        public void onAdBannerShowed() {
            sendListenerMessage(BANNER_LANTANO_SHOWED);
        }

        @Override
        public void onAdBannerClosed() {
        }

        @Override
        public void onAdBannerClicked() {
            sendListenerMessage(BANNER_LANTANO_CLICKED);
        }

        @Override
        public void onAdInterstitialClicked() {
            sendListenerMessage(INTERSTITIAL_LANTANO_CLICKED);
        }

        @Override
        public void onAdScreenClosed() {
        }

        @Override
        public void onAdScreenOpened() {
            sendListenerMessage(INTERSTITIAL_LANTANO_SHOWED);
        }
    };
    // FIN LANTANO


    // INICIO UNITYADS

    private final IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onFetchCompleted() {
        }

        @Override
        public void onFetchFailed() {
        }

        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoCompleted(String itemKey, boolean skipped) {
            // Which message is sent depends only on the flag DoShowAds set when it chose the Unity
            // zone.
            if(adsIncentivizedUnity)
                sendListenerMessage(INCENTIVIZED_UNITYADS_WATCHED);
            else
                sendListenerMessage(VIDEO_UNITYADS_WATCHED);
        }
    };


    // INICIO VUNGLE
    private final EventListener vungleListener = new EventListener()
    {
        @Override
        public void onAdEnd(boolean wasCallToActionClicked) {

        }

        @Override
        public void onAdStart() {

        }

        @Override
        public void onAdUnavailable(String reason) {
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            // Only this callback changes Vungle availability; DoShowAds and CheckIsNextIterAVideo
            // read it instead of asking the SDK.
            adsAvailableVungle = isAdPlayable;
        }


        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

            // The message depends only on the flag set in DoShowAds before playAd.
            if(adsIncentivizedVungle)
                sendListenerMessage(INCENTIVIZED_VUNGLE_WATCHED);
            else
                sendListenerMessage(VIDEO_VUNGLE_WATCHED);
        }
    };
    // FIN VUNGLE


    public LantanoMediationLayer(Activity context) {
        // No listener is set here; events are only logged until setListener is called.
        this.context = context;
    }

    public LantanoMediationLayer(Activity context, LantanoMediationLayerListener listener) {
        this.context = context;
        this.listener = listener;
    }


    public void getSDKSAndInit(final Map<String, String> configuration) {
        // A null map is logged and ignored, keeping any earlier configuration and flags.
        if(configuration == null)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CONFIGURATION_NULL);
            return;
        }

        this.configuration = configuration;
        // Cleared before the fetch, so onFail reports false and the other entry points are blocked
        // until the fetch succeeds.
        initializedSDKS = false;

        new SDKSInitTask(configuration.get(APP_ID), new AdRequestListener() {
            @Override
            public void onSuccess(List<KeyValueMapper> keyValueMapper) {

            }

            @Override
            public void onSuccess(String[] sdks) {
                // Marked initialized even if none of the returned names matches a known SDK.
                initializedSDKS = true;

                // Names are lowercased before matching, so server casing does not matter; unknown
                // names are skipped, and a repeated name sets its SDK up again.
                for (String sdk : sdks) {
                    // SDKS ACTIVADOS REALMENTE
                    switch(sdk.toLowerCase())
                    {

                        case Constants.Internal.JSON_AD_VUNGLE:
                            // VUNGLE
                            VunglePub.getInstance().init(context, configuration.get(SDK_VUNGLE_APP_ID));
                            VunglePub.getInstance().setEventListeners(vungleListener);
                            break;

                        case Constants.Internal.JSON_AD_UNITYADS:
                            // UNITYADS
                            UnityAds.setTestMode(false);
                            // Test mode is switched off explicitly before init; the Activity cast
                            // is needed by init and changeActivity.
                            UnityAds.init((Activity)context, configuration.get(SDK_UNITYADS_APP_ID), unityAdsListener);
                            UnityAds.changeActivity((Activity)context);
                            break;

                        case Constants.Internal.JSON_AD_ADCOLONY:
                            // ADCOLONY
                            AdColony.configure((Activity)context, "version:1.0,store:google", configuration.get(SDK_ADCOLONY_APP_ID)
                                    , configuration.get(SDK_ADCOLONY_VIDEO_ID), configuration.get(SDK_ADCOLONY_INCENTIVIZED_ID));

                            break;
                        case Constants.Internal.JSON_AD_ADMOB:
                            // ADMOB

                            adMobInterstitial = new InterstitialAd(context);
                            // The first interstitial load is requested right away so one may be
                            // ready by the first show(); later loads are requested from resume().
                            adMobInterstitial.setAdUnitId(configuration.get(SDK_ADMOB_INTERSTITIAL_ID));
                            adMobInterstitial.setAdListener(adMobInterstitialListener);
                            requestNewAdMobInterstitial();
                            break;

                        case Constants.Internal.JSON_AD_MOBUSIADS:
                            // MOBUSIADS
                            lantanoAdsInterstitial = new LantanoAd(context);
                            // As with AdMob, the interstitial is loaded at once so isZoneLoaded
                            // can be true when show() first reaches this SDK.
                            lantanoAdsInterstitial.setZoneId(configuration.get(SDK_MOBUSIADS_INTERSTITIAL_ZONE_ID));
                            lantanoAdsInterstitial.setListener(lantanoAdListener);
                            requestNewLantanoAdsInterstitial();
                            break;
                    }
                }

                LantanoMediationLayerLog.d(Constants.Strings.INIT_SDKS_SUCCESS);

                // The listener is told the outcome only after every enabled SDK has been set up.
                if(listener != null)
                    listener.OnMediationSDKInit(initializedSDKS);
            }

            @Override
            public void onFail() {
                LantanoMediationLayerLog.d(Constants.Strings.ERROR_UNKNOWN_SDKS);

                // initializedSDKS is still false here because it was reset before the fetch.
                if(listener != null)
                    listener.OnMediationSDKInit(initializedSDKS);
            }
        }).execute();
    }

    private void requestNewAdMobInterstitial(){
        // Does nothing when AdMob was not enabled, which lets resume() call it unconditionally.
        if(adMobInterstitial != null)
        {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adMobInterstitial.loadAd(adRequest);
        }
    }

    private void requestNewLantanoAdsInterstitial(){
        // Null when the Lantano ads SDK was not enabled, so this is then a no-op.
        if(lantanoAdsInterstitial != null)
            lantanoAdsInterstitial.load();
    }


    // FAKETYPE PARA PRUEBAS
    public void getMediation(final String zoneID, final int fakeType) {
        // Fails fast, with only a log and no listener callback, when SDKs are not initialized or
        // no zone is given.
        if(!initializedSDKS)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CALL_GETSDKS_FIRST);
            return;
        }

        if(zoneID == null)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_ZONEID_NULL);
            return;
        }

        // Reset so show() is blocked while the new list is being fetched.
        initializedMediation = false;
        lastZonedID = zoneID;

        // fakeType becomes a request string through fakeTypeToString; values outside 0 to 3 become
        // an empty string.
        new GetMeditationTask(zoneID, fakeTypeToString(fakeType), new AdRequestListener() {
            @Override
            public void onSuccess(String[] stringArray) {
            }

            @Override
            public void onSuccess(List<KeyValueMapper> keyValueMapper) {
                initializedMediation = true;

                // The new list takes effect for the next show() or isNextIterAVideo call.
                ads = keyValueMapper;

                LantanoMediationLayerLog.d(Constants.Strings.INIT_MEDIATION_SUCCESS);

                if(listener != null)
                    listener.OnMediationAdsInit(initializedMediation, lastZonedID);
            }

            @Override
            public void onFail() {
                LantanoMediationLayerLog.d(Constants.Strings.ERROR_UNKNOWN_MEDIATION);

                // Reports false with the zone that was requested, since initializedMediation was
                // reset before the fetch.
                if(listener != null)
                    listener.OnMediationAdsInit(initializedMediation, lastZonedID);
            }
        }).execute();
    }


    public void show() {
        // Both fetches must have succeeded; otherwise only an error is logged and nothing is shown
        // or counted.
        if(!initializedSDKS)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CALL_GETSDKS_FIRST);
            return;
        }

        if(!initializedMediation)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CALL_GETMEDIATION_FIRST);
            return;
        }

        // APUNTA LAS SESIONES
        SharedPreferences globalPrefs = context.getSharedPreferences(Constants.Internal.PREFS_FILE, Context.MODE_PRIVATE);
        // The counter cycles 1 to 10 per zone: nothing stored reads as 0 and becomes 1, a stored
        // 10 wraps to 0 and becomes 1. It is saved before any ad is chosen, so every call past the
        // checks advances it, whether or not an ad appears.
        int sessions = globalPrefs.getInt("PREFS_SESSIONS_" + lastZonedID, 0);
        if(sessions >= 10) sessions = 0;
        sessions++;
        globalPrefs.edit().putInt("PREFS_SESSIONS_" + lastZonedID, sessions).apply();

        // Running sum of entry weights; an entry is a candidate once this sum reaches the session
        // number.
        int globalPercent = 0;
        boolean ended = false;

        try
        {
            // RECORRER LAS PLATAFORMAS
            // DOS VUELTAS
            for(int i=0; i<2; i++)
            {
                // Up to two passes over the list. Example with weights 3, 4, 3 and session 5: sums
                // 3, 7, 10, so the first entry is passed over and the second tried; if it cannot
                // show, the third is, since the sum only grows. The sum is reset to 0 after a pass
                // only if it reached 10; with weights 2 and 3 and session 8, pass one reaches 5,
                // and pass two reaches 7 then 10, choosing the second entry.
                if(!ended)
                    for(KeyValueMapper entry:ads)
                    {
                        // A value shorter than two characters has no ad type, so it is skipped
                        // without adding weight.
                        if(entry.getValue().length() < 2) {
                            LantanoMediationLayerLog.d("Skipping " + entry.getKey());
                            continue;
                        }

                        LantanoMediationLayerLog.d("SDK+ad type: " + entry.getKey() + " " + entry.getValue().substring(1, entry.getValue().length()));

                        // A first character that is not a digit throws here; the outer catch then
                        // logs and ends the whole walk, so no ad is shown.
                        int percent = Integer.valueOf(entry.getValue().substring(0, 1));
                        // 0 = 10
                        if(percent == 0) percent = 10;

                        globalPercent += percent;

                        LantanoMediationLayerLog.d("Percent+session " + globalPercent + " " + sessions);

                        // The first entry that reaches the session and actually displays ends both
                        // loops.
                        if(DoShowAds(globalPercent, sessions, entry.getKey(), entry.getValue())) {
                            LantanoMediationLayerLog.d("Ads showed " + entry.getKey());
                            ended = true;
                            break;
                        }
                    }

                // RESET PORCIENTOS
                if(globalPercent >= 10)
                    globalPercent = 0;
            }
        }
        catch(Exception e)
        {
            // Any exception from the list walk is logged and swallowed; the session counter has
            // already been saved.
            LantanoMediationLayerLog.d(Constants.Strings.ERROR_UNKNOWN);
            e.printStackTrace();
        }
    }


    // SHOW ADS ALGORITHM
    // 0 10% empty
    private boolean DoShowAds(int globalPercent, int sessions, String sdk, String network) {
        try
        {
            // Everything after the weight digit; ad types are matched with contains on this
            // remainder.
            String type = network.substring(1, network.length());

            // Entries whose cumulative weight is still below the session number return false
            // without touching any SDK.
            if(sessions <= globalPercent)
            {
                switch(sdk.toLowerCase())
                {
                    case Constants.Internal.JSON_EMPTY:
                        // BANNER?
                        // ADMOB
                        if(adMobBanner != null) {
                            // An empty entry hides and pauses both banners and counts as shown, so
                            // the walk stops and no ad appears for this session.
                            adMobBanner.setVisibility(View.INVISIBLE);
                            adMobBanner.pause();
                        }

                        // MOBUSIADS
                        if(lantanoAdsBanner != null) {
                            lantanoAdsBanner.setVisibility(View.INVISIBLE);
                            lantanoAdsBanner.pause();
                        }
                        return true;

                    case Constants.Internal.JSON_AD_VUNGLE:
                        // VUNGLE
                        if(adsAvailableVungle)
                        {
                            // The incentivized flag is set before playAd so that onVideoView
                            // reports the right kind; any type without the video marker is played
                            // as incentivized.
                            if(type.contains(Constants.Internal.TYPE_VIDEO))
                            {
                                adsIncentivizedVungle = false;
                                AdConfig overrideConfig = new AdConfig();
                                overrideConfig.setIncentivized(false);
                                VunglePub.getInstance().playAd(overrideConfig);
                            }
                            else
                            {
                                adsIncentivizedVungle = true;
                                AdConfig overrideConfig = new AdConfig();
                                overrideConfig.setIncentivized(true);
                                VunglePub.getInstance().playAd(overrideConfig);
                            }
                            return true;
                        }
                        else
                            LantanoMediationLayerLog.d(Constants.Strings.NOT_AVAILABLE_VUNGLE);
                        break;


                    case Constants.Internal.JSON_AD_UNITYADS:
                        // Availability comes from UnityAds.canShow(); when it is false the walk
                        // moves on to the next entry.
                        if(UnityAds.canShow()) {
                            if(type.contains(Constants.Internal.TYPE_VIDEO))
                            {
                                adsIncentivizedUnity = false;
                                // The zone name decides the ad kind, and the flag set beside it
                                // decides which watched message onVideoCompleted sends.
                                UnityAds.setZone("defaultZone");
                                UnityAds.show();
                            }
                            else
                            {
                                adsIncentivizedUnity = true;
                                UnityAds.setZone("rewardedVideoZone");
                                UnityAds.show();
                            }
                            return true;
                        }
                        else
                            LantanoMediationLayerLog.d(Constants.Strings.NOT_AVAILABLE_UNITYADS);
                        break;


                    case Constants.Internal.JSON_AD_ADCOLONY:
                        // The type chooses which configured AdColony zone is checked, and an ad is
                        // shown only while that zone's status string equals "active".
                        if(type.contains(Constants.Internal.TYPE_VIDEO))
                        {
                            if(AdColony.statusForZone(configuration.get(SDK_ADCOLONY_VIDEO_ID)).equals("active"))
                            {
                                AdColonyVideoAd ad = new AdColonyVideoAd(configuration.get(SDK_ADCOLONY_VIDEO_ID)).withListener(adColonyAdListener);
                                ad.show();
                                return true;
                            }
                        }
                        else
                        {
                            if(AdColony.statusForZone(configuration.get(SDK_ADCOLONY_INCENTIVIZED_ID)).equals("active"))
                            {
                                AdColonyVideoAd ad = new AdColonyVideoAd(configuration.get(SDK_ADCOLONY_INCENTIVIZED_ID)).withListener(adColonyAdListener);
                                ad.show();
                                return true;
                            }
                        }
                        LantanoMediationLayerLog.d(Constants.Strings.NOT_AVAILABLE_ADCOLONY);
                        break;


                    case Constants.Internal.JSON_AD_ADMOB:
                        // BANNER?
                        if(type.contains(Constants.Internal.TYPE_BANNER))
                        {
                            if(adMobBanner != null) {
                                // Needs a view from setViewAdMob. Only one banner is kept visible,
                                // so the Lantano banner is hidden and paused before a fresh AdMob
                                // request is loaded.
                                adMobBanner.setVisibility(View.VISIBLE);

                                // SOLO CON ADMOB O CON MOBUSIADS
                                if(lantanoAdsBanner != null) {
                                    lantanoAdsBanner.setVisibility(View.INVISIBLE);
                                    lantanoAdsBanner.pause();
                                }

                                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                                adMobBanner.loadAd(adRequest);
                                return true;
                            }
                        }
                        // INTERSTITIAL
                        else
                        {
                            // Only an interstitial that has already finished loading is shown;
                            // otherwise the walk falls through to the next entry.
                            if(adMobInterstitial != null && adMobInterstitial.isLoaded())
                            {
                                adMobInterstitial.show();
                                return true;
                            }
                        }

                        LantanoMediationLayerLog.d(Constants.Strings.NOT_AVAILABLE_ADMOB);
                        break;


                    case Constants.Internal.JSON_AD_MOBUSIADS:
                        // BANNER?
                        if(type.contains(Constants.Internal.TYPE_BANNER))
                        {
                            // LantanoAds
                            if(lantanoAdsBanner != null) {

                                // SOLO CON ADMOB O CON MOBUSIADS
                                if(adMobBanner != null) {
                                    adMobBanner.setVisibility(View.INVISIBLE);
                                    adMobBanner.pause();
                                }

                                // The banner zone id is set again from the configuration on each
                                // show, and a new load is requested each time this entry wins.
                                lantanoAdsBanner.setVisibility(View.VISIBLE);

                                lantanoAdsBanner.setZoneId(configuration.get(SDK_MOBUSIADS_BANNER_ZONE_ID));
                                lantanoAdsBanner.load();
                                return true;
                            }
                        }
                        // INTERSTITIAL
                        else
                        {
                            // isZoneLoaded gates display, matching the load requested at init and
                            // in resume().
                            if(lantanoAdsInterstitial != null && lantanoAdsInterstitial.isZoneLoaded())
                            {
                                lantanoAdsInterstitial.showInterstitial();
                                return true;
                            }
                        }

                        LantanoMediationLayerLog.d(Constants.Strings.NOT_AVAILABLE_MOBUSIADS);
                        break;
                }
            }
        } catch(Exception e) {
        }

        // Reached when the entry is not yet due, its SDK has nothing ready, the SDK name is
        // unknown, or an exception was swallowed.
        return false;
    }


    // devuelve booleano si el siguiente ciclo de pase es un video
    // recordar que hay que llamarlo antes de mostrar
    public boolean isNextIterAVideo() {
        // Repeats show()'s session and weight walk but reads the counter without saving it, and
        // returns true when it reaches an entry that CheckIsNextIterAVideo accepts. It returns
        // false when either fetch has not succeeded.
        boolean result = false;

        if(!initializedSDKS)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CALL_GETSDKS_FIRST);
            return result;
        }

        if(!initializedMediation)
        {
            LantanoMediationLayerLog.e(Constants.Strings.ERROR_CALL_GETMEDIATION_FIRST);
            return result;
        }

        // LEE LAS SESIONES SIN GUARDARLAS
        SharedPreferences globalPrefs = context.getSharedPreferences(Constants.Internal.PREFS_FILE, Context.MODE_PRIVATE);
        // Same wrap and increment as show(), computed only in memory, so it gives the session
        // number the next show() call will use.
        int sessions = globalPrefs.getInt("PREFS_SESSIONS_" + lastZonedID, 0);
        if(sessions >= 10) sessions = 0;
        sessions++;

        int globalPercent = 0;
        boolean ended = false;

        try
        {
            // RECORRER LAS PLATAFORMAS
            // DOS VUELTAS
            for(int i=0; i<2; i++)
            {
                if(!ended)
                    for(KeyValueMapper entry:ads)
                    {
                        if(entry.getValue().length() < 2) {
                            LantanoMediationLayerLog.d("Skipping " + entry.getKey());
                            continue;
                        }

                        LantanoMediationLayerLog.d("SDK+ad type: " + entry.getKey() + " " + entry.getValue().substring(1, entry.getValue().length()));

                        int percent = Integer.valueOf(entry.getValue().substring(0, 1));
                        // 0 = 10
                        if(percent == 0) percent = 10;

                        globalPercent += percent;

                        LantanoMediationLayerLog.d("Percent+session " + globalPercent + " " + sessions);

                        // Only a true result ends the walk; entries that return false let it go on
                        // to later entries, as in show().
                        if(CheckIsNextIterAVideo(globalPercent, sessions, entry.getKey(), entry.getValue())) {
                            result = true;
                            ended = true;
                            break;
                        }
                    }

                // RESET PORCIENTOS
                if(globalPercent >= 10)
                    globalPercent = 0;
            }
        }
        catch(Exception e)
        {
            LantanoMediationLayerLog.d(Constants.Strings.ERROR_UNKNOWN);
            e.printStackTrace();
        }

        // Also false when an exception ended the walk, since the catch leaves result untouched.
        return result;
    }


    // CHECK IS NEXT ITER A VIDEO
    // 0 10% empty
    private boolean CheckIsNextIterAVideo(int globalPercent, int sessions, String sdk, String network) {
        try
        {
            String type = network.substring(1, network.length());

            if(sessions <= globalPercent)
            {
                // For Vungle and Unity only availability is checked, not the ad type in the entry;
                // empty, AdMob and Lantano entries always give false.
                switch(sdk.toLowerCase())
                {
                    case Constants.Internal.JSON_EMPTY:
                        return false;


                    case Constants.Internal.JSON_AD_VUNGLE:
                        // VUNGLE
                        if(adsAvailableVungle)
                            return true;
                        break;


                    case Constants.Internal.JSON_AD_UNITYADS:
                        // UNITYADS
                        if(UnityAds.canShow())
                            return true;
                        break;


                    case Constants.Internal.JSON_AD_ADCOLONY:
                        if(type.contains(Constants.Internal.TYPE_VIDEO))
                        {
                            if(AdColony.statusForZone(configuration.get(SDK_ADCOLONY_VIDEO_ID)).equals("active"))
                                return true;
                        }
                        else
                        {
                            if(AdColony.statusForZone(configuration.get(SDK_ADCOLONY_INCENTIVIZED_ID)).equals("active"))
                                return true;
                        }
                        break;


                    case Constants.Internal.JSON_AD_ADMOB:
                        return false;


                    case Constants.Internal.JSON_AD_MOBUSIADS:
                        return false;
                }
            }
        } catch(Exception e) {
        }

        return false;
    }

    /**
     * Maps the test selector to a fake mediation request string: 0 banner, 1 interstitial, 2
     * incentivized video, 3 video.
     */
    private String fakeTypeToString(int faketype) {
        switch(faketype)
        {
            // TEST1 LANTANO+ADMOB BANNER
            case 0: return Constants.Internal.MEDIATION_FAKE_ADS_BANNER;

            // TEST2 LANTANO+ADMOB INTERSTITIAL
            case 1: return Constants.Internal.MEDIATION_FAKE_ADS_INTERSTITIAL;

            // TEST3 UNITYADS+ADCOLONY+VUNGLE
            case 2: return Constants.Internal.MEDIATION_FAKE_ADS_VIDEO_INCENT;

            // TEST4 UNITYADS+ADCOLONY+VUNGLE
            case 3: return Constants.Internal.MEDIATION_FAKE_ADS_VIDEO;
        }

        // Any other selector yields an empty string, which getMediation passes on unchanged.
        return "";
    }


    public void pause()
    {
        // Only Vungle and AdColony are told about the pause; the banners are not paused here.
        VunglePub.getInstance().onPause();

        AdColony.pause();
    }

    public void resume()
    {
        // Besides resuming the SDKs, this points Unity at the Activity again and requests fresh
        // interstitials, which is how a shown interstitial gets replaced.
        VunglePub.getInstance().onResume();

        AdColony.resume((Activity)context);
        UnityAds.changeActivity((Activity)context);
        // Both request helpers check for null, so they are safe to call for SDKs that were never
        // enabled.
        requestNewAdMobInterstitial();
        requestNewLantanoAdsInterstitial();
    }

    public void setViewAdMob(AdView adMobBanner) {
        // The view must not be null; its listener sends the AdMob banner showed and clicked
        // messages.
        this.adMobBanner = adMobBanner;
        this.adMobBanner.setAdListener(adMobBannerListener);
    }

    public void setViewLantanoAds(LantanoAd lantanoAdsBanner) {
        this.lantanoAdsBanner = lantanoAdsBanner;
        // The argument must not be null. The same listener serves both the LantanoAds banner and
        // interstitial events.
        this.lantanoAdsBanner.setListener(lantanoAdListener);
    }

    public boolean isInitialized() {
        // True only when both the SDK fetch and the latest mediation fetch have succeeded.
        return initializedSDKS && initializedMediation;
    }

    public void setListener(LantanoMediationLayerListener listener) {
        // Can be set or replaced at any time; it takes effect for the next event, and null turns
        // forwarding off.
        this.listener = listener;
    }
}
