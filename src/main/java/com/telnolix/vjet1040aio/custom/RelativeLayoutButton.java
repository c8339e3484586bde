/*
 * Replaces a RelativeLayout already placed in an Activity's view tree with this clickable,
 * button-like layout. It takes over that layout's children, id, layout parameters and position in
 * the parent. The children are made non-clickable and non-focusable so that touches and focus go
 * to this layout, and text children get a default Button's text colours. onMeasure then forces a
 * square size and scales the icon and title from the given width.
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

public class RelativeLayoutButton extends RelativeLayout {

    /**
     * id must name a RelativeLayout in the Activity's current content; otherwise the constructor
     * returns early, leaving this layout empty and unattached.
     */
    public RelativeLayoutButton(Context context, int id) {
        super(context);

        if (!(context instanceof Activity))
            return;

        View oldview = ((Activity) context).findViewById(id);
        if (!(oldview instanceof RelativeLayout))
            return;

        RelativeLayout oldRelativeLayout = (RelativeLayout) oldview;
        setLayoutParams(oldRelativeLayout.getLayoutParams());
        // Created only to read the theme's default button text colours; it is never added to the
        // screen.
        Button btn = new Button(context);

        // --------------------------------------------------------------------
        // -- Remove oldRelativeLayout view children views & transport to new
        // RelativeLayoutButton
        // --------------------------------------------------------------------
        while (oldRelativeLayout.getChildCount() > 0) {
            // Each child is removed before addView, because Android refuses to add a view that
            // still has a parent; taking index 0 each time keeps the original child order.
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

        // The index is read before removal so this layout is inserted at the same place among its
        // siblings.
        ViewGroup parent = (ViewGroup) oldRelativeLayout.getParent();
        int index = parent.indexOfChild(oldRelativeLayout);
        parent.removeView(oldRelativeLayout);
        parent.addView(this, index);
        // Taking over the id lets later findViewById(id) calls in the Activity return this layout.
        setId(id);
    }

    public void setText(int id, CharSequence text) {
        // These setters search this layout's moved children; an id that is not found, or that
        // names a view of another type, is ignored.
        View v = findViewById(id);
        if (v == null)
            return;

        if (v instanceof TextView) {
            TextView textview = (TextView) v;
            // The font is loaded from assets again on each call.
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
        // With a width of 300px, hw is 30, the icon is 150px tall, the title is 37px (1.25 times
        // 30, truncated), and the view is measured 300 by 300.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int hw = desiredWidth / 10;

        // findViewById here searches this layout, so the moved children must include views with
        // the ids imageView_Icon and tv_Title.
        ImageView imgView = findViewById(R.id.imageView_Icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
        layoutParams.height = 5*hw;
        imgView.setLayoutParams(layoutParams);

        double textSize = 1.25* hw;
        TextView txtView = findViewById(R.id.tv_Title);
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
        // Set on every measure pass, this overrides the Button colour given to the title in the
        // constructor.
        txtView.setTextColor(getResources().getColor(R.color.color_text_common));

        // The incoming height spec is ignored; both sides use the width, in exact mode.
        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY));
    }
}
