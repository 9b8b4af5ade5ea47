/*
 * Poker table screen that draws seats, bets, pot and board cards and turns button presses into
 * TableActionListener calls. setupTable must run first: it creates playerBets, builds a
 * TablePresenter around this fragment with the role from newInstance, and registers for
 * connectivity levels, after which the GameView overrides repaint the table. The phase field
 * records which board cards are face up, so showBoard deals only what is missing through delayed
 * Handler tasks and sets resultDelay, which showResult waits before posting ActionResultTask. For
 * raises, showPlayerControls builds betSteps, and the slider, BetSeekListener and adjustBet keep
 * betAmount on those steps.
 */
package com.brivetro.poker.table;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.animation.FlipAnimation;
import com.brivetro.poker.callbacks.EventCallback;
import com.brivetro.poker.callbacks.IntCallback;
import com.brivetro.poker.customviews.BetsTableEllipseView;
import com.brivetro.poker.customviews.ConnectionIcon;
import com.brivetro.poker.customviews.PlayerBet;
import com.brivetro.poker.customviews.PlayerSeat;
import com.brivetro.poker.customviews.PlayersTableEllipseView;
import com.brivetro.poker.customviews.VerticalSeekBar;
import com.brivetro.poker.gameplay.BlindSize;
import com.brivetro.poker.gameplay.CardImages;
import com.brivetro.poker.gameplay.GameView;
import com.brivetro.poker.gameplay.PlayerPhase;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.TablePresenter;
import com.brivetro.poker.gameplay.jsonobjects.Card;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.utils.BlinkAnimation;
import com.brivetro.poker.utils.ConnectivityReceiver;
import com.brivetro.poker.utils.NumberFormatter;
import com.brivetro.poker.utils.TipManager;
import com.brivetro.poker.utils.TipType;
import com.brivetro.poker.utils.ViewCenterAnimator;
import com.brivetro.poker.utils.emitter.ParticleSurface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands itself to TablePresenter as the view and to ConnectivityReceiver as the IntCallback; the
 * package-private fields are read and written by the helper tasks and listeners in this package.
 */
public class TableFragment extends Fragment implements IntCallback, GameView {
    BetsTableEllipseView betsTable;
    Button callButton;
    Button raiseButton;
    ConnectionIcon connectionIcon;
    Button infoButton;
    ImageView holeCard1;
    ImageView holeCard2;
    RelativeLayout bottomPanel;
    ImageView flopCard1;
    ImageView flopCard2;
    ImageView flopCard3;
    ImageView turnCard;
    ImageView riverCard;
    TextView potText;
    PlayersTableEllipseView playersTable;
    Button nextButton;
    Button editButton;
    Button buyButton;
    Button foldButton;
    Button betButton;
    RelativeLayout leftPanel;
    LinearLayout rightPanel;
    VerticalSeekBar betSlider;

    TextView toastText;
    /**
     * Winner effect built by showPlayers; ActionResultTask shows it, and exitTable or a
     * showPlayers call with no winners hides and drops it.
     */
    ParticleSurface particles;
    /**
     * Bet amount for each slider index, built by showPlayerControls; index 0 holds minBet and the
     * last index holds maxBet.
     */
    List<Integer> betSteps;

    RelativeLayout rootLayout;
    private TablePresenter presenter;
    /**
     * Latest board stage already dealt; 0 means never set and is turned into IDLE by showBoard and
     * showPreFlop before the lookup.
     */
    private int phase;
    /**
     * These three flags mirror what the panels show and guard the show and hide methods, so each
     * animation runs only on a real change.
     */
    private boolean sidebarShown;
    private boolean rightPanelShown;
    private boolean leftPanelShown;
    /**
     * Bet views of the players kept by the latest showPlayers, in the order they were found;
     * collectBets animates these.
     */
    private ArrayList<PlayerBet> playerBets;
    private EventCallback tipListener;
    final SeekBar.OnSeekBarChangeListener seekListener = new BetSeekListener(this);
    private TableActionListener listener;
    /**
     * Milliseconds showResult waits before posting the result; set by showBoard and set back to 0
     * by ActionResultTask once it runs.
     */
    int resultDelay = 0;
    ImageView arrowIcon;
    TextView arrowLabel;
    /**
     * Chosen bet, set from betSteps by BetSeekListener and in big-blind moves by adjustBet;
     * confirmBet sends it.
     */
    int betAmount = 0;

