/*
 * Shows one interstitial ad full screen, covering a picture view, an animated view of type f and a
 * close button. onCreate reads the ad from a.a().b() and finishes at once if that is null.
 * Otherwise it builds the layout first, because setImageByOrientation and showCloseButton both use
 * the views it creates. It then fires af with the pixel URL. Back presses stay ignored until
 * backbuttonActive is set, a rotation swaps the image in place, and any pause finishes the
 * activity.
 */
package com.lantano.adsmobusi;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class LantanoAdActivity extends Activity {
	public static final String PARAM_ADINFO = "PARAM_ADINFO";

    private ImageView imageMain;
    private f gifView;
    private FrameLayout layoutMain;
    ImageView imageClose;
    
    /**
     * Replaced in onCreate. If the new value is null, the activity finishes before any view
     * exists.
     */
    AdInfo adInfo = new AdInfo();
    /**
     * Only showCloseButton sets this to true here, and it does so when no close delay is
     * configured.
     */
    boolean backbuttonActive;
    
    private static final String TAG_IMAGE_INTERSTITIAL_ID = "TAG_IMAGE_INTERSTITIAL_ID";
    private static final String TAG_IMAGE_CLOSE_ID = "TAG_IMAGE_CLOSE_ID";
    
	private final View.OnClickListener imageViewsOnClickListener = new y(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, so this must
		// stay ahead of the layout step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		backbuttonActive = false;

		adInfo = a.a().b();

		if (adInfo != null) {

			final FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Must run before setImageByOrientation and showCloseButton, which dereference
			// imageMain, gifView and imageClose.
			setContentView(createLayout(), params);

			setImageByOrientation();

			showCloseButton();

			// This runs once per created activity, after the layout and the close logic are in
			// place.
			new af(adInfo.getPixelUrl()).execute();
		} else {
			finish();
		}
	}

    private void setImageByOrientation() {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

            // Uses the current orientation's URL and bytes, and falls back to the other
            // orientation when these are empty. The view that is not needed is hidden and the other
            // shown, so a rotation can swap them.
            if(adInfo.getImgUrlPortrait().length() > 0 ? adInfo.getImgUrlPortrait().toLowerCase().contains(".gif") : adInfo.getImgUrlLandscape().toLowerCase().contains(".gif")){
                gifView.a(adInfo.getImgPortrait().length > 0 ? adInfo.getImgPortrait() : adInfo.getImgLandscape());
                gifView.a();
                imageMain.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
            }else{
                final byte[] arrayImage = adInfo.getImgPortrait().length > 0 ? adInfo.getImgPortrait() : adInfo.getImgLandscape();
                imageMain.setImageBitmap(BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length));
                gifView.setVisibility(View.GONE);
                imageMain.setVisibility(View.VISIBLE);
            }

        }else{

            if(adInfo.getImgUrlLandscape().length() > 0 ? adInfo.getImgUrlLandscape().toLowerCase().contains(".gif") : adInfo.getImgUrlPortrait().toLowerCase().contains(".gif")){
                gifView.a(adInfo.getImgLandscape().length > 0 ? adInfo.getImgLandscape() : adInfo.getImgPortrait());
                gifView.a();
                imageMain.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
            }else{
                final byte[] arrayImage = adInfo.getImgLandscape().length > 0 ? adInfo.getImgLandscape() : adInfo.getImgPortrait();
                imageMain.setImageBitmap(BitmapFactory.decodeByteArray(arrayImage, 0, arrayImage.length));
                gifView.setVisibility(View.GONE);
                imageMain.setVisibility(View.VISIBLE);
            }

        }
    }

	/**
	 * The close button is added last so that the FrameLayout draws it above both full-screen image
	 * views.
	 */
	private FrameLayout createLayout() {
		layoutMain = new FrameLayout(this);
		layoutMain.setBackgroundColor(Color.TRANSPARENT);

		createInterstitialImageMain();

		createCloseButton();

		return layoutMain;
	}

	private void createInterstitialImageMain() {
        imageMain = new ImageView(this);
        // Both image views carry the same tag and the close button a different one, so the shared
        // listener can separate an ad click from a close click.
        imageMain.setTag(TAG_IMAGE_INTERSTITIAL_ID);
        imageMain.setBackgroundColor(Color.TRANSPARENT);
        imageMain.setScaleType(ScaleType.FIT_CENTER);
        imageMain.setOnClickListener(imageViewsOnClickListener);
        layoutMain.addView(imageMain, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        gifView = new f(this);
        gifView.setTag(TAG_IMAGE_INTERSTITIAL_ID);
        gifView.setScaleType(ScaleType.FIT_CENTER);
        gifView.setOnClickListener(imageViewsOnClickListener);
        layoutMain.addView(gifView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


	}

	private void createCloseButton() {
		final int dimenCloseImage = d.a(this, 50);
		final int margins = d.a(this, 10);

		imageClose = new ImageView(this);
		imageClose.setTag(TAG_IMAGE_CLOSE_ID);
		// Stays hidden until showCloseButton makes it visible, either at once or after the close
		// delay.
		imageClose.setVisibility(View.GONE);
		imageClose.setBackgroundColor(Color.TRANSPARENT);
		imageClose.setImageDrawable(e.CLOSE_BUTTON.a(this));
		imageClose.setOnClickListener(imageViewsOnClickListener);
		final LayoutParams params = new FrameLayout.LayoutParams(dimenCloseImage, dimenCloseImage);
		// With position 0 the default top-left gravity and the left margin place the button in the
		// top-left corner.
		if (adInfo.getInterstitialClosePosition() == 0) {
			params.leftMargin = margins;
		} else {
			// The right-hand position keeps to the right edge, whatever the screen width.
			params.gravity = Gravity.TOP | Gravity.RIGHT;
		}
		params.topMargin = margins;
		params.rightMargin = margins;
		params.bottomMargin = margins;
		layoutMain.addView(imageClose, params);
	}

	/* Para bloquear la acción de atrás
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// While backbuttonActive is false, the back key does nothing, so the user has to wait for
		// the close path.
		if (backbuttonActive) {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for changes the activity declares it handles. Otherwise the
		// activity is recreated and onCreate runs again.
		setImageByOrientation();
	}

	private void showCloseButton() {
		// The timeout is scheduled independently of the close delay, so the two timers run in
		// parallel.
		checkTimeout();

		final int timeToClose = adInfo.getClose();

		// A value of 0 means there is no delay, so back and the close button are enabled at once.
		if (timeToClose != 0) {
			// If there is a timeToClose configured, just wait for it
			new z(this, timeToClose).start();
		} else {
			// enable the back button
			backbuttonActive = true;
			// show the close button
			imageClose.setVisibility(View.VISIBLE);
		}
	}

	private void checkTimeout() {
		// The timeout is given in seconds, so a value of 5 posts the callback after 5000 ms. It is
		// skipped when the value is 0 or the ad type is BANNER.
		if (adInfo.getTimeout() != 0 && adInfo.getTypeAdvert() != LantanoAdType.BANNER) {
			new Handler().postDelayed(new ab(this), adInfo.getTimeout() * 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		k.a().b();
	}

	@Override
	protected void onStart() {
		super.onStart();

		k.a().c();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Any pause, such as another activity coming to the front, ends the interstitial, so it is
		// never resumed.
		finish();
	}

}
