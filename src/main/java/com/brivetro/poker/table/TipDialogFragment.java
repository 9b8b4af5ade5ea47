/*
 * Shows a one-button tip dialog. Its title and Token text travel in the arguments bundle, so they
 * are kept when the fragment is recreated. onCreateView reads them back, styles the window, fills
 * two text views and has the button dismiss the dialog.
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
import com.brivetro.poker.gameplay.Token;

public final class TipDialogFragment extends DialogFragment {

    TipDialogListener listener;
    private String title;

    private Token tip;

    public static TipDialogFragment newInstance(String title, Token tip) {
        final TipDialogFragment frag = new TipDialogFragment();
        // The capacity of two matches the two entries stored below.
        Bundle args = new Bundle(2);
        args.putSerializable("tip", tip);
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog leave it open.
        getDialog().setCanceledOnTouchOutside(false);
        // A window feature has to be requested before the dialog gets its content, so this comes
        // before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_background);

        Bundle args = getArguments();
        // Without arguments, the title and tip keep their earlier values, which are null on first
        // display.
        if (args != null) {
            title = args.getString("title");
            tip = (Token) args.getSerializable("tip");
        }

        View inflated = inflater.inflate(R.layout.fragment_dialog_tip, container, true);

        TextView titleTxt = (TextView) inflated.findViewById(R.id.fragment_tip_title_tv);
        TextView tipTxt = (TextView) inflated.findViewById(R.id.fragment_tip_tip_tv);

        titleTxt.setText(title);
        // A missing tip shows as empty text instead of failing.
        tipTxt.setText(tip != null ? tip.getValue() : "");

        Button sendButton = (Button) inflated.findViewById(R.id.fragment_buyin_confirm_btn);

        // The only action is to dismiss the dialog; the stored listener is not called here.
        sendButton.setOnClickListener(new TipDialogButtonListener(this));

        return inflated;
    }

    public final void setListener(TipDialogListener listener) {
        this.listener = listener;
    }
}
