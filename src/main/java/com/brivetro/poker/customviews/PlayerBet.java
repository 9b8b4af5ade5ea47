/*
 * Shows one player's current bet as compact text inside an inflated view_playerbet layout. It
 * keeps the Player, so BetsTableEllipseView.findPlayerBet can match it by user id. Each
 * constructor calls init, which inflates the layout into this view and looks up the bet text.
 */
package com.brivetro.poker.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.utils.NumberFormatter;

/** View for showing current bet of the player on the table  */
public class PlayerBet extends RelativeLayout {
    private TextView betText;
    private Context context;
    private Player player;

    public PlayerBet(Context context) {
        super(context);
        init(context);
    }

    public PlayerBet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerBet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_playerbet, this, true);

        betText = (TextView) findViewById(R.id.view_playerbet_tv);
    }

    public final Player getPlayer() {
        return player;
    }

    /** Sets player instance to bet */
    public final void setPlayer(Player player) {
        // player must be non-null, since its bet is read straight away; the reference is kept for
        // getPlayer.
        this.player = player;
        if (player.getBet() == 0) {
            // A zero bet hides the text, or replays its animation if one is set
            Animation anim = betText.getAnimation();
            // The text itself is left unchanged here, so the previous amount stays behind the
            // transparency or the animation.
            if (anim == null)
                betText.setAlpha(0f);
            else
                betText.startAnimation(anim);
        } else {
            // Alpha is restored because an earlier zero bet may have set it to 0.
            betText.setAlpha(1f);
            betText.setText(NumberFormatter.formatCompact(player.getBet()));
        }
    }

    public final TextView getBetText() {
        return betText;
    }
}
