/*
 * Lets a player join a table either by typing a table token or by automatic seating, chosen
 * through the isAutoJoin argument. A successful response stores the table and its seat token in
 * the shared TableState and then notifies the TableJoinListener. Failures show a toast and stop
 * the spinner. The join methods make their API call on the calling thread and touch views through
 * setLoading and showError, so JoinRoomFragment overrides both sides to move the call off the main
 * thread and post the UI changes back.
 */
package com.brivetro.poker.table;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.b;
import com.b.a.a.c;
import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.customviews.LabeledEditText;
import com.brivetro.poker.gameplay.TableState;
import com.brivetro.poker.gameplay.jsonobjects.Table;
import com.brivetro.poker.networking.ApiException;
import com.brivetro.poker.networking.PokerApi;

public class JoinTableFragment extends Fragment {

    @b(a = "This field is required")
    @c
    LabeledEditText tokenInput;
    
    Button joinButton;
    
    ImageView progressSpinner;
    
    TextView autoJoinLabel;
    
    TableJoinListener listener;

    private boolean isAutoJoin = false;
    
    public void autoJoinIfRequested() {
        // Requires the arguments bundle that newInstance sets.
        isAutoJoin = getArguments().getBoolean("isAutoJoin");
        if (isAutoJoin) {
            tokenInput.setVisibility(View.GONE);
            autoJoinLabel.setVisibility(View.VISIBLE);
            setLoading(true);
            autoJoin();
        }
    }
    
    public static JoinRoomFragment newInstance(boolean isAutoJoin) {
        JoinRoomFragment f = new JoinRoomFragment();

        Bundle args = new Bundle();
        args.putBoolean("isAutoJoin", isAutoJoin);
        f.setArguments(args);
        
        return f;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, replacing any previous key listener, so pressing Enter in the
        // token field triggers onJoinClicked.
        tokenInput.setOnKeyListener(new TokenKeyListener(this));
    }
    
    public void onJoinClicked() {
        // Clicks are ignored in auto-join mode, where the token field is hidden.
        if (!isAutoJoin) {
            com.b.a.c validator = new com.b.a.c();
            validator.a();
            
            // The join proceeds only when the returned collection is empty. Otherwise the spinner
            // is turned off and the join button is shown again.
            if(validator.a(this).isEmpty()) {
                setLoading(true);
                joinTable(tokenInput.getInputText());
            } else {
                setLoading(false);
            }
        }
    }
    
    public void joinTable(String tableToken) {
        
        TableState state = TableState.getInstance();
        // Clears any expectation left over from an earlier attempt before the request is made.
        state.clearExpectedMessage();
        
        try {
            Table table = PokerApi.joinTable(tableToken,
                    state.getAuthToken());

            BugSenseHandler.sendEvent("PLAYER JOINED TABLE");
            enterTable(table);
        } catch (ApiException apiException) {
            showError(apiException.getMessage());
            setLoading(false);
        } catch (Exception e) {
            showError(getString(R.string.warning_wrong));
            setLoading(false);
            BugSenseHandler.sendException(e);
        }
    }
    
    public void autoJoin() {
        
        TableState state = TableState.getInstance();
        state.clearExpectedMessage();
        
        try {
            Table table = PokerApi.autoJoinTable(state.getAuthToken());
            
            BugSenseHandler.sendEvent("PLAYER AUTOJOINED TABLE");
            enterTable(table);
        } catch (ApiException apiException) {
            apiException.printStackTrace();
            showError(apiException.getMessage());
            setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
            showError(getString(R.string.warning_wrong));
            setLoading(false);
            BugSenseHandler.sendException(e);
        }
    }
    
    public void showError(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    private void enterTable(Table table)
    {
        TableState state = TableState.getInstance();
        // The join response's seat token replaces the user id set there at sign-in.
        state.setSeatToken(table.getSeat_token()); 
        state.setTable(table);
        
        // Expect the table message.
        state.expectTableMessage();
        // Runs after the seat token, the table and the expectation have been stored, in that
        // order.
        state.processPendingMessages();
        
        // The listener is notified last so that it sees the stored table, and the call is skipped
        // when no listener is set.
        if(listener != null)
        	listener.onTableJoined();
    }
    
    /**
     * Touches views directly, so it must run on the UI thread.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.loader);
            // The result of loadAnimation is null-checked, but the spinner is made visible either
            // way.
            if (anim != null) {
                progressSpinner.startAnimation(anim);
            }
            progressSpinner.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the token field's window token.
            imm.hideSoftInputFromWindow(tokenInput.getWindowToken(), 0);
        } else {
            progressSpinner.clearAnimation();
            progressSpinner.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
        }
    }
    
    public final void setListener(TableJoinListener listener) {
        this.listener = listener;
    }
}
