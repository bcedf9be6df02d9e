/*
 * Declares the Retrofit contract for the bonus-point backend: each method is a form-encoded POST
 * to a path relative to the Retrofit base URL, and Retrofit generates the implementation when
 * WebServiceHelper calls create on this interface. The path and field-name constants are
 * compile-time strings so they can appear inside the annotations. Every call except device login
 * sends the auth key as its first field. Replies are parsed by Gson into the listed response
 * classes, and the plain ones come back as BaseResponse, whose status drives isSuccess.
 */
package com.norteria.bonuspoint.web_services;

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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Service Listing.
 */

public interface UserRequestApis {

    /**
     * Paths carry no leading slash, so Retrofit resolves them under the base URL's path; with
     * WebServiceHelper's default this yields bonuspoint/api/auth/home.
     */
    String ENDPOINT_AUTH_HOME = "auth/home";
    String ENDPOINT_AUTH_SEARCH_STORE = "auth/search-store";
    /**
     * Add and remove share the bracketed UserBonusCard[bonus_card_id] field and both answer with a
     * bare BaseResponse.
     */
    String ENDPOINT_AUTH_ADD_BONUS_CARD = "auth/add-bonus-card";
    String ENDPOINT_AUTH_REMOVE_BONUS_CARD = "auth/remove-bonus-card";
    /**
     * Apply-qr-code sends the card id under the plain bonus_card_id name, not the bracketed one
     * used by add and remove.
     */
    String ENDPOINT_AUTH_APPLY_QR_CODE = "auth/apply-qr-code";
    /**
     * The only endpoint under beforeauth/, and the only method here that sends no auth_key; it
     * posts the five User[...] device fields instead.
     */
    String ENDPOINT_BEFORE_DEVICE_LOGIN = "beforeauth/login";
    /**
     * Store-code takes just the scanned QR string and the auth key, with no card id.
     */
    String ENDPOINT_AUTH_SCANE_STORE_QR_CODE = "auth/store-code";
    /**
     * The older get-bonus sends a token_code, while get-bonusnew sends a redeem_log_id instead,
     * and both reply with BaseResponse.
     */
    String ENDPOINT_AUTH_GET_BONUS = "auth/get-bonus";
    String ENDPOINT_AUTH_GET_BONUS_NEW = "auth/get-bonusnew";
    /**
     * Prize apply-code is the one prize call that sends a token_code, alongside the game and
     * time-slot ids also posted to prize/result.
     */
    String ENDPOINT_AUTH_APPLY_PRIZE_WIN = "prize/apply-code";
    String ENDPOINT_PRICE_AND_GAME = "prize/prize-game";
    String ENDPOINT_PRICE_AND_GAME_RESULT = "prize/result";
    /**
     * checkredeem, checkoffer and getredeemqr each take only the auth key and a store id,
     * differing in the response class Gson fills.
     */
    String ENDPOINT_CHECK_REDEEM = "prize/checkredeem";
    String ENDPOINT_GET_REDEEM_QR = "prize/getredeemqr";
    String ENDPOINT_CHECK_OFFER = "prize/checkoffer";

    String NO_AUTH = "beforeauth/";
    String AUTH = "afterauth/";
    String PARAM_AUTH_KEY = "auth_key";
    /**
     * Bracketed names are URL-encoded by Retrofit in the form body, so User[devices_id] goes out
     * as User%5Bdevices_id%5D.
     */
    String PARAM_DEVICE_ID = "User[devices_id]";
    String PARAM_DEVICE_NAME = "User[devices_name]";
    String PARAM_DEVICE_TOKEN = "User[devices_token]";
    String PARAM_DEVICE_VERSION = "User[version]";
    /**
     * WebServiceHelper always passes "A" here for Android.
     */
    String PARAM_DEVICE_TYPE = "User[devices_type]";
    /**
     * Page numbers travel as strings; WebServiceHelper turns an int page of 2 into "2" with
     * String.valueOf.
     */
    String PARAM_PAGE = "page";
    String PARAM_KEYWORDS = "keyword";
    /**
     * Renaming this changes only add and remove; apply-qr-code and get-bonus use
     * PARAM_BONUS_CARD_ID_QR, and get-bonusnew hard-codes "bonus_card_id".
     */
    String PARAM_BONUS_CARD_ID = "UserBonusCard[bonus_card_id]";
    /**
     * Same name as the literal field in postApplyBonusCode, so the two must be changed together to
     * stay consistent.
     */
    String PARAM_BONUS_CARD_ID_QR="bonus_card_id";
    String PARAM_QR_CODE = "qr_code";
    String PARAM_TOKEN_CODE = "token_code";
    /**
     * The game id and time-slot id always go together: both prize/result and prize/apply-code post
     * them.
     */
    String PARAM_PRICE_GAME_ID = "prize_game_id";
    String PARAM_PRICE_TIME_SLOT_ID = "prize_timeslot_id";
    /**
     * Only checkOffer and getReedemQR reference this constant; the prize-game and checkredeem
     * calls spell the same "store_id" name as a literal.
     */
    String PARAM_STORE_ID = "store_id";

