/*
 * Intro page fragment that inflates one text view and sets its text from the fragment arguments.
 */
package com.valrotec.view.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotec.R;
import com.valrotec.view.customview.TextViewCustomFont;

/**
 * One intro page: shows the text passed under the "Message" argument.
 */
public class SimpleTextViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_text, container, false);
        TextViewCustomFont tvMessage = (TextViewCustomFont) view.findViewById(R.id.tvMessage);
        Bundle arguments = getArguments();
        // Without arguments the view keeps the layout's own text; a missing key gives null, which
        // TextView shows as empty.
        if (arguments != null) {
            tvMessage.setText(arguments.getString("Message"));
        }
        return view;
    }
}
