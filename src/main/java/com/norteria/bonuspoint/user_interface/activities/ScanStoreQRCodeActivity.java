/*
 * Shows a live camera QR scanner plus a manual code field, sends a store code to the server, then
 * opens store details for the bonus card it returns. A scan (handleResult) or the apply button
 * feeds callApi. On success callApi can chain into onStoreScanStampWebApiCall, which applies the
 * card's QR code. That call turns ScanQrCodeActivity.isEnable off and turns it back on with a
 * broadcast after DELAY_MILLIS. isApiCalling is shared by both requests so a new scan or tap is
 * ignored while one is in flight, and mRejectedCode stops a refused code from being resent while
 * the camera keeps reading it. Notification extras can also open a store's offers.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.ApplyQrCodeResponse;
import com.norteria.bonuspoint.web_services.responses.OfferResponse;
import com.norteria.bonuspoint.web_services.responses.ScaneStoreQrCodeResponse;
import com.google.zxing.Result;
import com.dravivan.permissionlib.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanStoreQRCodeActivity extends BaseAppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Static, so shared by every instance of this activity; when true, a successful store lookup
     * is followed by the stamp request instead of opening store details directly.
     */
    private static boolean isFirstTime = true;
    AlertDialog mAlertDialog;
    /**
     * Set just before a request is enqueued and cleared when it completes or fails; callApi,
     * onViewClicked and handleResult all check it.
     */
    boolean isApiCalling = false;
    /**
     * The last code the server refused. The restarted camera reads it again while it stays in view,
     * so a scan of it is not sent again.
     */
    private String mRejectedCode;
    private Runnable mRunnable;
    private Handler mHandler;
    private ZXingScannerView mScannerView;
    private PermissionHelper mPermissionHelper;
    private boolean firstTime = true;
    private BonusCard mBonusCard;
    private List<OfferModel> mOfferList;
    /**
     * Each call is kept so a still-pending request of the same kind can be cancelled before a new
     * one starts.
     */
    private Call<OfferResponse> mCheckOfferCall;
    private Call<ScaneStoreQrCodeResponse> webApiCall;
    private Call<ApplyQrCodeResponse> webScanCodeApiCall;
    @BindView(R.id.txt_header)
    XTextView txtHeader;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content_frame_qr)
    ViewGroup contentFrameQr;
    @BindView(R.id.edt_code)
    XEditText edtCode;
    @BindView(R.id.btn_apply)
    XButton btnApply;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        ButterKnife.bind(this);
        setToolbarWithoutBack(getString(R.string.title_scan_store_qr_code), Gravity.CENTER);
        handleNotificationIntent(getIntent());
        mOfferList = new ArrayList<>();
        // Created before initQrCode runs, since that method adds the scanner only when the helper
        // exists. A grant reported through onRequestPermissionsResult ends here and starts the
        // camera; any other result leaves the scanner stopped.
        mPermissionHelper = new PermissionHelper(this) {
            @Override
            protected void permissionGranted(final int inRequestCode, final PermissionHelper.PERMISSION_RESULTS inResult) {
                if (inResult == PermissionHelper.PERMISSION_RESULTS.RESULT_GRANTED) {
                    startCameraView();
                }
            }
        };
        // The welcome dialog shows only while nothing valid is stored under PREF_STAMP_TIME; the
        // dialog's button stores a value there.
        if (!StringUtils.isValid(ProfileManager.getStringValue(ProfileManager.PREF_STAMP_TIME))) {
            showFirsttimePopup();
        }
        initQrCode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An activity already on screen receives later notification intents here, so their store
        // offers are checked too.
        super.onNewIntent(intent);
        handleNotificationIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If permissions are already held the camera starts at once; otherwise the answer arrives
        // through onRequestPermissionsResult and the helper callback set in onCreate.
        if (mPermissionHelper.initCameraAndFilePermissionsCallback()) {
            startCameraView();
        } else {
            mPermissionHelper.requestCameraAndFilePermissions();
        }
    }

    /**
     * Adds the scanner view to content_frame_qr once, at creation; the camera itself is started
     * and stopped separately as the activity resumes and pauses.
     */
    public void initQrCode() {
        if (mPermissionHelper != null) {
            mScannerView = new ZXingScannerView(this);
            mScannerView.setAutoFocus(false);
            mScannerView.setBorderColor(ContextCompat.getColor(this, R.color.red));
            contentFrameQr.addView(mScannerView);
        }
    }

    /**
     * Registers this activity as result handler on every start because removeCamera clears it; an
     * exception while opening the camera is only printed, leaving the scanner idle.
     */
    public void startCameraView() {
        try {
            if (mScannerView != null) {
                mScannerView.setResultHandler(this);
                mScannerView.setAspectTolerance(0.2f);
                mScannerView.startCamera();
                mScannerView.setAutoFocus(false);
                mScannerView.setFlash(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        firstTime = true;
        // Releasing the camera while paused frees it for other apps; onResume starts it again.
        removeCamera();
    }

    /**
     * Does nothing when the scanner is gone and only prints exceptions, so onPause, onStop and
     * onDestroy can each call it in turn.
     */
    private void removeCamera() {
        try {
            if (mScannerView != null) {
                mScannerView.stopCamera();
                mScannerView.setResultHandler(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCamera();
        if (mPermissionHelper != null) {
            mPermissionHelper = null;
        }
        if (mScannerView != null) {
            mScannerView = null;
        }
        // A runnable is removed only when mHandler was set; handlers created in startDisableTimer
        // and handleNotificationIntent are not held here.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int inRequestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(inRequestCode, permissions, grantResults);
        // Forwarding to the helper is what leads to permissionGranted, and so to startCameraView,
        // after the user answers.
        mPermissionHelper.onRequestPermissionsResult(inRequestCode, permissions, grantResults);
    }

    @Override
    public void handleResult(Result result) {
        edtCode.setText(result.getText());
        if (!isApiCalling && !result.getText().equals(mRejectedCode))
            callApi(result.getText());
        removeCamera();
        startCameraView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The store_list item opens the main activity; any other item falls back to the default
        // handling.
        if (item.getItemId() == R.id.store_list) {
            UiHelper.startMainActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        if (isApiCalling)
            return;
        callApi(edtCode.getText().toString());
    }

    /**
     * Returns at once while a request is running. An invalid code clears the field and shows an
     * error toast, and with no network the field is cleared and nothing is sent. Otherwise an
     * earlier lookup that has not started is cancelled, the flag is set and the lookup is enqueued
     * with the text in edtCode, which handleResult has just set to the scanned code.
     */
    private void callApi(String code) {
        if (isApiCalling)
            return;

        Log.e("Api Call", "callApi: ");

        if (StringUtils.isValid(code)) {
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                if (webApiCall != null && !webApiCall.isExecuted() && !webApiCall.isCanceled()) {
                    webApiCall.cancel();
                    webApiCall = null;
                }
                isApiCalling = true;
                webApiCall = WebServiceHelper.applyScanStoreQrCodeDetails(edtCode.getText().toString());
                webApiCall.enqueue(new Callback<ScaneStoreQrCodeResponse>() {
                    @Override
                    public void onResponse(Call<ScaneStoreQrCodeResponse> call, Response<ScaneStoreQrCodeResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                edtCode.setText("");
                                // The camera is stopped before leaving so it does not keep
                                // decoding behind the next screen.
                                removeCamera();
                                // The already-played value comes next to the card in the response,
                                // so when it is present it is copied onto the card before the card
                                // is stored and passed on.
                                if (StringUtils.isValid(response.body().getData().getAlredayPlay()))
                                    response.body().getData().getBonusCard().setAlredayPlay(response.body().getData().getAlredayPlay());
                                mBonusCard = response.body().getData().getBonusCard();
                                // Here isApiCalling stays set; onStoreScanStampWebApiCall sets it
                                // again and clears it in its callbacks and in its no-network and
                                // invalid-code branches.
                                if (isFirstTime) {
                                    onStoreScanStampWebApiCall();
                                } else {
                                    UiHelper.startStoreDetailsActivity(ScanStoreQRCodeActivity.this, mBonusCard);
                                    isApiCalling = false;
                                }
                            } else {
                                edtCode.setText("");
                                // Remembering the refused code keeps handleResult from resending
                                // it each time the restarted camera reads it again.
                                mRejectedCode = code;
                                toast("" + response.body().getMessage());
                                isApiCalling = false;
                            }
                        } else {
                            // A non-2xx HTTP response and a network failure both clear the field
                            // and show the generic failure toast.
                            edtCode.setText("");
                            toast(getString(R.string.ws_failure));
                            isApiCalling = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ScaneStoreQrCodeResponse> call, Throwable t) {
                        stopProgress();
                        edtCode.setText("");
                        toast(getString(R.string.ws_failure));
                        isApiCalling = false;
                    }
                });
            }else {
                edtCode.setText("");
                isApiCalling = false;
            }
        } else {
            edtCode.setText("");
            isApiCalling = false;
            toast(getString(R.string.invalid_qr_code));
        }
    }

    /**
     * Sends the card's id and QR code to apply a stamp, and returns at once if an earlier stamp
     * request is still pending. Whether the server accepts, refuses or the call fails, store
     * details then open for mBonusCard; only a missing network or an invalid card code skip that.
     */
    public void onStoreScanStampWebApiCall() {
        if (webScanCodeApiCall != null && !webScanCodeApiCall.isExecuted() && !webScanCodeApiCall.isCanceled()) {
            return;
        }
        isFirstTime = true;
        Log.e("Api Call", "onStoreScanStampWebApiCall: ");
        if (StringUtils.isValid(mBonusCard.getQrCode())) {
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                if (webScanCodeApiCall != null && !webScanCodeApiCall.isExecuted() && !webScanCodeApiCall.isCanceled()) {
                    webScanCodeApiCall.cancel();
                }
                isApiCalling = true;
                webScanCodeApiCall = WebServiceHelper.applyQrCodeDetails(String.valueOf(mBonusCard.getBonus_card_id()), mBonusCard.getQrCode());
                webScanCodeApiCall.enqueue(new Callback<ApplyQrCodeResponse>() {
                    @Override
                    public void onResponse(Call<ApplyQrCodeResponse> call, Response<ApplyQrCodeResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                toast("" + response.body().getMessage());
                                // On acceptance the card takes the new applied-token total, and
                                // stamping in ScanQrCodeActivity is switched off until
                                // startDisableTimer switches it back on.
                                mBonusCard.setTotalApplyToken(response.body().getTotal_apply_token());
                                ScanQrCodeActivity.isEnable = false;
                                startDisableTimer();
                            } else {
                                toast("" + response.body().getMessage());
                            }
                        } else {
                            toast(getString(R.string.ws_failure));
                        }
                        UiHelper.startStoreDetailsActivity(ScanStoreQRCodeActivity.this, mBonusCard);
                        isApiCalling = false;
                    }

                    @Override
                    public void onFailure(Call<ApplyQrCodeResponse> call, Throwable t) {
                        isApiCalling = false;
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                        UiHelper.startStoreDetailsActivity(ScanStoreQRCodeActivity.this, mBonusCard);
                    }
                });
            } else {
                isApiCalling = false;
            }
        } else {
            isApiCalling = false;
            toast(getString(R.string.invalid_qr_code));
        }
    }

    /**
     * Posts to a new Handler on the calling thread's looper. After DELAY_MILLIS it restores the
     * flag and sends the broadcast; this handler is not the one onDestroy clears.
     */
    private void startDisableTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcastMessage();
            }
        }, DELAY_MILLIS);
    }

    private void sendBroadcastMessage() {
        // The flag is set before the broadcast, so a receiver that reads isEnable already sees
        // stamping enabled.
        ScanQrCodeActivity.isEnable = true;
        sendBroadcast(new Intent(StoreDetailsActivity.COM_NORTERIA_BONUSPOINT_ENABLE_STAMP));
    }

    /**
     * Back and outside touches cannot close the dialog, so its button is the only way out;
     * pressing it stores PREF_ZERO under PREF_STAMP_TIME, the key onCreate checks. The transparent
     * window background leaves the visible shape to the dialog_first_user layout.
     */
    private void showFirsttimePopup() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.dialog_first_user, null);
        AlertDialog.Builder dialogBuilder = UiHelper.getCustomDialogBuilder(mActivity, dialogView);
        mAlertDialog = dialogBuilder.create();
        XButton btnApply = dialogView.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileManager.setStringValue(ProfileManager.PREF_STAMP_TIME, ProfileManager.PREF_ZERO);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void handleNotificationIntent(Intent intent) {
        // Reads the extras 100 ms later on the current thread's looper. Only type "Store", in any
        // letter case, with a valid store_id leads to an offer check; missing or other extras are
        // ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null && intent.hasExtra("type")) {
                    String type = intent.getStringExtra("type");
                    String storeId = intent.getStringExtra("store_id");
                    if (type.equalsIgnoreCase("Store") && StringUtils.isValid(storeId)) {
                        checkOfferList(storeId);
                    }
                }
            }
        }, 100);
    }

    /**
     * Cancels an earlier check that has not started yet. With three offers the list screen opens,
     * and with exactly one that offer opens directly. An unsuccessful reply, an empty list or a
     * failed call shows nothing.
     */
    private void checkOfferList(String storeId) {
        cancelOfferApiCall();
        if (Helper.isNetworkAvailable(mActivity, true)) {
            mCheckOfferCall = WebServiceHelper.checkOffer(storeId);
            mCheckOfferCall.enqueue(new Callback<OfferResponse>() {
                @Override
                public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        if (response.body().getOfferModel() != null && response.body().getOfferModel().size() > 0) {
                            if (mActivity != null) {
                                mOfferList = response.body().getOfferModel();
                                if (mOfferList.size() > 1) {
                                    UiHelper.startOfferListActivity(mActivity, mOfferList);
                                } else if (mOfferList.size() > 0) {
                                    UiHelper.startOfferActivity(mActivity, mOfferList.get(0));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<OfferResponse> call, Throwable t) {

                }
            });
        }
    }

    private void cancelOfferApiCall() {
        // Only a call that has neither run nor been cancelled is cancelled; one already executed
        // is left alone.
        if (mCheckOfferCall != null && !mCheckOfferCall.isCanceled() && !mCheckOfferCall.isExecuted()) {
            mCheckOfferCall.cancel();
        }
    }
}