    /**
     * The role is stored under CAMERA_TYPE so setupTable can read it back from the arguments,
     * which Android keeps when it recreates the fragment.
     */
    public static TableFragment_ newInstance(Role role) {
        TableFragment_ fragment = new TableFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAMERA_TYPE", role);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a BugSense breadcrumb so crash reports show this screen was opened.
        BugSenseHandler.leaveBreadcrumb("TableFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run before showPlayers, collectBets or any presenter-backed call, since it creates
     * playerBets and presenter; the arguments must hold the role set by newInstance.
     */
    public final void setupTable() {
        this.playerBets = new ArrayList();
        Role role = (Role) getArguments().getSerializable("CAMERA_TYPE");
        this.presenter = new TablePresenter(this, role);
        this.presenter.start();
        // Registers this fragment, whose accept(int) swaps the signal icon, as the connectivity
        // listener.
        ConnectivityReceiver.setListener(this);
    }

    public final void onCall() {
        if (this.listener != null) {
            this.listener.onCall();
        }
    }

    /**
     * The same button opens the bet panel on the first press and sends the bet on the next.
     */
    public final void toggleBetPanel() {
        if (this.leftPanelShown) {
            confirmBet();
        } else {
            showLeftPanel();
        }
    }

    /**
     * With a listener set, the bet goes out as a decimal string and the panel stays open; the
     * panel closes here only when no listener is set.
     */
    public final void confirmBet() {
        if (this.leftPanelShown) {
            if (this.listener != null) {
                listener.onRaise("" + betAmount);
            } else {
                hideLeftPanel();
            }
        }
    }

    /**
     * Moves the bet up one big blind, and only while the bet panel is open.
     */
    public final void increaseBet() {
        if (this.leftPanelShown) {
            adjustBet(1);
        }
    }

    public final void decreaseBet() {
        if (this.leftPanelShown) {
            adjustBet(-1);
        }
    }

    /**
     * Moves the bet by one big blind per call, with direction as +1 or −1. Requires betSteps from
     * showPlayerControls. The amount is held between the first and last step, and reaching the
     * last step shows ALL-IN. With a big blind of 20, amount 100 and direction 1 give 120.
     */
    private void adjustBet(int direction) {
        // Signed change: a big blind of 20 with direction −1 gives −20.
        int bb = presenter.getBigBlind() * direction;
        int amount = betAmount;
        int max = betSlider.getMax();
        int maxValue = betSteps.get(max).intValue();
        int minValue = betSteps.get(0).intValue();

        amount += bb;
        // Reaching or passing the top pins the bet to the last step and labels it ALL-IN.
        if (amount >= maxValue) {
            betAmount = maxValue;
            betButton.setText("ALL-IN");
            amount = maxValue;
        } else if (amount < minValue) {
            amount = minValue;
        }

        // Runs for in-range amounts and for one raised up to minValue; with steps from 20,
        // betAmount 30, direction −1 and a big blind of 20, amount 10 becomes 20, so betAmount is
        // 20 and the label shows 20.
        if (!(amount >= maxValue || amount < minValue)) {
            betAmount = amount;
            betButton.setText(NumberFormatter.formatCompact(betAmount));
        }

        int betProgress;
        int nextStep;
        // Walks the slider one index at a time in the given direction, stopping before any step
        // past betAmount and skipping runs of equal steps. Each setProgress goes through
        // BetSeekListener, which resets betAmount to that step's value. With steps 20, 40, 40, 60
        // at index 1, amount 60 and direction 1, the slider moves to 2, then to 3.
        do {
            betProgress = betSlider.getProgress();
            int max2 = betSlider.getMax();
            nextStep = betProgress + direction;

            // stop at the ends of the slider or at a step beyond the bet amount
            if (nextStep > max2 || nextStep < 0
                    || (direction <= 0 || betAmount < betSteps.get(nextStep).intValue())
                    && (direction >= 0 || betAmount > betSteps.get(nextStep).intValue())) {
                // For direction 1 the walk stops at a step above betAmount, for −1 at one below
                // it; leaving here skips syncProgressLayout.
                return;
            }
            // setProgress fires BetSeekListener, which rewrites betAmount and the button label for
            // the new index.
            betSlider.setProgress(nextStep);
        } while (betSteps.get(betProgress).intValue() == betSteps.get(nextStep).intValue());
        // Reached only when the last move landed on a step whose value differs from the one before
        // it.
        betSlider.syncProgressLayout();
    }

    public final void onFold() {
        if (listener != null) {
            listener.onFold();
        }
    }

    /**
     * Sends the presenter's minimum and maximum buy-in along with the request.
     */
    public final void onBuyChips() {
        if (listener != null) {
            listener.onBuyChips(presenter.getMinBuyIn(), presenter.getMaxBuyIn());
        }
    }

    /**
     * The winner effect is removed first; onExit with the current chip count is sent only while
     * the action panel is hidden.
     */
    public final void exitTable() {
        if (particles != null) {
            particles.hide();
            particles = null;
        }
        if (listener != null && !rightPanelShown) {
            listener.onExit(Integer.toString(presenter.getChipsCount()));
        }
    }

    /**
     * view must be a Button, or the cast throws ClassCastException.
     */
    public static boolean onBackTouch(MotionEvent motionEvent, View view) {
        return applyTouchAlpha((Button) view, motionEvent);
    }

    public final void onEditTable() {
        if (this.listener != null) {
            this.listener.onEditTable();
        }
    }

    /**
     * Same press dimming as onBackTouch, with the same Button requirement.
     */
    public static boolean onEditTouch(MotionEvent motionEvent, View view) {
        return applyTouchAlpha((Button) view, motionEvent);
    }

    public final void onNextHand() {
        if (this.listener != null) {
            this.listener.onNextHand();
        }
    }

    public static boolean onNextTouch(MotionEvent motionEvent, View view) {
        return applyTouchAlpha((Button) view, motionEvent);
    }

    public static boolean onInfoTouch(MotionEvent motionEvent, View view) {
        return applyTouchAlpha((Button) view, motionEvent);
    }

    public final void onShowInfo() {
        if (this.listener != null) {
            this.listener.onShowInfo(this.presenter.getWatchToken());
        }
    }

    /**
     * The button dims while pressed and is restored on release, or when a move leaves it neither
     * focused nor pressed. Returns false so click handling still runs.
     */
    private static boolean applyTouchAlpha(Button button, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                button.setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!(button.isFocused() || button.isPressed())) {
                    button.setAlpha(1.0f);
                    break;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Gives FlipAnimation the new image and half the view's width and height, which are 0 until
     * the view has been laid out.
     */
    public void animateCard(ImageView view, int resourceId) {
        view.startAnimation(new FlipAnimation(view, resourceId, view.getWidth() / 2, view.getHeight() / 2));
    }

    public void setCardImage(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    public final void showSidebar() {
        if (!this.sidebarShown) {
            toggleSidebar();
        }
    }

    public final void hideSidebar() {
        if (this.sidebarShown) {
            toggleSidebar();
        }
    }

    /**
     * The animation is chosen from the state before the flip: hide-right when closing, show-left
     * when opening. While the panel is closed the swipe arrow loops as a hint, and opening clears
     * and hides it.
     */
    public void toggleSidebar() {
        // 0 is View.VISIBLE and 8 is View.GONE, as in the other visibility calls in this class.
        int visibility = 0;
        int resourceId = this.sidebarShown ? R.anim.anim_hide_right : R.anim.anim_show_left;
        this.sidebarShown = !this.sidebarShown;
        if (!this.sidebarShown) {
            startArrowAnimation();
        } else if (this.arrowIcon != null) {
            this.arrowIcon.clearAnimation();
            this.arrowIcon.setVisibility(8);
            this.arrowLabel.setVisibility(8);
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), resourceId);
        if (loadAnimation != null) {
            this.bottomPanel.startAnimation(loadAnimation);
        }
        RelativeLayout bottomPanel = this.bottomPanel;
        if (!this.sidebarShown) {
            visibility = 8;
        }
        bottomPanel.setVisibility(visibility);
    }

    /**
     * Re-enables the raise button each time the panel opens; the flag keeps repeated calls from
     * replaying the animation.
     */
    public void showRightPanel() {
        if (!this.rightPanelShown) {
            this.rightPanelShown = true;
            this.raiseButton.setEnabled(true);
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_show_right);
            if (loadAnimation != null) {
                this.rightPanel.startAnimation(loadAnimation);
            }
            this.rightPanel.setVisibility(0);
        }
    }

    public void hideRightPanel() {
        if (this.rightPanelShown) {
            this.rightPanelShown = false;
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hide_left);
            if (loadAnimation != null) {
                this.rightPanel.startAnimation(loadAnimation);
            }
            this.rightPanel.setVisibility(8);
        }
    }

    public void showLeftPanel() {
        if (!this.leftPanelShown) {
            this.leftPanelShown = true;
            this.betButton.setEnabled(true);
            // Jumping to the max first makes setProgress(0) a real change, so BetSeekListener
            // fires and resets betAmount and the label to the first step even when the slider was
            // already at 0.
            this.betSlider.setProgress(this.betSlider.getMax());
            this.betSlider.setProgress(0);
            this.betSlider.syncProgressLayout();
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_show_left);
            if (loadAnimation != null) {
                this.leftPanel.startAnimation(loadAnimation);
            }
            this.leftPanel.setVisibility(0);
        }
    }

