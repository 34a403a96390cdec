/*
 * Single-choice group that finds RadioButtons at any depth under the children added to it, gives
 * each one an id if it has none, and attaches a shared listener. When a button becomes checked,
 * setCheckedId unchecks the previous button by id, records the new id and notifies the group
 * listener. Buttons placed later inside a child that is already attached are not seen, because
 * only addView on this group starts the scan.
 */
package com.prirovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与 RadioGroup 相同，但 RadioButton 可以嵌在任意层级的子布局里
 */
public class NestRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Unchecking is ignored here; only a button turning on changes the group's state.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A generated id lets the group record the button and find it again later.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button checked in the layout becomes the selection. If several are checked, the
            // last one scanned wins and unchecks the earlier ones.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // The same id skips the uncheck, but the listener is still notified.
        if (checkedId != View.NO_ID && checkedId != id) {
            // findViewById searches the whole subtree, so the old button is found at any depth.
            View old = findViewById(checkedId);
            if (old instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
