/*
 * Covers the prize game screen. game logs in and has UiHelper start PriceGameActivity for store id
 * 1 from a created SplashActivity. It checks that the start used REQUEST_PRICE_GAME_RESULT, builds
 * the game from that intent and waits until the play button shows. play clicks that button, waits
 * until it is disabled and returns the win message. Several tests then call the same API methods
 * directly to check how the server treats a repeat play or a code that has already been used.
 */
package com.norteria.bonuspoint;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norteria.bonuspoint.models.PriceAndGameModel;
import com.norteria.bonuspoint.user_interface.activities.PriceGameActivity;
import com.norteria.bonuspoint.user_interface.activities.SplashActivity;
import com.norteria.bonuspoint.utilities.UiHelper;
import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11 prize game.
 */
public class PriceGameActivityTest extends AppTest {

    /**
     * Starts the game screen by store id, as UiHelper starts it, and waits for the game.
     */
    private static PriceGameActivity game() throws Exception {
        login();
        SplashActivity host = Robolectric.buildActivity(SplashActivity.class).create().get();
        UiHelper.startPriceGameActivity(host, "1");
        // getNextStartedActivityForResult returns the intent and the request code together. The
        // host is only created, never shown.
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(UiHelper.REQUEST_PRICE_GAME_RESULT, forResult.requestCode);
        PriceGameActivity game = Robolectric.buildActivity(PriceGameActivity.class, forResult.intent).setup().get();
        // The play button becomes visible once the game's details have been loaded.
        await(() -> game.findViewById(R.id.btn_play).getVisibility() == View.VISIBLE);
        return game;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String play(PriceGameActivity game) {
        click(game.findViewById(R.id.btn_play));
        // A disabled button marks that the play's answer has been handled, so the win message is
        // final.
        await(() -> !game.findViewById(R.id.btn_play).isEnabled());
        return text(game, R.id.tv_win_message);
    }

    @Test
    public void showsTheGameAndAWinWithItsCode() throws Exception {
        PriceGameActivity game = game();
        assertEquals("Winter raffle", text(game, R.id.tv_Price_and_game_title));
        RecyclerView fields = game.findViewById(R.id.rv_price_game_list);
        assertEquals(2, fields.getAdapter().getItemCount());
        await(() -> fields.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2 X Coffee voucher", ((TextView) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_win)).getText().toString());
        assertTrue(game.findViewById(R.id.btn_play).isEnabled());
        String message = play(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.cl_win_price).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.cl_empty_win_price).getVisibility());
        // The win message carries the prize code, which prizeCodeIsAcceptedOnce picks out with a
        // pattern.
        assertTrue(message.contains("PRIZE-"));
        // The test expects a direct second play with the same arguments to be refused.
        assertFalse(WebServiceHelper.priceAndGameResult("501", "7").execute().body().isSuccess());
        game.onBackPressed();
        // The back press hands RESULT_OK to the activity that started the game for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }

    @Test
    public void prizeCodeIsAcceptedOnce() throws Exception {
        PriceGameActivity game = game();
        // The code is taken from the displayed message, so the test applies exactly what the user
        // saw.
        Matcher code = Pattern.compile("PRIZE-\\w+").matcher(play(game));
        assertTrue(code.find());
        ((EditText) game.findViewById(R.id.edt_code)).setText(code.group());
        click(game.findViewById(R.id.btn_apply));
        awaitToast("Prize code accepted");
        // Accepting the code also finishes the screen.
        assertTrue(game.isFinishing());
        // Applying the same code a second time is refused.
        assertFalse(WebServiceHelper.priceAndGameApplyCode("501", code.group(), "7").execute().body().isSuccess());
    }

    @Test
    public void emptyCodeIsRefusedWithoutACall() throws Exception {
        PriceGameActivity game = game();
        click(game.findViewById(R.id.btn_apply));
        // The toast is read right after the click with no wait, and the request count confirms
        // that no apply-code call was made for the empty field.
        assertEquals(string(R.string.error_msg_invalid_code), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("prize/apply-code"));
    }

    @Test
    public void aPlayAfterTheSlotsWinnersShowsTheEmptyPanel() throws Exception {
        login();
        // The direct play as device-1 must win. The screen then plays as device-2, after the
        // slot's winner has been taken.
        assertEquals("W", WebServiceHelper.priceAndGameResult("501", "7").execute().body().getWin_status());
        Settings.Secure.putString(App.getAppInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        PriceGameActivity game = game();
        play(game);
        assertEquals(View.VISIBLE, game.findViewById(R.id.cl_empty_win_price).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.cl_win_price).getVisibility());
    }

    @Test
    public void startedWithAModelShowsTheWinMessage() throws Exception {
        login();
        PriceAndGameModel model = WebServiceHelper.priceAndGameDetails("1").execute().body().getData();
        SplashActivity host = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Started with a model and a message, the screen shows the win panel at once, without any
        // play.
        UiHelper.startPriceGameActivity(host, model, "You won a cake");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        PriceGameActivity game = Robolectric.buildActivity(PriceGameActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, game.findViewById(R.id.cl_win_price).getVisibility());
        assertEquals("You won a cake", text(game, R.id.tv_win_message));
        assertEquals("Winter raffle", text(game, R.id.tv_Price_and_game_title));
    }
}