    /**
     * Call Device Login service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_BEFORE_DEVICE_LOGIN)
    Call<UserResponse> postDeviceLogin( @Field(PARAM_DEVICE_TYPE) String devicesType,
                                        @Field(PARAM_DEVICE_NAME) String devicesName,
                                        @Field(PARAM_DEVICE_TOKEN) String devicesToken,
                                        @Field(PARAM_DEVICE_VERSION) String appVersion,
                                        @Field(PARAM_DEVICE_ID) String devicesId);

    /**
     * Call Home list Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_HOME)
    Call<BusinessCardResponse> postHomeDetails(@Field(PARAM_AUTH_KEY) String location,
                                               @Field(PARAM_PAGE) String currentPage);

    /**
     * Call Store search service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_SEARCH_STORE)
    Call<SearchBusinessCardResponse> postSearchStoreDetails(@Field(PARAM_AUTH_KEY) String location,
                                                            @Field(PARAM_PAGE) String currentPage,
                                                            @Field(PARAM_KEYWORDS) String keyword);

    /**
     * Call add bonus card Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_ADD_BONUS_CARD)
    Call<BaseResponse> postAddToBonusCard(@Field(PARAM_AUTH_KEY) String location,
                                          @Field(PARAM_BONUS_CARD_ID) String bonusCardId);

    /**
     * Call remove Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_REMOVE_BONUS_CARD)
    Call<BaseResponse> postRemoveBonusCard(@Field(PARAM_AUTH_KEY) String location,
                                           @Field(PARAM_BONUS_CARD_ID) String bonusCardId);

    /**
     * Call Apply QR code Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_APPLY_QR_CODE)
    Call<ApplyQrCodeResponse> postApplyQRCode(@Field(PARAM_AUTH_KEY) String location,
                                              @Field(PARAM_BONUS_CARD_ID_QR) String bonusCardId,
                                              @Field(PARAM_QR_CODE) String qrCode);

    /**
     * Call Store QR code Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_SCANE_STORE_QR_CODE)
    Call<ScaneStoreQrCodeResponse> postScanStoreQRCode(@Field(PARAM_AUTH_KEY) String location,
                                                       @Field(PARAM_QR_CODE) String qrCode);

    /**
     * Call Apply Bonus Code old Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_GET_BONUS)
    Call<BaseResponse> postApplyBonusCodeOld(@Field(PARAM_AUTH_KEY) String location,
                                          @Field(PARAM_BONUS_CARD_ID_QR) String bonusCardId,
                                          @Field(PARAM_TOKEN_CODE) String tokenCode);
    /**
     * Call Apply Bonus Code Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_GET_BONUS_NEW)
    Call<BaseResponse> postApplyBonusCode(@Field(PARAM_AUTH_KEY) String location,
                                          @Field("bonus_card_id") String bonusCardId,
                                          @Field("redeem_log_id") String redeemLogId);

    /**
     * Call Apply Prize Code Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTH_APPLY_PRIZE_WIN)
    Call<BaseResponse> postApplyPrizeWinCode(@Field(PARAM_AUTH_KEY) String location,
                                             @Field(PARAM_PRICE_GAME_ID) String priceGameId,
                                             @Field(PARAM_TOKEN_CODE) String tokenCode,
                                             @Field(PARAM_PRICE_TIME_SLOT_ID) String priceTimeId);

    /**
     * Call Price And Game List Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_PRICE_AND_GAME)
    Call<PriceAndGameResponse> postPriceAndGameDetails(@Field(PARAM_AUTH_KEY) String location,
                                                         @Field("store_id") String store_id);

    /**
     * Call Price And Game result Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_PRICE_AND_GAME_RESULT)
    Call<PriceResultResponse> postPriceAndGameResult(@Field(PARAM_AUTH_KEY) String location,
                                           @Field(PARAM_PRICE_GAME_ID) String priceGameId,
                                           @Field(PARAM_PRICE_TIME_SLOT_ID) String priceTimeId);

    /**
     * Check Redeem code Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHECK_REDEEM)
    Call<CheckRedeemResponse> checkRedeemCode(@Field(PARAM_AUTH_KEY) String location,
                                                         @Field("store_id") String store_id);


    /**
     * Check Offer Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHECK_OFFER)
    Call<OfferResponse> checkOffer(@Field(PARAM_AUTH_KEY) String location,
                                          @Field(PARAM_STORE_ID) String store_id);


    /**
     * Get Redeem QR Service.
     *
     * @return object {@link Call}
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_REDEEM_QR)
    Call<GetRedeemQrResponse> getReedemQR(@Field(PARAM_AUTH_KEY) String location,
                                          @Field(PARAM_STORE_ID) String store_id);
}
