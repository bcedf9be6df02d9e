/*
 * Reads QR codes through a camera scanner view into a code field and submits the code with the
 * bonus card id, either on a scan or on tapping apply. On success the returned token total is
 * stored in the card, the static isEnable flag is turned off, a delayed broadcast is scheduled
 * that turns it back on, and the screen closes. The camera starts on resume once permissions are
 * granted, either at once or through the permission helper's callback, and stops on pause and
 * destroy. isApiCalling and webApiCall keep a second request from starting while one is pending.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.ApplyQrCodeResponse;
import com.google.zxing.Result;
import com.dravivan.permissionlib.PermissionHelper;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQrCodeActivity extends BaseAppCompatActivity implements ZXingScannerView.ResultHandler {

  private static final String ARGUMENT_DATA = "is_enable";
  /**
   * Static, so it is shared by all instances: false from a successful apply until the delayed
   * broadcast runs.
   */
  public static boolean isEnable = true;
  @BindView(R.id.txt_header)
  XTextView txtHeader;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  private PermissionHelper mPermissionHelper;
  @BindView(R.id.edt_code)
  XEditText edtCode;
  @BindView(R.id.btn_apply)
  XButton btnApply;
  @BindView(R.id.linearLayout2)
  LinearLayout linearLayout2;
  @BindView(R.id.content_frame_qr)
  ViewGroup contentFrameQr;
  private Handler mHandler;
  private Runnable mRunnable;
  private boolean firstTime = true;
  private ZXingScannerView mScannerView;
  /**
   * True from enqueue until either callback finishes; it blocks further submissions.
   */
  private boolean isApiCalling = false;
  /**
   * Passed back on every exit; its id is sent with each apply request.
   */
  private BonusCard mBonusCard;
  /**
   * The pending request, cleared in both callbacks.
   */
  private Call<ApplyQrCodeResponse> webApiCall;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.invisible, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_scan_qr_code);
    ButterKnife.bind(this);
    setToolbar(getString(R.string.title_scan_qr_code), Gravity.CENTER);
    Bundle args = getIntent().getExtras();
    if (args != null && args.containsKey("data")) {
      mBonusCard = args.getParcelable("data");
    }

    // The camera starts only on a granted result; a denial leaves the scanner view idle.
    mPermissionHelper = new PermissionHelper(this) {
      @Override
      protected void permissionGranted(int requestCode, PERMISSION_RESULTS result) {
        if (result == PERMISSION_RESULTS.RESULT_GRANTED) {
          startCameraView();
        }
      }
    };
    // Must follow the helper's creation, since initQrCode only adds the scanner view when the
    // helper exists.
    initQrCode();
    isApiCalling = false;

  }

  public void initQrCode() {
    if (mPermissionHelper != null) {
      mScannerView = new ZXingScannerView(this);
      // Autofocus is switched off here and again after each camera start.
      mScannerView.setAutoFocus(false);
      mScannerView.setBorderColor(ContextCompat.getColor(this, R.color.red));
      contentFrameQr.addView(mScannerView);
    }
  }

  public void startCameraView() {
    try {
      if (mScannerView != null) {
        // The handler is registered before the camera starts, so every decoded code reaches
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.setAspectTolerance(0.2f);
        mScannerView.startCamera();
        mScannerView.setAutoFocus(false);
        mScannerView.setFlash(false);
      }

    } catch (Exception e) {
      // Camera errors are printed and ignored; the screen stays open without scanning.
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    firstTime = true;
    // Stopping the camera also unregisters the result handler, so no scan arrives while paused.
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
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded so the helper can call permissionGranted.
    mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Check for permission
    if (mPermissionHelper.initCameraAndFilePermissionsCallback()) {
      startCameraView();
    } else {
      mPermissionHelper.requestCameraAndFilePermissions();
    }
  }

  @Override
  public void handleResult(Result rawResult) {
    // A scan submits immediately, the same as tapping apply, unless the field already holds that
    // code: it has been sent, and the restarted camera reads it again while it stays in view.
    if (!rawResult.getText().equals(edtCode.getText().toString())) {
      edtCode.setText(rawResult.getText());
      onViewClicked();
    }
    // The camera is stopped and started again so the view keeps scanning after a result.
    removeCamera();
    startCameraView();
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    intent.putExtra("data", mBonusCard);
    // Always RESULT_OK with the card, whether or not a code was applied.
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.btn_apply)
  public void onViewClicked() {
    // A tap or scan while a request is in flight is dropped.
    if (isApiCalling) {
      return;
    }
    // A call that exists but has not yet executed also blocks a new submission.
    if (webApiCall != null && !webApiCall.isCanceled() && !webApiCall.isExecuted()) {
      return;
    }
    if (StringUtils.isValid(edtCode.getText().toString())) {
      if (Helper.isNetworkAvailable(mActivity, true)) {
        startProgress();
        if (webApiCall != null && !webApiCall.isExecuted() && !webApiCall.isCanceled()) {
          webApiCall.cancel();
          webApiCall = null;
        }
        isApiCalling = true;
        webApiCall = WebServiceHelper.applyQrCodeDetails(String.valueOf(mBonusCard.getBonus_card_id()), edtCode.getText().toString());
        webApiCall.enqueue(new Callback<ApplyQrCodeResponse>() {
          @Override
          public void onResponse(Call<ApplyQrCodeResponse> call, Response<ApplyQrCodeResponse> response) {
            stopProgress();
            if (response.isSuccessful()) {
              if (response.body().isSuccess()) {
                toast("" + response.body().getMessage());
                // The card is updated before leaving, so the card returned by onBackPressed
                // carries the new token total.
                mBonusCard.setTotalApplyToken(response.body().getTotal_apply_token());
                isEnable = false;
                // The timer is scheduled before finishing and still fires after this screen is
                // gone.
                startDisableTimer();
                onBackPressed();
              } else {
                toast("" + response.body().getMessage());
              }
            } else {
              toast(getString(R.string.ws_failure));
            }
            // Reset in both outcomes so the next tap or scan can submit again.
            webApiCall = null;
            isApiCalling = false;
          }

          @Override
          public void onFailure(Call<ApplyQrCodeResponse> call, Throwable throwable) {
            stopProgress();
            toast(getString(R.string.ws_failure));
            webApiCall = null;
            isApiCalling = false;
          }
        });
      }
    } else {
      // An invalid code only shows a message; no request is made.
      toast(getString(R.string.invalid_qr_code));
      isApiCalling = false;
    }
  }

  private void startDisableTimer() {
    // The runnable is posted after DELAY_MILLIS on a fresh Handler, which is not stored in
    // mHandler, so onDestroy does not cancel it.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        sendBroadcastMessage();
      }
    }, DELAY_MILLIS);
  }

  private void sendBroadcastMessage() {
    // The flag is restored before the broadcast goes out, so receivers read isEnable as true.
    isEnable = true;
    Intent intent = new Intent(StoreDetailsActivity.COM_NORTERIA_BONUSPOINT_ENABLE_STAMP);
    sendBroadcast(intent);
  }
}
