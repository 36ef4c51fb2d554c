/*
 * Binds and clears ViewerActivity's pager field: the constructors look up the view with id
 * container as a ViewPager and store it on the target, and unbind nulls it before the parent
 * binding clears its own views.
 */
package com.lantano.medialocker.ui.viewer;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.BaseActivity_ViewBinding;

public class ViewerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ViewerActivity target;

  @UiThread
  public ViewerActivity_ViewBinding(ViewerActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewerActivity_ViewBinding(ViewerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'hackyViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hackyViewPager = null;

    super.unbind();
  }
}
