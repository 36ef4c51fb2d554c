/*
 * Fills one tutorial page from the position stored in its arguments: onViewCreated tints the
 * button, then picks the message texts, image and button visibility for that position. Only the
 * last page shows the button, and tapping it marks the tutorial viewed on the hosting
 * TutorialActivity and closes that activity.
 */
package com.lantano.medialocker.ui.tutorial.fragments.tutorial;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantano.medialocker.R;
import com.lantano.medialocker.ui.tutorial.TutorialActivity;
import com.lantano.medialocker.ui.tutorial.fragments.BaseTutorialFragment;

public class TutorialFragment extends BaseTutorialFragment {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.text1)
    TextView text1;

    @BindView(R.id.text2)
    TextView text2;

    @BindView(R.id.button)
    Button button;

    public TutorialFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the position in the arguments Bundle rather than in a field, so the fragment framework
     * can restore it when it recreates the fragment through the empty constructor.
     */
    public static TutorialFragment newInstance(int position) {

        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Resources res = getResources();

        // MULTIPLY tints the button's background drawable with the accent colour and keeps its
        // shape and states, so every page's button gets the same tint.
        button.getBackground().setColorFilter(
                res.getColor(R.color.colorAccent),
                PorterDuff.Mode.MULTIPLY
        );


        // A missing ARG_POSITION reads as 0 and gives the first page; a position outside 0 to 3
        // matches no case, so the views keep their layout defaults apart from the tint.
        switch (getArguments().getInt("ARG_POSITION")) {
            case 0:
                text1.setText(getString(R.string.tutorial_message1_a));
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(res.getDrawable(R.drawable.tutorial_1));
                text2.setText(getString(R.string.tutorial_message1_b));
                button.setVisibility(View.GONE);
                break;
            case 1:
                text1.setText(getString(R.string.tutorial_message2_a));
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(res.getDrawable(R.drawable.tutorial_2));
                text2.setText(getString(R.string.tutorial_message2_b));
                button.setVisibility(View.GONE);
                break;
            case 2:
                text1.setText(getString(R.string.tutorial_message3_a));
                image.setVisibility(View.VISIBLE);
                image.setImageDrawable(res.getDrawable(R.drawable.tutorial_3));
                text2.setText(getString(R.string.tutorial_message3_b));
                button.setVisibility(View.GONE);
                break;
            case 3:
                text1.setText(getString(R.string.tutorial_message4_a));
                // INVISIBLE rather than GONE hides the image but keeps its space in the layout.
                image.setVisibility(View.INVISIBLE);
                text2.setText(getString(R.string.tutorial_message4_b));
                // The only page that shows the button, so buttonOk can only be reached from this
                // page.
                button.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.button)
    void buttonOk(Button button) {
        ((TutorialActivity)getActivity()).setTutorialViewed();
        getActivity().finish();
    }
}
