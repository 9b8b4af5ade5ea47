/*
 * Main user panel screen: it routes the player to joining, creating or watching a table, or to
 * logging out, and sells spectator access through in-app billing. onCreate first reads ownership
 * from PreferenceStore; if access is not owned it builds an IabHelper. showMainFragment later
 * starts the helper's setup; the setup listener queries inventory, and the inventory listener may
 * mark access owned and refresh the fragment. onWatchTable either opens JoinRoomActivity_ or
 * launches a purchase tagged with a random payload, which UserPanelPurchaseListener checks against
 * the stored copy. actionInProgress allows one navigation per visit and is cleared in onResume and
 * when a purchase finishes.
 */
package com.brivetro.poker.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.brivetro.poker.R;
import com.brivetro.poker.table.UserPanelFragment;
import com.brivetro.poker.table.UserPanelListener;
import com.brivetro.poker.utils.BitmapCache;
import com.brivetro.poker.utils.PreferenceStore;
import com.brivetro.poker.utils.billing.IabHelper;
import com.brivetro.poker.utils.billing.OnIabPurchaseFinishedListener;
import com.brivetro.poker.utils.billing.Purchase;
import com.brivetro.poker.utils.billing.QueryInventoryFinishedListener;

import java.security.SecureRandom;
import java.util.Random;

