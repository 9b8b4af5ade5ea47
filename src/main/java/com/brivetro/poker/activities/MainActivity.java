/*
 * Routes the user at launch. startNavigation records the app version and schedules a repeating
 * reminder once. It then opens the intro, the user panel or the start menu, in that priority.
 * onActivityResult answers each of those screens by opening the next one or finishing. State read
 * from PreferenceStore in onCreate decides the branch: the stored token and the first-use and
 * notification flags.
 */
package com.brivetro.poker.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.utils.AppVersion;
import com.brivetro.poker.utils.NotificationReceiver;
import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.TipManager;

public class MainActivity extends ActionBarActivity
{
  private boolean hasAuthToken;
  private boolean introRequired;
  private boolean notificationsScheduled;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BugSenseHandler.initAndStartSession(this, getResources().getString(R.string.bugsense_api));
    // Any non-empty stored token counts as logged in.
    hasAuthToken = (!"".equals(PreferenceStore.getString(this, "AUTH_TOKEN")));
    this.introRequired = PreferenceStore.isFirstUse(this);
    this.notificationsScheduled = PreferenceStore.isNotificationSet(this);
  }

  public final void startNavigation()
  {
    PackageInfo pInfo;
    try
    {
      pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      // The version name is kept in AppVersion. If the package lookup fails, it falls back to
      // "0.0.0".
      AppVersion.version = pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // The exception is only printed, and navigation continues.
      e.printStackTrace();
      AppVersion.version = "0.0.0";
    }

    if (!this.notificationsScheduled)
    {
      // Both the field and the stored flag are set, so the alarm is scheduled once, not on each
      // launch or each repeat of startNavigation.
      this.notificationsScheduled = true;

      // Weekly reminder notification.
      Intent notificationIntent = new Intent(this, NotificationReceiver.class);
      // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and replaces its extras
      // rather than creating a second one.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1004, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
      long weeks = 604800000L;

      // 604800000 ms is 7 × 24 × 60 × 60 × 1000. The first alarm fires one week from now and then
      // every week, waking the device.
      long firstExecutionTime = System.currentTimeMillis() + weeks;
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstExecutionTime, weeks, pendingIntent);
      PreferenceStore.setNotificationSet(this);
    }

    // The intro takes priority even when a token is stored. Its result re-enters startNavigation
    // with introRequired false.
    if (this.introRequired) {
      BugSenseHandler.leaveBreadcrumb("Start IntroActivity");
      startActivityForResult(new Intent(this, IntroActivity_.class), 1003);
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }
    else if (this.hasAuthToken) {
      BugSenseHandler.sendEvent("USER AUTO LOGIN");
      // The stored token, id and name are copied into TableState, and it is marked ready before
      // the panel opens.
      TableState.getInstance().setAuthToken(PreferenceStore.getString(this, "AUTH_TOKEN"));

      TableState.getInstance().setUserId(PreferenceStore.getString(this, "ID"));
      TableState.getInstance().setUserName(PreferenceStore.getString(this, "NAME"));
      TableState.getInstance().markReady();
      identifyUser();
      startUserPanel();
    }
    else {
      startStartMenu();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
    // 1001 is the start menu. Results 11 and 12 both identify the user and open the panel, but
    // only 11 also notifies TipManager. RESULT_CANCELED finishes the app, and any other result
    // leaves this activity open with nothing started.
    case 1001:
      switch (resultCode)
      {
      default:
        break;
      case 11:
        TipManager.onRegistered(this);
        identifyUser();
        BugSenseHandler.sendEvent("USER REGISTERED");
        startUserPanel();
        break;
      case 12:
        identifyUser();

        BugSenseHandler.sendEvent("USER LOGGED IN");
        startUserPanel();
        break;
      case RESULT_CANCELED:
        finish();
      }
      break;
    // 1002 is the user panel. RESULT_CANCELED returns to the start menu and RESULT_OK finishes
    // the app.
    case 1002:
      switch (resultCode)
      {
      case RESULT_CANCELED:
        startStartMenu();
        break;
      case RESULT_OK:
        finish();
      }
      break;
    // 1003 is the intro. RESULT_CANCELED finishes the app. RESULT_OK also clears the stored
    // first-use flag. Any other result skips the intro only for this instance.
    case 1003:
      switch (resultCode)
      {
      case RESULT_CANCELED:
        finish();
        break;
      case RESULT_OK:
        this.introRequired = false;
        PreferenceStore.clearFirstUse(this);
        startNavigation();
        break;
      default:
        this.introRequired = false;
        startNavigation();
      }
      break;
    }
  }

  private void identifyUser()
  {
    // With an empty stored login, no identifier is set.
    String userName = PreferenceStore.getString(this, "LOGIN");
    if (!"".equals(userName))
      BugSenseHandler.setUserIdentifier(userName);
  }

  private void startStartMenu()
  {
    BugSenseHandler.leaveBreadcrumb("Start StartMenuActivity");
    startActivityForResult(new Intent(this, StartMenuActivity_.class), 1001);
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }

  private void startUserPanel() {
    BugSenseHandler.leaveBreadcrumb("Start UserPanelActivity");
    // Both start helpers use request codes that onActivityResult switches on: 1001 for the start
    // menu and 1002 for the panel.
    startActivityForResult(new Intent(this, UserPanelActivity_.class), 1002);
    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
  }
}
