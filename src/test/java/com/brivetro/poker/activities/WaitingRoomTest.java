/*
 * End-to-end Robolectric tests for the join, create, waiting room and watch screens, run against
 * the test server that AppTestSupport starts. The app's user is signed in and works through the
 * screens, while a second registered user acts on the server directly through PokerApi. Each
 * screen is built with open(); the intent it starts is caught with awaitStart() and passed to the
 * next open(). The path runs from create or join, through WaitingOnPlayersActivity_, to
 * TableActivity_. The TableState and LobbyState singletons carry the table between screens, and
 * the tests read them to check results. Server replies and channel messages arrive off the main
 * thread, so checks on them poll with waitUntil instead of asserting at once.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.api.WebSocketManager;
import com.brivetro.poker.customviews.LabeledEditText;
import com.brivetro.poker.gameplay.LobbyState;
import com.brivetro.poker.gameplay.Role;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.jsonobjects.LoggedUser;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Joining (by token, automatically), the waiting room, and watching a table by its watch token. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {

    /** The app's user (logged in) and a second player who uses the server directly. */
    private LoggedUser me;
    private LoggedUser other;
    /**
     * Set only by ownerRoomReadyToStart; the failed-start test later uses it to make the other
     * player leave.
     */
    private String otherSeat;

    @Before
    public void logIn() throws Exception {
        // Each test starts from a closed channel, so messages left over from an earlier test
        // cannot reach this test's screens.
        AppTestSupport.startServer();
        AppTestSupport.closeChannel();
        // Both users are registered, but only the app's user is signed in, so every screen acts as
        // that user.
        other = AppTestSupport.register("Bob");
        me = AppTestSupport.register("Ann");
        AppTestSupport.signIn(me);
    }

    /** The other player opens a table (buy-in 100 to 500). */
    private Table otherOpensTable() {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Six settings, each sent as a "table[name]" form field: four players, buy-in 100 to 500,
        // blinds 5 and 10, no ante.
        for (String[] setting : new String[][] {{"players_count", "4"}, {"max_buy_in", "500"}, {"min_buy_in", "100"},
                {"small_blind", "5"}, {"big_blind", "10"}, {"ante", "0"}}) {
            params.add(new BasicNameValuePair("table[" + setting[0] + "]", setting[1]));
        }
        params.add(new BasicNameValuePair("auth_token", other.getUser_token()));
        return PokerApi.createTable(params).getTable();
    }

    private static Intent awaitStart(Activity from, Class<?> type) throws Exception {
        // A one-element array holds the result, because the lambda cannot assign to a local
        // variable.
        final Intent[] next = new Intent[1];
        // Each poll stores what it found, so the intent from the successful poll is the one that
        // gets checked and returned.
        AppTestSupport.waitUntil(() -> (next[0] = AppTestSupport.nextStarted(from)) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((LabeledEditText) activity.findViewById(id)).setValue(text);
    }

    private static void click(Activity activity, int id) {
        // Idling runs the work the click posted on the main thread. Network replies can still come
        // later, which is why callers wait for their effects.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitToast(String text) throws Exception {
        AppTestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Each row of the seats list as the list shows it: "name state". */
    private static List<String> seats(Activity room) {
        ListView list = (ListView) room.findViewById(R.id.playerListView);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convertView builds a fresh row, so each row shows the adapter's
            // current data.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.playerNameTv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.stateTv)).getText());
        }
        return rows;
    }

    private static void awaitSeats(Activity room, String expected) throws Exception {
        // When the wait times out, its AssertionError is caught and the check is made again with
        // assertEquals, so the failure shows the expected and actual seat lists.
        try {
            AppTestSupport.waitUntil(() -> seats(room).toString().equals(expected));
        } catch (AssertionError timeout) {
            assertEquals(expected, seats(room).toString());
        }
    }

    /** The waiting room's buy-in field and its submit button: the ready call. */
    private static void ready(Activity room, String buyIn) {
        type(room, R.id.buyInEt, buyIn);
        // The submit button inside the buy-in field sends the ready call with the typed amount.
        click(room, R.id.view_submissible_labeledtv_submit_button);
    }

    private static Intent joinIntent() {
        // With isAutoJoin false, the join screen shows the token form.
        return new Intent(RuntimeEnvironment.getApplication(), JoinTableActivity_.class).putExtra("isAutoJoin", false);
    }

    /** Joins the table by its token: the waiting room's intent. */
    private static Intent joinByToken(Table table) throws Exception {
        Activity join = open(JoinTableActivity_.class, joinIntent());
        // Joining a table uses its watch token.
        type(join, R.id.tokenEdt, table.getWatch_token());
        click(join, R.id.joinButton);
        return awaitStart(join, WaitingOnPlayersActivity_.class);
    }

    private static Activity joinAsPlayer(Table table) throws Exception {
        return open(WaitingOnPlayersActivity_.class, joinByToken(table));
    }

    /** Creates a table (2 to 4 players, buy-in 100 to 500) and enters its waiting room as its owner. */
    private static Activity createAsOwner() throws Exception {
        Activity create = open(CreateTableActivity_.class, null);
        // The fields and values match by index.
        int[] fields = {R.id.playersCountEt, R.id.minBuyInEt, R.id.maxBuyInEt, R.id.smallBlindEt, R.id.bigBlindEt, R.id.anteEt};
        String[] values = {"4", "100", "500", "5", "10", "0"};
        for (int i = 0; i < fields.length; i++) {
            type(create, fields[i], values[i]);
        }
        click(create, R.id.createButton);
        return open(WaitingOnPlayersActivity_.class, awaitStart(create, WaitingOnPlayersActivity_.class));
    }

    /**
     * The owner's room: the seats follow the server's table messages, the owner's ready call, and the
     * start button once the other player is ready too.
     */
    private Activity ownerRoomReadyToStart() throws Exception {
        Activity room = createAsOwner();
        Table table = TableState.getInstance().getTable();
        // The owner's room shows the table's watch token, fills the buy-in with the table's
        // minimum of 100, and lists only the owner as Pending.
        assertEquals(table.getWatch_token(), ((TextView) room.findViewById(R.id.watchTokenTv)).getText().toString());
        assertEquals("100", ((LabeledEditText) room.findViewById(R.id.buyInEt)).getValue());
        assertEquals("[Ann Pending]", seats(room).toString());
        // The other player joins through the API. Its seat token is kept so that it can get ready
        // now and leave in a later test.
        otherSeat = PokerApi.joinTable(table.getWatch_token(), other.getUser_token()).getSeat_token();
        awaitSeats(room, "[Ann Pending, Bob Pending]");
        // The owner gets ready with 200. The play button stays hidden while the other seat is
        // Pending, and appears only after that player gets ready with 300.
        ready(room, "200");
        awaitSeats(room, "[Ann Ready, Bob Pending]");
        assertFalse(visible(room, R.id.playButton));
        PokerApi.readyTable(otherSeat, "300");
        awaitSeats(room, "[Ann Ready, Bob Ready]");
        AppTestSupport.waitUntil(() -> visible(room, R.id.playButton));
        return room;
    }

    @Test
    public void joinByTokenOpensTheWaitingRoomAsPlayer() throws Exception {
        Table table = otherOpensTable();
        Intent room = joinByToken(table);
        assertFalse(room.getBooleanExtra("creatorMode", true));
        assertFalse(room.getBooleanExtra("isAutoJoin", true));
        // Joining stores the table in TableState.
        assertEquals(table.getId(), TableState.getInstance().getTable().getId());
    }

    @Test
    public void aRecreatedRoomObservesTheTableOnce() throws Exception {
        ActivityController<WaitingOnPlayersActivity_> room =
                Robolectric.buildActivity(WaitingOnPlayersActivity_.class, joinByToken(otherOpensTable())).setup();
        // The count is taken after the first setup. An equal count after recreate() shows that the
        // destroyed instance removed its observer and the new one added only one.
        int observers = TableState.getInstance().countObservers();
        room.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(observers, TableState.getInstance().countObservers());
    }

    @Test
    public void theCreatorGetsTheOwnersTipAndAPlayerThePlayersTip() throws Exception {
        createAsOwner();
        // The tip is read from the text of the most recent dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_joined_table_owner), shownTip());
        joinAsPlayer(otherOpensTable());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_joined_table_normal), shownTip());
    }

    private static String shownTip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fragment_tip_tip_tv)).getText().toString();
    }

    @Test
    public void joinShowsTheFieldErrorOrTheServersError() throws Exception {
        Activity join = open(JoinTableActivity_.class, joinIntent());
        click(join, R.id.joinButton);
        // An empty token fails in the form itself: the field shows its error and no toast appears,
        // so no server reply was shown.
        assertEquals("This field is required",
                ((TextView) join.findViewById(R.id.view_labeledtv_error_tv)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(join, R.id.tokenEdt, "no such token");
        click(join, R.id.joinButton);
        // An unknown token brings back the server's error text as a toast. The join button is
        // shown again and no screen is started.
        awaitToast("table token does not match any table");
        assertTrue(visible(join, R.id.joinButton));
        assertNull(AppTestSupport.nextStarted(join));
    }

    @Test
    public void autoJoinFromTheUserPanelOpensTheWaitingRoom() throws Exception {
        otherOpensTable();
        Activity panel = open(UserPanelActivity_.class, null);
        click(panel, R.id.autoJoinTableBtn);
        Intent intent = awaitStart(panel, JoinTableActivity_.class);
        Activity join = open(JoinTableActivity_.class, intent);
        // Auto-join hides the token field, shows the auto-joining label and moves on to the
        // waiting room without any input.
        assertFalse(visible(join, R.id.tokenEdt));
        assertTrue(visible(join, R.id.autoJoiningTv));
        Intent room = awaitStart(join, WaitingOnPlayersActivity_.class);
        assertFalse(room.getBooleanExtra("creatorMode", true));
        assertTrue(room.getBooleanExtra("isAutoJoin", false));
        Table table = TableState.getInstance().getTable();
        // The logged user's id is a string, so each seat's numeric user id is turned into a string
        // before the comparison.
        assertTrue(table.getSeats().stream().anyMatch(seat -> me.getUser_id().equals("" + seat.getUserId())));
    }

    @Test
    public void ownerStartsTheGameOnceTwoPlayersAreReady() throws Exception {
        Activity room = ownerRoomReadyToStart();
        click(room, R.id.playButton);
        Intent game = awaitStart(room, TableActivity_.class);
        assertEquals(Role.PLAYER, game.getSerializableExtra("CameraType"));
    }

    @Test
    public void aBuyInOutsideTheTablesLimitsShowsTheServersError() throws Exception {
        Activity room = createAsOwner();
        // 600 is above the table's maximum of 500. The server's error is shown in the buy-in
        // field's error view, the field is enabled again and the seat stays Pending.
        ready(room, "600");
        LabeledEditText buyIn = (LabeledEditText) room.findViewById(R.id.buyInEt);
        AppTestSupport.waitUntil(() -> visible(room, R.id.view_labeledtv_error_tv));
        assertEquals("buy_in must be between 100 and 500",
                ((TextView) buyIn.findViewById(R.id.view_labeledtv_error_tv)).getText().toString());
        assertTrue(buyIn.isEnabled());
        assertEquals("[Ann Pending]", seats(room).toString());
    }

    @Test
    public void aPlayerSeesTheTableOnceTheOwnerStarts() throws Exception {
        Table table = otherOpensTable();
        Activity room = joinAsPlayer(table);
        // The table's creator is listed first, then the app's user who joined.
        awaitSeats(room, "[Bob Pending, Ann Pending]");
        // The table's seat token is its creator's. The creator gets ready and starts the game
        // through the API, and the room follows only the channel messages that result.
        PokerApi.readyTable(table.getSeat_token(), "100");
        ready(room, "100");
        awaitSeats(room, "[Bob Ready, Ann Ready]");
        // A room that is not in creator mode never shows the play button, even when every seat is
        // ready.
        assertFalse(visible(room, R.id.playButton));
        PokerApi.activateTable(table.getSeat_token());
        Intent game = awaitStart(room, TableActivity_.class);
        assertEquals(Role.PLAYER, game.getSerializableExtra("CameraType"));
    }

    @Test
    public void aFailedStartBringsTheButtonBack() throws Exception {
        Activity room = ownerRoomReadyToStart();
        // The channel drops, and the other player leaves unseen: the server refuses the start.
        WebSocketManager.getInstance().disconnect();
        PokerApi.leaveTable(otherSeat);
        // The room still shows two ready seats, so the play button is there and the click reaches
        // the server, which refuses it.
        click(room, R.id.playButton);
        awaitToast("players with chips must be at least two");
        AppTestSupport.waitUntil(() -> visible(room, R.id.playButton));
        assertNull(AppTestSupport.nextStarted(room));
    }

    @Test
    public void backLeavesTheSeat() throws Exception {
        Table table = otherOpensTable();
        Activity room = joinAsPlayer(table);
        String seat = TableState.getInstance().getSeatToken();
        room.onBackPressed();
        // Finishing is not enough. The seat is known to be gone only once fetchState on its token
        // raises ApiException, so the check polls until then.
        AppTestSupport.waitUntil(room::isFinishing);
        AppTestSupport.waitUntil(() -> {
            try {
                PokerApi.fetchState("http://play.cardroom.example/api/game/v1", seat);
                return false;
            } catch (ApiException gone) {
                return true;
            }
        });
    }

    @Test
    public void theWatchTokenCanBeShared() throws Exception {
        Activity room = createAsOwner();
        String token = TableState.getInstance().getTable().getWatch_token();
        // Both the token's layout and its text start the same ACTION_SEND share, checked once for
        // each.
        for (int id : new int[] {R.id.watchTokenLayout, R.id.watchTokenTv}) {
            click(room, id);
            Intent share = AppTestSupport.nextStarted(room);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("Join poker table using token:  " + token + " and play with me!",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void aWatchTokenOpensTheTableAsSpectator() throws Exception {
        Table table = otherOpensTable();
        Activity watch = open(JoinRoomActivity_.class, null);
        type(watch, R.id.tokenEdt, table.getWatch_token());
        click(watch, R.id.watcherButton);
        Intent game = awaitStart(watch, TableActivity_.class);
        assertEquals(Role.SPECTATOR, game.getSerializableExtra("CameraType"));
        // Watching stores the table in LobbyState, not in TableState.
        assertEquals(table.getId(), LobbyState.getInstance().getTable().getId());
    }

    @Test
    public void anUnknownWatchTokenShowsTheServersError() throws Exception {
        Activity watch = open(JoinRoomActivity_.class, null);
        type(watch, R.id.tokenEdt, "no-such-token");
        click(watch, R.id.watcherButton);
        // The server's error text comes back as a toast, the watch button is shown again and no
        // screen is started.
        awaitToast("watch_token does not match any table");
        assertTrue(visible(watch, R.id.watcherButton));
        assertNull(AppTestSupport.nextStarted(watch));
    }
}
