/*
 * Plain JUnit tests, with no Android runtime, of model rules read with Gson from JSON strings:
 * compact chip counts, a deal's player order, phase and highest bet, and a table's owner and ready
 * seats.
 */
package com.brivetro.poker.gameplay;

import com.brivetro.poker.gameplay.jsonobjects.Deal;
import com.brivetro.poker.gameplay.jsonobjects.Player;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.utils.NumberFormatter;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the table screen and the waiting room rest on: chip counts, a deal's seats and bets, a table's owner and ready seats. */
public class DealRulesTest {
    private final Gson gson = new Gson();

    @Test
    public void chipCountsFitInFourCharacters() {
        // Each pair gives an input and the expected text. For example, 1500 becomes "1.5k", 12345
        // becomes "12k" with no decimal, and 2500000 becomes "2.5m".
        String[][] cases = {{"0", "0"}, {"950", "950"}, {"1000", "1k"}, {"1500", "1.5k"}, {"12345", "12k"},
                {"2500000", "2.5m"}};
        for (String[] c : cases) {
            assertEquals(c[1], NumberFormatter.formatCompact(Double.parseDouble(c[0])));
        }
    }

    @Test
    public void aDealListsItsPlayersBySeatAndKnowsTheHighestBet() {
        Deal deal = gson.fromJson("{\"status\":\"Flop\",\"hands\":[{\"position\":2,\"user_id\":\"8\",\"bet\":40},"
                + "{\"position\":0,\"user_id\":\"7\",\"bet\":60},{\"position\":1,\"user_id\":\"9\",\"bet\":0}]}", Deal.class);
        List<String> ids = new ArrayList<>();
        for (Player player : deal.getPlayers()) {
            ids.add(player.getUser_id());
        }
        // The hands arrive in positions 2, 0 and 1 but are listed by position 0, 1 and 2, giving
        // user ids 7, 9 and 8.
        assertEquals("[7, 9, 8]", ids.toString());
        // A seat is one player, in a hash set too.
        assertEquals(1, new HashSet<>(Arrays.asList(deal.getPlayers().get(0), gson.fromJson("{\"position\":0}", Player.class))).size());
        // The highest of the bets 40, 60 and 0 is 60. With no hands, the highest bet is 0.
        assertEquals(60, deal.getMaxBet());
        assertTrue(deal.isFlop());
        assertFalse(deal.isPreFlop() || deal.isTurn() || deal.isRiver() || deal.isFinished());
        deal.setHands(new ArrayList<Player>());
        assertEquals(0, deal.getMaxBet());
    }

    @Test
    public void aTablesOwnerAndReadySeats() {
        Table table = gson.fromJson("{\"owner_id\":3,\"seat_token\":\"S\",\"big_blind\":20,\"seats\":["
                + "{\"user_id\":5,\"state\":\"Pending\"},{\"user_id\":4,\"state\":\"ready\",\"owner\":true}]}", Table.class);
        // A seat flagged as the owner's wins over owner_id.
        assertEquals(4, table.getOwnerId());
        assertTrue(table.isCreatorReady());
        // The state "ready" counts as ready even in lower case, while "Pending" does not.
        assertTrue(table.isUserReady(4));
        assertFalse(table.isUserReady(5));
        assertEquals(1, table.getNumberOfReadyPlayers());
        // setUserReady returns true for user 5, who has a seat, and false for user 6, who has
        // none.
        assertTrue(table.setUserReady(5));
        assertEquals(2, table.getNumberOfReadyPlayers());
        assertFalse(table.setUserReady(6));

        // An edit copies the settings and keeps the seat token and the seats.
        table.updateWith(gson.fromJson("{\"owner_id\":9,\"seat_token\":\"X\",\"big_blind\":40}", Table.class));
        assertEquals(40, table.getBig_blind());
        assertEquals("S", table.getSeat_token());
        // The owner stays 4 because the owner flag on the seat still wins and the edit kept the
        // seats.
        assertEquals(4, table.getOwnerId());

        table.getSeats().clear();
        // With no seats left, the owner falls back to owner_id 3, so the edit's owner_id of 9 was
        // not copied.
        assertEquals(3, table.getOwnerId());
        assertFalse(table.isCreatorReady());
    }
}
