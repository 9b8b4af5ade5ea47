/*
 * Tests StartMenuActivity_ end to end against the game server: each test clicks the real buttons,
 * fills the form fields and waits for the background request, then reads the activity's result
 * code, the stored preferences or the latest toast. Accounts are created with unique emails
 * through PokerApi directly, so tests depend neither on one another nor on earlier runs. A
 * successful login or automatic sign-up finishes with 12 and a registration with 11, the codes
 * MainActivity reads.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetro.poker.AppTestSupport;
import com.brivetro.poker.R;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.utils.PreferenceStore;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start menu's jobs, from its buttons and forms, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuActivityTest {

    /**
     * Replaced in two tests; the waiting lambdas read the field, so they follow the replacement.
     */
    private StartMenuActivity_ activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Built visible and idled, so the start screen's fragment is attached before the first
        // click.
        activity = Robolectric.buildActivity(StartMenuActivity_.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginWithAGoodPairOpensTheUserPanelAndStoresTheLogin() throws Exception {
        // The account comes straight from PokerApi, so only the login form is under test; success
        // gives result 12 and stores the email and a non-empty token.
        String email = newAccount("secret");
        submitLogin(email, "secret");
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(12, AppTestSupport.shadow(activity).getResultCode());
        assertEquals(email, PreferenceStore.getString(activity, "LOGIN"));
        assertFalse(PreferenceStore.getString(activity, "AUTH_TOKEN").isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersMessage() throws Exception {
        // A wrong password leaves the activity open with the server's text in a toast, and the
        // submit button is shown again for another try.
        submitLogin(newAccount("secret"), "wrong");
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, form().findViewById(R.id.submitButton).getVisibility());
    }

    @Test
    public void loginFormMarksAnEmptyFieldOrAMalformedEmailAndSendsNothing() throws Exception {
        String email = newAccount("secret");
        // An empty password stops at validation with an error on the password field; in the same
        // open form, a malformed email then marks the login field.
        submitLogin(email, "");
        assertSentNothing();
        assertEquals("Must not be empty", errorOf(R.id.passwordEt));

        submitLogin("not-an-email", "secret");
        assertSentNothing();
        assertEquals("Invalid email format", errorOf(R.id.loginEt));
    }

    @Test
    public void registrationOfANewAccountOpensTheUserPanel() throws Exception {
        // A new email each run; registration ends with result 11 and stores email, name and token.
        String email = "new" + System.nanoTime() + "@mail.example";
        submitRegistration(email, "pass1", "pass1", "Ann");
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(11, AppTestSupport.shadow(activity).getResultCode());
        assertEquals(email, PreferenceStore.getString(activity, "LOGIN"));
        assertEquals("Ann", PreferenceStore.getString(activity, "NAME"));
        assertFalse(PreferenceStore.getString(activity, "AUTH_TOKEN").isEmpty());
    }

    @Test
    public void registrationShowsTheServersMessagesForATakenEmailOrAMismatchedConfirmation() throws Exception {
        // The account exists already, so the server refuses the email.
        submitRegistration(newAccount("secret"), "pass1", "pass1", "Bob");
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("email has already been taken", ShadowToast.getTextOfLatestToast());

        // The toast is reset, so the next wait sees only a new message.
        ShadowToast.reset();
        // The form stays open with its earlier values; only the email and the confirmation change,
        // so password pass1 meets confirmation pass2.
        fill(R.id.loginEt, "other" + System.nanoTime() + "@mail.example");
        fill(R.id.passwordConfirmEt, "pass2");
        form().findViewById(R.id.submitButton).performClick();
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("password_confirmation doesn't match password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void automaticSignUpOpensTheUserPanelWithTheSameAccountForThisDevice() throws Exception {
        // Automatic sign-up needs no form and finishes with 12.
        activity.findViewById(R.id.autoSignUp).performClick();
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(12, AppTestSupport.shadow(activity).getResultCode());
        String id = PreferenceStore.getString(activity, "ID");
        String login = PreferenceStore.getString(activity, "LOGIN");
        assertFalse(id.isEmpty());

        // With the stored credentials cleared and a new activity, a second sign-up still yields
        // the same id and login, so the account follows the device, not the preferences.
        PreferenceStore.clearCredentials(activity);
        activity = Robolectric.buildActivity(StartMenuActivity_.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.autoSignUp).performClick();
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(id, PreferenceStore.getString(activity, "ID"));
        assertEquals(login, PreferenceStore.getString(activity, "LOGIN"));
    }

    @Test
    public void shareSendsTheInvitation() {
        // The share intent is plain text and names the app's package.
        activity.findViewById(R.id.shareButton).performClick();
        Intent share = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.brivetro.poker"));
    }

    @Test
    public void feedbackSendsAnEmailThroughAChooser() {
        activity.findViewById(R.id.feedbackButton).performClick();
        // Feedback goes through a chooser whose wrapped intent is an ACTION_SEND with the
        // recipient and subject set.
        Intent chooser = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"contact@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("EasyPoker Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The owner checks (TableLobbyFragment, TablePresenter, activation) compare the stored user id with the owner id. */
    @Test
    public void afterRegistrationOrLoginTheStoredUserIdIsTheOwnerIdOfTheirTable() throws Exception {
        String email = "owner" + System.nanoTime() + "@mail.example";
        submitRegistration(email, "pass1", "pass1", "Carol");
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        // The owner id of a table the new user creates, turned into a string, must equal the user
        // id TableState holds.
        assertEquals("" + createTable().getOwnerId(), TableState.getInstance().getUserId());

        // The user id is cleared first, so the second check shows that the login itself stored it.
        TableState.getInstance().setUserId(null);
        activity = Robolectric.buildActivity(StartMenuActivity_.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        submitLogin(email, "pass1");
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals("" + createTable().getOwnerId(), TableState.getInstance().getUserId());
    }

    private static String newAccount(String password) {
        // nanoTime keeps the email unused; the same password fills both password fields.
        String email = "user" + System.nanoTime() + "@mail.example";
        // Registered without the UI; the answer is not checked.
        PokerApi.registerUser(Arrays.asList(new BasicNameValuePair("user[email]", email),
                new BasicNameValuePair("user[password]", password),
                new BasicNameValuePair("user[password_confirmation]", password),
                new BasicNameValuePair("user[name]", "Player")));
        return email;
    }

    private com.brivetro.poker.gameplay.jsonobjects.Table createTable() {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The token saved by the preceding login or registration authorizes the request.
        params.add(new BasicNameValuePair("auth_token", PreferenceStore.getString(activity, "AUTH_TOKEN")));
        // A two-seat table: buy-in 10 to 100, blinds 1 and 2, no ante.
        params.add(new BasicNameValuePair("table[players_count]", "2"));
        params.add(new BasicNameValuePair("table[max_buy_in]", "100"));
        params.add(new BasicNameValuePair("table[min_buy_in]", "10"));
        params.add(new BasicNameValuePair("table[small_blind]", "1"));
        params.add(new BasicNameValuePair("table[big_blind]", "2"));
        params.add(new BasicNameValuePair("table[ante]", "0"));
        return PokerApi.createTable(params).getTable();
    }

    private void submitLogin(String email, String password) {
        // Opens the login form only when no form shows, so a second call refills the one already
        // open.
        if (form() == null) {
            activity.findViewById(R.id.loginButton).performClick();
            ShadowLooper.idleMainLooper();
        }
        fill(R.id.loginEt, email);
        fill(R.id.passwordEt, password);
        form().findViewById(R.id.submitButton).performClick();
    }

    private void submitRegistration(String email, String password, String confirmation, String name) {
        // Unlike submitLogin, always clicks the registration button first, then idles so the form
        // fragment is in place before filling.
        activity.findViewById(R.id.registrationButton).performClick();
        ShadowLooper.idleMainLooper();
        fill(R.id.loginEt, email);
        fill(R.id.passwordEt, password);
        fill(R.id.passwordConfirmEt, confirmation);
        fill(R.id.nameEt, name);
        form().findViewById(R.id.submitButton).performClick();
    }

    /** The login or registration form's view, or null while the start screen shows. */
    private View form() {
        // The fragment in fragmentContainer is either the start screen or a form; only a form
        // holds a submit button.
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        return view.findViewById(R.id.submitButton) != null ? view : null;
    }

    /**
     * Each field is a compound view; its text goes into the inner content EditText, not into the
     * field itself.
     */
    private void fill(int fieldId, String text) {
        ((EditText) form().findViewById(fieldId).findViewById(R.id.view_labeledtv_content_tv)).setText(text);
    }

    private String errorOf(int fieldId) {
        TextView error = (TextView) form().findViewById(fieldId).findViewById(R.id.view_labeledtv_error_tv);
        // Fails first if the error text is not shown, so a hidden error never passes.
        assertEquals(View.VISIBLE, error.getVisibility());
        return error.getText().toString();
    }

    /** Only a form that passed validation starts the spinner and sends its request. */
    private void assertSentNothing() throws Exception {
        // A spinner still hidden shows that validation stopped the form; the 300 ms wait and idle
        // give any sent request time to end in a toast or a finish, and neither may appear.
        assertEquals(View.GONE, form().findViewById(R.id.progressSpinner).getVisibility());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
