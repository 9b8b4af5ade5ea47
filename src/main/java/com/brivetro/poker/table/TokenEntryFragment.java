/*
 * Lets a spectator join a table by watch token. submit runs the field validator, shows the spinner
 * and calls joinTable. joinTable posts the token to the API. On success it stores the
 * authentication token, the ready flag and the table in the shared LobbyState and notifies the
 * listener. On failure it shows a toast and restores the button. setLoading and showError touch
 * views, so a subclass that runs joinTable off the UI thread overrides them to post to the main
 * thread.
 */
package com.brivetro.poker.table;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;
import com.brivetro.poker.gameplay.LobbyState;
import com.brivetro.poker.networking.PokerApi;
import com.brivetro.poker.networking.errors.JsonStringError;
import com.brivetro.poker.networking.jsonobjects.LoginResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.springframework.web.client.HttpClientErrorException;

public class TokenEntryFragment extends Fragment {

    @com.b.a.a.b(a = "This field is required")
    @com.b.a.a.c
    LabeledEditText tokenInput;

    Button watchButton;
    ImageView spinner;

    TokenSubmitListener listener;

    private ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // A new key listener is attached on each resume.
        tokenInput.setOnKeyListener(new WatchTokenKeyListener(this));
    }

    public final void submit() {
        com.b.a.c validator = new com.b.a.c();
        validator.a();

        // An empty result from validator.a(this) means every checked field passed; otherwise only
        // the loading state is reset.
        if (validator.a(this).isEmpty()) {
            setLoading(true);
            joinTable(tokenInput.getValue());
        } else {
            setLoading(false);
        }
    }

    public void joinTable(String token) {
        try {

            List<BasicNameValuePair> arr = new ArrayList<BasicNameValuePair>();
            // The token is sent as the single form field "watch_token".
            arr.add(new BasicNameValuePair("watch_token", token));

            LoginResponse response = PokerApi.watchTable(arr);

            // A response without an authentication token shows the generic warning and restores the
            // button.
            if (response.getAuthenticationToken() != null) {
                BugSenseHandler.sendEvent("SPECTATOR JOINED TABLE");
                LobbyState lobby = LobbyState.getInstance();
                // These three values are set before the listener runs, so its handler can already
                // read the new lobby state.
                lobby.setAuthToken(response.getAuthenticationToken());
                lobby.setReady(true);
                lobby.setTable(response.getTable());

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // On success the spinner stays visible; the listener takes over from here.
                if (listener != null) {
                    listener.onSubmit();
                }
            } else {
                showError(getString(R.string.warning_wrong));
                setLoading(false);
            }
        } catch (HttpClientErrorException e) {
            // An HTTP client error's response body is parsed, and its text becomes the toast
            // message.
            JsonStringError error = new JsonStringError(e.getResponseBodyAsString());
            e.printStackTrace();
            showError(error.toString());
            setLoading(false);
        } catch (Exception e) {
            // Any other failure shows its message and is also reported through BugSenseHandler.
            showError(e.getMessage());
            setLoading(false);
            BugSenseHandler.sendException(e);
        }

    }

    public void setLoading(boolean state) {
        if (state) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loader);
            if (animation != null) {
                spinner.startAnimation(animation);
            }
            spinner.setVisibility(View.VISIBLE);
            watchButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard for the token field's window while the request runs.
            imm.hideSoftInputFromWindow(tokenInput.getWindowToken(), 0);
        } else {
            spinner.clearAnimation();
            spinner.setVisibility(View.GONE);
            watchButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setListener(TokenSubmitListener listener) {
        this.listener = listener;
    }

    public void showError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
