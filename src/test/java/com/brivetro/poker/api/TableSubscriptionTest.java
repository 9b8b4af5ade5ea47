/*
 * Tests how the TableState singleton subscribes to its table's channel and handles the table
 * messages that arrive on it. An observer records every tag TableState sends. setUp starts the
 * server, closes any old channel and registers the observer; tearDown removes the observer and
 * unsubscribes, so the singleton is clean for the next test. Table messages wait in
 * WebSocketManager's MessageQueue until expectTableMessage() is called. processPendingMessages()
 * then applies them in the order they arrived, sending one "seats" tag for each.
 */
package com.brivetro.poker.api;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.jsonobjects.AutoLoggedUser;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import static com.brivetro.poker.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A player's TableState subscribed to its table's Faye channel on the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TableSubscriptionTest {
    /**
     * The list is synchronized because notifications can come from the channel's thread while the
     * test thread reads the list.
     */
    private final List<Object> tags = Collections.synchronizedList(new ArrayList<Object>());
    private final Observer recorder = (observable, tag) -> tags.add(tag);
    private TableState state;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Messages that an earlier test left queued would be taken for this table's.
        AppTestSupport.closeChannel();
        state = TableState.getInstance();
        state.addObserver(recorder);
    }

    @After
    public void tearDown() {
        state.deleteObserver(recorder);
        state.unsubscribe();
    }

    @Test
    public void subscribedPlayerHearsConnectedThenTheServersTableMessage() throws Exception {
        AutoLoggedUser owner = PokerApi.anonymousLogin("t3-" + System.nanoTime());
        Table table = createTable(owner, 2);
        // As the create-table screen does: the table message is expected before subscribing.
        state.expectTableMessage();
        // The queue is still empty here. What follows is the create screen's order: expect first,
        // then drain, then subscribe.
        state.processPendingMessages();
        state.subscribe();
        waitUntil(() -> tags.contains("connected"));

        PokerApi.readyTable(table.getSeat_token(), "200");
        waitUntil(() -> tags.contains("seats"));
        // The "connected" tag comes before the table message's "seats" tag.
        assertTrue(tags.indexOf("connected") < tags.indexOf("seats"));
        assertTrue(state.getTable().isUserReady(Integer.parseInt(owner.getUser_id())));
    }

    @Test
    public void messagesArrivingBeforeOneIsExpectedWaitAndAreAppliedInOrder() throws Exception {
        AutoLoggedUser owner = PokerApi.anonymousLogin("t3-" + System.nanoTime());
        AutoLoggedUser guest = PokerApi.anonymousLogin("t3-" + System.nanoTime());
        Table table = createTable(owner, 3);
        state.subscribe();
        waitUntil(() -> tags.contains("connected"));

        // Two table messages: the owner gets ready (one seat), then a guest sits down (two seats).
        PokerApi.readyTable(table.getSeat_token(), "200");
        PokerApi.joinTable(table.getWatch_token(), guest.getUser_token());
        MessageQueue queue = WebSocketManager.getInstance().getMessageQueue();
        // Nothing is expected yet, so both messages wait in the queue. No "seats" tag is sent and
        // the table still has its single seat.
        waitUntil(() -> queue.size() == 2);
        assertFalse(tags.contains("seats"));
        assertEquals(1, state.getTable().getSeats().size());

        state.expectTableMessage();
        // Draining returns true and empties the queue. The messages are applied in order, so the
        // seat made ready by the first message is still ready after the second adds the guest's
        // seat.
        assertTrue(state.processPendingMessages());
        assertEquals(0, queue.size());
        assertEquals(2, state.getTable().getSeats().size());
        assertTrue(state.getTable().isUserReady(Integer.parseInt(owner.getUser_id())));
        assertEquals(2, Collections.frequency(tags, "seats"));
    }

    /** Creates the table as the create-table screen does and stores it in TableState, nothing expected yet. */
    private Table createTable(AutoLoggedUser owner, int players) {
        // Clearing the expectation first makes incoming messages wait in the queue until a test
        // calls expectTableMessage().
        state.clearExpectedMessage();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("table[players_count]", Integer.toString(players)));
        params.add(new BasicNameValuePair("table[max_buy_in]", "500"));
        params.add(new BasicNameValuePair("table[min_buy_in]", "100"));
        params.add(new BasicNameValuePair("table[small_blind]", "5"));
        params.add(new BasicNameValuePair("table[big_blind]", "10"));
        params.add(new BasicNameValuePair("table[ante]", "0"));
        params.add(new BasicNameValuePair("auth_token", owner.getUser_token()));
        Table table = PokerApi.createTable(params).getTable();
        // The seat token and the table are stored in TableState, as the create screen stores them.
        state.setSeatToken(table.getSeat_token());
        state.setTable(table);
        return table;
    }
}
