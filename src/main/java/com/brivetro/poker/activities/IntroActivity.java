/*
 * Shows the intro as swipeable pages in a ViewPager, starting at the first page, with an optional
 * skip button. Finishing reports RESULT_OK to the caller, while backing out finishes with the
 * default result.
 */
package com.brivetro.poker.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.adapters.IntroPagerAdapter;
import com.brivetro.poker.table.IntroFinishListener;

public class IntroActivity extends FragmentActivity
  implements IntroFinishListener
{
  private ViewPager viewPager;
  private IntroPagerAdapter pagerAdapter;
  private Button skipButton;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BugSenseHandler.leaveBreadcrumb("IntroActivity");
    setContentView(R.layout.activity_intro);

    this.viewPager = ((ViewPager)findViewById(R.id.viewPager));
    this.pagerAdapter = new IntroPagerAdapter(this, getApplicationContext(), getSupportFragmentManager());
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(0);

    this.skipButton = ((Button)findViewById(R.id.skipIntroBtn));
    // The skip button is looked up by id and wired only when the layout contains it.
    if (this.skipButton != null) {
      this.skipButton.setOnClickListener(new IntroSkipListener(this));
    }
    this.viewPager.setOnPageChangeListener(new IntroPageListener(this));
  }

  @Override
  public final void onFinished()
  {
    BugSenseHandler.sendEvent("INTRO OK");
    // MainActivity then clears the first-use flag and does not show the intro again.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed()
  {
    // finishActivity(0) closes any activity this one started with request code 0. super then
    // finishes with RESULT_CANCELED unless a fragment back stack entry is popped, and MainActivity
    // answers that result by finishing too.
    finishActivity(0);
    super.onBackPressed();
  }
}
