/*
 * Subclasses AppCompatEditText with no behaviour of its own. Each constructor forwards its
 * arguments unchanged, and inflation from XML goes through the AttributeSet ones.
 */
package com.norteria.bonuspoint.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field, used by every layout.
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
