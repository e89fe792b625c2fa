package com.dalbenia.parentOrchids.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * TableLayout that works like a RadioGroup across its rows: of all the RadioButtons in the added
 * TableRows, only the one tapped last stays checked.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

    private RadioButton activeRadioButton;

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        final RadioButton rb = (RadioButton) v;
        if (activeRadioButton != null && activeRadioButton != rb) {
            activeRadioButton.setChecked(false);
        }
        rb.setChecked(true);
        activeRadioButton = rb;
    }

    /**
     * Every addView overload ends here. A button that is already checked when its row is added
     * becomes the active one, so a restored answer is unchecked when another is tapped.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof TableRow) {
            TableRow tr = (TableRow) child;
            for (int i = 0; i < tr.getChildCount(); i++) {
                View v = tr.getChildAt(i);
                if (v instanceof RadioButton) {
                    v.setOnClickListener(this);
                    if (((RadioButton) v).isChecked()) {
                        activeRadioButton = (RadioButton) v;
                    }
                }
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        activeRadioButton = null;
    }
}
