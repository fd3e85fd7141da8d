package com.garrezo.blacksquare.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garrezo.design.FilterButtonGroup;

/**
 * The name the blacksquare layouts and bindings give the radio-button table: it is the design
 * module's FilterButtonGroup.
 */
public class ToggleButtonGroupTableLayout extends FilterButtonGroup {

    public interface ToggleButtonListener extends FilterButtonGroup.ToggleButtonListener {
    }

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
