/*
 * Shows one player at the table: a name line that doubles as a status label, an activity coin, a
 * one-letter badge, two cards and a compact chip count. The constructors inflate the seat layout
 * and cache its child views. setPlayer then repaints all of them from a Player and keeps that
 * Player for getPlayer, for isWinner and for the ellipse table's seat lookup; isWinner needs
 * setPlayer to have run first. Two flags remember which cards are face up, so repeated setPlayer
 * calls play a reveal once and reset a card only when cards stop being shown.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.animation.FlipAnimation;
import com.brivetro.poker.gameplay.BlindSize;
import com.brivetro.poker.gameplay.CardImages;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.utils.BlinkAnimation;
import com.brivetro.poker.utils.NumberFormatter;

public class PlayerSeat extends RelativeLayout {
    private Context context;
    private TextView nameTv;
	private TextView nameLetterTv;
    private TextView callTv;
    private ImageView activityIndicatorIv;
    private ImageView firstCardIv;
    private ImageView secondCardIv;
	private ImageView avatarIv;
	/**
	 * True from the moment a card's reveal starts until hideCard resets it; setPlayer reads these
	 * flags to avoid restarting the flip on every update.
	 */
	private boolean firstCardShown;
	private boolean secondCardShown;

    private Player player;

    public PlayerSeat(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayerSeat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

	    firstCardShown = false;
	    secondCardShown = false;
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this view puts the seat layout inside it, so the findViewById calls below
        // search that layout.
        layoutInflater.inflate(R.layout.view_playerseat, this, true);
        activityIndicatorIv = (ImageView) this.findViewById(R.id.activity_indicator_iv);
        nameTv = (TextView) this.findViewById(R.id.view_playerseat_name_tv);
	    nameLetterTv = (TextView) this.findViewById(R.id.view_playerseat_name_letter_tv);
        callTv = (TextView) this.findViewById(R.id.view_playerseat_call_tv);
        firstCardIv = (ImageView) this.findViewById(R.id.view_playerseat_firstcard_iv);
        secondCardIv = (ImageView) this.findViewById(R.id.view_playerseat_secondcard_iv);
		avatarIv = (ImageView) this.findViewById(R.id.view_playerseat_icon_imageview);

        if (null != attrs) {
            // Only fixedName is read: a name shown until setPlayer replaces it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerSeat, 0, 0);
            if (null != a) {
                String staticNameString = a.getString(R.styleable.PlayerSeat_fixedName);
                nameTv.setText(staticNameString);

                a.recycle();
            }
        }

    }

    private void setNameText(String text) {
        this.nameTv.setText(text);
    }

    /**
     * Puts the back image on the view before hiding it, so the view holds the back image the next
     * time it becomes visible.
     */
    private static void hideCard(ImageView cardImageView) {
        cardImageView.setImageResource(R.drawable.backcard);
        cardImageView.setVisibility(View.GONE);
    }

    /**
     * Hands FlipAnimation the view, the face drawable and half the view's current width and
     * height, for example 40 and 60 for an 80 by 120 card.
     */
    private static void animateReveal(ImageView cardImageView, int image) {
        cardImageView.startAnimation(new FlipAnimation(cardImageView, image, cardImageView.getWidth() / 2, cardImageView.getHeight() / 2));
    }

    public final Player getPlayer() {
        return this.player;
    }

    /**
     * Sets player information in PlayerSeat view. The method does the following:
     * 1. Can change name text of seat
     * 2. Sets active indicator
     * 3. Shows or hides the player's cards
     * 4. Sets the chip count
     *
     * @param player - player information
     */
    public final void setPlayer(Player player) {
        this.player = player;

        // Set by any of the three end states below, so the status branch further down cannot
        // overwrite their label.
        boolean isInPost = false;
        if (player.isAllIn()) {
            setNameText("ALL-IN");
            nameTv.setTextColor(getResources().getColor(R.color.raise));
            isInPost = true;
        }

        // Checks run in this order and each rewrites the label, so the last one that matches wins:
        // an all-in player with a reward shows WINNER, and a quitting player shows QUIT whatever
        // else applies.
        if (player.getReward() > 0) {
            setNameText("WINNER");
            nameTv.setTextColor(getResources().getColor(R.color.call));
            isInPost = true;
        }

        if (player.isQuiting()) {
            setNameText("QUIT");
            nameTv.setTextColor(getResources().getColor(R.color.fold));
            setAlpha(0.5f);
            isInPost = true;
        }

        if (!isInPost) {
            // Status is compared upper-cased, so "fold" and "Fold" both dim the seat; any other
            // status, such as CHECK, leaves the previous text and color in place.
            if (!"".equals(player.getStatus()) && player.getStatus() != null) {
                String status = player.getStatus().toUpperCase();
                if (status.equals("CALL")) {
                    setNameText(status.toUpperCase());
                    nameTv.setTextColor(getResources().getColor(R.color.call));
                } else if (status.equals("FOLD")) {
                    setNameText(status.toUpperCase());
                    nameTv.setTextColor(getResources().getColor(R.color.fold));
                    setAlpha(0.5f);
                } else if (status.equals("RAISE")) {
                    setNameText(status.toUpperCase());
                    nameTv.setTextColor(getResources().getColor(R.color.raise));
                }
            } else {
                // Only this branch, with no status and no end state, shows the user name and
                // brings opacity back to full.
                setNameText(player.getUser_name());
                nameTv.setTextColor(getResources().getColor(R.color.white));
                setAlpha(1);
            }
        }

        if (player.isActive()) {
            activityIndicatorIv.setImageResource(R.drawable.coinblue);
        } else {
	        activityIndicatorIv.setImageResource(R.drawable.coingrey);
        }

	    // The badge shows just the first character of the user name.
	    String name = player.getUser_name();
	    name = name.substring(0,1);
	    nameLetterTv.setText(name);
        // Cards are revealed only when the Player carries cards to show and a context exists; the
        // list must then hold at least two entries, read at index 0 and 1.
        if (player.getCardsToShow() != null && context != null) {

		    int image = CardImages.getCardImageResource(BlindSize.SMALL, player.getCardsToShow().get(0), context);
		    // The flag keeps a later setPlayer with the same cards from replaying the flip.
		    if(!firstCardShown){
			    firstCardIv.setVisibility(View.VISIBLE);
			    animateReveal(firstCardIv, image);
			    firstCardShown = true;
		    }

            image = CardImages.getCardImageResource(BlindSize.SMALL, player.getCardsToShow().get(1), context);
	        if(!secondCardShown){
		        secondCardIv.setVisibility(View.VISIBLE);
		        animateReveal(secondCardIv, image);
		        secondCardShown = true;
	        }
        } else {
	        // Once cards are no longer supplied, each card shown so far goes back to the back
	        // image and is hidden.
	        if(firstCardShown){
		        hideCard(firstCardIv);
		        firstCardShown = false;
	        }
	        if(secondCardShown){
		        hideCard(secondCardIv);
		        secondCardShown = false;
	        }
        }

	    // The chip text is rewritten on every call, whatever status branch ran above.
	    String amount = NumberFormatter.formatCompact(player.getChips_count());
	    callTv.setText(amount);

    }

    /**
     * Active swaps in the highlighted avatar and starts BlinkAnimation on it; inactive stops any
     * animation on the avatar and restores the plain icon.
     */
    public final void setAvatarActive(boolean isActive) {
        if (isActive) {
            avatarIv.setImageResource(R.drawable.avataractive);
	        BlinkAnimation.startBlink(getContext(), avatarIv, 600L);
        } else {
	        avatarIv.clearAnimation();
            avatarIv.setImageResource(R.drawable.avataricon);
        }
    }

    /**
     * Same pattern as setAvatarActive, but with the avatarplayer drawables; both methods change
     * avatarIv, so the last call decides the image.
     */
    public final void setAvatarPlayerActive(boolean isActive) {
        if (isActive) {
            avatarIv.setImageResource(R.drawable.avataractiveplayer);
	        BlinkAnimation.startBlink(getContext(), avatarIv, 600L);
        } else {
	        avatarIv.setImageResource(R.drawable.avatarplayer);
	        avatarIv.clearAnimation();
        }
    }

    public final boolean isWinner() {
        return this.player.getReward() > 0;
    }
}
