/*
 * Runs a camera QR scanner and a manual code field, sends the code to the server, and opens the
 * store details screen for the bonus card the server returns. A decoded or typed code goes through
 * callApi. When the code is accepted and isFirstTime is set, onStoreScanStampWebApiCall sends the
 * card's ID and QR code in a second request. On success that request clears
 * ScanQrCodeActivity.isEnable until a delayed broadcast sets it again. Both requests share the
 * isApiCalling flag, so one chain runs at a time. The camera starts in onResume or after a
 * permission grant, stops in onPause, onStop and onDestroy, and notification intents with a store
 * ID trigger a separate offer lookup.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.content.Intent;
import android.graphics.Color;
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

public class ScanStoreQRCodeTestActivity extends BaseAppCompatActivity implements ZXingScannerView.ResultHandler {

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
    private ZXingScannerView mScannerView;
    private PermissionHelper mPermissionHelper;
    private Handler mHandler;
    private Runnable mRunnable;
    private boolean firstTime = true;
    /**
     * Set while the scan request, or the stamp request that follows it, is in flight.
     * handleResult, the Apply button and callApi all check it before sending.
     */
    boolean isApiCalling = false;
    /**
     * The last code the server refused. The restarted camera reads it again while it stays in view,
     * so a scan of it is not sent again.
     */
    private String mRejectedCode;
    private Call<ScaneStoreQrCodeResponse> webApiCall;
    private Call<ApplyQrCodeResponse> webScanCodeApiCall;
    /**
     * Card from the last accepted scan. The stamp request and the details screen both read it.
     */
    private BonusCard mBonusCard;
    /**
     * Static, so its value is shared by every instance of this screen for the life of the process.
     */
    private static boolean isFirstTime = true;
    AlertDialog mAlertDialog;
    private Call<OfferResponse> mCheckOfferCall;
    private List<OfferModel> mOfferList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        ButterKnife.bind(this);
        setToolbarWithoutBack(getString(R.string.title_scan_store_qr_code),Gravity.CENTER);
        handleNotificationIntent(getIntent());
        mOfferList = new ArrayList<>();
        // The callback starts the camera once the requested permissions are granted. It only fires
        // because onRequestPermissionsResult forwards results to the helper.
        mPermissionHelper = new PermissionHelper(this) {
            @Override
            protected void permissionGranted(int requestCode, PERMISSION_RESULTS result) {
                if (result == PERMISSION_RESULTS.RESULT_GRANTED) {
                    startCameraView();
                }
            }
        };
        // The popup appears whenever PREF_STAMP_TIME holds no valid string. Its button writes
        // PREF_ZERO there.
        if (!StringUtils.isValid(ProfileManager.getStringValue(ProfileManager.PREF_STAMP_TIME))) {
            showFirsttimePopup();
        }
        // Must come after the helper is created, since initQrCode adds the scanner view only when
        // mPermissionHelper is non-null.
        initQrCode();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an already running instance arrives here instead of onCreate, so
        // its notification extras are checked the same way.
        handleNotificationIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the permissions already held, the camera starts at once. Otherwise the helper
        // callback set up in onCreate starts it after the user grants them.
        if (mPermissionHelper.initCameraAndFilePermissionsCallback()) {
            startCameraView();
        } else {
            mPermissionHelper.requestCameraAndFilePermissions();
        }

    }

    public void initQrCode() {
        if (mPermissionHelper != null) {
            mScannerView = new ZXingScannerView(this);
            mScannerView.setAutoFocus(false);
            mScannerView.setBorderColor(ContextCompat.getColor(this, R.color.red));
            // The scanner fills contentFrameQr, but the camera itself only starts in
            // startCameraView.
            contentFrameQr.addView(mScannerView);
        }
    }

    public void startCameraView() {
        try {
            if (mScannerView != null) {
                // The result handler is registered again on each start because removeCamera sets
                // it to null.
                mScannerView.setResultHandler(this);
                mScannerView.setAspectTolerance(0.2f);
                mScannerView.startCamera();
                mScannerView.setAutoFocus(false);
                mScannerView.setFlash(false);
            }
        } catch (Exception e) {
            // A camera start error is only printed, which leaves the frame without a preview.
            e.printStackTrace();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        firstTime = true;
        // The camera is released whenever the screen leaves the foreground, and onResume starts it
        // again.
        removeCamera();
    }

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
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void handleResult(Result result) {
        // The decoded text goes into the field first because callApi sends the field's text rather
        // than its argument.
        edtCode.setText(result.getText());
        // A code decoded while a request runs, or the last refused code, still fills the field but
        // is not sent.
        if (!isApiCalling && !result.getText().equals(mRejectedCode)) {
            callApi(result.getText());
        }
        // Stopping and restarting the camera, which also registers this handler again, resumes
        // decoding for the next code.
        removeCamera();
        startCameraView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.store_list) {
            // The store_list menu item opens the main screen.
            UiHelper.startMainActivity(this);
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // Typed codes skip the mRejectedCode check in handleResult, so a refused code can still be
        // sent again from here.
        if (isApiCalling) return;
        callApi(edtCode.getText().toString());
    }

    private void callApi(String qrCode) {
        if (isApiCalling) return;
        Log.e("Api Call", "callApi: ");
        // Blank or invalid input clears the field and shows the invalid-code toast without sending
        // anything.
        if (StringUtils.isValid(qrCode)) {
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                if (webApiCall != null && !webApiCall.isExecuted() && !webApiCall.isCanceled()) {
                    webApiCall.cancel();
                    webApiCall = null;
                }
                // Set before the request is queued, so a code decoded while waiting fills the
                // field but is not sent.
                isApiCalling = true;
                // Both callers put the code in the field first, so the text sent here matches
                // qrCode.
                webApiCall = WebServiceHelper.applyScanStoreQrCodeDetails(edtCode.getText().toString());
                webApiCall.enqueue(new Callback<ScaneStoreQrCodeResponse>() {
                    @Override
                    public void onResponse(Call<ScaneStoreQrCodeResponse> call, Response<ScaneStoreQrCodeResponse> response) {

                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {

                                edtCode.setText("");
                                // The camera is stopped here because another screen opens next.
                                removeCamera();
                                // A valid alreadyPlay value from the response data is copied onto
                                // the card before the card is stored.
                                if (StringUtils.isValid(response.body().getData().getAlredayPlay())) {
                                    response.body().getData().getBonusCard().setAlredayPlay(response.body().getData().getAlredayPlay());
                                }
                                mBonusCard = response.body().getData().getBonusCard();
                                // On this branch isApiCalling stays true and the stamp request
                                // clears it when it ends, so no new scan is sent between the two
                                // requests.
                                if (isFirstTime) {

                                    onStoreScanStampWebApiCall();
                                } else {

                                    UiHelper.startStoreDetailsActivity(ScanStoreQRCodeTestActivity.this, mBonusCard);
                                    isApiCalling = false;
                                }

                            } else {
                                edtCode.setText("");
                                // Example: code A is refused and stored here. The restarted camera
                                // reads A again and only fills the field. Then code B is read,
                                // differs, and is sent.
                                mRejectedCode = qrCode;
                                toast("" + response.body().getMessage());
                                isApiCalling = false;
                            }

                        } else {
                            edtCode.setText("");
                            toast(getString(R.string.ws_failure));
                            // HTTP errors and network failures clear the field and the flag but
                            // leave mRejectedCode unchanged, so the same code can be scanned
                            // again.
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
            } else {
                edtCode.setText("");
                isApiCalling = false;
            }
        } else {
            edtCode.setText("");
            isApiCalling = false;
            toast(getString(R.string.invalid_qr_code));
        }
    }

    public void onStoreScanStampWebApiCall() {
        if (webScanCodeApiCall != null) {
            if (!webScanCodeApiCall.isExecuted() && !webScanCodeApiCall.isCanceled()) {
                return;
            }
        }
        isFirstTime = true;

        Log.e("Api Call", "onStoreScanStampWebApiCall: ");
        // Without a QR code on the card, the chain ends here with the flag cleared and the
        // invalid-code toast shown.
        if (StringUtils.isValid(mBonusCard.getQrCode())) {
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                if (webScanCodeApiCall != null && !webScanCodeApiCall.isExecuted() && !webScanCodeApiCall.isCanceled()) {
                    webScanCodeApiCall.cancel();
                }
                isApiCalling = true;

                // Sends the card's numeric ID as a string, together with its QR code.
                webScanCodeApiCall = WebServiceHelper.applyQrCodeDetails(String.valueOf(mBonusCard.getBonus_card_id()), mBonusCard.getQrCode());

                webScanCodeApiCall.enqueue(new Callback<ApplyQrCodeResponse>() {
                    @Override
                    public void onResponse(Call<ApplyQrCodeResponse> call, Response<ApplyQrCodeResponse> response) {

                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                toast("" + response.body().getMessage());
                                // The card takes the server's token total before it is handed to
                                // the details screen.
                                mBonusCard.setTotalApplyToken(response.body().getTotal_apply_token());
                                // isEnable stays false until startDisableTimer sets it back after
                                // DELAY_MILLIS.
                                ScanQrCodeActivity.isEnable = false;
                                startDisableTimer();
                            } else {
                                toast("" + response.body().getMessage());
                            }

                        } else {
                            toast(getString(R.string.ws_failure));
                        }
                        // A success, a refusal and an HTTP error all lead to the details screen
                        // with the scanned card, and so does onFailure below.
                        UiHelper.startStoreDetailsActivity(ScanStoreQRCodeTestActivity.this, mBonusCard);
                        isApiCalling = false;
                    }

                    @Override
                    public void onFailure(Call<ApplyQrCodeResponse> call, Throwable t) {
                        isApiCalling = false;
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                        UiHelper.startStoreDetailsActivity(ScanStoreQRCodeTestActivity.this, mBonusCard);

                    }
                });
            } else {
                // With no network the flag is cleared, but no details screen opens and no toast is
                // shown from here.
                isApiCalling = false;
            }
        } else {
            isApiCalling = false;
            toast(getString(R.string.invalid_qr_code));
        }
    }

    private void startDisableTimer() {
        // The handler is not kept, so the re-enable runs even if this screen has finished, and
        // ScanQrCodeActivity.isEnable always returns to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBroadcastMessage();
            }
        }, DELAY_MILLIS);
    }

    private void sendBroadcastMessage() {
        // The flag is set back before the broadcast, so anything reacting to it already sees
        // isEnable as true.
        ScanQrCodeActivity.isEnable = true;
        // The action string is defined in StoreDetailsActivity.
        Intent intent = new Intent(StoreDetailsActivity.COM_NORTERIA_BONUSPOINT_ENABLE_STAMP);
        sendBroadcast(intent);

    }

    private void showFirsttimePopup() {
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_first_user, null);
        AlertDialog.Builder builder = UiHelper.getCustomDialogBuilder(mActivity, dialogView);
        mAlertDialog = builder.create();

        XButton btnApply = dialogView.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCreate checks this PREF_STAMP_TIME value to decide whether the popup is shown.
                ProfileManager.setStringValue(ProfileManager.PREF_STAMP_TIME, ProfileManager.PREF_ZERO);
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.show();
        // Back presses and taps outside cannot close the popup; only its button does.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // The window background is made transparent so only the inflated layout is drawn.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void handleNotificationIntent(final Intent intent) {

        // The extras are read 100 ms later on the main thread. Each call captures its own intent,
        // so onCreate and onNewIntent each schedule a separate lookup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intent != null && intent.hasExtra("type")) {
                    String type = intent.getStringExtra("type");
                    String store_id = intent.getStringExtra("store_id");
                    // Only a type of Store, in any letter case, with a valid store_id starts the
                    // offer lookup.
                    if (type.equalsIgnoreCase("Store") && StringUtils.isValid(store_id)) {
                        checkOfferList(store_id);
                    }
                }
            }
        }, 100);

    }

    private void checkOfferList(String storeId) {
        cancelOfferApiCall();
        if (Helper.isNetworkAvailable(mActivity, true)) {

            mCheckOfferCall = WebServiceHelper.checkOffer(storeId);
            mCheckOfferCall.enqueue(new Callback<OfferResponse>() {
                @Override
                public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        if (response.body().getOfferModel() != null && response.body().getOfferModel().size() > 0 && mActivity != null) {
                            mOfferList = response.body().getOfferModel();
                            // Two or more offers open the list screen and exactly one opens that
                            // offer directly: 3 offers give the list, 1 gives the single offer. An
                            // empty list, a refusal or a failure opens nothing.
                            if (mOfferList.size() > 1) {
                                UiHelper.startOfferListActivity(mActivity, mOfferList);
                            } else if (mOfferList.size() > 0) {
                                UiHelper.startOfferActivity(mActivity, mOfferList.get(0));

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
        if (mCheckOfferCall != null && !mCheckOfferCall.isCanceled() && !mCheckOfferCall.isExecuted()) {
            mCheckOfferCall.cancel();
        }
    }
}
