/*
 * Binds the image, the two text views and the button of TutorialFragment from a given root view,
 * and routes the button's clicks to buttonOk. The button view is kept so that unbind can remove
 * its click listener. unbind then clears every field and the target, so a second call throws.
 */
package com.lantano.medialocker.ui.tutorial.fragments.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantano.medialocker.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View buttonView;

  @UiThread
  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    // The button is looked up once as a plain view, so the same instance serves as the field, the
    // click source and the stored buttonView.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'buttonOk'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable, posted to the main
    // thread, has run, so a quick double tap calls buttonOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button for buttonOk's parameter and throws a
        // descriptive exception if the view is not a Button.
        target.buttonOk(Utils.castParam(p0, "doClick", 0, "buttonOk", 0, Button.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text1 = null;
    target.text2 = null;
    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
