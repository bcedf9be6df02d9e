/*
 * Shared UI helpers: screen-size math, keyboard hiding, toasts, one app-wide progress dialog,
 * alert dialogs including a no-internet prompt, URL and share intents, and navigation to the app's
 * screens. The progress dialog and the network dialog each live in a static field. Each new one
 * first dismisses the previous one, so only one of each is tracked at a time. Every start method
 * first checks isActivityAlive and does nothing for a finishing or destroyed activity. It then
 * launches with a fade transition, passing models under the extra key "data". The price-game and
 * scan screens are started for a result, so their outcome comes back through the caller's
 * onActivityResult.
 */
package com.norteria.bonuspoint.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.norteria.bonuspoint.App;
import com.norteria.bonuspoint.AppConstants;
import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.activities.MainActivity;
import com.norteria.bonuspoint.user_interface.activities.OfferActivity;
import com.norteria.bonuspoint.user_interface.activities.OfferListActivity;
import com.norteria.bonuspoint.user_interface.activities.PriceGameActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanQrCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeTestActivity;
import com.norteria.bonuspoint.user_interface.activities.StoreDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class UiHelper implements AppConstants {
    private static ProgressDialog progress;

    /**
     * Request codes the calling activity compares in onActivityResult; both price-game overloads
     * share the same code.
     */
    public static final int REQUEST_SCAN_RESULT     = 101;
    public static final int REQUEST_PRICE_GAME_RESULT = 102;
    private static AlertDialog networkDialog;


    /**
     * Scales the screen width in pixels by a percentage and truncates, e.g. 50 on a 1080 px wide
     * screen gives 0.5 * 1080 = 540.
     */
    public static int getDeviceWidthInPercentage(int inPercent) {
        float offsetWidth = (float) inPercent / 100;
        return (int) (App.getAppInstance().getResources().getDisplayMetrics().widthPixels * offsetWidth);
    }

    /**
     * Non-cancelable, so the caller's view must offer its own way to close the dialog.
     */
    public static AlertDialog.Builder getCustomDialogBuilder(Context context, View viewContent) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(viewContent);
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh unattached view supplies the token, so the call below gets
        // no null view.
        if (view == null) view = new View(activity);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when nothing has focus or the input manager is unavailable.
        if (activity.getCurrentFocus() == null || imm == null) return;
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        imm.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Toast toast(String msg) {
        Toast toast = Toast.makeText(App.getAppInstance(), msg, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    /**
     * Dismisses any earlier dialog first; otherwise the static field would be overwritten and the
     * old dialog would stay on screen with no reference left to close it.
     */
    public static void startProgress(BaseAppCompatActivity app, boolean cancelable) {
        stopProgress(app);
        progress = new ProgressDialog(app, R.style.ProgressBarTheme);
        progress.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progress.setIndeterminate(true);
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(cancelable);
        progress.show();
    }

    public static void stopProgress(BaseAppCompatActivity app) {
        try {
            // Dismisses only when a caller activity is given and a dialog is showing; any
            // exception from dismissal is printed and ignored.
            if (app != null && progress != null && progress.isShowing())
                progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showAlertDialog(BaseAppCompatActivity activity, String message, String positiveButtonText, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(positiveButtonText, clickListener)
                .show();
    }

    public static void showAlertDialog(BaseAppCompatActivity activity, String message, String positiveButtonText, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(positiveButtonText, clickListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }

    /**
     * The old dialog is dismissed before a new one replaces the static reference. When the
     * activity is not alive, nothing is shown and the previous reference is kept.
     */
    public static void showNetworkDialog(final BaseAppCompatActivity context) {
        if (isActivityAlive(context) && networkDialog != null && networkDialog.isShowing())
            networkDialog.dismiss();
        if (isActivityAlive(context))
            networkDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_internet)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // The settings screen is launched as a new task from the activity
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //finish activity
                            context.finish();
                        }
                    }).show();
    }

    /*........................................Open Url................................*/
    public static void openUrl(Context context, String url) {
        // Returns without launching when the URL fails StringUtils.isValid, such as when it is
        // null or empty.
        if (!StringUtils.isValid(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /*........................................shareIntent................................*/
    public static void shareIntent(BaseAppCompatActivity activity, String value) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, value);
        // Wraps the send intent in a chooser titled with the share_using string, so the user picks
        // the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }

    /**
     * Callers use this as the guard before showing dialogs or starting activities from a possibly
     * finishing screen.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void animateTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void startMainActivity(BaseAppCompatActivity activity) {
        if (UiHelper.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            animateTransition(activity);
        }
    }

    public static void startScanStoreQRCodeActivity(BaseAppCompatActivity activity, boolean isNewTask) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent =new Intent(activity, ScanStoreQRCodeActivity.class);
            if (isNewTask) {
                // With isNewTask, the back stack is cleared so the scanner becomes the only
                // screen; the caller is finished either way.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
            animateTransition(activity);
            activity.finish();
        }
    }


    /**
     * Same flow as startScanStoreQRCodeActivity, aimed at the test scanner screen.
     */
    public static void startScanStoreQRCodeTestActivity(BaseAppCompatActivity activity, boolean isNewTask) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, ScanStoreQRCodeTestActivity.class);
            if (isNewTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
            animateTransition(activity);
            activity.finish();
        }
    }

    public static void startStoreDetailsActivity(BaseAppCompatActivity activity, BonusCard card) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, StoreDetailsActivity.class);
            intent.putExtra("data", card);
            activity.startActivity(intent);
            animateTransition(activity);
        }
    }

    public static void startOfferActivity(BaseAppCompatActivity activity, OfferModel model) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, OfferActivity.class);
            intent.putExtra("data", model);
            activity.startActivity(intent);
            animateTransition(activity);
        }
    }

    public static void startOfferListActivity(BaseAppCompatActivity activity, List<OfferModel> offerModels) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, OfferListActivity.class);
            // The cast requires the list to be an ArrayList of Parcelable models; any other List
            // implementation throws ClassCastException here.
            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) offerModels);
            activity.startActivity(intent);
            animateTransition(activity);

        }
    }


    /**
     * Passes only an id under "id"; the other overload passes a full model and a win message
     * instead. The receiving screen must handle both shapes.
     */
    public static void startPriceGameActivity(BaseAppCompatActivity activity, String id) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, PriceGameActivity.class);
            intent.putExtra("id", id);
            activity.startActivityForResult(intent, REQUEST_PRICE_GAME_RESULT);
            animateTransition(activity);
        }
    }

    public static void startPriceGameActivity(BaseAppCompatActivity activity, PriceAndGameModel model,String winMsg) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, PriceGameActivity.class);
            intent.putExtra("data", model);
            intent.putExtra("win_msg", winMsg);
            activity.startActivityForResult(intent, REQUEST_PRICE_GAME_RESULT);
            animateTransition(activity);
        }
    }

    /**
     * The scanned result returns to the caller under REQUEST_SCAN_RESULT.
     */
    public static void startScanQRActivity(BaseAppCompatActivity activity, BonusCard card) {
        if (UiHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, ScanQrCodeActivity.class);
            intent.putExtra("data",card);
            activity.startActivityForResult(intent,REQUEST_SCAN_RESULT);
            animateTransition(activity);
        }
    }
}
