package com.norteria.bonuspoint.models;

/**
 * One cell of the stamp grid: open (still to be stamped) or applied.
 */
public class GiftCardModel {

    private boolean isOpen;

    public GiftCardModel(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
