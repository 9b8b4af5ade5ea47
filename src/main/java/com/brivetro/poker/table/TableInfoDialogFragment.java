/*
 * Shows a dialog with a table's title and its token, the value returned by getUserName() on the
 * Credentials passed in. newInstance stores both in the fragment arguments, and onCreateView reads
 * them back into the fields before building the view. Tapping the token text or its surrounding
 * layout sends a plain-text invitation containing the token, and the confirm button closes the
 * dialog.
 */
package com.brivetro.poker.table;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.Credentials;

public final class TableInfoDialogFragment extends DialogFragment {
	private String title;
	Credentials tableInfo;

	/**
	 * The keys "title" and "table_info" must match the ones onCreateView reads. Values kept in the
	 * arguments Bundle are restored when the fragment is recreated, unlike values set directly on
	 * fields.
	 */
	public static TableInfoDialogFragment newInstance(String info, Credentials tableInfo) {
		TableInfoDialogFragment f = new TableInfoDialogFragment();
		Bundle args = new Bundle(2);
		args.putSerializable("table_info", tableInfo);
		args.putString("title", info);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(false);
		// Android requires a window feature to be requested before the dialog's content is set, so
		// this call comes before the view is inflated and returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_background);

		Bundle args = getArguments();
		if (args != null) {
			title = args.getString("title");
			tableInfo = (Credentials) args.getSerializable("table_info");
		}
		View rootView = inflater.inflate(R.layout.fragment_dialog_table_info, container, true);
		TextView infoTitle = (TextView) rootView.findViewById(R.id.fragment_table_info_title_tv);
		TextView infoToken = (TextView) rootView.findViewById(R.id.fragment_table_info_token_tv);
		// Builds an ACTION_SEND intent with the token in its text, so any app that accepts plain
		// text can send the invitation.
		infoToken.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Join poker table using token:  " + tableInfo.getUserName() + " and play with me!");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}

		});
		// This layout repeats the token's share action, so a tap anywhere in the area around the
		// token also starts it.
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.watchTokenLayout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Join poker table using token:  " + tableInfo.getUserName() + " and play with me!");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}

		});

		infoTitle.setText(title);
		// If no arguments were set, tableInfo stays null and the token is shown as an empty
		// string.
		infoToken.setText(tableInfo != null ? tableInfo.getUserName() : "");

		Button confirmButton = (Button) rootView.findViewById(R.id.fragment_buyin_confirm_btn);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return rootView;

	}
}
