/*
 * Exercises the table form shared by CreateTableActivity_ and EditTableActivity_ against a running
 * server, with a freshly registered user signed in before each test. The helpers fill the six
 * fields in FIELDS order, press the form's button and read each LabeledEditText's error view.
 * checkRules breaks one rule per submission on either screen and expects exactly that field marked
 * and no activity started. The other tests follow the successful create and edit through
 * TableState, and check that a create screen destroyed before its channel connects removes its
 * TableState observer.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.PokerApi;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Creating a table (CreateTableActivity_) and editing it (EditTableActivity_): the form's rules, then the server. */
@RunWith(RobolectricTestRunner.class)
public class TableFormsTest {

    /**
     * The order of submit's values: players, min buy-in, max buy-in, small blind, big blind, ante.
     */
    private static final int[] FIELDS = {R.id.playersCountEt, R.id.minBuyInEt, R.id.maxBuyInEt, R.id.smallBlindEt,
            R.id.bigBlindEt, R.id.anteEt};

    @Before
    public void logIn() throws Exception {
        // Closing the channel first means no subscription from a previous test is still open when
        // this user signs in.
        AppTestSupport.startServer();
        AppTestSupport.closeChannel();
        AppTestSupport.signIn(AppTestSupport.register("Owner"));
    }

    private static LabeledEditText field(Activity activity, int id) {
        return (LabeledEditText) activity.findViewById(id);
    }

