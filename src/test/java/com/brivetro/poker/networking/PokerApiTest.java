/*
 * Tests each PokerApi call against the test server. The first test walks through a whole game:
 * register, sign in, create and edit a table, an anonymous guest joins, a watcher enters, both
 * players get ready, the owner activates the table, a heads-up hand ends in a fold, the state is
 * fetched and the guest leaves. The second test checks that the ApiException message carries the
 * server's error text for each of the three error shapes. The helpers build form parameters from
 * alternating name and value strings, and pull out an error message or fail the test.
 */
package com.brivetro.poker.networking;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.jsonobjects.AutoLoggedUser;
import com.brivetro.poker.networking.jsonobjects.LoggedUser;
import com.brivetro.poker.networking.jsonobjects.LoginResponse;
import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** PokerApi against the game server stand-in: what each call returns, and the error text of a bad request. */
@RunWith(RobolectricTestRunner.class)
public class PokerApiTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void callsReturnWhatTheServerAnswered() {
        // The nanoTime suffix keeps the email unique, so registration never fails with "already
        // taken".
        String email = "owner" + System.nanoTime() + "@example.com";
        NetworkJsonObject owner = PokerApi.registerUser(params("user[email]", email, "user[password]", "secret",
                "user[password_confirmation]", "secret", "user[name]", "Olga"));
        assertNotNull(owner.getToken());
        assertEquals("Olga", owner.getName());
        LoggedUser login = PokerApi.createSession(params("email", email, "password", "secret"));
        // Signing in returns the same token and id that registration gave.
        assertEquals(owner.getToken(), login.getUser_token());
        assertEquals(owner.getId(), login.getUser_id());

        Table table = PokerApi.createTable(tableParams(owner.getToken())).getTable();
        assertEquals(2, table.getPlayers_count());
        assertEquals(100, table.getMin_buy_in());
        assertNotNull(table.getSeat_token());
        // Only two of the positional arguments are checked: the first is the player count, 3, and
        // the second is the maximum buy-in, 600.
        Table edited = PokerApi.editTable(table.getId(), owner.getToken(), 3, 600, 100, 10, 5, 0);
        assertEquals(600, edited.getMax_buy_in());
        assertEquals(3, edited.getPlayers_count());

        AutoLoggedUser guest = PokerApi.anonymousLogin("t3-" + System.nanoTime());
        assertNotNull(guest.getUser_token());
        Table joined = PokerApi.joinTable(table.getWatch_token(), guest.getUser_token());
        assertEquals(table.getId(), joined.getId());
        // The joined table has two seats, the owner's and the guest's.
        assertEquals(2, joined.getSeats().size());
        // Watching needs only the watch token. It returns an authentication token of its own and
        // the table.
        LoginResponse watcher = PokerApi.watchTable(params("watch_token", table.getWatch_token()));
        assertNotNull(watcher.getAuthenticationToken());
        assertEquals(table.getId(), watcher.getTable().getId());

        String ownerSeat = table.getSeat_token(), guestSeat = joined.getSeat_token();
        assertTrue(PokerApi.readyTable(ownerSeat, "200").contains("\"state\":\"Ready\""));
        PokerApi.readyTable(guestSeat, "300");
        // Activation succeeds once both seats are ready, and the deal starts in pre_flop.
        assertTrue(PokerApi.activateTable(ownerSeat).contains("\"status\":\"pre_flop\""));
        // Heads-up: the guest posts the small blind and acts first, then the owner on the big blind.
        assertTrue(PokerApi.callHand(guestSeat).contains("\"action_type\":\"call\""));
        assertTrue(PokerApi.raiseHand(ownerSeat, "20").contains("\"action_type\":\"raise\""));
        // The guest calls, the owner raises 20 and the guest folds. With two players, one fold
        // ends the hand.
        assertTrue(PokerApi.foldHand(guestSeat).contains("\"status\":\"finished\""));
        String state = PokerApi.fetchState("http://play.cardroom.example/api/game/v1", ownerSeat);
        // On failure, the assertion message is the whole state string.
        assertTrue(state, state.startsWith("{\"action\":\"state\"") && state.contains("\"status\":\"finished\""));
        // One seat is left after the guest leaves.
        assertTrue(PokerApi.leaveTable(guestSeat).contains("\"seats\":1"));
    }

    @Test
    public void badRequestsGiveTheServersErrorMessage() {
        final AutoLoggedUser owner = PokerApi.anonymousLogin("t3-" + System.nanoTime());
        final Table table = PokerApi.createTable(tableParams(owner.getUser_token())).getTable();
        final AutoLoggedUser other = PokerApi.anonymousLogin("t3-" + System.nanoTime());

        // Single error: {"error": text}
        assertEquals("Invalid email or password.", errorOf(() ->
                PokerApi.createSession(params("email", "nobody@example.com", "password", "x"))));
        assertEquals("auth_token is not a seat at any table", errorOf(() -> PokerApi.leaveTable("no-such-seat")));
        // The owner's seat is refused because the guest acts first heads-up.
        assertEquals("turn belongs to another player", errorOf(() -> PokerApi.callHand(table.getSeat_token())));

        // Per-field errors: {"errors": {field: [text]}}, one "field text" line per field
        String taken = errorOf(() -> PokerApi.registerUser(params("user[email]", owner.getEmail(),
                "user[password]", "a", "user[password_confirmation]", "b", "user[name]", "Olga")));
        // Per-field errors come back as one line each, in no fixed order, so the lines are sorted
        // before they are compared.
        assertEquals(Arrays.asList("email has already been taken", "password_confirmation doesn't match password"),
                sortedLines(taken));
        // A buy-in of 5000 is outside the table's range of 100 to 500.
        assertEquals("buy_in must be between 100 and 500", errorOf(() ->
                PokerApi.readyTable(table.getSeat_token(), "5000")));
        assertEquals("turn belongs to another player", errorOf(() -> PokerApi.foldHand(table.getSeat_token())));
        assertEquals("table can be changed by its owner only", errorOf(() ->
                PokerApi.editTable(table.getId(), other.getUser_token(), 3, 500, 100, 10, 5, 0)));

        // Plain errors: {"errors": text}
        assertEquals("table token does not match any table", errorOf(() ->
                PokerApi.joinTable("nosuchtk", other.getUser_token())));
    }

    private static String errorOf(Callable<Object> call) {
        try {
            call.call();
        } catch (ApiException e) {
            return e.getMessage();
        } catch (Exception e) {
            // Any other exception fails the test with the original exception as its cause.
            throw new AssertionError(e);
        }
        // The call returned normally, so the expected ApiException never came.
        fail("no ApiException");
        // fail always throws, so this return exists only because Java needs every path to return a
        // value.
        return null;
    }

    private static List<String> sortedLines(String text) {
        // A message with no newline gives a single line.
        List<String> lines = new ArrayList<String>(Arrays.asList(text.split("\n")));
        Collections.sort(lines);
        return lines;
    }

    private static List<BasicNameValuePair> tableParams(String authToken) {
        return params("auth_token", authToken, "table[players_count]", "2", "table[max_buy_in]", "500",
                "table[min_buy_in]", "100", "table[small_blind]", "5", "table[big_blind]", "10", "table[ante]", "0");
    }

    private static List<BasicNameValuePair> params(String... pairs) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        // Strings are taken in pairs. An odd count throws ArrayIndexOutOfBoundsException when the
        // last name has no value.
        for (int i = 0; i < pairs.length; i += 2)
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        return list;
    }
}
