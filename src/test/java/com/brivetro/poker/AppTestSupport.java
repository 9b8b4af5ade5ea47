/*
 * Helpers the activity tests share: starting the game server, polling the main looper while
 * background threads finish, reading started intents, and preparing a user. register goes through
 * the real PokerApi calls, and signIn then writes that user into TableState and PreferenceStore,
 * so the two are used in that order.
 */
package com.brivetro.poker;

import android.app.Activity;
import android.content.Intent;

import com.brivetro.poker.api.WebSocketManager;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.jsonobjects.LoggedUser;
import com.brivetro.poker.utils.PreferenceStore;

import org.apache.http.message.BasicNameValuePair;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Shared by the tests: the game server stand-in, waiting for background work, started activities. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in once per JVM: it is loaded by the system class loader, not by the test's
     * Robolectric sandbox, of which there may be several.
     */
    public static void startServer() throws Exception {
        // The class is found by name, and its static no-argument start method is invoked with a
        // null target.
        ClassLoader.getSystemClassLoader().loadClass("cardroom.GameServer").getMethod("start").invoke(null);
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; the condition is checked after each idle, so one that already holds
        // returns at once, and fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The 20 ms pause gives the background threads time between looper runs.
            Thread.sleep(20);
        }
    }

    public static ShadowActivity shadow(Activity activity) {
        return Shadow.extract(activity);
    }

    /**
     * Idling first records starts posted to the main looper; each call takes one intent off the
     * shadow's list, or null when none is left.
     */
    public static Intent nextStarted(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadow(activity).getNextStartedActivity();
    }

    /** Closes the app's channel that an earlier test left open, with its queued messages. */
    public static void closeChannel() {
        // Pending messages are delivered before the observers go, and the queue is emptied last,
        // so nothing queued before the disconnect survives.
        ShadowLooper.idleMainLooper();
        WebSocketManager channel = WebSocketManager.getInstance();
        channel.getMessageQueue().deleteObservers();
        channel.deleteObservers();
        channel.disconnect();
        channel.getMessageQueue().clear();
    }

    /** Registers a new user through PokerApi and logs it in. */
    public static LoggedUser register(String name) {
        // The nanoTime suffix keeps each email new, so the registration does not meet a taken
        // address on the same server.
        String email = name + System.nanoTime() + "@t6.example";
        List<BasicNameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("user[email]", email));
        form.add(new BasicNameValuePair("user[name]", name));
        form.add(new BasicNameValuePair("user[password]", "secret1"));
        form.add(new BasicNameValuePair("user[password_confirmation]", "secret1"));
        // The registration's answer is not checked; the login that follows uses the same email and
        // password.
        PokerApi.registerUser(form);
        List<BasicNameValuePair> credentials = new ArrayList<>();
        credentials.add(new BasicNameValuePair("email", email));
        credentials.add(new BasicNameValuePair("password", "secret1"));
        return PokerApi.createSession(credentials);
    }

    /** Stores the user as StartMenuActivity does after a login. */
    public static void signIn(LoggedUser user) {
        TableState state = TableState.getInstance();
        // The user id serves as both seat token and user id, and markReady runs only after the
        // tokens are set.
        state.setAuthToken(user.getUser_token());
        state.setSeatToken(user.getUser_id());
        state.setUserId(user.getUser_id());
        state.markReady();
        PreferenceStore.setLogin(RuntimeEnvironment.getApplication(), user.getEmail());
        PreferenceStore.setAuthToken(RuntimeEnvironment.getApplication(), user.getUser_token());
        PreferenceStore.setId(RuntimeEnvironment.getApplication(), user.getUser_id());
    }
}
