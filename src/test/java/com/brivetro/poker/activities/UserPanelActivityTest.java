/*
 * Robolectric tests for the user panel screen: its buttons, logout, the double back press that
 * exits, and the spectator purchase that unlocks the watch screen. Before each test, a logged-in
 * user is written to PreferenceStore and the "spectator" item is marked unpaid in IabHelper; after
 * each test it is marked unpaid again, so a paid state never leaks into the next test. open() runs
 * the activity through its lifecycle and drains the main looper, and click() returns the intent
 * the panel started. The panel takes one action at a time, so returnToPanel() must run between
 * actions that open screens.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.billing.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPanelActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<UserPanelActivity_> controller;

    @Before
    public void storeLogin() {
        IabHelper.setPaid("spectator", false);
        PreferenceStore.clearFirstUse(context);
        // The nanoTime suffix gives each test a different auth token.
        PreferenceStore.setAuthToken(context, "token-" + System.nanoTime());
        PreferenceStore.setId(context, "7");
        PreferenceStore.setName(context, "Ann");
        PreferenceStore.setLogin(context, "ann@example.com");
    }

    @After
    public void unpay() {
        IabHelper.setPaid("spectator", false);
    }

    private UserPanelActivity_ open() {
        // setup() runs create, start and resume, and visible() attaches the window so clicks reach
        // the views. Idling the looper then runs work posted during start-up, such as the purchase
        // inventory check.
        controller = Robolectric.buildActivity(UserPanelActivity_.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Clicks a panel button and returns the activity it started, or null. */
    private static Intent click(Activity panel, int button) {
        // performClick returns true only when a click listener is attached, so a button with no
        // listener fails here rather than looking like a click that started nothing.
        assertTrue(panel.findViewById(button).performClick());
        return AppTestSupport.nextStarted(panel);
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** The watch button shows the owner's colours. */
    private boolean highlighted(Activity panel) {
        // getCurrent takes the layer the background draws in its present state, so a state-list
        // background is judged by the colour it shows now.
        Drawable current = panel.findViewById(R.id.watchTableBtn).getBackground().getCurrent();
        return current instanceof ColorDrawable
                && ((ColorDrawable) current).getColor() == context.getResources().getColor(R.color.watch_normal);
    }

    /** Back from a screen the panel opened. */
    private void returnToPanel() {
        // Pausing and resuming acts out the return from a child screen. Only the resume frees the
        // panel for another action, as the null result before it shows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonsOpenCreateJoinAndAutomaticJoin() {
        UserPanelActivity_ panel = open();
        assertOpens(CreateTableActivity_.class, click(panel, R.id.createTableBtn));
        // One action at a time: the panel answers again once it is back on screen.
        assertNull(click(panel, R.id.joinTableBtn));
        returnToPanel();
        Intent join = click(panel, R.id.joinTableBtn);
        assertOpens(JoinTableActivity_.class, join);
        assertFalse(join.getBooleanExtra("isAutoJoin", true));
        returnToPanel();
        Intent autoJoin = click(panel, R.id.autoJoinTableBtn);
        assertOpens(JoinTableActivity_.class, autoJoin);
        assertTrue(autoJoin.getBooleanExtra("isAutoJoin", false));
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheStartMenu() {
        UserPanelActivity_ panel = open();
        // Logout starts no screen from the panel itself. It finishes the panel with
        // RESULT_CANCELED and empties the token stored under AUTH_TOKEN.
        assertNull(click(panel, R.id.logoutBtn));
        assertTrue(panel.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, AppTestSupport.shadow(panel).getResultCode());
        assertEquals("", PreferenceStore.getString(context, "AUTH_TOKEN"));

        // A fresh main activity sends the user to the start menu, which shows that the emptied
        // token now reads as logged out.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertOpens(StartMenuActivity_.class, AppTestSupport.nextStarted(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        UserPanelActivity_ panel = open();
        panel.onBackPressed();
        assertFalse(panel.isFinishing());
        assertEquals("Click back again to exit", ShadowToast.getTextOfLatestToast());

        // After two seconds the first press no longer counts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The two seconds have passed, so this press counts as a new first press and the panel
        // stays open.
        panel.onBackPressed();
        assertFalse(panel.isFinishing());

        // This press comes within two seconds of the one before, so the panel finishes with
        // RESULT_OK.
        panel.onBackPressed();
        assertTrue(panel.isFinishing());
        assertEquals(Activity.RESULT_OK, AppTestSupport.shadow(panel).getResultCode());
    }

    @Test
    public void unpaidWatchPurchaseFailsAndThePanelStaysUsable() {
        UserPanelActivity_ panel = open();
        // With the item unpaid, the purchase fails and starts nothing. The owner flag stays false,
        // the spinner is hidden again and the button keeps its normal look.
        assertNull(click(panel, R.id.watchTableBtn));
        assertFalse(PreferenceStore.isSpectatorOwner(context));
        assertEquals(View.GONE, panel.findViewById(R.id.progressSpinner).getVisibility());
        assertFalse(highlighted(panel));
        // The create button still opens its screen, so the failed purchase left no action lock
        // behind.
        assertOpens(CreateTableActivity_.class, click(panel, R.id.createTableBtn));
    }

    @Test
    public void ownerGoesStraightToTheWatchScreen() {
        // The owner flag is set before open(), so the panel already sees it while it is created.
        PreferenceStore.setSpectatorOwner(context);
        UserPanelActivity_ panel = open();
        assertTrue(highlighted(panel));
        assertOpens(JoinRoomActivity_.class, click(panel, R.id.watchTableBtn));
    }

    @Test
    public void paidSpectatorBecomesOwnerThroughPurchaseOrInventory() {
        // Bought on this panel: the purchase carries the stored payload.
        UserPanelActivity_ panel = open();
        // The item is marked paid only after opening, so the inventory check at start found
        // nothing and this click's purchase is what grants ownership.
        IabHelper.setPaid("spectator", true);
        assertNull(click(panel, R.id.watchTableBtn));
        assertTrue(PreferenceStore.isSpectatorOwner(context));
        assertTrue(highlighted(panel));
        assertOpens(JoinRoomActivity_.class, click(panel, R.id.watchTableBtn));
        // The first panel is destroyed before a new one is built in its place.
        controller.pause().stop().destroy();

        // Bought before: the inventory query on opening finds it.
        context.getSharedPreferences("EasyPoker_sharedPreferences", Context.MODE_PRIVATE).edit()
                .remove("IS_SPECTATOR_OWNER").commit();
        panel = open();
        assertTrue(PreferenceStore.isSpectatorOwner(context));
        assertTrue(highlighted(panel));
        assertOpens(JoinRoomActivity_.class, click(panel, R.id.watchTableBtn));
    }
}
