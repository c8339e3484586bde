/*
 * Replaces an existing RelativeLayout in an Activity with this clickable layout, moving its
 * children, id, layout parameters and position in the parent across, as the other button variants
 * do. The measure pass forces a square and scales an icon and a text of their own ids, with a
 * larger icon and text than the standard button. The setters reach the moved children by id.
 */
package com.telnolix.vjet1040aio.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;

public class RelativeLayoutButtonMessage extends RelativeLayout {

    /**
     * id must name a RelativeLayout in the Activity's current content; otherwise the constructor
     * returns early, leaving this layout empty and unattached.
     */
    public RelativeLayoutButtonMessage(Context context, int id) {
        super(context);

        if (!(context instanceof Activity))
            return;

        View oldview = ((Activity) context).findViewById(id);
        if (!(oldview instanceof RelativeLayout))
            return;

        RelativeLayout oldRelativeLayout = (RelativeLayout) oldview;
        setLayoutParams(oldRelativeLayout.getLayoutParams());
        // Read only for the theme's default button text colours.
        Button btn = new Button(context);

        // --------------------------------------------------------------------
        // -- Remove oldRelativeLayout view children views & transport to new
        // RelativeLayoutButton
        // --------------------------------------------------------------------
        while (oldRelativeLayout.getChildCount() > 0) {
            // Detaching before addView is required by Android; always taking index 0 keeps the
            // child order.
            View v = oldRelativeLayout.getChildAt(0);
            oldRelativeLayout.removeViewAt(0);
            addView(v);

            // -- Set same properties as Button
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(btn.getTextColors());
            }
            v.setClickable(false);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }
        oldRelativeLayout.removeAllViews();

        // --------------------------------------------------------------------
        // -- Config new RelativeLayoutButton's properties
        // --------------------------------------------------------------------
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(false);

        // The index saved before removal keeps this layout in the old one's slot.
        ViewGroup parent = (ViewGroup) oldRelativeLayout.getParent();
        int index = parent.indexOfChild(oldRelativeLayout);
        parent.removeView(oldRelativeLayout);
        parent.addView(this, index);
        // After the swap, findViewById(id) in the Activity returns this layout.
        setId(id);
    }

    public void setText(int id, CharSequence text) {
        View v = findViewById(id);
        if (v == null)
            return;

        if (v instanceof TextView) {
            TextView textview = (TextView) v;
            textview.setTypeface(Typeface.createFromAsset(textview.getContext().getAssets(), "fonts/segoe_ui_light.ttf"));
            textview.setText(text);
        }
    }

    public void setImageDrawable(int id, Drawable drawable) {
        View v = findViewById(id);
        if (v == null)
            return;

        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(drawable);
        }
    }

    public void setImageResource(int id, int resid) {
        View v = findViewById(id);
        if (v == null)
            return;

        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resid);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a width of 200px, hw is 20, the icon is 120px tall, the text is 50px, and the view
        // is measured 200 by 200.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int hw = desiredWidth / 10;

        // The moved children must include views with the ids icon_button_message and
        // text_button_message.
        ImageView imgView = findViewById(R.id.icon_button_message);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        layoutParams.height = 6 * hw;
        imgView.setLayoutParams(layoutParams);

        double textSize = 2.5 * hw;
        TextView txtView = findViewById(R.id.text_button_message);
        // This colour is set on every measure pass, replacing the Button colour given to the text
        // in the constructor.
        txtView.setTextColor(getResources().getColor(R.color.color_text_button_message));
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);

        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY));
    }
}
