/*
 * Places its children, expected to be PlayerSeat views, at equal angles around an ellipse centred
 * in the view, and finds the seat holding a given player by user id. Measurement passes the
 * incoming specs unchanged to itself and to every child. Layout starts at the rightmost point and,
 * because screen y grows downward, goes clockwise.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.poker.gameplay.jsonobjects.Player;

public class PlayersTableEllipseView extends ViewGroup {
    /**
     * Replaced on every layout before it is read.
     */
    private double angle = 2.4;

    public PlayersTableEllipseView(Context context) {
        super(context);
    }

    public PlayersTableEllipseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayersTableEllipseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Six seats are 60 degrees apart; with no children the float division gives infinity, but
        // the loop below does not run.
        angle = 360.0f / this.getChildCount();

        double sqrt2 = Math.sqrt(2);

        // The radii use 66 percent of the view size, less a third horizontally and a quarter
        // vertically, divided by the square root of 2.
        double a = this.getWidth() * 0.66;
        double b1 = this.getHeight() * 0.66;

        // radii of the ellipse the seats are placed on
        double rx = (a - (a * 0.33)) / sqrt2;
        // For a 600 px tall view, b1 is 396, so ry is (396 - 99) / 1.414, about 210.0.
        double ry = (b1 - (b1 * 0.25)) / sqrt2;

        double x;
        double y;
        for (int j = 0; j < this.getChildCount(); j++) {

            double cos_value = Math.cos(Math.toRadians(j * angle));
            double sin_value = Math.sin(Math.toRadians(j * angle));

            x = this.getWidth() / 2.0 + rx * cos_value;
            y = this.getHeight() / 2.0 + ry * sin_value;

            View child = getChildAt(j);
            // Each child is centred on its point on the ellipse, using its measured size.
            child.layout((int) (x - (child.getMeasuredWidth() / 2)),
                    (int) (y - (child.getMeasuredHeight() / 2)),
                    (int) (x + (child.getMeasuredWidth() / 2)),
                    (int) y + (child.getMeasuredHeight() / 2));

            child.invalidate();
        }

    }

    /**
     * Returns the first seat whose stored player has the same user id, or null if none does; seats
     * not yet given a player are skipped. Every child is cast to PlayerSeat.
     */
    public final PlayerSeat findSeat(Player player) {
        for (int i = 0; i < this.getChildCount(); i++) {
            PlayerSeat childSeat = (PlayerSeat) this.getChildAt(i);
            if (null != childSeat) {
                Player seatPlayer = childSeat.getPlayer();
                if (null != seatPlayer && seatPlayer.getUser_id().equals(player.getUser_id())) {
                    return childSeat;
                }

            }
        }
        return null;
    }
}
