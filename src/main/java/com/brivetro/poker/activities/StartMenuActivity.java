/*
 * Runs the start screen's sign-in flow. It swaps fragments in one container between the start menu
 * and the login or registration inputs, then sends credentials, registration data or a device
 * identifier to PokerApi. When a token comes back, it stores the token in TableState and
 * PreferenceStore and finishes with a result code. Fragment callbacks arrive through the listener
 * interfaces and end in replaceFragment, login, register or loginWithStoredCredentials. The last
 * attached fragment, held in currentFragment, is shared state for popFragment, hideLoading and
 * setProgressVisible. The back-stack names LOGIN and REGISTER tie replaceFragment, popFragment and
 * finishWithResult together.
 */
package com.brivetro.poker.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.errors.MultiError;
import com.brivetro.poker.networking.jsonobjects.ILoggedUser;
import com.brivetro.poker.networking.jsonobjects.NetworkJsonObject;
import com.brivetro.poker.table.AuthType;
import com.brivetro.poker.table.AutoSignUpListener;
import com.brivetro.poker.table.FeedbackListener;
import com.brivetro.poker.table.InputsFragment;
import com.brivetro.poker.table.InputsFragmentListener;
import com.brivetro.poker.table.LoginListener;
import com.brivetro.poker.table.RegisterListener;
import com.brivetro.poker.table.ShareListener;
import com.brivetro.poker.table.StartMenuFragment;
import com.brivetro.poker.table.StartMenuHost;
import com.brivetro.poker.table.StartMenuScreenFragment;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.utils.BitmapCache;
import com.brivetro.poker.utils.DeviceIdentifier;
import com.brivetro.poker.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

/**
 * Each listener method here does its work on the calling thread. StartMenuActivity_ overrides the
 * network and UI methods to move that work onto other threads.
 */
