package com.lantano.adsmobusi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.List;

/**
 * Ad view that shows manual banners inside itself and shows animated banners and interstitials
 * over the host screen. Interstitials and animated banners without a custom root cast the context
 * to Activity, so the constructors must then get an Activity.
 */
public final class LantanoAd extends FrameLayout {
	private static final int BANNER_MAX_WIDTH = 728;
	private static final int DURATION_ANIMATION_IN = 500;
	private static final int DURATION_ANIMATION_OUT = 500;
	/**
	 * Alpha 210 of 255 makes the black backdrop behind 300x250 animated banners about 82% opaque.
	 */
	private static final int TRANSLUCENT_BACKGROUND_COLOR = Color.argb(210, 0, 0, 0);

	String zoneId;
	Context context;
	LantanoAdListener listener;

	private ImageView imageBanner;
	private f gifView;

	Handler handlerBanner;
	Runnable runnableBanner;
	FrameLayout layoutBannerAuto;
	ViewGroup rootLayoutForAnimatedBanner;

	Handler handlerInterstitial;
	Runnable runnableInterstitial;
	AdInfo[] adInfos;

	// Listeners
	private final OnClickListener imageBannerOnClickListener = new m(this);

	private final l interstitialEventBusListener = new o(this);

	/**
	 * init runs the permission and manifest checks, which throw LantanoRuntimeException outside
	 * edit mode.
	 */
	public LantanoAd(final Context context) {
		super(context);
		init(context, null);
	}

	public LantanoAd(final Context context, final AttributeSet attributeset) {
		super(context, attributeset);
		init(context, attributeset);
	}

	public LantanoAd(final Context context, final AttributeSet attributeset, final int defStyle) {
		super(context, attributeset, defStyle);
		init(context, attributeset);
	}

	/**
	 * Gets ads from Lantano for the current zoneId.
	 */
	public final void load() {
		load(this.zoneId);
	}

	/**
	 * Gets ads from Lantano for the current zoneId.
	 * Additionally, an AdListener is set.
	 * @param listener the listener for the ad callbacks
	 */
	public final void load(final LantanoAdListener listener) {
		this.listener = listener;
		load(this.zoneId);
	}

	/**
	 * Applies the zoneId and gets ads from Lantano for this zone.
	 * Additionally, an AdListener is set.
	 * @param zoneId the custom zoneId, if it differs from the one set in the constructor
	 * @param listener the listener for the ad callbacks
	 */
	public final void load(final String zoneId, final LantanoAdListener listener) {
		this.listener = listener;
		load(zoneId);
	}

	/**
	 * Applies the zoneId and gets ads from Lantano for this zone.
	 * @param zoneId the custom zoneId, if it differs from the one set in the constructor
	 */
	public final void load(final String zoneId) {
		// Runs before any request, so a null or blank zoneId throws instead of fetching.
		if (context == null || zoneId == null || zoneId.trim().equals("")) { throw new LantanoRuntimeException("zoneId can't be either null or empty"); }

		// A fetch starts only when the zone changes, compared case-insensitively, or nothing was
		// loaded. Otherwise the existing ads are refreshed by type.
		if (this.zoneId == null || !this.zoneId.equalsIgnoreCase(zoneId) || adInfos == null) {
			this.zoneId = zoneId;

			// zoneId is stored before the task starts, so later calls compare against the new
			// zone.
			new ae(context, zoneId, new p(this, zoneId)).execute();

		} else {
			// Skipped while any ad still lacks image data, so requests do not overlap.
			if (!isRunning()) {
				for (final AdInfo adInfo : adInfos) {
					refreshAutoAd(adInfo.getTypeAdvert());
				}
			}
		}
	}

