/*
 * Tests IntroActivity_ through its views: the pager is switched to each page, the page's fragment
 * is found by its intro_index argument, and the finish result is read from the Robolectric shadow.
 * Skip, the last page's finish button and back are the three ways out, each checked for finishing
 * and for its result code.
 */
package com.brivetro.poker.activities;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private static IntroActivity_ open() {
        IntroActivity_ intro = Robolectric.buildActivity(IntroActivity_.class).setup().visible().get();
        // Idling lets the pager create its first page fragments before a test looks for them.
        ShadowLooper.idleMainLooper();
        return intro;
    }

    private static void showPage(IntroActivity_ intro, int index) {
        ((ViewPager) intro.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // After the jump without smooth scrolling, idling lets the pager build the new page's
        // fragment.
        ShadowLooper.idleMainLooper();
    }

    /** The view of intro page number (1 to 4), which the pager must have made. */
    private static View page(IntroActivity_ intro, int number) {
        // Pages count from 1 while pager indexes count from 0, so index 3 is page 4; null entries
        // in the fragment list are skipped.
        for (Fragment fragment : intro.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getArguments().getInt("intro_index") == number) {
                return fragment.getView();
            }
        }
        throw new AssertionError("page " + number + " not made");
    }

    private static void assertFinishedOk(Activity intro) {
        // Finishing alone is not enough: the shadow must also hold RESULT_OK.
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, AppTestSupport.shadow(intro).getResultCode());
    }

    @Test
    public void skipFinishesTheIntroWithOk() {
        IntroActivity_ intro = open();
        assertTrue(intro.findViewById(R.id.skipIntroBtn).performClick());
        assertFinishedOk(intro);
    }

    @Test
    public void finishOnTheLastPageFinishesTheIntroWithOk() {
        IntroActivity_ intro = open();
        // Showing index 3 first makes the pager create page 4, whose finish button is then
        // clicked.
        showPage(intro, 3);
        assertTrue(page(intro, 4).findViewById(R.id.introFinishBtn).performClick());
        assertFinishedOk(intro);
    }

    @Test
    public void pagesShowTheirWordingAndOnlyTheLastOffersFinish() {
        IntroActivity_ intro = open();
        // Both arrays run parallel to the pager index.
        int[] texts = {R.string.introduction_one, R.string.introduction_two, R.string.introduction_three, R.string.introduction_four};
        int[] indicators = {R.id.intro1Btn, R.id.intro2Btn, R.id.intro3Btn, R.id.intro4Btn};
        for (int index = 0; index < 4; index++) {
            showPage(intro, index);
            View page = page(intro, index + 1);
            assertEquals(intro.getString(texts[index]), ((TextView) page.findViewById(R.id.introTextView)).getText().toString());
            assertNotNull(((ImageView) page.findViewById(R.id.introImageView)).getDrawable());
            assertEquals(index == 3 ? View.VISIBLE : View.GONE, page.findViewById(R.id.introFinishBtn).getVisibility());
            for (int other = 0; other < 4; other++) {
                // Only the current page's indicator is disabled: on index 1, indicator 2 is off
                // while 1, 3 and 4 are on.
                assertEquals("indicator " + (other + 1) + " on page " + (index + 1),
                        other != index, intro.findViewById(indicators[other]).isEnabled());
            }
        }

        // Back leaves with the canceled result, on which MainActivity finishes the app.
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, AppTestSupport.shadow(intro).getResultCode());
    }
}
