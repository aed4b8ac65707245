/*
 * Plain stand-in for the RealtimeBlurView library's RealtimeBlurView, written from this app's
 * calls: Image_Editing only shows and hides it, so it blurs nothing and is a translucent panel.
 */
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent grey so the panel can be seen where the blur would be, unless the layout
        // gives it a background of its own.
        if (getBackground() == null) {
            setBackgroundColor(0x99DDDDDD);
        }
    }
}
