/*
 * Shows one store's bonus card: banner, logo, title, a four-column grid with one slot per token up
 * to the card's limit, and the card's text as the single offer row. Each onResume rebuilds the
 * adapters from the BonusCard passed in the launching intent, refreshes the stamp tile from a
 * static flag in ScanQrCodeActivity, and asks the server for offers, whose presence enables the
 * pulsing prize tile. The bonus tile opens either a QR redeem dialog or a manual code dialog,
 * depending on the card's prize-game flag. A successful redeem resets the applied token count to
 * zero and redraws. A broadcast receiver registered between onStart and onStop re-reads the stamp
 * flag whenever the stamp action is sent.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norteria.bonuspoint.AppConstants;
import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.models.GiftCardModel;
import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.GiftRecyclerViewAdapter;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.OfferListAdapter;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.SquareLinearLayout;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.CheckRedeemResponse;
import com.norteria.bonuspoint.web_services.responses.GetRedeemQrResponse;
import com.norteria.bonuspoint.web_services.responses.OfferResponse;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreDetailsActivity extends BaseAppCompatActivity implements AppConstants {

    /*Bundle Data*/
    public static final String ARGUMENT_DATA = "data";
    /**
     * Broadcast action that MyReceiver listens for; receiving it only re-reads the stamp flag, it
     * carries no data this class uses.
     */
    public static final String COM_NORTERIA_BONUSPOINT_ENABLE_STAMP = "com.norteria.bonuspoint.enable_stamp";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_store_name)
    XTextView tvStoreName;
    @BindView(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @BindView(R.id.img_store_banner)
    ImageView imgStoreBanner;
    @BindView(R.id.rv_offer_list)
    RecyclerView rvOfferList;
    @BindView(R.id.img_store_logo)
    CircleImageView imgStoreLogo;
    @BindView(R.id.sl_get_your_bonus)
    SquareLinearLayout slGetYourBonus;
    @BindView(R.id.sl_stamp)
    SquareLinearLayout slStamp;
    @BindView(R.id.sl_Prize_game)
    SquareLinearLayout slPrizeGame;
    AlertDialog mAlertDialog;
    private String mMessage;
    private BonusCard mBonusCard;
    private GiftRecyclerViewAdapter mGiftRecyclerViewAdapter;
    private OfferListAdapter mAdapter;

    /**
     * Created once and then registered in each onStart and unregistered in each onStop, so the
     * same instance is reused across start/stop cycles.
     */
    private MyReceiver mBroadCastReceiver;
    /**
     * Unlike mCheckOfferCall, the code here never assigns or cancels this call.
     */
    private Call<CheckRedeemResponse> mCheckRedeemCall;
    /**
     * Starts empty and is replaced only when the server returns a non-empty offer list, so an
     * empty reply leaves the previous list in place.
     */
    private List<OfferModel> mOfferList;
    /**
     * True only while the latest offer check returned at least one offer; it gates both the prize
     * tile's enabled state and what a tap on that tile opens.
     */
    private boolean isWinNotRedeem = false;
    /**
     * Kept so that a pending offer request can be cancelled before a new one starts and when the
     * screen stops or is destroyed.
     */
    private Call<OfferResponse> mCheckOfferCall;
    private AnimatorSet mAnimationSet;
    private PriceAndGameModel mPriceAndGameModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_details);
        ButterKnife.bind(this);
        // The card must arrive in the extras; every later step reads mBonusCard.
        Bundle bundle = getIntent().getExtras();
        mOfferList = new ArrayList<>();
        if (bundle != null && bundle.containsKey(StoreDetailsActivity.ARGUMENT_DATA)) {
            mBonusCard = bundle.getParcelable(StoreDetailsActivity.ARGUMENT_DATA);
            // Shows the prize tile disabled and still until the offer check in onResume reports
            // offers.
            enableDisableAnimation();
        } else {
            // Without a card there is nothing to show, so the overridden back action opens the
            // store scan screen instead of finishing normally.
            onBackPressed();
        }
    }

    /**
     * Clears the flag before asking, so the prize tile stays disabled until the server reports at
     * least one offer. Any earlier request that is still pending is cancelled first. When there is
     * no network, nothing is requested and the tile is not refreshed here.
     */
    private void checkOfferList() {
        isWinNotRedeem = false;
        cancelOfferApiCall();
        if (Helper.isNetworkAvailable(mActivity, true)) {
            mCheckOfferCall = WebServiceHelper.checkOffer(String.valueOf(mBonusCard.getStoreId()));
            mCheckOfferCall.enqueue(new Callback<OfferResponse>() {
                @Override
                public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                    // An HTTP error or an unsuccessful body changes nothing here; the flag keeps
                    // the false set before the request, so the tile ends up disabled.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        // For example a reply with two offers sets the flag and stores both; a
                        // null or empty list clears the flag and keeps the old mOfferList.
                        if ((response.body().getOfferModel() != null) && response.body().getOfferModel().size() > 0) {
                            if (mActivity != null) {
                                isWinNotRedeem = true;
                                mOfferList = response.body().getOfferModel();
                            }
                        } else {
                            isWinNotRedeem = false;
                        }
                    }
                    // Runs on every reply, successful or not, so the tile always reflects the flag
                    // after a request finishes.
                    enableDisableAnimation();
                }

                @Override
                public void onFailure(Call<OfferResponse> call, Throwable t) {
                    // A network failure or cancellation also refreshes the tile, which then shows
                    // the disabled state because the flag was cleared beforehand.
                    enableDisableAnimation();
                }
            });
        }
    }

    private void cancelOfferApiCall() {
        // Cancelling is skipped when nothing was ever requested or the call was already cancelled.
        if (mCheckOfferCall != null && !mCheckOfferCall.isCanceled()) {
            mCheckOfferCall.cancel();
        }
    }

    /**
     * The prize tile stays visible in both branches; only its enabled state and the pulsing
     * animation depend on the offer flag.
     */
    private void enableDisableAnimation() {
        if (isWinNotRedeem) {
            slPrizeGame.setVisibility(View.VISIBLE);
            startAnimation();
            slPrizeGame.setEnabled(true);
        } else {
            stopAnimation();
            slPrizeGame.setVisibility(View.VISIBLE);
            slPrizeGame.setEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBroadCastReceiver == null) {
            mBroadCastReceiver = new MyReceiver();
        }
        // Registration happens on every start and is paired with the unregister call in onStop.
        registerReceiver(mBroadCastReceiver, new IntentFilter(COM_NORTERIA_BONUSPOINT_ENABLE_STAMP));
    }

    private void stopAnimation() {
        slPrizeGame.clearAnimation();
    }

    private void startAnimation() {
        // Runs the alpha animation supplied by Helper; stopAnimation clears it again.
        slPrizeGame.startAnimation(Helper.getAlphaAnimation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fresh adapters are installed before setStoreData fills them, since setRecyclerViewData
        // does nothing while the gift adapter is null.
        setAdapter();
        setStoreData();
        // The stamp tile follows a static flag in ScanQrCodeActivity, not the card, so it is
        // re-read on each resume.
        checkStamp();
        if (mBonusCard != null) {
            checkOfferList();
        } else {
            // Without a card no request is made and the tile is refreshed from the current flag.
            enableDisableAnimation();
        }
    }

    private void checkStamp() {
        slStamp.setEnabled(ScanQrCodeActivity.isEnable);
    }

    private void setStoreData() {
        // The bonus tile is enabled only when every token slot is used: with a limit of 10, 10
        // applied tokens enable it and 7 disable it.
        if (mBonusCard.getTokenLimit() != mBonusCard.getTotalApplyToken()) {
            slGetYourBonus.setEnabled(false);
        } else {
            slGetYourBonus.setEnabled(true);
        }
        /*Banner image*/
        Picasso.get().invalidate(mBonusCard.getBackgroundIcon());
        Picasso.get().invalidate(mBonusCard.getIcon());
        // The banner is scaled to the full device width, the logo to 40 percent of it; a height of
        // 0 keeps each image's aspect ratio.
        Picasso.get().load(mBonusCard.getBackgroundIcon()).placeholder(R.drawable.img_placeholder).resize(UiHelper.getDeviceWidthInPercentage(100), 0).error(R.drawable.img_placeholder).into(imgStoreBanner);
        Picasso.get().load(mBonusCard.getIcon()).placeholder(R.drawable.img_placeholder).resize(UiHelper.getDeviceWidthInPercentage(40), 0).error(R.drawable.img_placeholder).into(imgStoreLogo);
        tvStoreName.setText(mBonusCard.getTitle());
        if (mGiftRecyclerViewAdapter != null) {
            // Replaces both adapters with new, empty ones, so the items added below start from an
            // empty list.
            setAdapter();
        }
        setRecyclerViewData();
    }

    private void setRecyclerViewData() {
        if (mGiftRecyclerViewAdapter != null) {
            mGiftRecyclerViewAdapter.clear();
            List<GiftCardModel> giftCardModels = new ArrayList<>();
            // One slot per token up to the limit: with a limit of 4 and 2 applied tokens the list
            // is false, false, true, true.
            for (int i = 0; i < mBonusCard.getTokenLimit(); i++) {
                if (mBonusCard.getTotalApplyToken() > i) {
                    giftCardModels.add(new GiftCardModel(false));
                } else {
                    giftCardModels.add(new GiftCardModel(true));
                }
            }
            mGiftRecyclerViewAdapter.addAll((ArrayList<GiftCardModel>) giftCardModels);
            mAdapter.clear();
            List<String> strings = new ArrayList<>();
            // The loop runs once, so the offer list shows the card's text as its only row.
            for (int i = 0; i < 1; i++) {
                strings.add(mBonusCard.getText());
            }
            mAdapter.addAll((ArrayList<String>) strings);
        }
    }

    private void setAdapter() {
        /*Showing Adapter in Recyclerview*/
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvGiftList.setLayoutManager(layoutManager);
        rvGiftList.setHasFixedSize(false);
        mGiftRecyclerViewAdapter = new GiftRecyclerViewAdapter(this);
        rvGiftList.setAdapter(mGiftRecyclerViewAdapter);
        // Resets the logo before setStoreData loads the new image into it.
        imgStoreLogo.setImageResource(R.drawable.img_placeholder);
        /*offer list*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOfferList.setLayoutManager(linearLayoutManager);
        rvOfferList.setHasFixedSize(false);
        mAdapter = new OfferListAdapter(this);
        rvOfferList.setAdapter(mAdapter);
    }

    private void openDialog() {
        // Opens no dialog directly; the dialog is built only after the redeem QR request succeeds.
        getRedeemQRApi();
    }

    public void applyCode(String code) {
        if (Helper.isNetworkAvailable(mActivity, true)) {
            startProgress();
            // The code sent here is the redeem log id that getRedeemQRApi's dialog passes in.
            Call<BaseResponse> call = WebServiceHelper.applyBonusCodeDetails(String.valueOf(mBonusCard.getBonus_card_id()), code);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    stopProgress();
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            toast("" + response.body().getMessage());
                            // After a redeem the applied count restarts at zero, so with any
                            // non-zero limit the bonus tile becomes disabled and all slots are
                            // rebuilt as unused.
                            mBonusCard.setTotalApplyToken(0);
                            setStoreData();
                        } else {
                            toast("" + response.body().getMessage());
                        }
                    } else {
                        toast(getString(R.string.ws_failure));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    stopProgress();
                    toast(getString(R.string.ws_failure));
                }
            });
        }
    }

    public void showDialog() {
        // Nothing is shown when no dialog has been assigned to the field.
        if (mAlertDialog == null) return;
        if (mAlertDialog.isShowing()) {
            // Dismissing first and then showing again brings an already visible dialog back up.
            hideDialog();
        }
        mAlertDialog.show();
        // The window background is cleared after show so that only the inflated layout is drawn.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void hideDialog() {
        if (mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_show_store_card, R.id.rl_back, R.id.sl_Prize_game, R.id.sl_get_your_bonus, R.id.sl_stamp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_show_store_card:
                UiHelper.startMainActivity(StoreDetailsActivity.this);
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.sl_Prize_game:
                // With more than one offer the list screen opens, with exactly one the offer
                // itself opens, and with none, or while the flag is false, the tap does nothing.
                if (isWinNotRedeem) {
                    if (mOfferList.size() > 1) {
                        UiHelper.startOfferListActivity(mActivity, mOfferList);
                    } else if (mOfferList.size() > 0) {
                        UiHelper.startOfferActivity(mActivity, mOfferList.get(0));
                    }
                }
                break;
            case R.id.sl_get_your_bonus:
                if (mBonusCard != null) {
                    // A prize-game flag of "Y", compared ignoring case, leads to the QR redeem
                    // flow; any other value leads to the manual code entry dialog.
                    if (mBonusCard.getPrizeGames().equalsIgnoreCase("Y")) {
                        openDialog();
                    } else {
                        openOldDailg();
                    }
                }
                break;
            case R.id.sl_stamp:
                // The scan screen's result comes back through onActivityResult with
                // REQUEST_SCAN_RESULT, where a returned card replaces the current one.
                UiHelper.startScanQRActivity(StoreDetailsActivity.this, mBonusCard);
                break;
        }
    }

    private void openOldDailg() {
        // The same layout as the QR dialog is reused, with the QR image and number hidden and the
        // title and code field shown instead.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_enter_code, null);
        final AlertDialog dialog = UiHelper.getCustomDialogBuilder(mActivity, view).create();
        XButton btnApply = view.findViewById(R.id.btn_apply);
        XTextView txtQrCode = view.findViewById(R.id.txt_qr_no);
        XTextView txtOldTitle = view.findViewById(R.id.txt_old_title);
        ImageView imgQrCode = view.findViewById(R.id.img_qr_code);
        imgQrCode.setVisibility(View.GONE);
        txtQrCode.setVisibility(View.GONE);
        txtOldTitle.setVisibility(View.VISIBLE);
        final XEditText edtCode = view.findViewById(R.id.edt_code);
        edtCode.setVisibility(View.VISIBLE);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the request starts, and the dialog closes right
                // away whatever the server later replies.
                UiHelper.hideSoftKeyboard(view);
                String code = edtCode.getText().toString();
                applyCodeOld(code);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pulse is stopped while paused; onResume starts it again through the offer check when
        // offers exist.
        stopAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimation();
        // Cancelling the pending offer request keeps its callback from touching the views after
        // the screen is gone.
        cancelOfferApiCall();
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, so back always opens the store scan screen
        // rather than simply closing this one.
        UiHelper.startScanStoreQRCodeActivity(mActivity, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The prize game's result counts only with RESULT_OK. The scan's result refreshes for any
        // result and takes the returned card when the extras carry one; otherwise it keeps the
        // current card.
        if (resultCode == RESULT_OK && requestCode == UiHelper.REQUEST_PRICE_GAME_RESULT) {
            // Marks the card as played; the tile then follows isWinNotRedeem, which this branch
            // leaves unchanged until onResume runs the next offer check.
            mBonusCard.setAlredayPlay("Y");
            enableDisableAnimation();
        } else if (requestCode == UiHelper.REQUEST_SCAN_RESULT) {
            // The scan screen may return no intent at all, so the extras are read only when data
            // exists.
            Bundle bundle = data != null ? data.getExtras() : null;
            if (bundle != null && bundle.containsKey(ARGUMENT_DATA)) {
                mBonusCard = bundle.getParcelable(ARGUMENT_DATA);
            }
            // Redraws with the returned card or, when none came back, with the current one.
            setStoreData();
        }

    }

    private void addToStoreCard() {
        if (Helper.isNetworkAvailable(mActivity, true)) {
            // Toggles membership: a value of "n", compared ignoring case, adds the card; any other
            // value asks for confirmation and then removes it.
            if (mBonusCard.getUserSelectCard().equalsIgnoreCase("n")) {
                startProgress();
                Call<BaseResponse> call = WebServiceHelper.addToBonusCardDetails(String.valueOf(mBonusCard.getBonus_card_id()));
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                // The selection flag is updated locally only after the server
                                // confirms the change, then the screen is redrawn.
                                mBonusCard.setUserSelectCard("Y");
                                setStoreData();
                            } else {
                                toast("" + response.body().getMessage());
                            }
                        } else {
                            toast(getString(R.string.ws_failure));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                    }
                });
            } else {
                // Removal happens only when the user confirms; the network check above covers this
                // path as well.
                UiHelper.showAlertDialog(this, "Are you sure you want to remove store card?", "Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeFromCardStore();
                    }
                });

            }
        }
    }

    private void removeFromCardStore() {
        // Unlike its caller, this method runs no network check of its own and relies on the check
        // already made in addToStoreCard.
        startProgress();
        Call<BaseResponse> call = WebServiceHelper.removeToBonusCardDetails(String.valueOf(mBonusCard.getBonus_card_id()));
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                stopProgress();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Mirrors the add path: the flag goes back to "N" only after the server
                        // confirms the removal.
                        mBonusCard.setUserSelectCard("N");
                        setStoreData();
                    } else {
                        toast("" + response.body().getMessage());
                    }
                } else {
                    toast(getString(R.string.ws_failure));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                stopProgress();
                toast(getString(R.string.ws_failure));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is registered only while the
        // screen is started.
        unregisterReceiver(mBroadCastReceiver);
        stopAnimation();
        // Stops a pending offer request so its reply cannot refresh the tile while the screen is
        // stopped.
        cancelOfferApiCall();
    }

    private void getRedeemQRApi() {
        // Unlike the other requests, this one runs without a network check, and its outcome is
        // reported through the progress indicator and toasts.
        startProgress();
        Call<GetRedeemQrResponse> call = WebServiceHelper.getRedeemQRCall(String.valueOf(mBonusCard.getStoreId()));
        call.enqueue(new Callback<GetRedeemQrResponse>() {
            @Override
            public void onResponse(Call<GetRedeemQrResponse> call, Response<GetRedeemQrResponse> response) {
                stopProgress();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_enter_code, null);
                        // The dialog is built only after a successful reply, so the QR image and
                        // the redeem log id come from the same response.
                        final AlertDialog mAlertDialog = UiHelper.getCustomDialogBuilder(mActivity, view).create();
                        XButton btnApply = view.findViewById(R.id.btn_apply);
                        ImageView imgQrCode = view.findViewById(R.id.img_qr_code);
                        final XEditText edtCode = view.findViewById(R.id.edt_code);
                        // The QR image is scaled to half the device width, keeping its aspect
                        // ratio.
                        Picasso.get().load(response.body().getData().getQr_code_image()).resize(UiHelper.getDeviceWidthInPercentage(50), 0).into(imgQrCode);
                        btnApply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UiHelper.hideSoftKeyboard(view);
                                // Submits the server's redeem log id as the code, so nothing the
                                // user types into the code field is sent.
                                applyCode(String.valueOf(response.body().getData().getRedeem_log_id()));
                                mAlertDialog.dismiss();
                            }
                        });
                        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlertDialog.dismiss();
                            }
                        });

                        mAlertDialog.show();
                        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } else {
                        // When the server refuses with this exact message, compared ignoring case,
                        // the token count is reset and the screen redrawn; any other refusal shows
                        // nothing.
                        if (response.body().getMessage().equalsIgnoreCase("ung\u00fcltiges Gesch\u00e4ft")) {
                            mBonusCard.setTotalApplyToken(0);
                            setStoreData();
                        }
                    }
                } else {
                    // An HTTP error shows the response's own status message instead of the generic
                    // failure text.
                    toast(response.message());
                }
            }

            @Override
            public void onFailure(Call<GetRedeemQrResponse> call, Throwable t) {
                stopProgress();
                toast(getString(R.string.ws_failure));
            }
        });
    }


    public void applyCodeOld(String code) {
        // Empty or otherwise invalid input is refused locally with a toast, and no request is
        // sent.
        if (StringUtils.isValid(code)) {
            if (Helper.isNetworkAvailable(mActivity, true)) {
                startProgress();
                Call<BaseResponse> call = WebServiceHelper.applyBonusCodeDetailsOld(String.valueOf(mBonusCard.getBonus_card_id()), code);
                call.enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                toast("" + response.body().getMessage());
                                // A successful old-style redeem resets the token count just as
                                // applyCode does, so both dialogs leave the screen in the same
                                // state.
                                mBonusCard.setTotalApplyToken(0);
                                setStoreData();
                            } else {
                                toast("" + response.body().getMessage());
                            }
                        } else {
                            toast(getString(R.string.ws_failure));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                    }
                });
            }
        } else {
            toast(getString(R.string.invalid_token_code));
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the static stamp flag, so a broadcast sent while the screen is started
            // updates the stamp tile right away.
            checkStamp();
        }
    }
}
