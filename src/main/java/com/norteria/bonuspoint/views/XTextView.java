/*
 * Subclasses AppCompatTextView and adds nothing. The three constructors only forward to the
 * superclass, and the AttributeSet forms serve layout inflation.
 */
package com.norteria.bonuspoint.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's text view, used by every layout.
 */
public class XTextView extends AppCompatTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
