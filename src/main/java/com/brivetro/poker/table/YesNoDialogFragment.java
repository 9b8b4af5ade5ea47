/*
 * Shows a two-button confirmation dialog. newInstance stores the title and question in the
 * fragment arguments. onCreateView reads them back, fills the layout and attaches the confirm and
 * cancel listeners.
 */
package com.brivetro.poker.table;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivetro.poker.R;

public final class YesNoDialogFragment extends DialogFragment {
    
    private String title;

    private String question;

    /**
     * Held only in a field, not in the arguments, so a re-created dialog has no listener until
     * setListener is called again.
     */
    YesNoCallback listener;

    public static YesNoDialogFragment newInstance(String title, String question) {
        YesNoDialogFragment fragment = new YesNoDialogFragment();
        // Kept in the arguments bundle so the texts survive the fragment being re-created.
        Bundle arguments = new Bundle(2);
        arguments.putString("title", title);
        arguments.putString("question", question);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog window no longer close it.
        getDialog().setCanceledOnTouchOutside(false);
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_background);
        Bundle bundle = getArguments();
        // Without arguments, title and question keep their current values (null for a fresh
        // instance), and the text views are set to those.
        if (bundle != null) {
            title = bundle.getString("title");
            question = bundle.getString("question");
        }

        View view = inflater.inflate(R.layout.fragment_dialog_yesno, container, true);
        TextView titleText = (TextView) view.findViewById(R.id.fragment_yesno_title_tv);
        TextView questionText = (TextView) view.findViewById(R.id.fragment_yesno_question_tv);
        titleText.setText(title);
        questionText.setText(question);
        Button confirmButton = (Button) view.findViewById(R.id.fragment_dialog_yesno_confirm_btn);
        confirmButton.setOnClickListener(new YesNoConfirmClickListener(this));
        Button cancelButton = (Button) view.findViewById(R.id.fragment_dialog_yesno_cancel_btn);
        cancelButton.setOnClickListener(new YesNoCancelClickListener(this));
        return view;
    }

    public final void setListener(YesNoCallback listener) {
        this.listener = listener;
    }
}