    public void hideLeftPanel() {
        if (this.leftPanelShown) {
            this.leftPanelShown = false;
            this.betButton.setEnabled(false);
            Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_hide_right);
            if (loadAnimation != null) {
                this.leftPanel.startAnimation(loadAnimation);
            }
            this.leftPanel.setVisibility(8);
        }
    }

    /**
     * Slides each kept bet's text toward the centre; clearBoard calls this.
     */
    public void collectBets() {
        Iterator it = this.playerBets.iterator();
        while (it.hasNext()) {
            ViewCenterAnimator.animateToCenter(getActivity(), ((PlayerBet) it.next()).getBetText());
        }
    }

    /**
     * Resets the table for a role: board phase back to pre-flop, sidebar closed, and owner buttons
     * hidden.
     */
    @Override
    public void showRole(Role role) {
        this.phase = PlayerPhase.PRE_FLOP;
        this.sidebarShown = false;
        // The right panel's flag follows its visibility and the left one is forced to true, so the
        // guarded calls below actually animate and hide a shown panel.
        this.rightPanelShown = this.rightPanel.getVisibility() == 0;
        this.leftPanelShown = true;
        this.nextButton.setVisibility(8);
        this.editButton.setVisibility(8);

        this.hideLeftPanel();

        // Spectators get no action panel, buy button or swipe hint, and every other role starts
        // the hint.
        if (role == Role.SPECTATOR) {
            this.hideRightPanel();
            this.buyButton.setVisibility(8);
            this.arrowIcon.setVisibility(8);
            this.arrowLabel.setVisibility(8);
        } else {
            this.startArrowAnimation();
        }

        // Max 0 leaves the slider a single position until showPlayerControls sets the range from
        // new betSteps.
        this.betSlider.setMax(0);
        this.betSlider.setOnSeekBarChangeListener(seekListener);
    }

    private void startArrowAnimation() {
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_arrowswipe);
        if (!(loadAnimation == null || this.arrowIcon == null)) {
            loadAnimation.reset();
            // The hint loops until toggleSidebar clears it.
            loadAnimation.setRepeatMode(Animation.RESTART);
            loadAnimation.setRepeatCount(Animation.INFINITE);
            this.arrowIcon.setVisibility(0);
            this.arrowLabel.setVisibility(0);
            this.arrowIcon.startAnimation(loadAnimation);
        }
    }

    /**
     * Updates owner, broke and turn controls. When the player is active and minBet ≤ maxBet it
     * rebuilds betSteps and sizes the slider; when inactive it closes both panels.
     */
    @Override
    public void showPlayerControls(boolean isOwner, boolean isNextDeal, boolean isBroke, boolean isActive, int minBet, int maxBet) {
        if (this.listener != null) {
            this.listener.onPlayerActive(isActive);
        }
        // Edit shows for the owner only; Next also needs the next deal due and chips left, the
        // same rule ActionResultTask applies.
        this.editButton.setVisibility(isOwner ? 0 : 8);

        this.nextButton.setVisibility(isOwner && isNextDeal && !isBroke ? 0 : 8);

        // Buying chips is enabled only for a broke player.
        this.buyButton.setEnabled(isBroke);
        BlinkAnimation.startBlink(getActivity(), this.buyButton, 1000L);
        BlinkAnimation.startBlink(getActivity(), this.nextButton, 1000L);
        // Offers TIP_BROKE to a broke player, otherwise TIP_FINISHED_OWNER to the owner when the
        // next deal is due. TipManager decides whether the message is shown.
        if (isBroke || (isNextDeal && isOwner)) {
            TipManager tipManager = new TipManager(getActivity());
            TipType tipType = isBroke ? TipType.TIP_BROKE : TipType.TIP_FINISHED_OWNER;
            if (tipManager.shouldShow(tipType) && this.tipListener != null) {
                this.tipListener.onEvent(tipManager.getMessage(tipType));
            }
        }
        if (isActive) {
            // A minimum above the maximum leaves no raise range, so the raise button is hidden,
            // though the action panel still opens below.
            if (minBet > maxBet) {
                this.raiseButton.setVisibility(8);
            } else {
                if (maxBet >= minBet) {
                    // stepCount is maxBet divided by minBet, with a minBet of 0 or less treated as
                    // 1, then clamped into 15..20; minBet 20 and maxBet 1000 give 50, clamped to
                    // 20.
                    int divisor = minBet <= 0 ? 1 : minBet;
                    int stepCount = maxBet / divisor;
                    if (stepCount == 1) {
                        stepCount = 2;
                    }
                    if (stepCount > 20) {
                        stepCount = 20;
                    } else if (stepCount < 15) {
                        stepCount = 15;
                    }
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(Integer.valueOf(minBet));
                    // steps grow along a sinh-shaped curve between the minimum and maximum bet
                    for (int step = 1; step < stepCount; step++) {
                        float f = ((float) step) / ((float) stepCount);
                        double curve = Math.pow(14.0d, f) - Math.pow(14.0d, -f);
                        double value = maxBet - minBet;
                        // Curve value at f = 1, so curve / fullCurve rises from 0 toward 1 across
                        // the loop and scales the bet range.
                        double fullCurve = Math.pow(14.0d, 1.0d) - Math.pow(14.0d, -1.0d);
                        value *= curve;
                        value = (value / fullCurve) + minBet;
                        // Values of 10 or more are rounded down to a multiple of ten; with minBet
                        // 20, maxBet 1000 and 20 steps, step 1 gives about 38.6 and becomes 30,
                        // and step 19 gives about 877.5 and becomes 870.
                        int stepValue = value < 10.0d ? (int) value : (((int) value) / 10) * 10;
                        // The last pass appends maxBet, preceded by its own value only when that
                        // is below maxBet; in the example above 870 and 1000 are added, giving 21
                        // entries and a slider max of 20.
                        if (step == stepCount - 1) {
                            if (stepValue >= maxBet) {
                                arrayList.add(Integer.valueOf(maxBet));
                            } else {
                                arrayList.add(Integer.valueOf(stepValue));
                                arrayList.add(Integer.valueOf(maxBet));
                            }
                        } else {
                            arrayList.add(Integer.valueOf(stepValue));
                        }
                    }
                    this.betSteps = arrayList;
                    this.betSlider.setMax(this.betSteps.size() - 1);
                    this.betSlider.invalidate();
                }
                this.raiseButton.setVisibility(0);
            }
            // The action panel opens whenever the player is active, even when the raise button is
            // hidden.
            this.showRightPanel();
            this.showToast("Your turn!");
        } else {
            this.hideRightPanel();
            this.hideLeftPanel();
        }
    }

    @Override
    public void showResult(boolean isOwner, boolean isNextDeal, boolean isBroke, int reward) {
        // Delayed by resultDelay, which showBoard sets so the result lands after the last dealt
        // card. new Handler() binds to the calling thread's looper. The four arguments go to
        // ActionResultTask in the same order.
        new Handler().postDelayed(new ActionResultTask(this, isOwner, isNextDeal, isBroke, reward), this.resultDelay);
    }

    /**
     * Reconciles the seat and bet views with players, then refreshes each player and collects
     * winner positions. Seats and bets are paired by child index, so the two tables must gain and
     * lose views together.
     */
    @Override
    public void showPlayers(ArrayList<Player> players, String userId) {
        PlayerSeat playerSeat;
        PlayerBet playerBet;
        this.playerBets.clear();
        int i = 0;
        // With no more seats than players, views are only added; otherwise they are only removed,
        // so one call never does both.
        if (this.playersTable.getChildCount() <= players.size()) {
            Iterator it = players.iterator();
            while (it.hasNext()) {
                Player player = (Player) it.next();
                playerSeat = this.playersTable.findSeat(player);
                playerBet = this.betsTable.findPlayerBet(player);
                // A new seat and bet are made only when the player has neither, and the pair is
                // added to both tables together so child indexes stay matched.
                if (playerSeat == null && playerBet == null) {
                    playerSeat = new PlayerSeat(getActivity());
                    playerSeat.setPlayer(player);
                    this.playersTable.addView(playerSeat);
                    playerBet = new PlayerBet(getActivity());
                    playerBet.setPlayer(player);
                    this.betsTable.addView(playerBet);
                }
                this.playerBets.add(playerBet);
            }
        } else {
            // Walks both tables by a shared index; a seat whose player is null or whose user_id is
            // absent from players is removed together with its bet.
            while (i < this.playersTable.getChildCount() && i < this.betsTable.getChildCount()) {
                PlayerSeat seat = (PlayerSeat) this.playersTable.getChildAt(i);
                playerBet = (PlayerBet) this.betsTable.getChildAt(i);
                if (seat != null && playerBet != null) {
                    Player seatedPlayer = seat.getPlayer();
                    boolean contains = false;
                    if (seatedPlayer != null) {
                        for (Player listed : players) {
                            if (listed.getUser_id().equals(seatedPlayer.getUser_id())) {
                                contains = true;
                                break;
                            }
                        }
                    }

                    if (!contains) {
                        this.playersTable.removeView(seat);
                        this.betsTable.removeView(playerBet);
                        // The next views have moved down to i.
                        continue;
                    } else {
                        this.playerBets.add(playerBet);
                    }
                }
                i++;
            }
        }

        // Centre of each winning seat, from its position in its parent plus half its size; a seat
        // at 100,200 sized 80 by 60 gives 140,230.
        ArrayList winnerCentres = new ArrayList();
        for (Player player : players) {
            playerSeat = this.playersTable.findSeat(player);
            playerBet = this.betsTable.findPlayerBet(player);
            if (playerSeat != null && playerBet != null) {
                playerSeat.setPlayer(player);
                playerBet.setPlayer(player);
                // The player's own seat goes through a different active-avatar setter.
                if (player.getUser_id().equals(userId)) {
                    playerSeat.setAvatarPlayerActive(player.isActive());
                } else {
                    playerSeat.setAvatarActive(player.isActive());
                }
                if (playerSeat.isWinner()) {
                    winnerCentres.add(new Point((((int) playerSeat.getX()) + (playerSeat.getWidth() / 2)), (((int) playerSeat.getY()) + (playerSeat.getHeight() / 2))));
                }
            }
        }
        // Any winners produce a new ParticleSurface for ActionResultTask to show; no winners hides
        // and drops an existing one.
        if (winnerCentres.size() > 0) {
            this.particles = new ParticleSurface(getActivity(), winnerCentres);
        } else if (this.particles != null) {
            this.particles.hide();
            this.particles = null;
        }
    }

    @Override
    public final void showHoleCards(Card card, Card card2) {
        // Skipped while detached, since the image lookup needs the activity.
        if (getActivity() != null) {
            setCardImage(this.holeCard1, CardImages.getCardImageResource(BlindSize.SMALL, card, getActivity()));
            setCardImage(this.holeCard2, CardImages.getCardImageResource(BlindSize.SMALL, card2, getActivity()));
        }
    }

    @Override
    public void showPot(int pot) {
        this.potText.setText(NumberFormatter.formatCompact(pot));
    }

    @Override
    public final void showFlop(Card card, Card card2, Card card3) {
        // phase is set before the activity check, so it records the deal even when no image is
        // drawn.
        this.phase = PlayerPhase.FLOP;
        if (getActivity() != null) {
            animateCard(this.flopCard1, CardImages.getCardImage(card, getActivity()));
            animateCard(this.flopCard2, CardImages.getCardImage(card2, getActivity()));
            animateCard(this.flopCard3, CardImages.getCardImage(card3, getActivity()));
        }
    }

    @Override
    public final void showTurn(Card card) {
        this.phase = PlayerPhase.TURN;
        if (getActivity() != null) {
            animateCard(this.turnCard, CardImages.getCardImage(card, getActivity()));
        }
    }

    @Override
    public final void showRiver(Card card) {
        this.phase = PlayerPhase.RIVER;
        if (getActivity() != null) {
            animateCard(this.riverCard, CardImages.getCardImage(card, getActivity()));
        }
    }

    /**
     * Deals whatever the current phase has not shown yet, 1200 ms apart, and sets resultDelay to
     * 1000 ms after the last deal, so from pre-flop 2400 + 1000 = 3400.
     */
    @Override
    public void showBoard(Card flop1, Card flop2, Card flop3, Card turn, Card river) {
        if (this.phase == 0) {
            this.phase = PlayerPhase.IDLE;
        }
        Handler handler = new Handler();
        // Case 4 (river) has no branch here and, like any unmapped phase, lands on default, which
        // deals nothing.
        switch (PhaseSwitchMap.phaseCases[this.phase - 1]) {
            case 1: // pre-flop: deal flop, turn and river
                this.resultDelay = 3400;
                showFlop(flop1, flop2, flop3);
                // TurnDealTask and RiverDealTask set phase only when they run, so phase reads FLOP
                // until then.
                handler.postDelayed(new TurnDealTask(this, turn), 1200);
                handler.postDelayed(new RiverDealTask(this, river), 2400);
                return;
            case 2: // flop: deal turn and river
                this.resultDelay = 2200;
                showTurn(turn);
                handler.postDelayed(new RiverRevealTask(this, river), 1200);
                return;
            case 3: // turn: deal river
                this.resultDelay = 1000;
                showRiver(river);
                return;
            default:
                this.resultDelay = 0;
                return;
        }
    }

    @Override
    public final void clearBoard() {
        collectBets();
    }

    /**
     * Turns face-up board cards back over according to phase, then sets phase to PRE_FLOP; from
     * the turn it flips the three flop cards and the turn card.
     */
    @Override
    public final void showPreFlop() {
        if (this.phase == 0) {
            this.phase = PlayerPhase.IDLE;
        }
        switch (PhaseSwitchMap.phaseCases[this.phase - 1]) {
            case 2: // flop
                showFlopBacks();
                break;
            case 3: // turn
                showFlopBacks();
                showTurnBack();
                break;
            case 4: // river
                showFlopBacks();
                showTurnBack();
                if (getActivity() != null) {
                    animateCard(this.riverCard, CardImages.getCardBackImage(BlindSize.BIG, getActivity()));
                    break;
                }
                break;
        }
        this.phase = PlayerPhase.PRE_FLOP;
    }

    private void showFlopBacks() {
        if (getActivity() != null) {
            animateCard(this.flopCard1, CardImages.getCardBackImage(BlindSize.BIG, getActivity()));
            animateCard(this.flopCard2, CardImages.getCardBackImage(BlindSize.BIG, getActivity()));
            animateCard(this.flopCard3, CardImages.getCardBackImage(BlindSize.BIG, getActivity()));
        }
    }

    private void showTurnBack() {
        if (getActivity() != null) {
            animateCard(this.turnCard, CardImages.getCardBackImage(BlindSize.BIG, getActivity()));
        }
    }

    /**
     * Treated as leaving the table, under exitTable's rule that onExit is sent only while the
     * action panel is hidden.
     */
    @Override
    public final void showWaiting() {
        exitTable();
    }

    /**
     * Lower levels pick higher-numbered icons: 1 gives signal4, 2 gives signal3, 3 gives signal2,
     * and any other level signal1.
     */
    @Override
    public final void accept(int level) {
        int iconId = R.drawable.signal1;
        switch (level) {
            case 1:
                iconId = R.drawable.signal4;
                break;
            case 2:
                iconId = R.drawable.signal3;
                break;
            case 3:
                iconId = R.drawable.signal2;
                break;
        }
        // The drawable is loaded through the icon's own context, and the change is skipped when
        // that is null.
        if (connectionIcon.getContext() != null) {
            connectionIcon.setImageDrawable(connectionIcon.getContext().getResources().getDrawable(iconId));
        }
    }

    public final boolean isOnlyPlayer() {
        return this.presenter.getPlayerCount() == 1;
    }

    public final void setListener(TableActionListener tableActionListener) {
        this.listener = tableActionListener;
    }

    public final void setTipListener(EventCallback tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * Does nothing when the animation fails to load or toastText is not bound.
     */
    public void showToast(String text) {
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_table_toast);
        if (loadAnimation != null && this.toastText != null) {
            loadAnimation.reset();
            this.toastText.setVisibility(0);
            this.toastText.setText(text, TextView.BufferType.SPANNABLE);
            this.toastText.startAnimation(loadAnimation);
            this.toastText.setVisibility(8);
        }
    }
}
