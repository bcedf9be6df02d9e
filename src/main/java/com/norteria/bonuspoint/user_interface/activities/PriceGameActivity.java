/*
 * Shows one prize game: its title, a horizontal list of field items, a play button, a code field
 * with an apply button, and two result panels (win and empty). The game arrives either as an id,
 * which triggers a details request, or as a parcelable plus a win message, which is shown at once
 * with the win panel. Both paths go through setPriceAndGameData, which refills the adapter and
 * decides whether play is enabled. submitGameFinish posts the play, copies the returned status
 * into the model, re-renders and then picks a panel. The result code starts as canceled and turns
 * OK only after a successful play; onBackPressed hands it back to the caller.
 */
package com.norteria.bonuspoint.user_interface.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norteria.bonuspoint.R;
import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.user_interface.BaseAppCompatActivity;
import com.norteria.bonuspoint.user_interface.adapter.recycler_adapter.WinPriceRecyclerViewAdapter;
import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.StringUtils;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.views.XButton;
import com.norteria.bonuspoint.views.XEditText;
import com.norteria.bonuspoint.views.XTextView;
import com.norteria.bonuspoint.web_services.BaseResponse;
import com.norteria.bonuspoint.web_services.WebServiceHelper;
import com.norteria.bonuspoint.web_services.responses.PriceAndGameResponse;
import com.norteria.bonuspoint.web_services.responses.PriceResultResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;

