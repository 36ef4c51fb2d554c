/*
 * Wires PassCodeActivity's view fields and click handlers to its layout, and undoes that wiring on
 * request. The constructor looks up each view by id in a source view, casts it to the field's type
 * and stores it on the activity. It then attaches a debouncing click listener that casts the
 * clicked view and calls the matching method: cancelClick, cancelConfirm, digits for all ten
 * number keys, or backSpace. unbind clears the activity's fields, removes every listener and
 * forgets the views, and may run only once per instance. Construction needs the layout already
 * set, since every lookup is required.
 */
package com.lantano.medialocker.ui.passcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantano.medialocker.R;

@SuppressWarnings("ALL")
public class PassCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also serves as the already-unbound flag.
   */
  private PassCodeActivity target;

  /**
   * Kept only so unbind can detach each listener; the activity's own fields are nulled separately.
   */
  private View buttonCancelView;
  private View buttonConfirmView;
  private View button1View;
  private View button2View;
  private View button3View;
  private View button4View;
  private View button5View;
  private View button6View;
  private View button7View;
  private View button8View;
  private View button9View;
  private View button0View;
  private View buttonBackspaceView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  @UiThread
  public PassCodeActivity_ViewBinding(PassCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassCodeActivity_ViewBinding(final PassCodeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is absent or the view has
    // another type.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'tvPassword'", TextView.class);
    // One lookup serves both the field and the cancelClick handler, as the description string
    // says.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'cancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", TextView.class);
    buttonCancelView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // calls cancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button to match the handler's parameter, while the field
        // itself is typed TextView.
        target.cancelClick(Utils.castParam(p0, "doClick", 0, "cancelClick", 0, Button.class));
      }
    });
    // Confirm follows the same pattern, and its raw view is kept for unbind like the others.
    view = Utils.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm' and method 'cancelConfirm'");
    target.buttonConfirm = Utils.castView(view, R.id.button_confirm, "field 'buttonConfirm'", TextView.class);
    buttonConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // cancelConfirm reads this button's label to decide between continue, confirm and forgot.
        target.cancelConfirm(Utils.castParam(p0, "doClick", 0, "cancelConfirm", 0, Button.class));
      }
    });
    // All ten number keys repeat this pattern and share the single digits handler, which tells
    // them apart by the clicked button's tag.
    view = Utils.findRequiredView(source, R.id.button_1, "field 'button1' and method 'digits'");
    target.button1 = Utils.castView(view, R.id.button_1, "field 'button1'", Button.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2, "field 'button2' and method 'digits'");
    target.button2 = Utils.castView(view, R.id.button_2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3, "field 'button3' and method 'digits'");
    target.button3 = Utils.castView(view, R.id.button_3, "field 'button3'", Button.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_4, "field 'button4' and method 'digits'");
    target.button4 = Utils.castView(view, R.id.button_4, "field 'button4'", Button.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_5, "field 'button5' and method 'digits'");
    target.button5 = Utils.castView(view, R.id.button_5, "field 'button5'", Button.class);
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_6, "field 'button6' and method 'digits'");
    target.button6 = Utils.castView(view, R.id.button_6, "field 'button6'", Button.class);
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_7, "field 'button7' and method 'digits'");
    target.button7 = Utils.castView(view, R.id.button_7, "field 'button7'", Button.class);
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_8, "field 'button8' and method 'digits'");
    target.button8 = Utils.castView(view, R.id.button_8, "field 'button8'", Button.class);
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_9, "field 'button9' and method 'digits'");
    target.button9 = Utils.castView(view, R.id.button_9, "field 'button9'", Button.class);
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    // The zero key is bound last but behaves like the others; its digit comes from its tag, not
    // from its place here.
    view = Utils.findRequiredView(source, R.id.button_0, "field 'button0' and method 'digits'");
    target.button0 = Utils.castView(view, R.id.button_0, "field 'button0'", Button.class);
    button0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.digits(Utils.castParam(p0, "doClick", 0, "digits", 0, Button.class));
      }
    });
    // Backspace is an ImageButton, so both the field cast and the parameter cast use ImageButton.
    view = Utils.findRequiredView(source, R.id.button_backspace, "field 'buttonBackspace' and method 'backSpace'");
    target.buttonBackspace = Utils.castView(view, R.id.button_backspace, "field 'buttonBackspace'", ImageButton.class);
    buttonBackspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSpace(Utils.castParam(p0, "doClick", 0, "backSpace", 0, ImageButton.class));
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PassCodeActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the instance as unbound before any field is touched.
    this.target = null;

    // Clearing the activity's fields means the activity no longer holds references to these views.
    target.message = null;
    target.tvPassword = null;
    target.buttonCancel = null;
    target.buttonConfirm = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.button5 = null;
    target.button6 = null;
    target.button7 = null;
    target.button8 = null;
    target.button9 = null;
    target.button0 = null;
    target.buttonBackspace = null;

    // Detaching each listener removes the reference from the view back to this object and, through
    // it, the activity.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button5View.setOnClickListener(null);
    button5View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    button9View.setOnClickListener(null);
    button9View = null;
    button0View.setOnClickListener(null);
    button0View = null;
    buttonBackspaceView.setOnClickListener(null);
    buttonBackspaceView = null;
  }
}
