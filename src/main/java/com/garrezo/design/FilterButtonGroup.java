/*
 * Makes the RadioButtons spread over this TableLayout's TableRows behave as one single-choice
 * group. When a row is added, its buttons' ids are recorded, this layout becomes their touch
 * listener, and a checked button becomes activeRadioButton. A press unchecks every recorded
 * button, checks the pressed one, makes it active, sets keysOrRatesChanged and notifies the
 * listener. Touch-ups and long presses are reported too, and button touches are consumed by
 * returning true.
 */
package com.garrezo.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

public class FilterButtonGroup extends TableLayout implements View.OnTouchListener {

    /**
     * Callbacks for the owning screen; onToggleButtonUP has an empty default, so implementers need
     * only the click and long-click methods.
     */
    public interface ToggleButtonListener {
        void onToggleButtonClicked(RadioButton radioButton);

        void onToggleButtonLongClicked(RadioButton radioButton);

        default void onToggleButtonUP() {
        }
    }

    /**
     * Set through setUpListener; while it is null, presses still change which button is checked
     * but nobody is told.
     */
    public ToggleButtonListener listener;
    /**
     * View ids of the RadioButtons found in added rows; onTouch looks each one up to uncheck it.
     */
    ArrayList<Integer> radioButtonList = new ArrayList<>();

    public FilterButtonGroup(Context context) {
        super(context);
    }

    public void setUpListener(ToggleButtonListener listener) {
        this.listener = listener;
    }

    public FilterButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to longPressDetector first, so long presses are still seen even though
        // this method consumes the touch.
        longPressDetector.onTouchEvent(event);
        if (event.getAction()==MotionEvent.ACTION_UP){
            if (listener != null) {
                listener.onToggleButtonUP();
            }

        }
        if (event.getAction()==MotionEvent.ACTION_DOWN){
            // Unchecking every recorded button across all rows before checking the pressed one is
            // what keeps only one button checked in the whole table.
            for (int i = 0 ; i < radioButtonList.size(); i++){ //resetting radio button
                RadioButton buffRadioButton = findViewById(radioButtonList.get(i));
                buffRadioButton.setChecked(false);
            }

            // The cast holds because this listener is only set on RadioButtons.
            RadioButton clickedButton = (RadioButton)v;
            if (activeRadioButton!= null){
                activeRadioButton.setChecked(false);
            }
            clickedButton.setChecked(true);
            // The flag is set on every press, even of the already active button, and this class
            // never clears it.
            keysOrRatesChanged = true;

            activeRadioButton = clickedButton;
            if (listener != null) {
               listener.onToggleButtonClicked(clickedButton);
               // Each press attaches a new long-click listener to the pressed button, and it
               // reports whichever button is active when it fires.
               activeRadioButton.setOnLongClickListener(new OnLongClickListener() {
                 public boolean onLongClick(View v) {
                     listener.onToggleButtonLongClicked(activeRadioButton);
                   return false;
                 }
               });
            }
        }

        return true;
    }

    public RadioButton activeRadioButton;
    public boolean keysOrRatesChanged;

    /**
     * Handles touches on the layout itself, outside any button; its long-press callback does
     * nothing.
     */
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
        }
    });
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    // Button touches are consumed in onTouch, so long presses on them are detected here.
    private final GestureDetector longPressDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null && activeRadioButton != null) {
                listener.onToggleButtonLongClicked(activeRadioButton);
            }
        }
    });


    private static final String TAG = "ToggleButtonGroupTableLayout";

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        this.setChildrenOnClickListener((TableRow) child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {

        // If several buttons in the row are checked, the last one wins; a row with A and B both
        // checked leaves B active.
        TableRow tr = (TableRow) child;
        int children = tr.getChildCount();
        for (int i = 0; i < children; i++) {
            View view = tr.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                if (radioButton.isChecked()) {
                    activeRadioButton = radioButton;
                }
            }
        }
        super.addView(child, params);
        this.setChildrenOnClickListener((TableRow) child);
    }

    private void setChildrenOnClickListener(TableRow tr) {
        final int children = tr.getChildCount();
        for (int i = 0; i < children; i++) {
            final View view = tr.getChildAt(i);
            if (view instanceof RadioButton) {
                radioButtonList.add(view.getId());
                view.setOnTouchListener(this);

                RadioButton radioButton = (RadioButton) view;
                if (radioButton.isChecked()) {
                    activeRadioButton = radioButton;
                }
            }
        }
    }

    /**
     * Returns -1, the value of View.NO_ID, until some button has been checked or pressed.
     */
    public int getCheckedRadioButtonId() {
        if (activeRadioButton != null) {
            return activeRadioButton.getId();
        } else {
            return -1;
        }
    }
}
