/*
 * Connects SetEmailActivity's annotated fields and click methods to views in its layout, and
 * undoes that link on unbind. The constructor looks up each required view, fails if one is
 * missing, and wires the skip and continue buttons through debouncing listeners to buttonSkip and
 * buttonSave. The button views are kept in fields so unbind can clear their listeners. unbind may
 * run only once.
 */
package com.lantano.medialocker.ui.setEmail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.BaseActivity_ViewBinding;

public class SetEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetEmailActivity target;

  private View view2131296326;

  private View view2131296322;

  @UiThread
  public SetEmailActivity_ViewBinding(SetEmailActivity target) {
    // With no explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetEmailActivity_ViewBinding(SetEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string goes into the error raised when the id is missing or the view has
    // another type.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.emailConfirmation = Utils.findRequiredViewAsType(source, R.id.email_confirmation, "field 'emailConfirmation'", EditText.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'buttonSkip'");
    view2131296326 = view;
    // The debouncing listener drops a click arriving right after another, so a double tap calls
    // buttonSkip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_continue, "method 'buttonSave'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSave();
      }
    });
  }

  @Override
  public void unbind() {
    SetEmailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.emailConfirmation = null;
    target.mainContent = null;

    // Listeners are removed so the buttons no longer reach the activity through this binding.
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;

    super.unbind();
  }
}
