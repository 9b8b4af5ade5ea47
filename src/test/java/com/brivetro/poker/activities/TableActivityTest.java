/*
 * Drives TableActivity_ under Robolectric through real hands against a running game server. Two
 * users are registered and seated through PokerApi, and TableState is pointed at one of them and
 * subscribed. The activity is then opened while the other seat is played by direct PokerApi calls.
 * The helpers poll both the server's deal (serverDeal, hand) and the screen's views (seat, text,
 * drawable) while advancing the main looper's clock, so assertions wait for channel messages and
 * animations. The fields are filled by play or seatTwoPlayers before a test reads them, and the
 * cleanup runs around every test so singletons' observers and the channel never carry over.
 */
package com.brivetro.poker.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.api.MessageQueue;
import com.brivetro.poker.api.WebSocketManager;
import com.brivetro.poker.customviews.PlayerBet;
import com.brivetro.poker.customviews.PlayerSeat;
import com.brivetro.poker.gameplay.LobbyState;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Card;
import com.brivetro.poker.gameplay.jsonobjects.Deal;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.jsonobjects.LoginResponse;
import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;
import com.brivetro.poker.table.BuyInDialogFragment;
import com.brivetro.poker.table.TableInfoDialogFragment;
import com.brivetro.poker.table.YesNoDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The table screen, playing real deals on the game server stand-in: the app's player against one who uses PokerApi. */
@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {
    /**
     * owner and guest are the two registered users; me is whichever of them the app plays as, and
     * assertSeat compares it by reference to choose between the app's own avatars and the other
     * player's.
     */
    private NetworkJsonObject owner, guest, me;
    private Table ownerTable, guestTable;
    /**
     * Seat tokens name each user's seat in PokerApi calls; serverDeal always fetches with
     * guestSeat, which still returns every player's hand in the deal.
     */
    private String ownerSeat, guestSeat;
    private TableActivity_ activity;

    @Before
    @After
    public void leaveChannels() throws Exception {
        AppTestSupport.startServer();
        // A winner's particles stop after five seconds.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // TableState and LobbyState are process-wide singletons, so a screen left from an earlier
        // test would otherwise keep receiving their updates.
        TableState.getInstance().deleteObservers();
        LobbyState.getInstance().deleteObservers();
        AppTestSupport.closeChannel();
    }

    @Test
    public void boardFollowsDealsToTheFinish() throws Exception {
        // With both buy-ins at 500 and blinds 10/20, the owner posts 20 and shows 480, the guest
        // posts 10 and shows 490, and the pot reads 30.
        play(true, 500, 500);
        // Blinds posted: Bob (small blind) acts first.
        await(() -> seat(guest) != null && text(R.id.potSizeTv).equals("30"));
        assertSeat(owner, "Ann", "480", "20", false);
        assertSeat(guest, "Bob", "490", "10", true);
        assertEquals(R.drawable.backcard, drawable(R.id.card1IMG));
        int[] board = {R.id.card1IMG, R.id.card2IMG, R.id.card3IMG, R.id.card4IMG, R.id.card5IMG};
        String[] streets = {"flop", "turn", "river", "finished"};
        // Each pass has the guest call through PokerApi, then the app call with its button, which
        // moves the server to the next street named in streets.
        for (int street = 0; street < streets.length; street++) {
            PokerApi.callHand(guestSeat);
            awaitMyTurn("CALL");
            if (street == 0) {
                // Once the guest has called on the first street he has 480 behind and 20 in, and
                // the turn coin has moved to the owner.
                assertSeat(guest, "CALL", "480", "20", false);
                assertSeat(owner, "Ann", "480", "20", true);
            }
            click(R.id.callButton);
            // Copied into a local because the lambda below cannot capture the changing loop index.
            String status = streets[street];
            await(() -> serverDeal().getStatus().equals(status));
            Deal deal = serverDeal();
            Card[] cards = {deal.getFlop1(), deal.getFlop2(), deal.getFlop3(), deal.getTurn(), deal.getRiver()};
            // Street 0 shows 3 cards, 1 shows 4, 2 and 3 both show 5: min(3 + 3, 5) = 5 on the
            // finished deal.
            int shown = Math.min(street + 3, 5);
            // Waits for the last card of the street before checking all five, because the screen
            // reveals them after the server has already moved on.
            await(() -> drawable(board[shown - 1]) == cardImage(cards[shown - 1]));
            for (int i = 0; i < 5; i++) {
                assertEquals(i < shown ? cardImage(cards[i]) : R.drawable.backcard, drawable(board[i]));
            }
            assertEquals(Integer.toString(deal.getPot_size()), text(R.id.potSizeTv));
        }
        // Ann, first in the deal, wins the showdown: her chips, the result and both hands shown.
        await(() -> text(R.id.toastTv).equals("You won 40 chips!"));
        // The message view has been laid out with room for its line, so the animation shows it.
        View toast = activity.findViewById(R.id.toastTv);
        // A view not yet laid out measures zero in both directions.
        assertTrue(toast.getWidth() > 0 && toast.getHeight() > 0);
        assertEquals("WINNER", seatName(owner));
        assertEquals("520", text(seat(owner), R.id.view_playerseat_call_tv));
        // The hole cards come from the server's cards to show for that player, compared with the
        // two large card images of the app's own hand.
        List<Card> mine = hand(serverDeal(), owner).getCardsToShow();
        assertEquals(cardImage(mine.get(0)), drawable(R.id.firstCardIv));
        assertEquals(cardImage(mine.get(1)), drawable(R.id.secondCardIv));
        List<Card> bobs = hand(serverDeal(), guest).getCardsToShow();
        // The guest's revealed cards reach his seat later than the result text, so this is awaited
        // rather than asserted.
        await(() -> drawable(seat(guest), R.id.view_playerseat_secondcard_iv) == cardImage(bobs.get(1)));
    }

    @Test
    public void callFoldAndRaiseReachTheServer() throws Exception {
        play(true, 500, 500);
        PokerApi.callHand(guestSeat);
        awaitMyTurn("CALL");
        // The bet panel starts at the highest bet plus the big blind and tops out at all the chips.
        click(R.id.showRaisePanelButton);
        await(() -> visible(R.id.raisePanelRL));
        // Highest bet 20 plus big blind 20 gives 40; each plus or minus press moves the amount by
        // 10.
        assertEquals("40", text(R.id.raiseButton));
        click(R.id.raisePlusButton);
        assertEquals("50", text(R.id.raiseButton));
        click(R.id.raiseMinusButton);
        assertEquals("40", text(R.id.raiseButton));
        SeekBar slider = (SeekBar) activity.findViewById(R.id.raiseSeekBar);
        slider.setProgress(slider.getMax());
        assertEquals("ALL-IN", text(R.id.raiseButton));
        // Back to the slider's start and one plus press, so the raise sent is the 50 step.
        slider.setProgress(0);
        click(R.id.raisePlusButton);
        click(R.id.raiseButton);
        await(() -> hand(serverDeal(), owner).getBet() == 70 && "raise".equals(hand(serverDeal(), owner).getStatus()));

        PokerApi.callHand(guestSeat);
        // The guest calls and then raises 20; awaitMyTurn waits until his seat shows RAISE and the
        // app's buttons are back.
        PokerApi.raiseHand(guestSeat, "20");
        awaitMyTurn("RAISE");
        click(R.id.callButton);
        await(() -> serverDeal().isTurn());
        // The app's call of that raise closes the flop betting, which the server shows as the
        // turn.
        assertEquals(410, hand(serverDeal(), owner).getChips_count());

        PokerApi.callHand(guestSeat);
        awaitMyTurn("CALL");
        // Folding on the turn ends a two-player deal at once.
        click(R.id.foldButton);
        await(() -> serverDeal().isFinished());
        assertEquals("fold", hand(serverDeal(), owner).getStatus());
    }

    @Test
    public void ownerStartsTheNextDealAndEditsTheTable() throws Exception {
        play(true, 500, 500);
        PokerApi.callHand(guestSeat);
        // Both players call so the flop is dealt and the screen turns it face up before the guest
        // folds.
        PokerApi.callHand(ownerSeat);
        await(() -> drawable(R.id.card1IMG) != R.drawable.backcard);
        PokerApi.foldHand(guestSeat);
        // Once the deal is over, only the owner's screen offers the next deal and table editing.
        await(() -> visible(R.id.nextButton) && visible(R.id.editButton));

        click(R.id.editButton);
        Intent edit = AppTestSupport.nextStarted(activity);
        assertEquals(EditTableActivity_.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the same table serialized under "editedTable", matched by watch
        // token.
        assertEquals(ownerTable.getWatch_token(), ((Table) edit.getSerializableExtra("editedTable")).getWatch_token());

        click(R.id.nextButton);
        // The next deal on the server gets an id ending in -2.
        await(() -> serverDeal().getId().endsWith("-2"));
        // The new deal turns the flop back over.
        await(() -> !visible(R.id.nextButton) && drawable(R.id.card1IMG) == R.drawable.backcard);
        // A fresh deal reposts the blinds, so the pot is 30 again.
        assertEquals("30", text(R.id.potSizeTv));
    }

    @Test
    public void allInShowdownDealsTheWholeBoardBeforeTheResult() throws Exception {
        // The guest buys in for 20: after his small blind of 10 he has exactly 10 left, which is
        // what calling the big blind needs.
        play(true, 500, 20);
        // Bob calls the big blind with his last chips: nobody can bet, the rest of the board comes at once.
        PokerApi.callHand(guestSeat);
        await(() -> serverDeal().isFinished());
        Card river = serverDeal().getRiver();
        await(() -> drawable(R.id.card1IMG) != R.drawable.backcard);
        // When the flop first appears the river is still face down and no result is shown, proving
        // the screen lays out the board in steps after the server has finished.
        assertEquals(R.drawable.backcard, drawable(R.id.card5IMG));
        assertEquals("", text(R.id.toastTv));
        await(() -> drawable(R.id.card5IMG) == cardImage(river) && text(R.id.toastTv).equals("You won 40 chips!"));
    }

    @Test
    public void brokePlayerBuysInWithTheDialogsValue() throws Exception {
        // The app plays as the guest, who loses his 20 chips to the owner and so is offered a
        // buy-in.
        play(false, 500, 20);
        PokerApi.callHand(guestSeat);
        await(() -> "WINNER".equals(seatName(owner)));
        assertTrue(activity.findViewById(R.id.buyButton).isEnabled());

        click(R.id.buyButton);
        BuyInDialogFragment dialog = awaitDialog(BuyInDialogFragment.class);
        click(dialog.getView(), R.id.plusButton);
        // One plus press shows 29 and one minus press returns to 20, the table's minimum buy-in.
        assertEquals("29", text(dialog.getView(), R.id.fragment_buyin_value));
        click(dialog.getView(), R.id.minusButton);
        assertEquals("20", text(dialog.getView(), R.id.fragment_buyin_value));
        click(dialog.getView(), R.id.fragment_buyin_cancel_btn);
        // Cancelling removes the dialog without changing the guest's chips, so the button can open
        // a new one.
        await(() -> !dialog.isAdded());

        click(R.id.buyButton);
        BuyInDialogFragment again = awaitDialog(BuyInDialogFragment.class);
        click(again.getView(), R.id.plusButton);
        click(again.getView(), R.id.fragment_buyin_confirm_btn);
        // Confirming sends the dialog's value, 29, as the guest's new stack, after which buying is
        // disabled.
        await(() -> hand(serverDeal(), guest).getChips_count() == 29);
        await(() -> !activity.findViewById(R.id.buyButton).isEnabled());
    }

    @Test
    public void playersNoLongerDealtLoseTheirSeatsAndBets() throws Exception {
        play(true, 500, 500);
        await(() -> seat(guest) != null);
        Player ann = hand(serverDeal(), owner), bob = hand(serverDeal(), guest);
        // A round trip through JSON gives a separate Player, so changing its user id leaves the
        // guest's object untouched.
        Player cid = new Gson().fromJson(new Gson().toJson(bob), Player.class);
        cid.setUser_id("cid");
        ArrayList<Player> three = new ArrayList<>(Arrays.asList(ann, bob, cid));
        // showPlayers is called straight on the table fragment, bypassing the server, to put a
        // third seat on screen.
        activity.getTableFragment().showPlayers(three, "");
        await(() -> ((ViewGroup) activity.findViewById(R.id.seatsLayout)).getChildCount() == 3);
        // Bob and Cid, side by side, both leave.
        activity.getTableFragment().showPlayers(new ArrayList<>(three.subList(0, 1)), "");
        // Lets the removal work posted to the main looper run before the views are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.seatsLayout)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.betsLayout)).getChildCount());
    }

    @Test
    public void infoDialogShowsTheWatchToken() throws Exception {
        play(true, 500, 500);
        click(R.id.infoButton);
        TableInfoDialogFragment info = awaitDialog(TableInfoDialogFragment.class);
        // The info dialog shows the owner's watch token as text.
        assertEquals(ownerTable.getWatch_token(), text(info.getView(), R.id.fragment_table_info_token_tv));
    }

    @Test
    public void swipesShowAndHideTheHoleCards() throws Exception {
        play(true, 500, 500);
        await(() -> visible(R.id.arrowSwipeIv));
        assertFalse(visible(R.id.cardsLayout));
        // Dragging from x 400 to x 100 (leftwards) opens the hole cards and hides the swipe hint;
        // the opposite drag closes them.
        swipe(400, 100);
        await(() -> visible(R.id.cardsLayout));
        assertFalse(visible(R.id.arrowSwipeIv));
        swipe(100, 400);
        await(() -> !visible(R.id.cardsLayout));
    }

    @Test
    public void connectionIconFollowsConnectivity() throws Exception {
        play(true, 500, 500);
        assertEquals(R.drawable.signal4, drawable(R.id.connectionStatusIv));
        // The shadow lets the test choose what the connectivity service reports as the active
        // network.
        ShadowConnectivityManager connectivity = Shadow.extract(activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast makes the activity re-read connectivity: a connected mobile network shows
        // signal3, no active network shows signal1.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> drawable(R.id.connectionStatusIv) == R.drawable.signal3);
        connectivity.setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> drawable(R.id.connectionStatusIv) == R.drawable.signal1);
    }

    @Test
    public void backThenYesLeavesTheTable() throws Exception {
        play(true, 500, 500);
        await(() -> seat(guest) != null);
        // Back asks first: the activity keeps running until the question is confirmed.
        activity.onBackPressed();
        YesNoDialogFragment question = awaitDialog(YesNoDialogFragment.class);
        // The question ends with the owner's current stack, 500 less the 20 big blind.
        assertTrue(text(question.getView(), R.id.fragment_yesno_question_tv).endsWith(" 480 chips."));
        assertFalse(activity.isFinishing());
        click(question.getView(), R.id.fragment_dialog_yesno_confirm_btn);
        await(() -> activity.isFinishing());
        // After confirming, the server marks the owner as quitting.
        assertTrue(hand(serverDeal(), owner).isQuiting());
    }

    @Test
    public void spectatorSeesTheBoardWithoutControls() throws Exception {
        // Both players are seated and ready, but the app signs in as neither; it only watches by
        // token.
        seatTwoPlayers(500, 500);
        PokerApi.activateTable(ownerSeat);
        // As the watch-token screen does.
        LoginResponse watcher = PokerApi.watchTable(params("watch_token", ownerTable.getWatch_token()));
        LobbyState lobby = LobbyState.getInstance();
        lobby.setAuthToken(watcher.getAuthenticationToken());
        lobby.setReady(true);
        lobby.setTable(watcher.getTable());
        awaitConnected(lobby, lobby::subscribe);
        activity = open(Role.SPECTATOR);
        PokerApi.callHand(guestSeat);
        // The guest's call of the big blind brings the pot to 40 and his seat shows CALL.
        await(() -> seat(guest) != null && "CALL".equals(seatName(guest))
                && text(R.id.potSizeTv).equals("40"));
        assertEquals("Ann", seatName(owner));
        // None of the player's controls appear for a spectator, and the swipe below does not open
        // any hole cards.
        for (int control : new int[]{R.id.gameButtonsLL, R.id.buyButton, R.id.nextButton, R.id.editButton, R.id.arrowSwipeIv}) {
            assertFalse(visible(control));
        }
        swipe(400, 100);
        assertFalse(visible(R.id.cardsLayout));
    }

    // ---- a real game through the app's PokerApi ----

    private NetworkJsonObject register(String name) {
        // The nanoTime suffix keeps every registration's email distinct on the same running
        // server.
        String email = name + System.nanoTime() + "@t7.example";
        return PokerApi.registerUser(params("user[email]", email, "user[password]", "secret",
                "user[password_confirmation]", "secret", "user[name]", name));
    }

    /** Ann opens a two-seat table (blinds 10/20, buy-in 20 to 1000), Bob joins by its token, both get ready. */
    private void seatTwoPlayers(int annBuyIn, int bobBuyIn) {
        // Both users register fresh, so each run gets its own tokens and ids.
        owner = register("Ann");
        guest = register("Bob");
        ownerTable = PokerApi.createTable(params("auth_token", owner.getToken(), "table[players_count]", "2",
                "table[max_buy_in]", "1000", "table[min_buy_in]", "20", "table[small_blind]", "10",
                "table[big_blind]", "20", "table[ante]", "0")).getTable();
        // The guest joins through the owner's watch token and gets his own seat token back in
        // guestTable.
        guestTable = PokerApi.joinTable(ownerTable.getWatch_token(), guest.getToken());
        ownerSeat = ownerTable.getSeat_token();
        guestSeat = guestTable.getSeat_token();
        // readyTable takes the buy-in as a string; the deal can start once both seats are ready.
        PokerApi.readyTable(ownerSeat, Integer.toString(annBuyIn));
        PokerApi.readyTable(guestSeat, Integer.toString(bobBuyIn));
    }

    /** The app plays as Ann (the owner) or Bob, with TableState as sign-in and the waiting room leave it. */
    private void play(boolean asOwner, int annBuyIn, int bobBuyIn) throws Exception {
        seatTwoPlayers(annBuyIn, bobBuyIn);
        me = asOwner ? owner : guest;
        TableState state = TableState.getInstance();
        state.setAuthToken(me.getToken());
        state.setUserId(me.getId());
        state.setSeatToken(asOwner ? ownerSeat : guestSeat);
        state.setTable(asOwner ? ownerTable : guestTable);
        // Waits for the channel's "connected" before activating, so no game message is sent before
        // the subscription is live.
        awaitConnected(state, state::subscribe);
        // As the waiting room leaves it once the game starts: the table screen takes up the messages.
        state.clearExpectedMessage();
        PokerApi.activateTable(ownerSeat);
        // Activation, hole cards and the deal queue up on the channel's thread until the table opens.
        MessageQueue queue = WebSocketManager.getInstance().getMessageQueue();
        long end = System.currentTimeMillis() + 10000;
        // Up to 10 seconds for activation, hole cards and the deal to arrive; if fewer come in
        // time, the table is opened anyway.
        while (queue.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        activity = open(Role.PLAYER);
    }

    private static void awaitConnected(Observable state, Runnable subscribe) throws Exception {
        // Notifications arrive on the channel's thread while the test thread reads, hence the
        // concurrent list.
        List<Object> seen = new CopyOnWriteArrayList<>();
        Observer recorder = (o, tag) -> seen.add(tag);
        // Added before subscribing, so a "connected" sent immediately is still recorded.
        state.addObserver(recorder);
        subscribe.run();
        AppTestSupport.waitUntil(() -> seen.contains("connected"));
        // The recorder is removed so later notifications do not reach it.
        state.deleteObserver(recorder);
    }

    private static TableActivity_ open(Role role) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableActivity_.class);
        intent.putExtra("CameraType", role);
        // setup runs the create, start and resume steps, and visible attaches the window so views
        // are measured and laid out.
        return Robolectric.buildActivity(TableActivity_.class, intent).setup().visible().get();
    }

    private Deal serverDeal() {
        // The server's reply wraps the deal as message.deal, which Gson maps to Deal.
        String state = PokerApi.fetchState("http://play.cardroom.example/api/game/v1", guestSeat);
        return new Gson().fromJson(JsonParser.parseString(state).getAsJsonObject().getAsJsonObject("message")
                .get("deal"), Deal.class);
    }

    private static Player hand(Deal deal, NetworkJsonObject user) {
        for (Player player : deal.getPlayers()) {
            if (player.getUser_id().equals(user.getId())) {
                return player;
            }
        }
        // Failing here as an assertion makes a missing player fail the test, not crash it.
        throw new AssertionError("not in the deal");
    }

    private static List<BasicNameValuePair> params(String... pairs) {
        List<BasicNameValuePair> list = new ArrayList<>();
        // Arguments alternate key and value, so an even count is required.
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    // ---- the screen ----

    /** Waits while the app's threads work and the main looper's clock runs on, so animations and delayed deals play. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Each poll first advances the main looper's clock by 100 ms, so animations and delayed
        // reveals progress while waiting.
        AppTestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    private void awaitMyTurn(String bobsAction) throws Exception {
        // The guest's seat shows his last action in place of his name, and the visible buttons
        // mean it is the app's turn.
        await(() -> bobsAction.equals(seatName(guest)) && visible(R.id.gameButtonsLL));
    }

    private <T extends Fragment> T awaitDialog(Class<T> type) throws Exception {
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once its view exists, since the callers read views from
                // it.
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int drawable(int id) {
        return drawable(activity.getWindow().getDecorView(), id);
    }

    private static int drawable(View root, int id) {
        // Robolectric records which resource a drawable was built from, so it can be compared with
        // R.drawable ids.
        return ((ShadowDrawable) Shadow.extract(((ImageView) root.findViewById(id)).getDrawable())).getCreatedFromResId();
    }

    private static int cardImage(Card card) {
        Context app = RuntimeEnvironment.getApplication();
        // Drawables are named card_ with the suit and face; getIdentifier returns 0 when no such
        // image exists.
        return app.getResources().getIdentifier("card_" + card.getSuit() + "_" + card.getFace(), "drawable", app.getPackageName());
    }

    private void swipe(float fromX, float toX) {
        // Down, a move halfway and up, 40 ms apart at y 300; for swipe(400, 100) the move is at x
        // 250.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    private PlayerSeat seat(NetworkJsonObject user) {
        ViewGroup seats = (ViewGroup) activity.findViewById(R.id.seatsLayout);
        for (int i = 0; i < seats.getChildCount(); i++) {
            PlayerSeat seat = (PlayerSeat) seats.getChildAt(i);
            if (seat.getPlayer() != null && seat.getPlayer().getUser_id().equals(user.getId())) {
                return seat;
            }
        }
        // null while no seat shows that user yet, which the await conditions check first.
        return null;
    }

    private String seatName(NetworkJsonObject user) {
        return text(seat(user), R.id.view_playerseat_name_tv);
    }

    /** Name or action, chips, bet, the turn coin, and the avatar (the app's own seat has its own). */
    private void assertSeat(NetworkJsonObject user, String name, String chips, String bet, boolean active) {
        PlayerSeat seat = seat(user);
        assertEquals(name, seatName(user));
        assertEquals(chips, text(seat, R.id.view_playerseat_call_tv));
        assertEquals(active ? R.drawable.coinblue : R.drawable.coingrey, drawable(seat, R.id.activity_indicator_iv));
        // The app's own seat and the other player's have separate active and idle avatars.
        int avatar = user == me ? (active ? R.drawable.avataractiveplayer : R.drawable.avatarplayer)
                : (active ? R.drawable.avataractive : R.drawable.avataricon);
        assertEquals(avatar, drawable(seat, R.id.view_playerseat_icon_imageview));
        ViewGroup bets = (ViewGroup) activity.findViewById(R.id.betsLayout);
        for (int i = 0; i < bets.getChildCount(); i++) {
            PlayerBet playerBet = (PlayerBet) bets.getChildAt(i);
            // The bet is read from the bet view whose player is this user.
            if (playerBet.getPlayer().getUser_id().equals(user.getId())) {
                assertEquals(bet, playerBet.getBetText().getText().toString());
            }
        }
    }
}
