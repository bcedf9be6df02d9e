package com.norteria.bonuspoint.utilities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last rows come into view. Works with LinearLayoutManager and
 * GridLayoutManager, which extends it; the owner decides in requestNewPage whether to load.
 */
public class AutoPaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end already count as the end.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = layoutManager.getItemCount();
            if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1 - VISIBLE_THRESHOLD) {
                requestNewPage();
            }
        }
    }

    protected void requestNewPage() {
    }
}
