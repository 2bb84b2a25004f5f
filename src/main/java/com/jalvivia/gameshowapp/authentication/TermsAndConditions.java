/*
 * Shows the terms and conditions screen by inflating its layout and setting the acid_medium font
 * on the terms text view.
 */
package com.jalvivia.gameshowapp.authentication;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.common.BaseFragment;

public class TermsAndConditions extends BaseFragment {
TextView text;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View currentView = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        initializeUIElements(currentView);
        return currentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Called from onCreateView, when getActivity() is available for loading the typeface from the
     * activity's assets; the view passed in must contain termsText.
     */
    public void initializeUIElements(View view) {
        Typeface	tf=Typeface.createFromAsset(getActivity().getAssets(), "fonts/acid_medium.otf");

        text=(TextView)view.findViewById(R.id.termsText);
        text.setTypeface(tf);
    }

}
