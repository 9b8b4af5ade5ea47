/*
 * Base form for creating a table. createTable forwards the six numbers to the callback and turns
 * failures into toasts and BugSense reports, while setLoading swaps the create button for a
 * spinning progress image. Its view fields are package-visible and assigned by a subclass such as
 * CreateTableFragment. That subclass also wraps createTable in a scheduled task and posts
 * setLoading and showToast to the main looper.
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
import com.brivetro.poker.networking.ApiException;

import org.springframework.web.client.HttpStatusCodeException;

public class TableFormFragment extends Fragment {
    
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
    Button createButton;
    ImageView progressSpinner;
    
    TableFormCallback callback;

    public void createTable(Integer playersCount, Integer maxBuyIn,
            Integer minBuyIn, Integer bigBlind, Integer smallBlind,
            Integer ante) {
        try {
            // With no callback set nothing happens, not even a loading reset.
            if (callback != null) {
                callback.onSubmit(playersCount, maxBuyIn, minBuyIn, bigBlind, smallBlind, ante);
                callback.onSuccess();
            }
        } catch (HttpStatusCodeException httpException) {
            setLoading(false);
            String errorMessage = httpException.getResponseBodyAsString();
            // An empty response body gets the generic warning and a report; any other body text is
            // shown as the toast verbatim and not reported.
            if ("".equals(errorMessage)) {
                String warning = getString(R.string.warning_wrong);
                showToast(warning);
                BugSenseHandler.sendException(httpException);
            } else {
                showToast(errorMessage);
            }
        } catch (ApiException apiException) {
            setLoading(false);
            showToast(apiException.getMessage());
            BugSenseHandler.sendException(apiException);
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            Context context = getActivity();
            // Hides the keyboard first, using the players-count field's window token, before
            // starting the spinner.
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService("input_method");
            IBinder binder = playersCount.getWindowToken();
            inputMgr.hideSoftInputFromWindow(binder, 0);
            Context ctx = getActivity();
            int id = R.anim.loader;
            Animation animation = AnimationUtils.loadAnimation(ctx, id);
            if (animation != null) {
                progressSpinner.startAnimation(animation);
            }

            progressSpinner.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
        } else {
            progressSpinner.clearAnimation();
            progressSpinner.setVisibility(View.GONE);
            createButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setCallback(TableFormCallback callback) {
        this.callback = callback;
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
