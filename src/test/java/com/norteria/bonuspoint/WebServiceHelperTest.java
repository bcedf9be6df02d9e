package com.norteria.bonuspoint;

import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J16 the card calls that no screen makes.
 */
public class WebServiceHelperTest extends AppTest {

    private static String selection() throws Exception {
        return WebServiceHelper.applyScanStoreQrCodeDetails("STORE-BAKERY").execute().body().getData().getBonusCard().getUserSelectCard();
    }

    private static String redeemState() throws Exception {
        return WebServiceHelper.checkRedeemCode("1").execute().body().getIsRedeem();
    }

    @Test
    public void addAndRemoveChangeTheCardSelection() throws Exception {
        login();
        assertEquals("N", selection());
        WebServiceHelper.addToBonusCardDetails("12").execute();
        assertEquals("Y", selection());
        WebServiceHelper.removeToBonusCardDetails("12").execute();
        assertEquals("N", selection());
    }

    @Test
    public void checkRedeemReportsAWonPrizeUntilItIsRedeemed() throws Exception {
        login();
        assertEquals("N", redeemState());
        String message = WebServiceHelper.priceAndGameResult("501", "7").execute().body().getMessage();
        assertEquals("Y", redeemState());
        String code = message.substring(message.indexOf("PRIZE-"));
        WebServiceHelper.priceAndGameApplyCode("501", code, "7").execute();
        assertEquals("N", redeemState());
    }
}
