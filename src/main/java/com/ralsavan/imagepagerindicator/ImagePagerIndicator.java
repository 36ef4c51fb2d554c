/*
 * Shows a row of dot views, one per page of a ViewPager's adapter, drawing the current page's dot
 * with the selected drawable and the others with the unselected one. setViewPager hooks a
 * page-change listener into the pager and a data-set observer into its adapter. Page changes move
 * the selection through selectIndicator, while adapter changes or any invalidate() call rebuild
 * every dot through createView. Dot size, margins, alpha, drawables and animators come from XML
 * attributes with resource defaults and can be changed later through setters. The observer is
 * taken off the adapter on detach and put back on attach, while the pager reference stays set.
 */
package com.ralsavan.imagepagerindicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImagePagerIndicator extends LinearLayout {
  private static final int DEFAULT_ANIMATION_OUT = R.animator.anim_alpha_scale_out;
  private static final int DEFAULT_ANIMATION_IN = R.animator.anim_alpha_scale_in;
  private Context context;

  private float indicatorMarginLeft;
  private float indicatorMarginTop;
  private float indicatorMarginRight;
  private float indicatorMarginBottom;
  private float indicatorSize;
  private float indicatorAlpha;
  private Drawable selectedDrawable;
  private Drawable unSelectedDrawable;
  private boolean animate;
  private Animator animatorOut;
  private Animator animatorIn;

  /**
   * Index of the dot now drawn as selected, which selectIndicator resets before it marks the new
   * one; -1 matches no dot, so the first selection after init resets nothing.
   */
  private int oldPosition;
  private ViewPager viewPager;
  // The adapter that internalDataSetObserver is registered with, or null while it is on none.
  private PagerAdapter observedAdapter;
  /**
   * Caller's listener, fed every event by internalOnPageChangeListener, because that listener
   * takes the pager's single listener slot in setViewPager.
   */
  private ViewPager.OnPageChangeListener onPageChangeListener;

  public ImagePagerIndicator(Context context) {
    this(context, null);
  }

  public ImagePagerIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImagePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public ImagePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The null check on observedAdapter stops a second registration when the view is attached
    // while still registered, since an adapter's observable throws if the same observer is
    // registered twice.
    if (observedAdapter == null && viewPager != null && viewPager.getAdapter() != null) {
      observedAdapter = viewPager.getAdapter();
      observedAdapter.registerDataSetObserver(internalDataSetObserver);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistering on detach keeps the adapter from holding and calling this view while it is off
    // screen; viewPager is kept, so onAttachedToWindow can register again.
    if (observedAdapter != null) {
      observedAdapter.unregisterDataSetObserver(internalDataSetObserver);
      observedAdapter = null;
    }
  }

  private void init(Context context, AttributeSet attrs) {
    // In the layout editor every field keeps its Java default and no pager is ever set, so
    // createView adds no dots there.
    if (!isInEditMode()) {
      this.context = context;
      setGravity(Gravity.CENTER);

      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImagePagerIndicator);
      Resources res = getResources();

      indicatorMarginLeft =
          typedArray.getDimension(R.styleable.ImagePagerIndicator_indicatorMarginLeft, res.getDimension(R.dimen.default_indicatorMarginLeft));
      indicatorMarginTop =
          typedArray.getDimension(R.styleable.ImagePagerIndicator_indicatorMarginTop, res.getDimension(R.dimen.default_indicatorMarginTop));
      indicatorMarginRight =
          typedArray.getDimension(R.styleable.ImagePagerIndicator_indicatorMarginRight, res.getDimension(R.dimen.default_indicatorMarginRight));
      indicatorMarginBottom =
          typedArray.getDimension(R.styleable.ImagePagerIndicator_indicatorMarginBottom, res.getDimension(R.dimen.default_indicatorMarginBottom));

      // Read before the drawables below, because createDefaultDrawable sizes the default ovals
      // from indicatorSize.
      indicatorSize = typedArray.getDimension(R.styleable.ImagePagerIndicator_indicatorSize, res.getDimension(R.dimen.default_indicatorSize));

      // The default alpha is a unitless float kept among the dimen resources, so it is read raw
      // through a TypedValue instead of with getDimension.
      TypedValue defaultIndicatorAlpha = new TypedValue();
      getResources().getValue(R.dimen.default_indicatorAlpha, defaultIndicatorAlpha, true);
      indicatorAlpha = typedArray.getFloat(R.styleable.ImagePagerIndicator_indicatorAlpha, defaultIndicatorAlpha.getFloat());

      // Selected
      selectedDrawable = typedArray.getDrawable(R.styleable.ImagePagerIndicator_selectedIndicatorDrawable);
      // A drawable attribute wins over the colour attribute; the colour is used only to build an
      // oval when no drawable was given.
      if (selectedDrawable == null) {
        int selectedDrawableColor =
            typedArray.getColor(R.styleable.ImagePagerIndicator_defaultSelectedIndicatorDrawableColor, res.getColor(R.color.default_selectedDrawableColor));
        selectedDrawable = createDefaultDrawable(selectedDrawableColor);
      }

      // Un selected
      unSelectedDrawable = typedArray.getDrawable(R.styleable.ImagePagerIndicator_unSelectedIndicatorDrawable);
      if (unSelectedDrawable == null) {
        int unSelectedDrawableColor =
            typedArray.getColor(R.styleable.ImagePagerIndicator_defaultUnSelectedIndicatorDrawableColor, res.getColor(R.color.default_unSelectedDrawableColor));
        unSelectedDrawable = createDefaultDrawable(unSelectedDrawableColor);
      }

      animate = typedArray.getBoolean(R.styleable.ImagePagerIndicator_animate, res.getBoolean(R.bool.default_animate));

      int animationOutResId = typedArray.getResourceId(R.styleable.ImagePagerIndicator_animatorOut, DEFAULT_ANIMATION_OUT);
      int animationInResId = typedArray.getResourceId(R.styleable.ImagePagerIndicator_animatorIn, DEFAULT_ANIMATION_IN);
      animatorOut = AnimatorInflater.loadAnimator(context, animationOutResId);
      animatorIn = AnimatorInflater.loadAnimator(context, animationInResId);

      oldPosition = -1;
      // The TypedArray is given back here and must not be read after this point.
      typedArray.recycle();
    }
  }

  /**
   * Builds a filled oval whose intrinsic size and bounds are indicatorSize cut down to whole
   * pixels, e.g. 8.75 px gives an 8 by 8 oval.
   */
  private Drawable createDefaultDrawable(int color) {
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    drawable.setIntrinsicHeight((int) indicatorSize);
    drawable.setIntrinsicWidth((int) indicatorSize);
    drawable.setBounds(new Rect(0, 0, (int) indicatorSize, (int) indicatorSize));
    drawable.getPaint().setColor(color);
    return drawable;
  }

  /**
   * Must be called once the pager has an adapter; otherwise it throws IllegalStateException and
   * changes nothing.
   */
  public void setViewPager(ViewPager viewPager) {
    if (viewPager == null) {
      throw new IllegalStateException("ViewPager must not be null");
    } else if (viewPager.getAdapter() == null) {
      throw new IllegalStateException("ViewPager does not have adapter instance");
    }

    // Set to the pager's current page, so the rebuild started below treats that dot as both the
    // old and the new selection.
    oldPosition = viewPager.getCurrentItem();
    this.viewPager = viewPager;
    // This replaces whatever listener the pager held; callers who need page events should pass
    // theirs to this view's setOnPageChangeListener.
    this.viewPager.setOnPageChangeListener(internalOnPageChangeListener);
    // The observer moves from the adapter it was on, the same or another, to this pager's.
    if (observedAdapter != null) {
      observedAdapter.unregisterDataSetObserver(internalDataSetObserver);
    }
    observedAdapter = this.viewPager.getAdapter();
    observedAdapter.registerDataSetObserver(internalDataSetObserver);
    // Goes through the overridden invalidate(), which builds the dots for the new adapter.
    invalidate();
  }

  /**
   * Removes every child and adds one ImageView per adapter page, so afterwards the child count
   * equals getCount(), the invariant selectIndicator checks. With zero pages no dots are added and
   * nothing is selected.
   */
  private void createView() {
    removeAllViews();
    if (viewPager != null && viewPager.getAdapter() != null) {
      for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
        ImageView indicator = new ImageView(context);
        indicator.setBackgroundDrawable(unSelectedDrawable);
        // The tag holds the page index that internalOnClickListener sends back to the pager.
        indicator.setTag(i);
        indicator.setOnClickListener(internalOnClickListener);
        indicator.setAlpha(indicatorAlpha);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) indicatorSize, (int) indicatorSize);
        layoutParams.setMargins((int) indicatorMarginLeft, (int) indicatorMarginTop, (int) indicatorMarginRight, (int) indicatorMarginBottom);
        addView(indicator, layoutParams);
      }
      // All new dots start unselected, so this only marks the current page and runs animatorIn on
      // it.
      selectIndicator(viewPager.getCurrentItem());
    }
  }

  /**
   * Works in two passes: the first puts the unselected drawable and animatorOut on the dot at
   * oldPosition, the second puts the selected drawable and animatorIn on the dot at position.
   * Going from page 1 to page 3 resets dot 1 and highlights dot 3. When oldPosition is past the
   * last dot or -1, the first pass touches nothing.
   */
  private void selectIndicator(final int position) {
    if (viewPager != null && viewPager.getAdapter() != null) {
      // A mismatch here means children were added or removed from outside createView, so the dots
      // no longer map to pages.
      if (viewPager.getAdapter().getCount() != getChildCount()) {
        throw new IllegalStateException("You must not modify this View");
      }

      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (!(child instanceof ImageView)) {
          throw new IllegalStateException("You must not modify this View");
        }

        if (i == oldPosition) {
          child.setBackgroundDrawable(unSelectedDrawable);
          // One Animator is shared by all dots; setTarget moves it to this dot and start runs it
          // again.
          if (animate) {
            animatorOut.setTarget(child);
            animatorOut.start();
          }
        }
      }

      // Updated between the passes, so the next call resets the dot selected here.
      oldPosition = position;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (!(child instanceof ImageView)) {
          throw new IllegalStateException("You must not modify this View");
        }

        if (i == position) {
          child.setBackgroundDrawable(selectedDrawable);
          if (animate) {
            animatorIn.setTarget(child);
            animatorIn.start();
          }
        }
      }
    }
  }

  /**
   * Set the drawable used to indicate the current selected item
   */
  public void setSelectedIndicatorDrawable(Drawable selectedDrawable) {
    // The rebuild started by invalidate() applies the new drawable to every dot at once.
    this.selectedDrawable = selectedDrawable;
    invalidate();
  }

  /**
   * Set the drawable used to indicate the unselected items
   */
  public void setUnSelectedIndicatorDrawable(Drawable unSelectedDrawable) {
    this.unSelectedDrawable = unSelectedDrawable;
    invalidate();
  }

  /**
   * Set the default selected drawable color
   */
  public void setDefaultSelectedIndicatorDrawableColor(int color) {
    // The new oval takes the indicatorSize current at this call.
    this.selectedDrawable = createDefaultDrawable(color);
    invalidate();
  }

  /**
   * Set the default un selected drawable color
   */
  public void setDefaultUnSelectedIndicatorDrawableColor(int color) {
    this.unSelectedDrawable = createDefaultDrawable(color);
    invalidate();
  }

  /**
   * Return the size of the default drawables
   */
  public float getIndicatorSize() {
    return indicatorSize;
  }

  /**
   * Set the size of the default drawables
   *
   * @param indicatorSize raw pixels
   */
  public void setIndicatorSize(float indicatorSize) {
    // Does not rebuild the dots; the new size is used at the next rebuild and by ovals created
    // after this call.
    this.indicatorSize = indicatorSize;
  }

  /**
   * Set indicator margins
   *
   * @param left   in pixels
   * @param top    in pixels
   * @param right  in pixels
   * @param bottom in pixels
   */
  public void setIndicatorMargins(int left, int top, int right, int bottom) {
    // Stored as floats and cut to whole pixels when createView builds the layout parameters.
    indicatorMarginLeft = left;
    indicatorMarginTop = top;
    indicatorMarginRight = right;
    indicatorMarginBottom = bottom;
    invalidate();
  }

  /**
   * Return the left indicator margin in pixels
   */
  public int getIndicatorMarginLeft() {
    // The stored margin cut down to whole pixels, e.g. 4.5 px gives 4.
    return (int) indicatorMarginLeft;
  }

  /**
   * Return the top indicator margin in pixels
   */
  public int getIndicatorMarginTop() {
    return (int) indicatorMarginTop;
  }

  /**
   * Return the right indicator margin in pixels
   */
  public int getIndicatorMarginRight() {
    return (int) indicatorMarginRight;
  }

  /**
   * Return the bottom indicator margin in pixels
   */
  public int getIndicatorMarginBottom() {
    return (int) indicatorMarginBottom;
  }

  /**
   * Return whether the indicator will be animated
   */
  public boolean isAnimate() {
    return animate;
  }

  /**
   * Set if the indicator will be animated
   */
  public void setAnimate(boolean animate) {
    this.animate = animate;
    invalidate();
  }

  /**
   * Return the animator out
   */
  public Animator getAnimatorOut() {
    return animatorOut;
  }

  /**
   * Set the animator out
   */
  public void setAnimatorOut(Animator animatorOut) {
    this.animatorOut = animatorOut;
    invalidate();
  }

  /**
   * Set the animator out using a resource id
   */
  public void setAnimatorOut(int animationOutResId) {
    // Inflated with the context saved by init.
    this.animatorOut = AnimatorInflater.loadAnimator(context, animationOutResId);
    invalidate();
  }

  /**
   * Return the animator in
   */
  public Animator getAnimatorIn() {
    return animatorIn;
  }

  /**
   * Set the animator in
   */
  public void setAnimatorIn(Animator animatorIn) {
    this.animatorIn = animatorIn;
    invalidate();
  }

  /**
   * Set the animator in using a resource id
   */
  public void setAnimatorIn(int animationInResId) {
    this.animatorIn = AnimatorInflater.loadAnimator(context, animationInResId);
    invalidate();
  }

  /**
   * Set a custom {@link ViewPager.OnPageChangeListener}. The {@link ViewPager.OnPageChangeListener} of this component is already
   * attached to the ViewPager and forwards its events to this listener.
   */
  public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
    // Events reach this listener only after setViewPager has installed
    // internalOnPageChangeListener on the pager.
    this.onPageChangeListener = onPageChangeListener;
  }

  /**
   * Return the indicator alpha
   */
  public float getIndicatorAlpha() {
    return indicatorAlpha;
  }

  /**
   * Set the indicator alpha
   *
   * @param indicatorAlpha 0-1
   */
  public void setIndicatorAlpha(float indicatorAlpha) {
    // Does not rebuild the dots; the value is applied to each dot at the next rebuild.
    this.indicatorAlpha = indicatorAlpha;
  }

  private final View.OnClickListener internalOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The tag is the Integer index from createView; changing the page leads to onPageSelected,
      // which moves the highlight.
      viewPager.setCurrentItem((int) view.getTag());
    }
  };

  private final DataSetObserver internalDataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      // A change that keeps the page count leaves the dots alone; only a different count rebuilds
      // them.
      if (viewPager.getAdapter().getCount() != getChildCount()) {
        createView();
      }
    }

    @Override
    public void onInvalidated() {
      super.onInvalidated();
      // Always rebuilds, since after invalidation the dot list cannot be trusted to match the
      // adapter.
      createView();
    }
  };

  /**
   * Every callback is passed on to the caller's listener when one is set, with onPageSelected also
   * updating the dots.
   */
  private final ViewPager.OnPageChangeListener internalOnPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override
    public void onPageSelected(int position) {
      // The dots are updated before the caller's listener is told, so it sees the new selection
      // already drawn. When pages were removed or added, the pager tells of the new page before
      // the data-set observer rebuilds the dots, so they are rebuilt here.
      if (viewPager.getAdapter().getCount() != getChildCount()) {
        createView();
      } else {
        selectIndicator(position);
      }
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageSelected(position);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if (onPageChangeListener != null) {
        onPageChangeListener.onPageScrollStateChanged(state);
      }
    }
  };

  @Override
  public void invalidate() {
    // Every invalidate() call removes and rebuilds all dots, which is how the setters apply their
    // new values and how the selection is restored from the pager's current page.
    createView();
    super.invalidate();
  }
}