public class StartMenuActivity extends ActionBarActivity
            implements
                LoginListener,
                RegisterListener,
                FeedbackListener,
                ShareListener,
                StartMenuHost,
                AutoSignUpListener,
                InputsFragmentListener
{


    /**
     * Assigned by StartMenuActivity_.onViewChanged from R.id.fragmentContainer once the layout has
     * been set.
     */
    FrameLayout fragmentContainer;

    /**
     * Holds the fragment most recently attached, as reported by onAttachFragment. It is null until
     * the first attach, which happens once showStartMenu's transaction runs. popFragment removes
     * it, and hideLoading and setProgressVisible act only when it is the matching fragment type.
     */
    private android.support.v4.app.Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BugSenseHandler.leaveBreadcrumb("StartMenuActivity");
    }

    /**
     * Puts the start menu screen into the container with no back-stack entry, so back from it is
     * not a fragment pop.
     */
    public final void showStartMenu() {
        replaceFragment(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        final FrameLayout container = (FrameLayout) findViewById(R.id.fragmentContainer);
        final ViewTreeObserver observer = container.getViewTreeObserver();

        if (observer != null) {
            // A new global-layout listener is added on every resume, and it is given this activity
            // and the container.
            observer.addOnGlobalLayoutListener(new StartMenuLayoutListener(this, container));
            // The bitmap cache key is switched only when the container has a view tree observer.
            BitmapCache.getInstance().setKey("StartMenuActivity");
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Records every attach; for example, after replaceFragment(1) commits, this holds the
        // login InputsFragment.
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so it never reaches the default key handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Replaces fragment using FragmentManager.
     * @param index - order of next fragment
     */
    private void replaceFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Index 0 shows the start screen with no animation or back-stack entry. Indexes 1 and 2
        // fade in an InputsFragment for LOGIN or REGISTRATION and push it under the name LOGIN or
        // REGISTER, the names popFragment and finishWithResult later use. Any other index commits
        // an empty transaction.
        switch (index) {
            case 0:
                fragmentTransaction.replace(R.id.fragmentContainer, new StartMenuScreenFragment());
                break;
            case 1:
                fragmentTransaction
                        .setCustomAnimations(
                                R.anim.abc_fade_in,
                                R.anim.abc_fade_out,
                                R.anim.abc_fade_in,
                                R.anim.abc_fade_out);
                fragmentTransaction.replace(R.id.fragmentContainer, InputsFragment.newInstance(AuthType.LOGIN));
                fragmentTransaction.addToBackStack("LOGIN");
                break;
            case 2:
                fragmentTransaction
                        .setCustomAnimations(
                                R.anim.abc_fade_in,
                                R.anim.abc_fade_out,
                                R.anim.abc_fade_in,
                                R.anim.abc_fade_out);
                fragmentTransaction.replace(
                        R.id.fragmentContainer, InputsFragment.newInstance(AuthType.REGISTRATION));
                fragmentTransaction.addToBackStack("REGISTER");
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    public final void onLogin() {
        replaceFragment(1);
    }

    @Override
    public final void onRegister() {
        replaceFragment(2);
    }

    @Override
    public final void onLogin(String login, String password) {
        login(login, password);
    }

    /**
     * Blocks on PokerApi.createSession with the email and password form fields; StartMenuActivity_
     * runs this body through BackgroundExecutor.
     */
    public void login(String login, String password) {
        try {
            final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("email", login));
            params.add(new BasicNameValuePair("password", password));

            ILoggedUser user = PokerApi.createSession(params);
            onLoginSuccess(user, login);
        } catch (HttpStatusCodeException e) {
            if (e.getStatusCode() != HttpStatus.UNAUTHORIZED) {
                showToast(getString(R.string.warning_wrong));
                BugSenseHandler.sendException(e);
            } else {
                showToast(getString(R.string.warning_wrong_credentials));
            }
        } catch (ApiException e) {
            showToast(e.getMessage());
        } catch (RestClientException e) {
            showToast(getString(R.string.warning_wrong));
            BugSenseHandler.sendException(e);
        } catch (Exception e) {
            BugSenseHandler.sendException(e);
        } finally {
            hideLoading();
        }
    }

    /**
     * Signs in anonymously with the device identifier's string rather than values read from
     * PreferenceStore, and stores the returned email as the login. The finally block clears the
     * progress on a StartMenuFragment and the loading state on an InputsFragment, whichever is
     * current.
     */
    public void loginWithStoredCredentials() {
        try {
            // initializes the shared device identifier
            new DeviceIdentifier(this);
            final ILoggedUser user = PokerApi.anonymousLogin(DeviceIdentifier.getInstance().toString());
            onLoginSuccess(user, user.getEmail());
        } catch (HttpStatusCodeException e) {
            handleLoginError(e);
        } catch (ApiException e) {
            showToast(e.getMessage());
        } catch (RestClientException e) {
            showToast(getString(R.string.warning_wrong));
            BugSenseHandler.sendException(e);
        } catch (Exception e) {
            BugSenseHandler.sendException(e);
        } finally {
            setProgressVisible(false);
            hideLoading();
        }
    }

    /**
     * Uses the same status split as the inline branch in login: a 401 shows the credentials
     * warning, and any other status shows the generic warning and is reported.
     */
    private void handleLoginError(HttpStatusCodeException e) {
        if (e.getStatusCode() != HttpStatus.UNAUTHORIZED) {
            showToast(getString(R.string.warning_wrong));
            BugSenseHandler.sendException(e);
        } else {
            showToast(getString(R.string.warning_wrong_credentials));
        }
    }

    /**
     * A null user token counts as failure: the LOGIN entry is popped and a short toast is shown.
     * With a token, TableState gets the token and the user id, which serves as both seat token and
     * user id. PreferenceStore then keeps login, name, token and id before the activity finishes
     * with the LOGIN result.
     */
    private void onLoginSuccess(ILoggedUser user, String login) {
        if (user.getUser_token() != null) {
            final TableState tableState = TableState.getInstance();
            tableState.setAuthToken(user.getUser_token());
            tableState.setSeatToken(user.getUser_id());
            tableState.setUserId(user.getUser_id());
            // Marked ready only after auth token, seat token and user id are set on TableState.
            TableState.getInstance().markReady();
            PreferenceStore.setLogin(this, login);
            PreferenceStore.setName(this, user.getUser_name());
            PreferenceStore.setAuthToken(this, user.getUser_token());
            PreferenceStore.setId(this, user.getUser_id());

            finishWithResult("LOGIN");
        } else {
            popFragment("LOGIN");
            showToast(";/");
        }
    }

    /**
     * Pops the named entry, then maps the tag to a result code: REGISTER gives 11, LOGIN gives 12,
     * and any other tag gives RESULT_CANCELED. For example, finishWithResult("LOGIN") pops the
     * login inputs and finishes with 12.
     */
    public void finishWithResult(String fragmentTag) {
        popFragment(fragmentTag);

        final int resultCode;
        if (fragmentTag.equals("REGISTER")) {
            resultCode = 11;
        } else if (fragmentTag.equals("LOGIN")) {
            resultCode = 12;
        } else {
            resultCode = RESULT_CANCELED;
        }
        finishActivity(resultCode);
    }

    /**
     * Overrides Activity.finishActivity, which normally finishes a child activity by request code;
     * here the argument becomes this activity's own result. The fade transition is set right after
     * finish so that it applies to this exit.
     */
    @Override
    public void finishActivity(int resultCode) {
        setResult(resultCode);
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    /**
     * Removes the current fragment, then immediately pops every back-stack entry down to and
     * including the one named fragmentTag. If no entry has that name, nothing is popped.
     */
    public void popFragment(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTrasaction = fragmentManager.beginTransaction();
        fragmentTrasaction.setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out);
        fragmentTrasaction.remove(currentFragment).commit();
        fragmentManager.popBackStackImmediate(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public final void onRegister(final String email, final String password, final String passwordConfirmation, final String name) {
        register(email, password, passwordConfirmation, name);
    }

    /**
     * Sends the four fields under user[...] form names. An HTTP 4xx is caught first, and
     * MultiError parses its response body into the toast text. Any other failure besides
     * ApiException is printed, shows the generic warning and is reported.
     */
    public void register(String email, String password, String passwordConfirmation, String name) {
        try {
            final List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("user[email]", email));
            params.add(new BasicNameValuePair("user[password]", password));
            params.add(new BasicNameValuePair("user[password_confirmation]", passwordConfirmation));
            params.add(new BasicNameValuePair("user[name]", name));

            onRegisterResponse(PokerApi.registerUser(params));
        } catch (HttpClientErrorException e) {
            final MultiError errors = new MultiError(e.getResponseBodyAsString());
            showToast(errors.toString());
        } catch (ApiException e) {
            showToast(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.warning_wrong));
            BugSenseHandler.sendException(e);
        } finally {
            hideLoading();
        }
    }

    /**
     * Mirrors onLoginSuccess for registration. A token fills TableState and PreferenceStore from
     * the JSON fields and finishes with the REGISTER result. A null token only pops the REGISTER
     * entry, with no toast.
     */
    public void onRegisterResponse(NetworkJsonObject json) {
        if (json.getToken() != null) {
            final TableState tableState = TableState.getInstance();
            tableState.setAuthToken(json.getToken());
            tableState.setSeatToken(json.getId());
            tableState.setUserId(json.getId());
            TableState.getInstance().markReady();
            PreferenceStore.setLogin(this, json.getEmail());
            PreferenceStore.setName(this, json.getName());
            PreferenceStore.setId(this, json.getId());
            PreferenceStore.setAuthToken(this, json.getToken());

            finishWithResult("REGISTER");
        } else {
            popFragment("REGISTER");
        }
    }

    @Override
    public final void onFeedback() {
        // Does nothing when no package manager is available.
        final PackageManager packageManager = getPackageManager();
        if (packageManager != null) {
            // The direct route needs the mail package to be installed and to have a launch intent;
            // that launch intent is then turned into a send intent aimed at the package's compose
            // activity. Otherwise a bare send intent is built and offered through a chooser, so
            // any app handling the type can take it.
            boolean gmailFound = isPackageInstalled("com.google.android.gm");

            final Intent intent;

            // in any case - using gmail for feedbacks
            // but if we can't find it on device kick in chooser
            Intent gmailIntent = packageManager.getLaunchIntentForPackage("com.google.android.gm");
            if (gmailIntent != null && gmailFound) {
                intent = gmailIntent;

                intent.setAction(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            } else {
                intent = new Intent();

                intent.setAction(Intent.ACTION_SEND);
                intent.setType("plain/text");
            }

            // Recipient, subject and an empty body are set on whichever intent was chosen above.
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "EasyPoker Feedback");

            intent.putExtra(Intent.EXTRA_TEXT, "");

            if (gmailIntent != null && gmailFound) {
                startActivity(intent);
            } else {   // kick in simple list with all applications that can handle plain/text
                startActivity(Intent.createChooser(intent, "Send Feedback:"));
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
     * way found becomes false.
     */
    private boolean isPackageInstalled(String packagename)
    {
        final PackageManager packageManager = getPackageManager();
        boolean found = true;
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;
    }

    /**
     * Only an InputsFragment has a loading state to clear; with any other current fragment this
     * does nothing.
     */
    public void hideLoading() {
        if (currentFragment instanceof InputsFragment) {
            ((InputsFragment) currentFragment).setLoading(false);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // On the start screen the activity finishes with RESULT_CANCELED. The default back
        // handling still runs afterwards in every case, which pops an inputs fragment on other
        // screens.
        if (currentFragment instanceof StartMenuScreenFragment) {
            finishActivity(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    public final void onAutoSignUp() {
        // Shows the start menu progress before the anonymous sign-in; the sign-in's finally block
        // hides it again.
        setProgressVisible(true);
        loginWithStoredCredentials();
    }

    @Override
    public final void onShare() {
        // Starts a plain-text send intent directly, without a chooser.
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Check out new poker game EasyPoker! https://play.google.com/store/apps/details?id=com.brivetro.poker");
        shareIntent.setType("text/plain");

        startActivity(shareIntent);
    }

    /**
     * Only a StartMenuFragment shows this progress state; with any other current fragment the call
     * is ignored.
     */
    private void setProgressVisible(boolean isLoading) {
        if (currentFragment instanceof StartMenuFragment) {
            ((StartMenuFragment) currentFragment).setLoading(isLoading);
        }
    }
}
