/*
 * Checks the offers path that starts from a store's details. StoreDetailsActivity asks
 * prize/checkoffer for its store, and its Prize_game tile then opens either OfferActivity for a
 * single offer or OfferListActivity for several. details builds the details screen from
 * StoreDetailsActivityTest.card and waits until exactly one checkoffer request has been made. The
 * rebinding test hands OfferListActivity an edited offer list and checks that a row bound to a new
 * offer drops the earlier title and images.
 */
package com.norteria.bonuspoint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteria.bonuspoint.models.OfferModel;
import com.norteria.bonuspoint.user_interface.activities.OfferActivity;
import com.norteria.bonuspoint.user_interface.activities.OfferListActivity;
import com.norteria.bonuspoint.user_interface.activities.StoreDetailsActivity;
import com.norteria.bonuspoint.web_services.WebServiceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 offers.
 */
public class OffersTest extends AppTest {

    private static StoreDetailsActivity details(String storeCode) throws Exception {
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent(App.getAppInstance(), StoreDetailsActivity.class)
                        .putExtra(StoreDetailsActivity.ARGUMENT_DATA, StoreDetailsActivityTest.card(storeCode, 0))).setup().get();
        // Waiting on the request count only shows that the request was sent. Callers still wait on
        // the tile's state to know the answer has been handled.
        await(() -> server.requests("prize/checkoffer") == 1);
        return details;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneOfferOpensTheOfferScreen() throws Exception {
        StoreDetailsActivity details = details("STORE-CAFE");
        // The tile becomes enabled and gets its animation only after offers have arrived;
        // storeWithoutOffersLeavesTheTileDisabled checks the opposite case.
        await(() -> details.findViewById(R.id.sl_Prize_game).isEnabled());
        assertNotNull(details.findViewById(R.id.sl_Prize_game).getAnimation());
        click(details.findViewById(R.id.sl_Prize_game));
        Intent intent = awaitStarted(details, OfferActivity.class);
        // The offer screen is built from the intent the details screen started, as the system
        // would start it.
        OfferActivity offer = Robolectric.buildActivity(OfferActivity.class, intent).setup().get();
        assertEquals("Breakfast week", text(offer.getWindow().getDecorView(), R.id.tv_offer_title));
        assertEquals("Coffee and croissant at a special price.", text(offer.getWindow().getDecorView(), R.id.tv_offer_description));
        RecyclerView items = offer.findViewById(R.id.rv_offer_items);
        // Position 1 is the second of the two offer items.
        await(() -> items.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Melange", text(items.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        assertEquals("2.90", text(items.findViewHolderForAdapterPosition(1).itemView, R.id.tv_price));
    }

    @Test
    public void severalOffersOpenTheListAndATapOpensOne() throws Exception {
        StoreDetailsActivity details = details("STORE-BAKERY");
        await(() -> details.findViewById(R.id.sl_Prize_game).isEnabled());
        click(details.findViewById(R.id.sl_Prize_game));
        OfferListActivity list = Robolectric.buildActivity(OfferListActivity.class, awaitStarted(details, OfferListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Pretzel Friday", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        OfferModel offer = awaitStarted(list, OfferActivity.class).getParcelableExtra(OfferActivity.ARGUMENT_DATA);
        assertEquals("Pretzel Friday", offer.getTitle());
        assertEquals(1, offer.getOfferItem().size());
    }

    @Test
    public void rowReboundToAnOfferWithoutTitleOrImagesKeepsNothingOfTheEarlierOne() throws Exception {
        login();
        ArrayList<OfferModel> offers = new ArrayList<>(WebServiceHelper.checkOffer("2").execute().body().getOfferModel());
        // Index 1 is edited, so the list needs at least two offers; position 0 keeps its title and
        // images.
        offers.get(1).setTitle("");
        offers.get(1).setIcon(null);
        offers.get(1).setStoreIcon(null);
        // The edited offers reach the list through the intent extra.
        OfferListActivity list = Robolectric.buildActivity(OfferListActivity.class,
                new Intent(App.getAppInstance(), OfferListActivity.class).putParcelableArrayListExtra(OfferListActivity.ARGUMENT_DATA, offers)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        await(() -> rows.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        ImageView icon = row.itemView.findViewById(R.id.img_offer);
        ImageView logo = row.itemView.findViewById(R.id.img_store_logo);
        // Picasso hands finished images over in batches, on a delay of its dispatcher's clock.
        await(() -> {
            // idleFor moves the main looper's clock forward, which releases Picasso's delayed
            // batches, while await also sleeps between rounds.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // Both views must show loaded images before the rebind. Any placeholder seen
            // afterwards can then only come from the rebind.
            return !placeholder(icon) && !placeholder(logo);
        });
        // Binding row 0's holder to position 1 is what recycling does. Its earlier title and
        // images must be replaced, not kept.
        rows.getAdapter().onBindViewHolder(row, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(row.itemView, R.id.tv_title));
        assertTrue(placeholder(icon));
        assertTrue(placeholder(logo));
    }

    private static boolean placeholder(ImageView image) {
        // getCreatedFromResId tells whether the drawable was made from the placeholder resource,
        // not from a loaded image.
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.img_placeholder;
    }

    @Test
    public void storeWithoutOffersLeavesTheTileDisabled() throws Exception {
        StoreDetailsActivity details = details("STORE-FLOWERS");
        assertFalse(details.findViewById(R.id.sl_Prize_game).isEnabled());
        // With no offers, the tile gets no animation.
        assertNull(details.findViewById(R.id.sl_Prize_game).getAnimation());
    }
}
