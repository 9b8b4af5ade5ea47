/*
 * Edits an existing table. setTable and setToken store the table and token, and fillFields copies
 * the table's numbers into the six LabeledEditText fields. updateTable sends new values through
 * the callback together with the table's id and the token. Failures become toasts and, in some
 * cases, BugSense reports, while setLoading switches between the spinner and the submit button. No
 * field or view is bound in this class, so they must be assigned before fillFields or setLoading
 * run.
 */
package com.brivetro.poker.table;

import android.content.Context;
import android.os.IBinder;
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
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.ApiException;

import org.springframework.web.client.RestClientException;

public class EditTableFragment extends Fragment {
    
    @com.b.a.a.b
    @com.b.a.a.e(a = "Value must be greater than 1", b = 1)
    LabeledEditText playersCount;
    @com.b.a.a.b
    LabeledEditText maxBuyIn;
    @com.b.a.a.b
    LabeledEditText minBuyIn;
    @com.b.a.a.b
    LabeledEditText smallBlind;
    @com.b.a.a.b
    LabeledEditText bigBlind;
    @com.b.a.a.b
    LabeledEditText ante;
    Button submitButton;
    ImageView progressSpinner;
    private Table table;
    EditTableCallback callback;
    private String token;

    public final void fillFields() {
        // Does nothing while no table is set; otherwise it overwrites every field, so call it
        // after setTable and after the views exist.
        if (table != null) {
            playersCount.setValue(Integer.toString(table.getPlayers_count()));
            maxBuyIn.setValue(Integer.toString(table.getMax_buy_in()));
            minBuyIn.setValue(Integer.toString(table.getMin_buy_in()));
            smallBlind.setValue(Integer.toString(table.getSmall_blind()));
            bigBlind.setValue(Integer.toString(table.getBig_blind()));
            ante.setValue(Integer.toString(table.getAnte()));
        }

    }

    public final void setTable(Table table) {
        this.table = table;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public void updateTable(Integer players, Integer maxBuyIn, Integer minBuyIn,
            Integer bigBlind, Integer smallBlind, Integer ante) {
        try {
            // Returns quietly when either is missing; neither the spinner nor a toast is touched
            // in that case.
            if (callback == null || table == null) return;
            String id = table.getId();
            callback.saveTable(players, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante, id, token);
            // Reached only if saveTable did not throw; setLoading(false) is not called on this
            // success path.
            callback.onSaved();
        } catch (ApiException apiException) {
            setLoading(false);
            String errorMessage = apiException.getMessage();
            // Only an exactly empty message gets the generic warning and a BugSense report; any
            // other message, including null, takes the else branch and is shown unreported.
            if ("".equals(errorMessage)) {
                String warning = getString(R.string.warning_wrong);
                showToast(warning);
                BugSenseHandler.sendException(apiException);
            } else {
                showToast(errorMessage);
            }
        } catch (RestClientException restException) {
            setLoading(false);
            String warning = getString(R.string.warning_wrong);
            showToast(warning);
            BugSenseHandler.sendException(restException);
        }
    }

    /**
     * Touches views directly and does not post, so it has to be called on the main thread.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            Context context = getActivity();
            int id = R.anim.loader;
            Animation animation = AnimationUtils.loadAnimation(context, id);
            // The animation is started only when one was loaded, but the spinner is made visible
            // either way.
            if (animation != null) {
                progressSpinner.startAnimation(animation);
            }

            progressSpinner.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            Context ctx = getActivity();
            InputMethodManager inputMgr = (InputMethodManager) ctx.getSystemService("input_method");
            // Hides the soft keyboard using the players-count field's window token, so that field
            // must already be attached.
            IBinder binder = playersCount.getWindowToken();
            inputMgr.hideSoftInputFromWindow(binder, 0);
        } else {
            progressSpinner.clearAnimation();
            progressSpinner.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setCallback(EditTableCallback callback) {
        this.callback = callback;
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
