/*
 * Abstract clickable text span that carries a text label; subclasses supply the click behaviour.
 */
package com.netease.ntunisdk.base.view;

import android.text.style.ClickableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan {

    private String label;

    public final String getLabel() {
        return label;
    }


    public final void setLabel(String label) {
        this.label = label;
    }
}
