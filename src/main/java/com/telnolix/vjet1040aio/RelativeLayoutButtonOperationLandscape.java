package com.telnolix.vjet1040aio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The wide button of the start, stop and purge screens. Like custom.RelativeLayoutButton it takes
 * the place of the inflated RelativeLayout with the given id and moves its children into itself;
 * it keeps the size and text colour the layout gives.
 */
public class RelativeLayoutButtonOperationLandscape extends RelativeLayout {

    public RelativeLayoutButtonOperationLandscape(Context context, int id) {
        super(context);

        if (!(context instanceof Activity))
            return;

        View oldview = ((Activity) context).findViewById(id);
        if (!(oldview instanceof RelativeLayout))
            return;

        RelativeLayout oldRelativeLayout = (RelativeLayout) oldview;
        setLayoutParams(oldRelativeLayout.getLayoutParams());
        while (oldRelativeLayout.getChildCount() > 0) {
            View v = oldRelativeLayout.getChildAt(0);
            oldRelativeLayout.removeViewAt(0);
            addView(v);
            v.setClickable(false);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        ViewGroup parent = (ViewGroup) oldRelativeLayout.getParent();
        int index = parent.indexOfChild(oldRelativeLayout);
        parent.removeView(oldRelativeLayout);
        parent.addView(this, index);
        setId(id);
    }

    public void setText(int id, CharSequence text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            TextView textview = (TextView) v;
            textview.setTypeface(Typeface.createFromAsset(textview.getContext().getAssets(), "fonts/segoe_ui_light.ttf"));
            textview.setText(text);
        }
    }
}