	/**
	 * Refresh the bitmap images used by this LantanoAd instance.
	 */
	public final void refresh() {
		// If adInfos == null It means LantanoAd was never loaded.
		if (adInfos == null) {
			LantanoAdLog.d("There is nothing to refresh. You must call load() method first");
			// Falls back to the stored zoneId, so this throws if no zone came from setZoneId, the
			// zone_id attribute or an earlier load.
			load();
		} else if (!isRunning()) { // Don't reload images if there is other mechanism loading anything.
			for (final AdInfo adInfo : adInfos) {
				// Only manual banners are refreshed here. The valueOf(toString()) round trip
				// yields AUTO_OFF itself, so this compares against its ordinal.
				if (adInfo.getTypeAdvert() == LantanoAdType.BANNER && adInfo.getAuto() == Constants.AutoStates.valueOf(Constants.AutoStates.AUTO_OFF.toString()).ordinal()) {
					refreshAutoAd(adInfo.getTypeAdvert());
				}
			}
		}
	}

	/**
	 * Sets the listener that is called back on ad events.
	 * @param listener the listener for the ad callbacks
	 */
	public final void setListener(final LantanoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows an interstitial advert.
	 */
	public final void showInterstitial() {

		if(context == null || zoneId == null || zoneId.trim().equalsIgnoreCase("")) {
			throw new LantanoRuntimeException("zoneId can't be either null or empty");
		}

		if (isRunning() || adInfos == null) {
			LantanoAdLog.d("Did you call load() method? Maybe there was an error loading ads, or they are not loaded yet");
		} else {

			// The context must be an Activity, otherwise this cast throws ClassCastException.
			final Activity activity = (Activity) context;

			// Nothing is shown while the host window lacks focus. Every non-banner ad gets its own
			// launch.
			if (activity.hasWindowFocus()) {
				for (final AdInfo adInfo : adInfos) {
					if (adInfo.getTypeAdvert() != LantanoAdType.BANNER) {
						launchInterstitialActivity(adInfo);
					}
				}
			}
		}
	}

	/**
	 * Shows a banner advert on app
	 * @param adInfo object that carries information about the ad
	 */
	final void showBanner(final AdInfo adInfo) {
		// AUTO_ON banners slide in over the screen. All others render inside this view.
		if (adInfo.getAuto() == Constants.AutoStates.valueOf(Constants.AutoStates.AUTO_ON.toString())
				.ordinal()) { // Auto

			showAnimatedBanner(adInfo);

		} else {

			showManualBanner(adInfo);

		}
	}

	/**
	 * Shows a manual banner advert.
	 * @param adInfo object that carries information about the ad
	 */
	final void showManualBanner(final AdInfo adInfo) {
		final byte[] imageByteArray = getArrayImage(adInfo);
		inflateManualBanner(adInfo, imageByteArray);
		new af(adInfo.getPixelUrl()).execute();
		LantanoAdLog.d("Banner has been displayed");
		if (listener != null) {
			listener.onAdBannerShowed();
		}
	}

	/**
	 * Returns the image data matching the current screen orientation.
	 */
	private byte[] getArrayImage(final AdInfo adInfo) {
		final byte[] imageByteArray;

		// Any orientation other than portrait, including undefined, uses the landscape image.
		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			imageByteArray = adInfo.getImgPortrait();
		} else {
			imageByteArray = adInfo.getImgLandscape();
		}

		return imageByteArray;
	}

	/**
	 * Shows an animated banner advert, which slides in from its edge of the screen.
	 * @param adInfo object that carries information about the ad
	 */
	final void showAnimatedBanner(final AdInfo adInfo) {

		// Kept in a field so animateBannerLayoutOut can slide it out. While it is null the
		// slide-out does nothing.
		layoutBannerAuto = createAnimatedBannerLayout(adInfo);

		final FrameLayout.LayoutParams animatedBannerLayoutParams =
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		if (adInfo.getPosition() == Constants.BannerAutoPosition.TOP.ordinal()) {
			animatedBannerLayoutParams.gravity = Gravity.TOP;
		} else {
			animatedBannerLayoutParams.gravity = Gravity.BOTTOM;
		}

		// A root set through setRootLayoutForAnimatedBanner takes precedence. Otherwise the
		// Activity's content view is used, which needs an Activity context.
		final ViewGroup rootView = rootLayoutForAnimatedBanner != null ? rootLayoutForAnimatedBanner
				: (ViewGroup) ((Activity) context).getWindow().getDecorView()
						.findViewById(android.R.id.content);

		rootView.addView(layoutBannerAuto, animatedBannerLayoutParams);

		animateBannerLayoutIn(adInfo);
		new af(adInfo.getPixelUrl()).execute();
		LantanoAdLog.d("Banner has been displayed");
		if (listener != null) {
			listener.onAdBannerShowed();
		}
	}

