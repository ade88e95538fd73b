/*
 * A plain View with the two standard inflation constructors and no drawing or behaviour of its
 * own.
 */
package com.pririria.zhdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaterRipplesView extends View {

    public WaterRipplesView(Context context) {
        super(context);
    }

    public WaterRipplesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
