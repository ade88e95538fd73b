/*
 * Template for dialogs without a title bar. The constructor stores the layout and the cancel
 * rules. onCreate runs on the first show, sets the layout, then calls bindView, so subclasses look
 * up views only after they exist.
 */
package com.pririria.zhdj.view.comdialog;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * A dialog showing one layout; subclasses wire its views in {@link #bindView(ComDialog)}.
 */
public abstract class ComDialog extends Dialog {

    private final int layoutRes;

    public ComDialog(Context context, int layoutRes, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        this.layoutRes = layoutRes;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        bindView(this);
    }

    public abstract void bindView(ComDialog dialog);
}
