/*
 * Checks the store details screen: the stamp grid built from a card, the ways off the screen,
 * stamping through ScanQrCodeActivity, and redeeming a full card either by a QR dialog or by a
 * typed token code. card() sets the server's state through the app's own web calls, and details()
 * builds the screen from such a card and waits until the grid has laid out its first cell.
 * applied() then counts the stamped cells, so most checks compare the screen against what the
 * server holds.
 */
package com.norteria.bonuspoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.activities.MainActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanQrCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.StoreDetailsActivity;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6 store details, J7 stamping a card, J8 redeeming by QR, J9 redeeming by code.
 */
public class StoreDetailsActivityTest extends AppTest {

    /**
     * Kept in a field so a test can pause and resume the screen around a scan started for a
     * result.
     */
    private ActivityController<StoreDetailsActivity> controller;

    /**
     * Logs in, stamps the store's card the given number of times and returns the card as the store
     * lookup sends it.
     */
    static BonusCard card(String storeCode, int stamps) throws Exception {
        login();
        // The lookup only reads the card and does not stamp it; fetching "STORE-CAFE" again with
        // no stamps still gives the count the server already holds.
        BonusCard card = WebServiceHelper.applyScanStoreQrCodeDetails(storeCode).execute().body().getData().getBonusCard();
        for (int i = 0; i < stamps; i++) {
            // Each call stamps once on the server; its answer is not read.
            WebServiceHelper.applyQrCodeDetails(String.valueOf(card.getBonus_card_id()), card.getQrCode()).execute();
        }
        // The card was read before stamping, so its count is raised by hand. Two stamps on a fresh
        // Coffee card leave 2 both on the server and in the returned card.
        card.setTotalApplyToken(card.getTotalApplyToken() + stamps);
        return card;
    }