public class PriceGameActivity extends BaseAppCompatActivity {
    /**
     * Extra keys. ARGUMENT_ID is checked first, so when both ARGUMENT_ID and ARGUMENT_DATA are
     * present the id path wins and the parcelable is ignored.
     */
    public static final String ARGUMENT_ID = "id";
    public static final String ARGUMENT_DATA = "data";
    public static final String ARGUMENT_MESSAGE = "win_msg";
    @BindView(R.id.txt_header)
    XTextView txtHeader;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_price_game_list)
    RecyclerView rvPriceGameList;
    @BindView(R.id.btn_apply)
    XButton btnApply;
    @BindView(R.id.tv_Price_and_game_title)
    XTextView tvPriceAndGameTitle;
    @BindView(R.id.edt_code)
    XEditText edtCode;
    @BindView(R.id.btn_play)
    XButton btnPlay;
    @BindView(R.id.cl_win_price)
    LinearLayout clWinPrice;
    @BindView(R.id.win_price_content)
    LinearLayout winPriceContent;
    @BindView(R.id.cl_empty_win_price)
    ConstraintLayout clEmptyWinPrice;
    @BindView(R.id.tv_win_message)
    XTextView tvWinMessage;
    /**
     * Set from the intent or from the details response; applyCode and submitGameFinish read the
     * game and timeslot ids from it.
     */
    private PriceAndGameModel mPriceAndGameData;
    /**
     * Returned by onBackPressed; it stays RESULT_CANCELED unless a play result succeeds.
     */
    private int mResultCode;
    private WinPriceRecyclerViewAdapter mAdapter;
    /**
     * Returned alongside the result code; nothing in this class puts extras into it.
     */
    private Intent mCallBackIntent;
    private Animation mAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_game);

        ButterKnife.bind(this);
        setToolbar(getString(R.string.title_price_and_game), Gravity.CENTER);
        // Must run before either data path, because setPriceAndGameData clears and fills mAdapter.
        setRecyclerView();

        // Everything stays hidden until game data is rendered, so an id whose request fails leaves
        // an empty screen with only the code field.
        clEmptyWinPrice.setVisibility(GONE);
        clWinPrice.setVisibility(GONE);
        tvPriceAndGameTitle.setVisibility(GONE);
        btnPlay.setVisibility(GONE);
        btnPlay.clearAnimation();
        mCallBackIntent = new Intent();
        mResultCode = RESULT_CANCELED;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(ARGUMENT_ID)) {
                callPriceGameApi(bundle);
            } else if (bundle.containsKey(ARGUMENT_DATA)) {
                mPriceAndGameData = bundle.getParcelable(ARGUMENT_DATA);
                // The panel changes must come after this call, because setPriceAndGameData hides
                // both result panels.
                setPriceAndGameData();
                clWinPrice.setVisibility(View.VISIBLE);
                clEmptyWinPrice.setVisibility(GONE);
                tvWinMessage.setText(bundle.getString(ARGUMENT_MESSAGE));
            }
        }
    }

    private void callPriceGameApi(Bundle bundle) {
        // Without a network nothing is requested and the screen stays in its hidden state.
        if (Helper.isNetworkAvailable(this, true)) {
            startProgress();
            WebServiceHelper.priceAndGameDetails(bundle.getString(ARGUMENT_ID))
                    .enqueue(new Callback<PriceAndGameResponse>() {
                        @Override
                        public void onResponse(Call<PriceAndGameResponse> call, Response<PriceAndGameResponse> response) {
                            stopProgress();
                            if (response.isSuccessful()) {
                                if (response.body().isSuccess()) {
                                    // The already-played flag must be non-null, since
                                    // setPriceAndGameData calls equalsIgnoreCase on it.
                                    if (response.body().getData() != null && response.body().getData().getAlredayPlay() != null) {
                                        mPriceAndGameData = response.body().getData();
                                        setPriceAndGameData();
                                    } else {
                                        toast(getString(R.string.tv_prize_game_not_found));
                                    }
                                } else {
                                    // The HTTP call succeeded but the server reported failure, so
                                    // its own message is shown.
                                    toast(response.body().getMessage());
                                }
                            } else {
                                toast(response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<PriceAndGameResponse> call, Throwable throwable) {
                            stopProgress();
                            toast(getString(R.string.ws_failure));
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Renders mPriceAndGameData. Play is enabled only when the already-played flag is not "y"
     * (case-insensitive) and the timeslot id is non-zero. Both result panels are always hidden, so
     * callers show a result afterwards.
     */
    private void setPriceAndGameData() {

        mAdapter.clear();
        // Raw cast: the model's field list is handed to the adapter as an ArrayList.
        mAdapter.addAll((ArrayList) mPriceAndGameData.getFiledData());
        tvPriceAndGameTitle.setText(mPriceAndGameData.getTitle());
        tvPriceAndGameTitle.setVisibility(View.VISIBLE);

        btnPlay.setVisibility(View.VISIBLE);
        // Stops any zoom left from an earlier render before this one decides whether to start a
        // new one.
        btnPlay.clearAnimation();

        if (mPriceAndGameData.getAlredayPlay().equalsIgnoreCase("y")) {
            btnPlay.setEnabled(false);
            btnPlay.clearAnimation();
        } else {
            btnPlay.setEnabled(true);
            mAnimation = Helper.getZoomINZoomOut();
            btnPlay.startAnimation(mAnimation);
        }
        // Runs after the already-played check and overrides it: with flag "n" and timeslot 0 the
        // zoom is started, then cleared, and the button ends up disabled.
        if (mPriceAndGameData.getPrizeTimeslotId() == 0) {
            btnPlay.setEnabled(false);
            btnPlay.clearAnimation();
        }
        clEmptyWinPrice.setVisibility(GONE);
        clWinPrice.setVisibility(GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invisible, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Field items scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPriceGameList.setLayoutManager(layoutManager);
        mAdapter = new WinPriceRecyclerViewAdapter(this);
        rvPriceGameList.setAdapter(mAdapter);
    }

    @OnClick({R.id.btn_play, R.id.btn_apply})
    public void onViewClicked(View view) {
        // The keyboard is hidden before either action, so it is out of the way of the toast or the
        // progress view.
        UiHelper.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.btn_play:
                submitGameFinish();
                break;
            case R.id.btn_apply:
                // An apply request is only sent for a code that StringUtils accepts.
                if (StringUtils.isValid(edtCode.getText().toString())) {
                    applyCode();
                } else {
                    toast(getString(R.string.error_msg_invalid_code));
                }
                break;
        }
    }

    private void applyCode() {
        startProgress();
        // Sends the game id, the typed code and the timeslot id, all as strings.
        WebServiceHelper.priceAndGameApplyCode(String.valueOf(mPriceAndGameData.getPrizeGameId()), edtCode.getText().toString(), String.valueOf(mPriceAndGameData.getPrizeTimeslotId()))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            if (response.body().isSuccess()) {
                                toast(response.body().getMessage());
                                // Leaves with the current mResultCode, which is still
                                // RESULT_CANCELED unless a play succeeded earlier in this screen.
                                onBackPressed();
                            } else {
                                toast(response.body().getMessage());
                            }
                        } else {
                            toast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar home item come here, so every exit reports
        // mResultCode.
        setResult(mResultCode, mCallBackIntent);
        finish();
    }

    private void submitGameFinish() {
        startProgress();
        // Sends the game and timeslot ids; the response carries the new win status and
        // already-played flag.
        WebServiceHelper.priceAndGameResult(String.valueOf(mPriceAndGameData.getPrizeGameId()), String.valueOf(mPriceAndGameData.getPrizeTimeslotId()))
                .enqueue(new Callback<PriceResultResponse>() {
                    @Override
                    public void onResponse(Call<PriceResultResponse> call, Response<PriceResultResponse> response) {
                        stopProgress();
                        if (response.isSuccessful()) {
                            PriceResultResponse priceResponse = response.body();
                            if (priceResponse.isSuccess()) {
                                mPriceAndGameData.setWinStatus(priceResponse.getWin_status());
                                mPriceAndGameData.setAlredayPlay(priceResponse.getAlreday_play());
                                // Re-rendering with the updated flag disables the play button and
                                // hides both panels; the panel choice below then shows one of
                                // them.
                                setPriceAndGameData();
                                // With no valid win status, both panels stay hidden after the
                                // re-render.
                                if (StringUtils.isValid(mPriceAndGameData.getWinStatus())) {
                                    // The win panel needs both flag "y" and status "w". For
                                    // example, status "l" with flag "y" shows the empty panel.
                                    if (mPriceAndGameData.getAlredayPlay().equalsIgnoreCase("y") && mPriceAndGameData.getWinStatus().equalsIgnoreCase("w")) {
                                        clWinPrice.setVisibility(View.VISIBLE);
                                        clEmptyWinPrice.setVisibility(GONE);
                                        tvWinMessage.setText(priceResponse.getMessage());
                                    } else {
                                        clWinPrice.setVisibility(GONE);
                                        clEmptyWinPrice.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Set for any successful result, win or not, so the caller sees
                                // RESULT_OK after any completed play.
                                mResultCode = Activity.RESULT_OK;
                            } else {
                                toast(response.body().getMessage());
                            }
                        } else {
                            toast(response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<PriceResultResponse> call, Throwable throwable) {
                        stopProgress();
                        toast(getString(R.string.ws_failure));
                    }
                });
    }
}
