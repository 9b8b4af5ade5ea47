/*
 * A list row showing a waiting player's name and table state, with a red state badge for PENDING
 * and green for READY or PLAYING. WaitingPlayerListRowView_ fills the three view fields, and bind
 * needs them set.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableStatus;
import com.brivetro.poker.gameplay.jsonobjects.Seats;

public class WaitingPlayerListRowView extends LinearLayout {

    TextView stateTv;

    RelativeLayout stateRl;


    TextView nameTv;

    public WaitingPlayerListRowView(Context context) {
        super(context);
    }

    public final void bind(Seats seat) {
        // A null seat leaves the row as it was; any other state keeps the previous badge
        // background but still shows the state's text.
        if (seat != null) {
            nameTv.setText(seat.getUser_name());
            TableStatus state = seat.getStateType();

            switch (state) {
                case PENDING:
                    stateRl.setBackgroundResource(R.drawable.redstate);
                    break;
                case READY:
                    stateRl.setBackgroundResource(R.drawable.greenstate);
                    break;
                case PLAYING:
                    stateRl.setBackgroundResource(R.drawable.greenstate);
                    break;
                default:
                    break;
            }
            stateTv.setText(state.toString());
        }
    }
}
