/*
 * Holds a private list of seats and draws each one as a row for a list view. The owner fills the
 * list with setSeats or empties it with clearSeats, and getCount, getItem and getView read it by
 * position.
 */
package com.brivetro.poker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivetro.poker.customviews.WaitingPlayerListRowView;
import com.brivetro.poker.customviews.WaitingPlayerListRowView_;
import com.brivetro.poker.gameplay.jsonobjects.Seats;

import java.util.ArrayList;

/**
 * The waiting room's list of seats: one WaitingPlayerListRowView per seat.
 */
public final class SeatsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty, so the list shows no rows until setSeats runs.
     */
    private ArrayList<Seats> seats = new ArrayList<Seats>();

    private SeatsAdapter(Context context) {
        this.context = context;
    }

    public static SeatsAdapter getInstance(Context context) {
        return new SeatsAdapter(context);
    }

    public final void clearSeats() {
        seats.clear();
    }

    /**
     * Keeps a copy, so clearSeats never empties the table's own list.
     */
    public final void setSeats(ArrayList<Seats> seats) {
        this.seats = new ArrayList<Seats>(seats);
    }

    public final ArrayList<Seats> getSeats() {
        // Returns the adapter's own list, so changes made through it change the rows the adapter
        // reports.
        return seats;
    }

    public final int getPlayerCount() {
        return seats.size();
    }

    @Override
    public final int getCount() {
        return seats.size();
    }

    @Override
    public final Seats getItem(int position) {
        return seats.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an id does not follow its seat when the list is replaced in a
        // different order.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled WaitingPlayerListRowView is reused. Any other convertView, or null,
        // leads to a new row.
        WaitingPlayerListRowView row = convertView instanceof WaitingPlayerListRowView
                ? (WaitingPlayerListRowView) convertView : WaitingPlayerListRowView_.build(context);
        row.bind(getItem(position));
        return row;
    }
}
