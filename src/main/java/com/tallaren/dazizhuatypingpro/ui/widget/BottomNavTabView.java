/*
 * Builds a bottom navigation tab in code: an icon above a single-line label, stacked vertically
 * and centred. It uses the theme's selectable background when that resolves. The first bind shows
 * one icon that is tinted by state; the second swaps between a normal and a selected icon. Both
 * bind methods and setSelected rerun applyState, which colours the label and bolds it while the
 * tab is selected.
 */
package com.tallaren.dazizhuatypingpro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.tallaren.dazizhuatypingpro.R;

public final class BottomNavTabView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    /**
     * A value of 0 for iconNor or iconSel means no icon resource has been bound yet.
     */
    private boolean useDualIcon = false;
    @DrawableRes
    private int iconNor = 0;
    @DrawableRes
    private int iconSel = 0;

    public BottomNavTabView(Context context) {
        this(context, null);
    }

    public BottomNavTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        TypedValue typedValue = new TypedValue();
        // If the theme lacks the attribute, no background is set and the view stays without ripple
        // feedback.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
            setBackground(ContextCompat.getDrawable(context, typedValue.resourceId));
        }

        // The icon is a square whose side comes from the tab_icon_size dimension.
        int size = getResources().getDimensionPixelSize(R.dimen.tab_icon_size);
        int gap = dp(2);
        int pad = dp(6);
        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconView.setLayoutParams(iconParams);
        textView = new TextView(context);
        textView.setTextSize(11f);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);

        setPadding(0, pad, 0, pad);
        addView(iconView);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = gap;
        addView(textView, textParams);
    }

    public void bind(@DrawableRes int iconResId, CharSequence text) {
        useDualIcon = false;
        iconNor = iconResId;
        iconView.setImageResource(iconResId);
        textView.setText(text);
        applyState();
    }

    public void bind(@DrawableRes int iconNorRes, @DrawableRes int iconSelRes, CharSequence text) {
        // In dual mode the icon image is set only by applyState, which picks it from the selection
        // state.
        useDualIcon = true;
        iconNor = iconNorRes;
        iconSel = iconSelRes;
        textView.setText(text);
        applyState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        boolean sel = isSelected();
        int color = ContextCompat.getColor(getContext(), sel ? R.color.tab_selected : R.color.tab_unselected);
        if (useDualIcon) {
            // Clears any tint left by an earlier single-icon bind, so the two icons show their own
            // colours.
            iconView.clearColorFilter();
            iconView.setImageResource(sel ? iconSel : iconNor);
        } else {
            // Without an icon resource the state is left unchanged
            if (iconNor == 0) {
                return;
            }
            iconView.setImageResource(iconNor);
            iconView.setColorFilter(color);
        }
        // The label uses the same state colour as the tint in single-icon mode.
        textView.setTextColor(color);
        textView.getPaint().setFakeBoldText(sel);
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 6 dp at density 2.75 gives
     * 16.5, which becomes 16.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
