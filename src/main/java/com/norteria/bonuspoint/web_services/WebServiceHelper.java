package com.norteria.bonuspoint.web_services;

import com.norteria.bonuspoint.utilities.Helper;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.web_services.responses.ApplyQrCodeResponse;
import com.norteria.bonuspoint.web_services.responses.BusinessCardResponse;
import com.norteria.bonuspoint.web_services.responses.CheckRedeemResponse;
import com.norteria.bonuspoint.web_services.responses.GetRedeemQrResponse;
import com.norteria.bonuspoint.web_services.responses.OfferResponse;
import com.norteria.bonuspoint.web_services.responses.PriceAndGameResponse;
import com.norteria.bonuspoint.web_services.responses.PriceResultResponse;
import com.norteria.bonuspoint.web_services.responses.ScaneStoreQrCodeResponse;
import com.norteria.bonuspoint.web_services.responses.SearchBusinessCardResponse;
import com.norteria.bonuspoint.web_services.responses.UserResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Static entry point for the API. Each method builds its service proxy, reads the auth key at that
 * moment and returns an unexecuted Call; the caller must enqueue or execute it.
 */
public class WebServiceHelper {

    /**
     * Connect and read limits are 90 seconds each; the write timeout is not set and keeps OkHttp's
     * default.
     */
    private static final long CONNECT_TIMEOUT = 90;
    private static final long READ_TIMEOUT = 90;
    /**
     * Must end with '/', or Retrofit's baseUrl rejects it; the relative endpoint paths are
     * appended after bonuspoint/api/. Read only when the Retrofit instance is first built; the
     * system property bonuspoint.base_url points it at another server.
     */
    private static String BASE_URL = System.getProperty("bonuspoint.base_url", "https://www.service.example/bonuspoint/api/");
    /**
     * Sent as User[devices_type] on login.
     */
    private static String DEVICE_TYPE_ANDROID = "A";
    /**
     * Built lazily on first request and reused afterwards, so one OkHttp client and one Gson
     * converter serve every call.
     */
    private static Retrofit mRetrofit = null;

    /**
     * Get OkHttp Client.
     *
     * @return object {@link OkHttpClient}
     */
    private static OkHttpClient getClient() {
        // Called only while building the Retrofit instance, so a new client is created once per
        // instance, not per request.
        return new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build();
    }

    /**
     * Set Up Retrofit.
     *
     * @return object {@link Retrofit}
     */
    private static Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Call Device Login Service.
     *
     * @return object {@link Call}
     */
    public static Call<UserResponse> deviceLogin() {
        // Argument order must match postDeviceLogin: type, name, token, version, id, since fields
        // bind by position. No auth key is sent here.
        return getRetrofit().create(UserRequestApis.class).postDeviceLogin(DEVICE_TYPE_ANDROID,
                Helper.getDeviceNameAndModel(),
                ProfileManager.getDeviceToken(),
                Helper.getAppVersion(),
                Helper.getDeviceUniqueId());
    }

    /**
     * Call Home list Service.
     *
     * @param page           current page position.
     *
     * @return object {@link Call}
     */
    public static Call<BusinessCardResponse> homeDetails(int page) {
        // The page number is sent as text, e.g. 3 becomes "3".
        return getRetrofit().create(UserRequestApis.class).postHomeDetails(
                ProfileManager.getAuthKey(), String.valueOf(page));
    }

    /**
     * Call Store List Service.
     *
     * @param page           current page position.
     * @param keyword        search keywords.
     *
     * @return object {@link Call}
     */
    public static Call<SearchBusinessCardResponse> searchStoreDetails(int page, String keyword) {
        // The keyword is passed through unchanged and sent as the keyword field.
        return getRetrofit().create(UserRequestApis.class).postSearchStoreDetails(
                ProfileManager.getAuthKey(), String.valueOf(page), keyword);
    }

    /**
     * Call Add Bonus Card Service.
     *
     * @param bonusId        bonus card id.
     *
     * @return object {@link Call}
     */
    public static Call<BaseResponse> addToBonusCardDetails(String bonusId) {
        return getRetrofit().create(UserRequestApis.class).postAddToBonusCard(
                ProfileManager.getAuthKey(), bonusId);
    }

    /**
     * Call Remove Card Service.
     *
     * @param bonusId        bonus card id.
     *
     * @return object {@link Call}
     */
    public static Call<BaseResponse> removeToBonusCardDetails(String bonusId) {
        return getRetrofit().create(UserRequestApis.class).postRemoveBonusCard(
                ProfileManager.getAuthKey(), bonusId);
    }