    /** Fills players, min, max, small, big, ante and presses the form's button. */
    private static void submit(Activity activity, int button, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            // values needs at least six entries; any after the sixth are ignored.
            field(activity, FIELDS[i]).setValue(values[i]);
        }
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The error shown on the field, or null when none shows. */
    private static String error(Activity activity, int id) {
        TextView error = (TextView) field(activity, id).findViewById(R.id.view_labeledtv_error_tv);
        // A hidden error counts as none, so text left over from an earlier submission is not
        // mistaken for a mark.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** Asserts that exactly the given field shows the message, and that nothing was sent. */
    private static void assertMarked(Activity activity, int button, int id, String message) {
        for (int other : FIELDS) {
            if (other != id) {
                assertNull(error(activity, other));
            }
        }
        assertEquals(message, error(activity, id));
        assertEquals(View.VISIBLE, activity.findViewById(button).getVisibility());
        // A rejected form keeps its button and starts no other screen.
        assertNull(AppTestSupport.nextStarted(activity));
    }

    /** Every rule of the table form marks the field at fault and sends nothing. */
    private static void checkRules(Activity activity, int button) {
        // Each submission breaks one value of the valid baseline 4 players, buy-in 100 to 200,
        // blinds 5/10, ante 0; for example min 200 with max 100 marks only the max field.
        submit(activity, button, "", "100", "200", "5", "10", "0");
        assertMarked(activity, button, R.id.playersCountEt, "This field is required");
        submit(activity, button, "1", "100", "200", "5", "10", "0");
        assertMarked(activity, button, R.id.playersCountEt, "Value must be greater than 1");
        submit(activity, button, "9", "100", "200", "5", "10", "0");
        assertMarked(activity, button, R.id.playersCountEt, "Value must be smaller than or equal to 8");
        submit(activity, button, "4", "200", "100", "5", "10", "0");
        assertMarked(activity, button, R.id.maxBuyInEt, "Value must be greater than or equal to min buy in");
        submit(activity, button, "4", "0", "100", "5", "10", "0");
        assertMarked(activity, button, R.id.minBuyInEt, "Value must be greater than zero");
        submit(activity, button, "4", "100", "200", "20", "10", "0");
        assertMarked(activity, button, R.id.bigBlindEt, "Value must be greater than small blind");
        submit(activity, button, "4", "100", "200", "0", "10", "0");
        assertMarked(activity, button, R.id.smallBlindEt, "Value must be greater than zero");
        submit(activity, button, "4", "100", "200", "5", "10", "");
        assertMarked(activity, button, R.id.anteEt, "This field is required");
    }

    @Test
    public void createFormMarksTheFieldAtFault() {
        Activity activity = Robolectric.buildActivity(CreateTableActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        checkRules(activity, R.id.createButton);
    }

    @Test
    public void createOpensTheWaitingRoomAsOwner() throws Exception {
        final Activity activity = Robolectric.buildActivity(CreateTableActivity_.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Bounds the rules let through: 8 players, equal buy-ins, equal blinds.
        submit(activity, R.id.createButton, "8", "150", "150", "10", "10", "2");
        final Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found.
        AppTestSupport.waitUntil(() -> (next[0] = AppTestSupport.nextStarted(activity)) != null);
        assertEquals(WaitingOnPlayersActivity_.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("creatorMode", false));
        // The create screen finishes after starting the waiting room.
        AppTestSupport.waitUntil(activity::isFinishing);
        Table table = TableState.getInstance().getTable();
        assertEquals(8, table.getPlayers_count());
        assertEquals(150, table.getMin_buy_in());
        assertEquals(2, table.getAnte());
        assertEquals(table.getSeat_token(), TableState.getInstance().getSeatToken());
        // The new table holds one seat, the creator's, whose token TableState now holds.
        assertEquals(1, table.getSeats().size());
    }

    @Test
    public void aCreateScreenLeftBeforeTheChannelConnectsStopsObserving() throws Exception {
        TableState state = TableState.getInstance();
        // Starting from zero observers makes the count below belong only to this create screen.
        state.deleteObservers();
        ActivityController<CreateTableActivity_> controller = Robolectric.buildActivity(CreateTableActivity_.class).setup();
        ShadowLooper.idleMainLooper();
        // Holding the state's lock keeps the channel's "connected" from arriving meanwhile.
        synchronized (state) {
            submit(controller.get(), R.id.createButton, "4", "100", "200", "5", "10", "0");
            // Observable's own methods lock the same object, and the lock is reentrant, so this
            // thread can still count while holding it.
            AppTestSupport.waitUntil(() -> state.countObservers() > 0);
            // Destroying the screen must remove the observer it added, even though "connected"
            // never arrived.
            controller.pause().stop().destroy();
            assertEquals(0, state.countObservers());
        }
    }

    /** The owner edits the table from the table screen: the same rules, then the server's table. */
    @Test
    public void editChecksTheFormThenUpdatesTheTable() throws Exception {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("table[players_count]", "3"));
        params.add(new BasicNameValuePair("table[max_buy_in]", "500"));
        params.add(new BasicNameValuePair("table[min_buy_in]", "100"));
        params.add(new BasicNameValuePair("table[small_blind]", "5"));
        params.add(new BasicNameValuePair("table[big_blind]", "10"));
        params.add(new BasicNameValuePair("table[ante]", "0"));
        params.add(new BasicNameValuePair("auth_token", TableState.getInstance().getAuthToken()));
        // A table is first created directly on the server with the signed-in user's token, so
        // there is one to edit.
        Table table = PokerApi.createTable(params).getTable();
        TableState.getInstance().setTable(table);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTableActivity_.class);
        intent.putExtra("editedTable", table);
        final Activity activity = Robolectric.buildActivity(EditTableActivity_.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The form opens filled from the table passed in the intent.
        assertEquals("3", field(activity, R.id.playersCountEt).getValue());
        assertEquals("500", field(activity, R.id.maxBuyInEt).getValue());

        checkRules(activity, R.id.editButton);

        submit(activity, R.id.editButton, "6", "200", "800", "10", "20", "1");
        // A valid edit finishes the screen once the server has answered, and TableState then holds
        // the updated table.
        AppTestSupport.waitUntil(activity::isFinishing);
        Table edited = TableState.getInstance().getTable();
        assertEquals(6, edited.getPlayers_count());
        assertEquals(800, edited.getMax_buy_in());
        assertEquals(20, edited.getBig_blind());
        assertEquals(1, edited.getAnte());
    }
}