    private StoreDetailsActivity details(BonusCard card) {
        controller = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent(App.getAppInstance(), StoreDetailsActivity.class).putExtra(StoreDetailsActivity.ARGUMENT_DATA, card)).setup();
        StoreDetailsActivity details = controller.get();
        // The grid is filled after creation, so the test waits for the first cell rather than
        // reading an empty list.
        await(() -> grid(details).findViewHolderForAdapterPosition(0) != null);
        return details;
    }

    private static RecyclerView grid(Activity details) {
        return details.findViewById(R.id.rv_gift_list);
    }

    /**
     * The grid's cells that show an applied stamp.
     */
    private static int applied(Activity details) {
        // Idles so pending grid updates are drawn first. findViewHolderForAdapterPosition must
        // find every cell, so all cells have to be laid out. A cell counts when its image was
        // created from img_stamp_applied.
        shadowOf(getMainLooper()).idle();
        int applied = 0;
        for (int i = 0; i < grid(details).getAdapter().getItemCount(); i++) {
            ImageView cell = grid(details).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_gift);
            if (shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.img_stamp_applied) {
                applied++;
            }
        }
        return applied;
    }

    @Test
    public void showsTheCardAsTheServerHoldsIt() throws Exception {
        StoreDetailsActivity details = details(card("STORE-CAFE", 2));
        assertEquals("Coffee card", ((android.widget.TextView) details.findViewById(R.id.tv_store_name)).getText().toString());
        // The Coffee card has five cells. With two applied, the bonus tile is disabled and the
        // stamp tile is enabled.
        assertEquals(5, grid(details).getAdapter().getItemCount());
        assertEquals(2, applied(details));
        assertFalse(details.findViewById(R.id.sl_get_your_bonus).isEnabled());
        assertTrue(details.findViewById(R.id.sl_stamp).isEnabled());
        RecyclerView text = details.findViewById(R.id.rv_offer_list);
        assertEquals(1, text.getAdapter().getItemCount());
    }

    @Test
    public void storeCardButtonAndBackLeaveTheScreen() throws Exception {
        StoreDetailsActivity details = details(card("STORE-CAFE", 0));
        click(details.findViewById(R.id.btn_show_store_card));
        awaitStarted(details, MainActivity.class);
        // The back control starts the store scan screen.
        click(details.findViewById(R.id.rl_back));
        awaitStarted(details, ScanStoreQRCodeActivity.class);
    }

    @Test
    public void stampingAddsOneAndPausesTheStampTile() throws Exception {
        StoreDetailsActivity details = details(card("STORE-CAFE", 1));
        click(details.findViewById(R.id.sl_stamp));
        // The stamp tile starts the scan for a result. The test plays the platform's part: it
        // builds the scan screen from that same intent and hands its result back.
        ShadowActivity.IntentForResult forResult = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(UiHelper.REQUEST_SCAN_RESULT, forResult.requestCode);
        // Pausing before the scan and resuming after the result keeps the order a phone uses, so
        // the result arrives while the screen is paused.
        controller.pause();
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class, forResult.intent).setup().get();
        ((EditText) scan.findViewById(R.id.edt_code)).setText("STAMP-CAFE");
        click(scan.findViewById(R.id.btn_apply));
        await(scan::isFinishing);
        shadowOf(details).receiveResult(forResult.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        controller.resume();
        // One stamp on a card holding 1 shows 2. The stamp tile stays disabled until DELAY_MILLIS
        // have passed on the clock.
        assertEquals(2, applied(details));
        assertFalse(details.findViewById(R.id.sl_stamp).isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AppConstants.DELAY_MILLIS));
        assertTrue(details.findViewById(R.id.sl_stamp).isEnabled());
    }

    @Test
    public void wrongStampCodeToastsAndChangesNothing() throws Exception {
        BonusCard card = card("STORE-CAFE", 1);
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class,
                new Intent(App.getAppInstance(), ScanQrCodeActivity.class).putExtra("data", card)).setup().get();
        ((EditText) scan.findViewById(R.id.edt_code)).setText("STAMP-BAKERY");
        click(scan.findViewById(R.id.btn_apply));
        awaitToast("This QR code does not belong to this card");
        assertFalse(scan.isFinishing());
        // The static isEnable flag, set true before each test, is still true after the refusal.
        assertTrue(ScanQrCodeActivity.isEnable);
        // The camera, restarted after each read, reads the refused code again: it is not sent again.
        scan.handleResult(new Result("STAMP-BAKERY", null, null, BarcodeFormat.QR_CODE));
        Thread.sleep(300);
        // Two stamp requests: the one card() made and the refused one. The repeated read added
        // none, and the server still holds one stamp.
        assertEquals(2, server.requests("auth/apply-qr-code"));
        assertEquals(1, card("STORE-CAFE", 0).getTotalApplyToken());
    }

    @Test
    public void fullCardRedeemsByQr() throws Exception {
        // Five stamps fill all five cells and enable the bonus tile.
        StoreDetailsActivity details = details(card("STORE-CAFE", 5));
        assertEquals(5, applied(details));
        assertTrue(details.findViewById(R.id.sl_get_your_bonus).isEnabled());
        click(details.findViewById(R.id.sl_get_your_bonus));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_qr_code) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For this store the redeem dialog hides the code field and shows a QR image; the Bakery
        // card below shows the field.
        assertEquals(View.GONE, dialog.findViewById(R.id.edt_code).getVisibility());
        ImageView qr = dialog.findViewById(R.id.img_qr_code);
        // Picasso hands finished images over in batches, on a delay of its dispatcher's clock.
        await(() -> {
            // Each round idles 200 ms of clock, so a delayed batch can be handed over.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return qr.getDrawable() != null;
        });
        // Confirming redeems the card: the server's message is toasted, the grid empties and the
        // server's count is back to zero.
        click(dialog.findViewById(R.id.btn_apply));
        awaitToast("Bonus redeemed");
        assertEquals(0, applied(details));
        assertFalse(details.findViewById(R.id.sl_get_your_bonus).isEnabled());
        assertEquals(0, card("STORE-CAFE", 0).getTotalApplyToken());
    }

    @Test
    public void notFullAnswerResetsTheGrid() throws Exception {
        BonusCard card = card("STORE-CAFE", 4);
        // The card is shown as full although the server holds four. One prize/getredeemqr request
        // goes out, and the server's answer resets the grid to no stamps.
        card.setTotalApplyToken(5);
        StoreDetailsActivity details = details(card);
        click(details.findViewById(R.id.sl_get_your_bonus));
        await(() -> applied(details) == 0);
        assertEquals(1, server.requests("prize/getredeemqr"));
    }

    @Test
    public void fullCardRedeemsByTheTokenCode() throws Exception {
        // Three stamps are enough for the Bakery card's redeem dialog to open, and that dialog
        // asks for a token code.
        StoreDetailsActivity details = details(card("STORE-BAKERY", 3));
        click(details.findViewById(R.id.sl_get_your_bonus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.edt_code);
        assertEquals(View.VISIBLE, code.getVisibility());
        code.setText("BREAD-FREE");
        click(dialog.findViewById(R.id.btn_apply));
        awaitToast("Bonus redeemed");
        assertEquals(0, applied(details));
    }

    @Test
    public void emptyOrWrongTokenCodeIsRefused() throws Exception {
        StoreDetailsActivity details = details(card("STORE-BAKERY", 3));
        click(details.findViewById(R.id.sl_get_your_bonus));
        // An empty code toasts invalid_token_code at once and sends no auth/get-bonus request. The
        // tile is then pressed again for a new dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply));
        assertEquals(string(R.string.invalid_token_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("auth/get-bonus"));
        click(details.findViewById(R.id.sl_get_your_bonus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_code)).setText("CAFE-FREE");
        click(dialog.findViewById(R.id.btn_apply));
        awaitToast("Wrong token code");
        // A refused code leaves all three stamps in the grid.
        assertEquals(3, applied(details));
    }
}