public class UserPanelActivity extends ActionBarActivity
        implements UserPanelListener {

    /**
     * Set by each user action so repeated taps start only one activity or purchase. Reset in
     * onResume and by UserPanelPurchaseListener.
     */
    boolean actionInProgress;
    /**
     * True during the 2000 ms after a first back press; UserPanelResetBackPressRunnable clears it.
     */
    boolean backPressedOnce;

    /**
     * Whether spectator access is owned. Read from PreferenceStore at creation and set by the
     * inventory and purchase listeners, which also persist it.
     */
    boolean hasSpectatorAccess = false;

    /**
     * Null when access was already owned at creation, and again after onDestroy. The billing
     * listeners return early when they find it null.
     */
    IabHelper billingHelper;
    UserPanelFragment mainFragment;
    
    // Listener that's called when the query of owned items finishes
    QueryInventoryFinishedListener inventoryListener
            = new UserPanelInventoryListener(this);
    OnIabPurchaseFinishedListener purchaseListener
            = new UserPanelPurchaseListener(this);

    /**
     * Shows a one-button alert titled Error. The OK button has no listener, so it only closes the
     * dialog.
     */
    static void showErrorDialog(UserPanelActivity activity, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setTitle("Error");
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    // a purchase is accepted only if it carries the payload stored when it was started
    static boolean isPayloadValid(UserPanelActivity activity, Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        // Compares the string PreferenceStore holds under RANDOM_PAYLOAD with the purchase's
        // developer payload. onWatchTable saves the payload through setRandomPayload just before
        // the purchase starts. A mismatch makes UserPanelPurchaseListener show an error dialog
        // instead of granting access.
        return PreferenceStore.getString(activity, "RANDOM_PAYLOAD").equals(payload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BugSenseHandler.leaveBreadcrumb("UserPanelActivity");

        // check if user already owns spectator mode
        hasSpectatorAccess = PreferenceStore.isSpectatorOwner(this);

        // if not, initialize in-app billing helper
        if (!hasSpectatorAccess) {
            char[] encoded = "^ZZQZyR]Qtxb{xzT*d#QRBVURR\\PRB+R^ZZQPtXPRBVRz@tU[ \"|+q[XZ{ wY+[j[|KxIBypQ}j]Va!dx%wQTjVXzYF} Q$v\u007ft$8Yk*y@^#WQ\"]W&eg@evxu<U XTPQ|\"^zcR*~Dfzgc^\\_\\`aYE\\@QTjt_f\\8Uc+<$J AdCKudw}Jc#KDvyw$v[CfX^G_@P_eF@[BP$<Tfg'ag|&\"w8% j\u007fADC}Wyf\\KcP!Eafu'qtxkvDwfv8i{8\"Xx'XWUb~^~G}ydICdP$Wx\\tC^FjZAF#]~@TK[z8zAK}KV|xD_WUU $'ZI8yxu d*jB+\"!\u007fC@^`kzY_v*v$\"rB^xZ%@_uG&P%|PQe <eU@X^dDpq{^B&'GrFTD{x[i\\yby&|]+#@FgeBZWRBRQ".toCharArray();

            // Restore each char of the array in place with a fixed XOR mask; the resulting string
            // becomes the second IabHelper constructor argument.
            for (int i = 0; i < encoded.length; i++) {
                encoded[i] ^= 0x13;
            }

            String decoded = String.valueOf(encoded);
            billingHelper = new IabHelper(this, decoded);
            // The helper is initialized here, but its setup only starts in showMainFragment, after
            // the fragment exists to show the results.
            billingHelper.initialize();
        }
    }
    
    public final void showMainFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        // A new fragment replaces whatever is in fragmentContainer each time. It is highlighted
        // when access is already owned.
        mainFragment = new UserPanelFragment();
        mainFragment.setListener(this);
        mainFragment.setHighlighted(hasSpectatorAccess);
        ft.replace(R.id.fragmentContainer, mainFragment);
        ft.commit();
        
        // not purchased yet: set up billing, then look up owned items
        if (!hasSpectatorAccess && (billingHelper != null)) {
            // The setup result goes to UserPanelBillingSetupListener, which on success queries
            // inventory through inventoryListener.
            billingHelper.startSetup(new UserPanelBillingSetupListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // get the fragment container
        FrameLayout activityLayout = (FrameLayout) findViewById(R.id.fragmentContainer);
        ViewTreeObserver layoutTreeObserver = activityLayout.getViewTreeObserver();

        // cache the container once it finishes the layout
        if (layoutTreeObserver != null) {
            // The listener removes itself after the first layout pass and then caches the
            // container's views under the same key set here.
            layoutTreeObserver.addOnGlobalLayoutListener(new UserPanelLayoutListener(this, activityLayout));
            BitmapCache.getInstance().setKey("UserPanelActivity");
        }

        // Coming back to this screen, for example from an activity started here, allows the next
        // action again.
        this.actionInProgress = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the helper makes any late billing callback return without touching the finished
        // activity's views.
        if (this.billingHelper != null) this.billingHelper.dispose();
        this.billingHelper = null;
    }
    
    @Override
    public final void onAutoJoin() {
        // Each navigation checks and sets actionInProgress first, so a double tap before onResume
        // cannot start the activity twice.
        if (!actionInProgress) {
            actionInProgress = true;
            
            Intent i = new Intent(this, JoinTableActivity_.class);
            i.putExtra("isAutoJoin", true);
            startActivity(i);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public final void onJoinTable() {
        if (!actionInProgress) {
            actionInProgress = true;
            
            Intent i = new Intent(this, JoinTableActivity_.class);
            i.putExtra("isAutoJoin", false);
            startActivity(i);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public final void onCreateTable() {
        if (!actionInProgress) {       
            actionInProgress = true;
            
            Intent i = new Intent(this, CreateTableActivity_.class);
            startActivity(i);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public final void onWatchTable() {
        if (!actionInProgress) {
            actionInProgress = true;
            
            // if not a spectator yet, make a purchase request
            if (!hasSpectatorAccess) {
                if (!hasSpectatorAccess && (mainFragment != null)) {
                    // The fragment shows loading until the purchase listener calls
                    // setLoading(false) or the launch below throws.
                    mainFragment.setLoading(true);

                    // random payload, checked again when the purchase finishes
                    Random r = new SecureRandom();
                    StringBuilder sb = new StringBuilder();
                    // Payload length is 0 to 15 and each char code is 32 to 127. For example, len
                    // 3 with draws 33, 0 and 94 gives codes 65, 32 and 126, which is "A ~".
                    int len = r.nextInt(16);
                    for (int i = 0; i < len; i++) {
                        sb.append((char) (32 + r.nextInt(96)));
                    }
                    String payload = sb.toString();
                    // Stored before launch so isPayloadValid can compare it when the purchase
                    // finishes.
                    PreferenceStore.setRandomPayload(this, payload);

                    try {
                        // The product id "spectator" must match the sku the inventory and purchase
                        // listeners look for.
                        billingHelper.launchPurchaseFlow(this, "spectator", "inapp", purchaseListener, payload);
                    } catch (IllegalStateException ex) {
                        // If the helper refuses to launch, loading is cleared; actionInProgress
                        // stays set until the next onResume.
                        mainFragment.setLoading(false);
                    }
                }
            } else {
                // Access is already owned, so go straight to JoinRoomActivity_ with the same fade
                // transition as the other actions.
                startActivity(new Intent(this, JoinRoomActivity_.class));
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }
    }

    @Override
    public final void onLogout() {
        if (!actionInProgress) {
            actionInProgress = true;
            
            // Logout clears stored credentials and finishes with RESULT_CANCELED, which differs
            // from the RESULT_OK set on a normal double-back exit.
            PreferenceStore.clearCredentials(this);
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two back presses within 2000 ms; only the second one finishes, with
        // RESULT_OK.
        if (backPressedOnce) {
            setResult(RESULT_OK);
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, "Click back again to exit", Toast.LENGTH_SHORT).show();
            // A Handler on the current looper clears the flag after 2000 ms, so a later single
            // press shows the toast again.
            new Handler().postDelayed(new UserPanelResetBackPressRunnable(this), 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Hands the result to billingHelper so it can process the outcome of the purchase flow
        // launched in onWatchTable.
        super.onActivityResult(requestCode, resultCode, data);
        // Pass on the activity result to the helper for handling the results
        billingHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
}
