/*
 * Drives the store list and the store search on MainActivity against StubApiServer.
 * storeListIntent logs in, adds the given bonus cards to the user through the API and opens the
 * list from the scan screen's menu. storeList builds MainActivity from that intent and keeps its
 * controller in the controller field, which later steps use to pause, resume or destroy the
 * screen. Tests that need control over timing hold the server's monitor, during which it answers
 * nothing. They count requests per endpoint with server.requests, or make an endpoint fail with
 * setFailing. nextPageAfterOfflineAndFailure holds the paging checks shared by the card list and
 * the search list.
 */
package com.norteria.bonuspoint;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.norteria.bonuspoint.models.BonusCard;
import com.norteria.bonuspoint.user_interface.activities.MainActivity;
import com.norteria.bonuspoint.user_interface.activities.ScanStoreQRCodeActivity;
import com.norteria.bonuspoint.user_interface.activities.StoreDetailsActivity;
import com.norteria.bonuspoint.user_interface.fragments.CardListFragment;
import com.norteria.bonuspoint.user_interface.fragments.SearchFragment;
import com.norteria.bonuspoint.utilities.ProfileManager;
import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J4 store list, J5 store search.
 */
public class MainActivityTest extends AppTest {

    /**
     * Set by storeList or by the caller's first-page action, so it always refers to the most
     * recently built MainActivity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Logs in, has the user hold the given cards and opens the store list from the scan screen's
     * menu.
     */
    private MainActivity storeList(int... bonusCardIds) throws Exception {
        Intent intent = storeListIntent(bonusCardIds);
        // setup runs create, start, resume and makes the activity visible, so its lists are laid
        // out and can be scrolled.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Logs in, has the user hold the given cards and returns the intent with which the scan
     * screen's menu opens the store list.
     */
    private static Intent storeListIntent(int... bonusCardIds) throws Exception {
        // login and the card calls below run synchronously via execute, so the cards exist on the
        // server before the list asks for them.
        login();
        for (int id : bonusCardIds) {
            // The answers are not checked; the row counts the tests expect follow from how many
            // ids are passed here.
            WebServiceHelper.addToBonusCardDetails(String.valueOf(id)).execute();
        }
        ProfileManager.setStringValue(ProfileManager.PREF_STAMP_TIME, ProfileManager.PREF_ZERO);
        ScanStoreQRCodeActivity scan = Robolectric.buildActivity(ScanStoreQRCodeActivity.class).setup().get();
        // Opening the list through the scan screen's menu gives MainActivity the same intent, with
        // its flags and extras, that a tap by the user would give it.
        shadowOf(scan).clickMenuItem(R.id.store_list);
        return awaitStarted(scan, MainActivity.class);
    }

    /**
     * The first page comes in while the device is offline, so the next page can't be asked for;
     * back online, the next page fails; then it loads. Paging must stay open each time.
     */
    private void nextPageAfterOfflineAndFailure(String endpoint, int listId, Runnable firstPage) {
        ConnectivityManager manager = (ConnectivityManager) App.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = manager.getActiveNetworkInfo();
        RecyclerView rows;
        // The stand-in answers nothing while the test holds it.
        synchronized (server) {
            // firstPage either builds the activity or types a keyword; its answer is held until
            // this block ends.
            firstPage.run();
            shadowOf(getMainLooper()).idle();
            // This is done inside the lock, so the device is already offline before any answer can
            // reach the list.
            shadowOf(manager).setActiveNetworkInfo(null);
            rows = list(controller.get(), listId);
            // One row high, so the list can be scrolled.
            rows.getLayoutParams().height = 150;
            rows.requestLayout();
        }
        // With six cards or six matches, the first page holds four rows and the next page holds
        // the other two, which is what the counts 4 and 6 in this method expect. A single request
        // shows that the offline state kept a second page from being asked for.
        await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(1, server.requests(endpoint));
        shadowOf(manager).setActiveNetworkInfo(online);
        // From here each request to this endpoint fails, so the page request triggered by the
        // scroll ends in the ws_failure toast.
        server.setFailing(endpoint);
        rows.scrollBy(0, 50);
        awaitToast(string(R.string.ws_failure));
        // setFailing(null) ends the failures. The next scroll must send a fresh request, which
        // shows that paging was reopened after the failure.
        server.setFailing(null);
        rows.scrollBy(0, 50);
        await(() -> rows.getAdapter().getItemCount() == 6);
    }

    private static RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void listShowsTheCardsPageByPage() throws Exception {
        // Six cards, so the list needs two pages.
        MainActivity main = storeList(11, 12, 13, 14, 15, 16);
        RecyclerView cards = list(main, R.id.rv_card_list);
        await(() -> cards.getAdapter().getItemCount() > 0);
        // Reaching the last row asks for the second page.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        await(() -> cards.getAdapter().getItemCount() == 6);
        // Scrolling again at the end must not ask for a third page. The sleep and idle give any
        // such request time to reach the server before the count is checked.
        cards.scrollToPosition(5);
        cards.scrollBy(0, 50);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // Two home requests, one for each page.
        assertEquals(2, server.requests("auth/home"));
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.id_empty_view).getVisibility());
    }

    @Test
    public void listPageNotLoadedOfflineOrOnFailureIsAskedForAgain() throws Exception {
        // The intent is built before the helper holds the server, because storeListIntent waits on
        // the server's synchronous answers and would block inside the lock.
        Intent intent = storeListIntent(11, 12, 13, 14, 15, 16);
        nextPageAfterOfflineAndFailure("auth/home", R.id.rv_card_list,
                () -> controller = Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    @Test
    public void searchPageNotLoadedOfflineOrOnFailureIsAskedForAgain() throws Exception {
        // With no cards, the empty view shows first; after that, typing starts a search.
        MainActivity main = storeList();
        await(() -> main.findViewById(R.id.id_empty_view).getVisibility() == View.VISIBLE);
        nextPageAfterOfflineAndFailure("auth/search-store", R.id.rv_search_list,
                () -> ((EditText) main.findViewById(R.id.edt_search)).setText("a"));
    }

    @Test
    public void leavingWhileAPageIsPendingReportsNothingLater() throws Exception {
        MainActivity search = storeList();
        ((EditText) search.findViewById(R.id.edt_search)).setText("a");
        await(() -> list(search, R.id.rv_search_list).getAdapter().getItemCount() == 6);
        // A failing answer would raise a toast if a destroyed screen still handled it, so failure
        // is turned on before the search request is left pending.
        server.setFailing("auth/search-store");
        // The stand-in answers nothing while the test holds it.
        synchronized (server) {
            ((EditText) search.findViewById(R.id.edt_search)).setText("b");
            // The activity is destroyed while the answer to "b" is still held by the server.
            controller.pause().stop().destroy();
        }
        // The card list is covered the same way: a pause and resume asks for the first page again,
        // and the screen is destroyed before that failing answer comes back.
        MainActivity cards = storeList(11);
        await(() -> list(cards, R.id.rv_card_list).getAdapter().getItemCount() == 1);
        server.setFailing("auth/home");
        synchronized (server) {
            controller.pause().resume();
            controller.pause().stop().destroy();
        }
        // This gives the released failing answers time to come back and run on the main looper
        // before the test checks that no toast was shown.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newKeywordDropsTheEarlierKeywordsPendingAnswer() throws Exception {
        MainActivity main = storeList();
        // The stand-in answers nothing while the test holds it.
        synchronized (server) {
            ((EditText) main.findViewById(R.id.edt_search)).setText("wien");
            // Idling inside the lock lets the screen act on the typed text while the server
            // answers nothing.
            shadowOf(getMainLooper()).idle();
        }
        // The answer for "wien" waits on the main looper.
        while (server.requests("auth/search-store") == 0) {
            // Polls until the server has counted the wien request. The sleep after it lets the
            // answer come back and wait on the main looper, which this thread does not idle.
            Thread.sleep(10);
        }
        Thread.sleep(300);
        RecyclerView results = list(main, R.id.rv_search_list);
        synchronized (server) {
            ((EditText) main.findViewById(R.id.edt_search)).setText("brot");
            // With the wien answer still queued, typing brot must leave the results empty even
            // after the looper has run that queued answer.
            shadowOf(getMainLooper()).idle();
            assertEquals(0, results.getAdapter().getItemCount());
        }
        // The brot answer can only arrive once the lock is released.
        await(() -> results.getAdapter().getItemCount() == 1);
    }

    @Test
    public void emptyAnswerShowsTheEmptyView() throws Exception {
        MainActivity main = storeList();
        await(() -> main.findViewById(R.id.id_empty_view).getVisibility() == View.VISIBLE);
        // The empty view and the content layout are shown one at a time.
        assertEquals(View.GONE, main.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void tappingACardOpensItsStore() throws Exception {
        MainActivity main = storeList(12);
        RecyclerView cards = list(main, R.id.rv_card_list);
        // A view holder exists only once its row is laid out, so this wait also covers the list's
        // answer.
        await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        click(cards.findViewHolderForAdapterPosition(0).itemView);
        BonusCard card = awaitStarted(main, StoreDetailsActivity.class).getParcelableExtra(StoreDetailsActivity.ARGUMENT_DATA);
        // Card 12 is the one the test expects to be titled Bread card.
        assertEquals("Bread card", card.getTitle());
    }

    @Test
    public void resumeReloadsFromTheFirstPage() throws Exception {
        MainActivity main = storeList(11, 12);
        RecyclerView cards = list(main, R.id.rv_card_list);
        await(() -> cards.getAdapter().getItemCount() == 2);
        // Card 11 is removed on the server while the screen is open. Only a reload from the first
        // page can bring the count from two down to one.
        WebServiceHelper.removeToBonusCardDetails("11").execute();
        controller.pause().resume();
        await(() -> cards.getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchShowsStoresMatchedByNameOrAddress() throws Exception {
        MainActivity main = storeList();
        ((EditText) main.findViewById(R.id.edt_search)).setText("wien");
        // Typing swaps SearchFragment into fl_container; the check also waits for the single wien
        // result.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SearchFragment
                && list(main, R.id.rv_search_list).getAdapter().getItemCount() == 1);
        ((EditText) main.findViewById(R.id.edt_search)).setText("brot");
        RecyclerView results = list(main, R.id.rv_search_list);
        // The row is awaited by its title, because the earlier wien row can still be bound at
        // position 0 until the brot answer is shown.
        await(() -> results.findViewHolderForAdapterPosition(0) != null
                && "Bäckerei Brot".equals(((android.widget.TextView) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(1, results.getAdapter().getItemCount());
        click(results.findViewHolderForAdapterPosition(0).itemView);
        BonusCard card = awaitStarted(main, StoreDetailsActivity.class).getParcelableExtra(StoreDetailsActivity.ARGUMENT_DATA);
        assertEquals("Bread card", card.getTitle());
    }

    @Test
    public void cancelBringsTheCardListBack() throws Exception {
        MainActivity main = storeList(11);
        ((EditText) main.findViewById(R.id.edt_search)).setText("a");
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SearchFragment);
        click(main.findViewById(R.id.img_cancle));
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CardListFragment
                && list(main, R.id.rv_card_list).getAdapter().getItemCount() == 1);
        // Cancel also clears the search field, not only the fragment.
        assertEquals("", ((EditText) main.findViewById(R.id.edt_search)).getText().toString());
    }

    @Test
    public void backOpensTheScanScreen() throws Exception {
        MainActivity main = storeList();
        click(main.findViewById(R.id.rl_back));
        Intent intent = awaitStarted(main, ScanStoreQRCodeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK makes the scan screen start in a fresh task, not on top of the
        // list.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