	private void inflateManualBanner(final AdInfo adInfo, final byte[] arrayImage) {
		// Both views are hidden first, so at most the one matching this ad's format is shown. If
		// decoding fails or the size is zero, neither is visible.
		gifView.setVisibility(View.GONE);
		imageBanner.setVisibility(View.GONE);

		final DisplayMetrics metrics =
				context.getResources().getDisplayMetrics();
		final float scale = metrics.density;

		// The format is chosen from the URL text, not the bytes. If either orientation's URL
		// contains ".gif", the GIF path is used for both, and both URLs must be non-null.
		if (adInfo.getImgUrlPortrait().toLowerCase().contains(".gif")
				|| adInfo.getImgUrlLandscape().toLowerCase().contains(".gif")) {
			try {
				gifView.a(arrayImage);
				final int width = gifView.b();
				final int height = gifView.c();

				if (width != 0 && height != 0) {
					gifView.setVisibility(View.VISIBLE);
					// Image pixels are scaled by density with rounding. For example, 320x50 at
					// density 1.5 gives 480x75.
					final LayoutParams gifViewParams =
							new FrameLayout.LayoutParams((int) (width * scale + 0.5f),
									(int) (height * scale + 0.5f));
					gifViewParams.gravity = Gravity.CENTER;
					gifView.setLayoutParams(gifViewParams);
					gifView.setTag(adInfo.getLinkUrl());
					gifView.a();
				}

			} catch (final Exception e) {
			}

		} else {
			try {
				// A null decode result makes getWidth throw below. The catch absorbs it and the
				// banner stays hidden.
				final Bitmap image = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);
				final Drawable imageDrawable =
						new BitmapDrawable(context.getResources(), image);
				imageBanner.setImageDrawable(imageDrawable);

				final int width = image.getWidth();
				final int height = image.getHeight();

				if (width != 0 && height != 0) {
					imageBanner.setVisibility(View.VISIBLE);
					final LayoutParams imageBannerParams =
							new FrameLayout.LayoutParams((int) (width * scale + 0.5f),
									(int) (height * scale + 0.5f));
					imageBannerParams.gravity = Gravity.CENTER;
					imageBanner.setLayoutParams(imageBannerParams);
					imageBanner.setTag(adInfo.getLinkUrl());
				}

			} catch (final Exception e) {
			}
		}

	}

	private void animateBannerLayoutIn(final AdInfo adInfo) {
		final int position = adInfo.getPosition();
		TranslateAnimation animateIn;

		if (position == Constants.BannerAutoPosition.BOTTOM.ordinal()) {
			// A bottom banner starts one own height below its place and a top banner one above,
			// and both end in place.
			animateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		} else {
			animateIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		}
		animateIn.setDuration(DURATION_ANIMATION_IN);
		layoutBannerAuto.startAnimation(animateIn);
		// Runs on the calling thread's Looper after the slide-in plus the timeout in seconds. For
		// example, a timeout of 10 gives 500 + 10 * 1000 = 10500 ms.
		new Handler().postDelayed(new q(this, position, adInfo), DURATION_ANIMATION_IN
				+ adInfo.getTimeout() * 1000); // timeout is given in seconds
	}

	/**
	 * Mirrors the slide-in: the layout moves one own height down for BOTTOM and up otherwise.
	 */
	final void animateBannerLayoutOut(final int position, final AdInfo adInfo,
			final boolean isNewAdRequired) {
		if (layoutBannerAuto != null) {
			TranslateAnimation animateOut;
			if (position == Constants.BannerAutoPosition.BOTTOM.ordinal()) {
				animateOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
			} else {
				animateOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
			}
			animateOut.setDuration(DURATION_ANIMATION_OUT);
			animateOut.setAnimationListener(new r(this, adInfo, isNewAdRequired));
			layoutBannerAuto.startAnimation(animateOut);
		}
	}

	final void refreshAutoAd(final LantanoAdType advertType) {
		// Fetches again for the current zoneId. The type travels with the request.
		new ae(context, zoneId, new s(this, advertType)).execute();
	}

	final void refreshImagesTask(final AdInfo adInfo) {
		new i(new t(this, adInfo)).execute(adInfo);
	}

	final void removeAnimatedBannerLayout(final AdInfo adInfo, final boolean isNewAdRequired) {
		// Posted to the calling thread's Looper, so it runs after the current message, such as an
		// animation callback, returns.
		new Handler().post(new w(this, isNewAdRequired, adInfo));
	}

	/**
	 * Sets the root layout in which the animated banner will be inflated
	 * @param rootLayoutForAnimatedBanner the view to add the animated banner to
	 */
	public final void setRootLayoutForAnimatedBanner(final View rootLayoutForAnimatedBanner) {
		// Throws ClassCastException if the view is not a ViewGroup.
		this.rootLayoutForAnimatedBanner = (ViewGroup) rootLayoutForAnimatedBanner;
	}

	/**
	 * Sets the root layout in which the animated banner will be inflated
	 * @param rootLayoutForAnimatedBanner the view group to add the animated banner to
	 */
	public final void setRootLayoutForAnimatedBanner(final ViewGroup rootLayoutForAnimatedBanner) {
		this.rootLayoutForAnimatedBanner = rootLayoutForAnimatedBanner;
	}

	private FrameLayout createAnimatedBannerLayout(final AdInfo adInfo) {
		final DisplayMetrics metrics =
				context.getResources().getDisplayMetrics();
		final float scale = metrics.density;

		final FrameLayout layoutForBanner = new FrameLayout(context);
		// Only 300x250 banners get the dark backdrop and may get a close button.
		if (adInfo.getBannerSize() == Constants.BannerSize.B300x250.ordinal()) {
			layoutForBanner.setBackgroundColor(TRANSLUCENT_BACKGROUND_COLOR);
		} else {
			layoutForBanner.setBackgroundColor(Color.TRANSPARENT);
		}

		final FrameLayout.LayoutParams layoutParamsBannerImage;

		final byte[] arrayImage = getArrayImage(adInfo);

		if (adInfo.getImgUrlPortrait().toLowerCase().contains(".gif")
				|| adInfo.getImgUrlLandscape().toLowerCase().contains(".gif")) {
			final f gifImageBanner = new f(context);
			gifImageBanner.setBackgroundColor(Color.TRANSPARENT);
			gifImageBanner.setScaleType(ScaleType.FIT_XY);
			gifImageBanner.setOnClickListener(imageBannerOnClickListener);

			try {
				gifImageBanner.a(arrayImage);
				final int width = gifImageBanner.b();
				final int height = gifImageBanner.c();

				// The height stays 0 unless a nonzero size is decoded, so an empty image takes no
				// vertical space.
				layoutParamsBannerImage = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);

				if (width != 0 && height != 0) {
					layoutParamsBannerImage.width = (int) (width * scale + 0.5f);
					layoutParamsBannerImage.height = (int) (height * scale + 0.5f);
					layoutParamsBannerImage.gravity = Gravity.CENTER;
					gifImageBanner.setTag(adInfo.getLinkUrl());
					gifImageBanner.a();
				}

				layoutForBanner.addView(gifImageBanner, layoutParamsBannerImage);

			} catch (final Exception e) {
			}

		} else {
			final ImageView imageBanner = new ImageView(context);
			imageBanner.setBackgroundColor(Color.TRANSPARENT);
			imageBanner.setScaleType(ScaleType.FIT_XY);
			imageBanner.setOnClickListener(imageBannerOnClickListener);

			try {
				final Bitmap image = BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length);
				final int width = image.getWidth();
				final int height = image.getHeight();

				final Drawable drawable = new BitmapDrawable(context.getResources(), image);
				imageBanner.setImageDrawable(drawable);
				layoutParamsBannerImage = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);

				if (width != 0 && height != 0) {
					layoutParamsBannerImage.width = (int) (width * scale + 0.5f);
					layoutParamsBannerImage.height = (int) (height * scale + 0.5f);
					layoutParamsBannerImage.gravity = Gravity.CENTER;
					imageBanner.setTag(adInfo.getLinkUrl());
				}

				layoutForBanner.addView(imageBanner, layoutParamsBannerImage);
			} catch (final Exception e) {
			}
		}

		if (adInfo.getBannerSize() == Constants.BannerSize.B300x250.ordinal()
				&& adInfo.getBannerCloseVisibility() == 1) {
			final int dimenCloseImage = d.a(context, 35);
			final int margins = d.a(context, 2);

			final ImageView closeImage = new ImageView(context);
			closeImage.setBackgroundColor(Color.TRANSPARENT);
			closeImage.setImageDrawable(e.CLOSE_BUTTON.a(context));
			closeImage.setOnClickListener(new x(this, closeImage, adInfo));
			final LayoutParams params = new FrameLayout.LayoutParams(dimenCloseImage, dimenCloseImage);
			if (adInfo.getBannerClosePosition() == 0) {
				params.leftMargin = margins;
			} else {
				// The right-hand position is measured from the full screen width, not from the
				// banner width.
				params.leftMargin = metrics.widthPixels - dimenCloseImage - margins;
			}
			params.topMargin = margins;
			params.rightMargin = margins;
			params.bottomMargin = margins;

			layoutForBanner.addView(closeImage, params);
		}
		return layoutForBanner;
	}

	private void init(final Context context, final AttributeSet attrs) {
		this.context = context;

		// Skipped in layout editors, where the manifest checks cannot apply.
		if (!isInEditMode()) {
			checkPermissions();
			checkIsActivityDeclared();
		}
		layoutBannerAuto = null;
		k.a().a(interstitialEventBusListener);

		if (attrs != null) {
			final String zoneId =
					attrs.getAttributeValue("http://lantano.com/schema", "zone_id");
			// A blank zone_id attribute is ignored, so zoneId stays null until setZoneId or
			// load(String).
			if (zoneId != null && !zoneId.trim().equalsIgnoreCase("")) {
				this.zoneId = zoneId;
			}
		}
		createLayout();

	}

	private void checkIsActivityDeclared() {
		final Intent internalActivity =
				new Intent(context, LantanoAdActivity.class);
		final List<ResolveInfo> listActivities =
				context.getPackageManager().queryIntentActivities(internalActivity, PackageManager.MATCH_DEFAULT_ONLY);
		// Construction fails here unless LantanoAdActivity is declared in the manifest.
		if (listActivities.size() <= 0) { throw new LantanoRuntimeException(
				"Missing LantanoAdActivity declaration in the AndroidManifest.xml file"); }
	}

	private void checkPermissions() {
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) { throw new LantanoRuntimeException(
				"Missing <uses-permission android:name=\"android.permission.INTERNET\" /> entry in the AndroidManifest.xml file"); }
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) { throw new LantanoRuntimeException(
				"Missing <uses-permission android:name=\"android.permission.ACCESS_NETWORK_STATE\" /> entry in the AndroidManifest.xml file"); }
	}

	private void createLayout() {
		imageBanner = new ImageView(context);
		imageBanner.setBackgroundColor(Color.TRANSPARENT);
		imageBanner.setScaleType(ScaleType.FIT_XY);
		imageBanner.setOnClickListener(imageBannerOnClickListener);

		// A height of 0 keeps the view collapsed until a manual banner sets its own layout params.
		FrameLayout.LayoutParams layoutParamsImageMain = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		layoutParamsImageMain.gravity = Gravity.CENTER_HORIZONTAL;
		addView(imageBanner, layoutParamsImageMain);

		gifView = new f(context);
		gifView.setBackgroundColor(Color.TRANSPARENT);
		gifView.setScaleType(ScaleType.FIT_XY);
		gifView.setOnClickListener(imageBannerOnClickListener);

		layoutParamsImageMain = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		addView(gifView, layoutParamsImageMain);
	}

	/**
	 * Sets the zoneId used when loading ads.
	 *
	 * @param zoneId Lantano's zoneId
	 */
	public final void setZoneId(final String zoneId) {
		if(zoneId == null || zoneId.trim().equalsIgnoreCase("")) {
			throw new LantanoRuntimeException("zoneId can't be either null or empty");
		}
		this.zoneId = zoneId;
	}

	/**
	 * Any failure to open the link, such as a null URL or no matching app, is swallowed.
	 */
	final void showClick(final Context context, final AdInfo adInfo) {
		try {
			context
					.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getLinkUrl())));
		} catch (final Exception e) {
		}
	}

	/**
	 * Shows an interstitial advert.
	 *
	 * @param adInfo object that carries information about the ad
	 */
	final void showInterstitial(final AdInfo adInfo) {
		// Only AUTO_ON interstitials launch from here. Manual ones wait for showInterstitial().
		if (adInfo.getAuto() == Constants.AutoStates.valueOf(Constants.AutoStates.AUTO_ON.toString())
				.ordinal()) {
			launchInterstitialActivity(adInfo);
		}
	}

	final void loadImagesTask(final AdInfo adInfo) {
		new i(new n(this, adInfo)).execute(adInfo);
	}

	final void launchInterstitialActivity(final AdInfo adInfo) {
		if (((Activity) context).hasWindowFocus()) {
			final Intent intent = new Intent(context, LantanoAdActivity.class);
			// NO_HISTORY drops the ad activity from the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			// The ad is handed over through a.a() before the start, not through the intent.
			// LantanoAdActivity reads it back in onCreate.
			a.a().a(adInfo);
			context.startActivity(intent);
		}
	}

	/**
	 * Cancels the pending banner and interstitial callbacks.
	 */
	public final void pause() {
		// Only the runnables stored in these fields are cancelled.
		if (handlerInterstitial != null) {
			handlerInterstitial.removeCallbacks(runnableInterstitial);
		}

		if (handlerBanner != null) {
			handlerBanner.removeCallbacks(runnableBanner);
		}
	}

	/**
	 * Checks if ads are still being fetched, that is, if any loaded ad has no image data yet.
	 *
	 * @return true if any ad of this object has neither a portrait nor a landscape image yet.
	 */
	public final boolean isRunning() {
		if (adInfos != null) {
			for (final AdInfo adInfo : adInfos) {
				// An ad with image data for just one orientation counts as loaded. Both arrays
				// must be non-null.
				if (adInfo.getImgPortrait().length == 0
						&& adInfo.getImgLandscape().length == 0) {
					LantanoAdLog.d("LantanoAds is already fetching ads");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if no ads are being fetched for this zone.
	 *
	 * This also returns true when no ads have been loaded at all, so it does not tell whether
	 * an ad is available.
	 *
	 * @return the opposite of {@link #isRunning()}.
	 */
	public final boolean isZoneLoaded() {
	    return !isRunning();
	}

	/**
	 * returns the zoneId of this LantanoAd instance.
	 *
	 * @return the string with the zoneId
	 */
	public final String getZoneID() {
		return zoneId;
	}

}
