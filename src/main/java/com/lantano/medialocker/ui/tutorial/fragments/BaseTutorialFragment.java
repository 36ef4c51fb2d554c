/*
 * Gives every tutorial page the same layout and binds the concrete subclass's annotated views into
 * it when the view is created. The views are unbound again when the view is destroyed.
 */
package com.lantano.medialocker.ui.tutorial.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantano.medialocker.R;

/**
 * Inflates a tutorial page and binds its views.
 */
public abstract class BaseTutorialFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Inside a pager a fragment can outlive its view, so the bindings are dropped here, and
        // each new onCreateView binds again.
        unbinder.unbind();
    }
}
