/*
 * Places child views (PlayerBet instances, as findPlayerBet casts them) at equal angular steps
 * around an ellipse centred in this group, and looks a child up by its player's user id. onMeasure
 * measures each child with the group's own specs. onLayout then centres every child on its point
 * of the ellipse using those measured sizes, so measuring must come first.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.poker.gameplay.jsonobjects.Player;

/** ViewGroup for holding bets (PlayerBet class instances) which arranges childs by ellipse mathematics forms */
public class BetsTableEllipseView extends ViewGroup {
    /**
     * Overwritten at the start of every onLayout, so this initial value is never used for
     * placement.
     */
    private double angleStep = 2.4;

    public BetsTableEllipseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BetsTableEllipseView(Context context) {
        super(context);
    }

    public BetsTableEllipseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Spaces the children equally: 4 children give 90 degrees each. With no children this
        // float division yields Infinity without throwing, and the loop below does not run.
        angleStep = (360f / getChildCount());

        double halfWidth = getWidth() * 0.5f;
        double halfHeight = getHeight() * 0.5f;

        // The radii are cut to 67% of half the width and 55% of half the height, then divided by
        // √2. Example: a 1000x600 group gives 335/√2 ≈ 236.9 and 165/√2 ≈ 116.7.
        double radiusX = halfWidth - halfWidth*0.33;
        double radiusY = halfHeight - halfHeight*0.45;

        radiusX = radiusX/Math.sqrt(2);
        radiusY = radiusY/Math.sqrt(2);

        double x, y;

        for (int i=0; i<getChildCount(); i++) {
            // Angle 0 lies to the right of centre, and screen y grows downward, so rising angles
            // go clockwise. With the numbers above and 4 children, child 1 lands at (500, 416.7).
            x = getWidth() / 2.0 + radiusX*Math.cos(Math.toRadians(angleStep*i));
            y = getHeight() / 2.0 + radiusY*Math.sin(Math.toRadians(angleStep*i));

            View child = getChildAt(i);
            if (child != null) {
                // Centres the child on (x, y) using integer halves of its measured size.
                child.layout((int)(x-child.getMeasuredWidth()/2),
                        (int)(y-child.getMeasuredHeight()/2),
                        (int)(x+child.getMeasuredWidth()/2),
                        (int)y + (int)(child.getMeasuredHeight()/2));
                child.invalidate();
            }
        }
    }

    /**
     * Returns the first child whose player has the same user id as the argument, or null if none
     * does. player must be non-null, and children with no player are skipped.
     */
    public final PlayerBet findPlayerBet(Player player) {
        PlayerBet childView;
        for (int i=0; i<getChildCount(); i++) {
            childView = (PlayerBet)getChildAt(i);
            if (childView != null) {
                Player p = childView.getPlayer();
                if (p != null && p.getUser_id().equals(player.getUser_id())) {
                    return childView;
                }
            }
        }
        return null;
    }
}