    /**
     * Call QR COde Service.
     *
     * @param currentScanner    bonus card id.
     * @param qrCode             qrCode value.
     *
     * @return object {@link Call}
     */
    public static Call<ApplyQrCodeResponse> applyQrCodeDetails(String currentScanner, String qrCode) {
        // currentScanner is sent as the bonus_card_id field.
        return getRetrofit().create(UserRequestApis.class).postApplyQRCode(
                ProfileManager.getAuthKey(), currentScanner, qrCode);
    }

    /**
     * Call Store QR code Service.
     *
     * @param qrCode             qrCode value.
     *
     * @return object {@link Call}
     */
    public static Call<ScaneStoreQrCodeResponse> applyScanStoreQrCodeDetails(String qrCode) {
        return getRetrofit().create(UserRequestApis.class).postScanStoreQRCode(
                ProfileManager.getAuthKey(), qrCode);
    }

    /**
     * Call Apply Bonus Code old Service.
     *
     * @param bonusCardId           bonus card id.
     * @param tokenCode         token code.
     *
     * @return object {@link Call}
     */
    public static Call<BaseResponse> applyBonusCodeDetailsOld(String bonusCardId, String tokenCode) {
        // Older variant: sends token_code; applyBonusCodeDetails sends redeem_log_id to
        // auth/get-bonusnew instead.
        return getRetrofit().create(UserRequestApis.class).postApplyBonusCodeOld(
                ProfileManager.getAuthKey(), bonusCardId, tokenCode);
    }

    /**
     * Call Apply Bonus Code Service.
     *
     * @param bonusId           bonus card id.
     * @param redeemLogId         redeem log id.
     *
     * @return object {@link Call}
     */
    public static Call<BaseResponse> applyBonusCodeDetails(String bonusId, String redeemLogId) {
        return getRetrofit().create(UserRequestApis.class).postApplyBonusCode(
                ProfileManager.getAuthKey(), bonusId, redeemLogId);
    }

    /**
     * Call Price And Game List Service.
     *
     * @param storeId           store id.
     *
     * @return object {@link Call}
     */
    public static Call<PriceAndGameResponse> priceAndGameDetails(String storeId) {
        return getRetrofit().create(UserRequestApis.class).postPriceAndGameDetails(
                ProfileManager.getAuthKey(), storeId);
    }

    /**
     * Call Price And Game result Service.
     *
     * @param priceGameId           prize game id.
     * @param priceTimeId         prize time slot id.
     *
     * @return object {@link Call}
     */
    public static Call<PriceResultResponse> priceAndGameResult(String priceGameId, String priceTimeId) {
        return getRetrofit().create(UserRequestApis.class).postPriceAndGameResult(
                ProfileManager.getAuthKey(), priceGameId, priceTimeId);
    }

    /**
     * Call Redeem Code Service.
     *
     * @param storeId           store_id for call redeemCode service.
     *
     * @return object {@link Call}
     */
    public static Call<CheckRedeemResponse> checkRedeemCode(String storeId) {
        return getRetrofit().create(UserRequestApis.class).checkRedeemCode(
                ProfileManager.getAuthKey(), storeId);
    }

    /**
     * Call Check Offer Service.
     *
     * @param storeId           store_id for checkOffer service.
     *
     * @return object {@link Call}
     */
    public static Call<OfferResponse> checkOffer(String storeId) {
        return getRetrofit().create(UserRequestApis.class).checkOffer(
                ProfileManager.getAuthKey(), storeId);
    }

    /**
     * Apply Price Code Service.
     *
     * @param priceGameId           prize game id.
     * @param tokenCode             prize code to apply.
     * @param priceTimeId           prize time slot id.
     *
     * @return object {@link Call}
     */
    public static Call<BaseResponse> priceAndGameApplyCode(String priceGameId, String tokenCode, String priceTimeId) {
        // The token code sits between game id and time slot id, matching the interface's parameter
        // order.
        return getRetrofit().create(UserRequestApis.class).postApplyPrizeWinCode(
                ProfileManager.getAuthKey(), priceGameId, tokenCode, priceTimeId);
    }

    /**
     * Get Redeem QR Call.
     *
     * @param store_id           store id.
     *
     * @return object {@link Call}
     */
    public static Call<GetRedeemQrResponse> getRedeemQRCall(String store_id) {
        // Store id goes out under store_id; the auth key is read from ProfileManager when the Call
        // is created.
        return getRetrofit().create(UserRequestApis.class).getReedemQR(
                ProfileManager.getAuthKey(), store_id);
    }
}
