/*
 * Replaces an existing RelativeLayout in an Activity with this clickable layout, moving its
 * children, id, layout parameters and position in the parent across. It measures as a wide bar,
 * with a height of one fifth of the width, and scales the icon and title from that width.
 * setEnabled also recolours the title so the disabled state is visible.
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

public class RelativeLayoutButtonSendImage extends RelativeLayout {

    /**
     * id must name a RelativeLayout in the Activity's current content; otherwise this layout stays
     * empty and unattached.
     */
    public RelativeLayoutButtonSendImage(Context context, int id) {
        super(context);

        if (!(context instanceof Activity))
            return;

        View oldview = ((Activity) context).findViewById(id);
        if (!(oldview instanceof RelativeLayout))
            return;

        RelativeLayout oldRelativeLayout = (RelativeLayout) oldview;
        setLayoutParams(oldRelativeLayout.getLayoutParams());
        // Gives the default button text colours for text children; never added to the screen.
        Button btn = new Button(context);

        // --------------------------------------------------------------------
        // -- Remove oldRelativeLayout view children views & transport to new
        // RelativeLayoutButton
        // --------------------------------------------------------------------
        while (oldRelativeLayout.getChildCount() > 0) {
            // Detached before addView as Android requires; index 0 keeps the child order.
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

        // Inserting at the saved index keeps the sibling order unchanged.
        ViewGroup parent = (ViewGroup) oldRelativeLayout.getParent();
        int index = parent.indexOfChild(oldRelativeLayout);
        parent.removeView(oldRelativeLayout);
        parent.addView(this, index);
        // The Activity's findViewById(id) now returns this layout.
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

    @Override
    public void setEnabled(boolean enabled) {
        // Only the title's colour shows the state. The children were made non-clickable, so the
        // enabled flag that matters is this layout's own, set by super.setEnabled.
        View v = findViewById(R.id.tv_Title);
        if (v instanceof TextView) {
            if (enabled) {
                ((TextView) v).setTextColor(getResources().getColor(R.color.color_text_common));
            } else {
                ((TextView) v).setTextColor(getResources().getColor(R.color.color_common));
            }
        }
        super.setEnabled(enabled);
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
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The division is an integer division, so hw is a whole number. With 305px, hw is
        // 30.0, the icon is 45px tall, the text is 30px and the height is 60px.
        double hw = desiredWidth / 10;

        ImageView imgView = findViewById(R.id.imageView_Icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        // The icon is 1.5 times hw tall, and the measured height is twice hw, so the bar is about
        // five times wider than it is tall.
        layoutParams.height = (int)(1.5 * hw);
        imgView.setLayoutParams(layoutParams);

        double textSize = 1.00 * hw;
        TextView txtView = findViewById(R.id.tv_Title);
        // Unlike the other button variants, this sets no text colour here, so the colour chosen by
        // setEnabled stays in effect.
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);

        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(2 * hw), MeasureSpec.EXACTLY));
    }
}
