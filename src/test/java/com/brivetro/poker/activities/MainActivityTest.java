/*
 * Tests how MainActivity_ routes between screens by request code and result: the intro opens with
 * 1003, the start menu with 1001 and the user panel with 1002. Each test answers the opened
 * request through the shadow to see what follows. Preferences written through the application
 * context decide the first screen, and the weekly alarm and the tips are checked alongside.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.TipManager;
import com.brivetro.poker.utils.TipType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    /**
     * The application context, whose preferences the launched activities also read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static MainActivity_ launch() {
        return Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    /** The screen MainActivity opened for a result, checked against its class and request code. */
    private static Intent opened(Activity main, Class<?> screen, int requestCode) {
        // Idles so that a start posted to the main looper is recorded, then takes the next
        // started-for-result entry and checks both its class and its request code.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult next = AppTestSupport.shadow(main).getNextStartedActivityForResult();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private static void answer(Activity main, Intent request, int resultCode) {
        // The request intent ties the result to the request it answers; idling then lets any
        // follow-up start be recorded.
        AppTestSupport.shadow(main).receiveResult(request, resultCode, null);
        ShadowLooper.idleMainLooper();
    }

    private void storeLogin() {
        // Clearing first use skips the intro; the token gets a nanoTime suffix, so each call
        // stores a different one.
        PreferenceStore.clearFirstUse(context);
        PreferenceStore.setAuthToken(context, "token-" + System.nanoTime());
        PreferenceStore.setId(context, "7");
        PreferenceStore.setName(context, "Ann");
        PreferenceStore.setLogin(context, "ann@example.com");
    }

    @Test
    public void firstLaunchShowsIntroThenStartMenuAndNotTheIntroAgain() {
        MainActivity_ main = launch();
        // A fresh install shows the intro; its OK result opens the start menu and ends first use,
        // and a second launch skips the intro.
        Intent intro = opened(main, IntroActivity_.class, 1003);
        answer(main, intro, Activity.RESULT_OK);
        opened(main, StartMenuActivity_.class, 1001);
        assertFalse(PreferenceStore.isFirstUse(context));

        opened(launch(), StartMenuActivity_.class, 1001);
    }

    @Test
    public void weeklyReminderIsSetOnceAndShowsTheNotificationWhenItFires() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadowAlarms = Shadow.extract(alarms);
        // Taken before launch, so the trigger time can be checked to be at least one week later.
        long before = System.currentTimeMillis();
        launch();
        // Exactly one repeating wake-up alarm, with a one-week interval.
        assertEquals(1, shadowAlarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(WEEK, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + WEEK);

        // Firing the alarm and idling delivers its broadcast; the notification with id 1004
        // carries the weekly text, and tapping it opens MainActivity_.
        shadowAlarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = ((ShadowNotificationManager) Shadow.extract(notifications)).getNotification(1004);
        assertNotNull("no notification", shown);
        assertEquals(context.getString(R.string.weekly_notification),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tapped = ((ShadowPendingIntent) Shadow.extract(shown.contentIntent)).getSavedIntent();
        assertEquals(MainActivity_.class.getName(), tapped.getComponent().getClassName());

        // A second launch leaves the reminder as it is: removed here, it stays removed.
        alarms.cancel(alarm.operation);
        launch();
        assertTrue(shadowAlarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void storedLoginOpensThePanelAndItsLogoutResultTheStartMenu() {
        storeLogin();
        // A stored login sends the launch to the panel; a canceled panel result returns to the
        // start menu and keeps the app open.
        MainActivity_ main = launch();
        Intent panel = opened(main, UserPanelActivity_.class, 1002);
        answer(main, panel, Activity.RESULT_CANCELED);
        opened(main, StartMenuActivity_.class, 1001);
        assertFalse(main.isFinishing());
    }

    @Test
    public void resultsOfTheScreensFinishTheAppOrOpenThePanel() {
        // Leaving the intro with back finishes the app; the intro stays due.
        MainActivity_ main = launch();
        // Cancelling the intro finishes MainActivity and leaves first use set.
        answer(main, opened(main, IntroActivity_.class, 1003), Activity.RESULT_CANCELED);
        assertTrue(main.isFinishing());
        assertTrue(PreferenceStore.isFirstUse(context));

        // Leaving the panel with back (RESULT_OK) finishes the app.
        storeLogin();
        // storeLogin clears first use, so this launch opens the panel directly.
        main = launch();
        answer(main, opened(main, UserPanelActivity_.class, 1002), Activity.RESULT_OK);
        assertTrue(main.isFinishing());

        // Start menu: 12 (logged in) opens the panel, 0 finishes.
        PreferenceStore.clearCredentials(context);
        // With credentials cleared and first use already cleared, the launch goes to the start
        // menu.
        main = launch();
        Intent menu = opened(main, StartMenuActivity_.class, 1001);
        answer(main, menu, 12);
        opened(main, UserPanelActivity_.class, 1002);
        // The same menu request is answered a second time, now with 0.
        answer(main, menu, 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachTipShowsOnceUntilTheUserRegisters() {
        // A second ask for TIP_BROKE is refused while another type is still due; getMessage
        // returns the text whether or not the tip was already shown.
        TipManager tips = new TipManager(context);
        assertTrue(tips.shouldShow(TipType.TIP_BROKE));
        assertFalse(tips.shouldShow(TipType.TIP_BROKE));
        assertTrue(tips.shouldShow(TipType.TIP_JOINED_TABLE_OWNER));
        assertEquals(context.getString(R.string.tip_broke), tips.getMessage(TipType.TIP_BROKE).getValue());
        assertEquals(context.getString(R.string.tip_finished_owner), tips.getMessage(TipType.TIP_FINISHED_OWNER).getValue());
        assertEquals(context.getString(R.string.tip_joined_table_owner), tips.getMessage(TipType.TIP_JOINED_TABLE_OWNER).getValue());
        assertEquals(context.getString(R.string.tip_joined_table_normal), tips.getMessage(TipType.TIP_JOINED_TABLE_NORMAL).getValue());

        // The start menu's result 11 (registered) opens the panel and makes every tip due again.
        PreferenceStore.clearFirstUse(context);
        // First use is cleared, so the launch opens the start menu.
        MainActivity_ main = launch();
        answer(main, opened(main, StartMenuActivity_.class, 1001), 11);
        opened(main, UserPanelActivity_.class, 1002);
        // The reset is seen through the TipManager made before the launch, so the shown marks are
        // not held in that instance alone.
        assertTrue(tips.shouldShow(TipType.TIP_BROKE));
        assertTrue(tips.shouldShow(TipType.TIP_JOINED_TABLE_OWNER));
        // The panel is the only screen started after result 11.
        assertNull(AppTestSupport.shadow(main).getNextStartedActivityForResult());
    }
}
