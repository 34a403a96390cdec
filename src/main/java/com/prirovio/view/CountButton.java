/*
 * Verification-code button that disables itself and counts down 60 seconds, showing the seconds
 * left, then puts its text back and enables itself. resetCount is the single exit: it cancels the
 * timer, clears the phone, restores the saved text and enables the button. If the activity is
 * finishing, the countdown ends at the next tick.
 */
package com.prirovio.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：发送后倒计时 60 秒，期间不可点击
 */
public class CountButton extends Button {
    private static final int SECONDS = 60;

    private CharSequence normalText;
    private CountDownTimer timer;
    private String countPhone;

    public CountButton(Context context) {
        super(context);
    }

    public CountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 为 phone 开始倒计时；同一号码已在倒计时则不重新开始。页面结束时停止，倒计时走完后执行 onFinish（可为 null）
     */
    public void countDownStart(String phone, final Activity activity, final Runnable onFinish) {
        // A second call for the same phone while counting is ignored; a different phone restarts
        // the countdown.
        if (timer != null && phone != null && phone.equals(countPhone)) {
            return;
        }
        resetCount();
        countPhone = phone;
        // Saved after resetCount has put back any earlier label and before the seconds label is
        // set, so the original text is what later comes back.
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity != null && activity.isFinishing()) {
                    resetCount();
                    return;
                }
                // Rounds up: 59001 ms left shows "60s" and 58000 ms shows "58s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Reset comes first, so the button is usable again by the time onFinish runs.
                resetCount();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
        setText(SECONDS + "s");
        timer.start();
    }

    public void resetCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countPhone = null;
        if (normalText != null) {
            setText(normalText);
        }
        setEnabled(true);
    }
}
