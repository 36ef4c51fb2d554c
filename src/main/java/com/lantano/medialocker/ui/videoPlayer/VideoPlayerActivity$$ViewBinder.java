/*
 * Looks up R.id.video_player in bind, failing if it is absent, and stores it in
 * VideoPlayerActivity's videoPlayer field; unbind nulls that field so the view is no longer held.
 */
package com.lantano.medialocker.ui.videoPlayer;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.lantano.medialocker.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
  }

  @Override public void unbind(T target) {
    target.videoPlayer = null;
  }
}
