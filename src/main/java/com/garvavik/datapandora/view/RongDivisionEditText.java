/*
 * Keeps a phone-number field showing at most 11 digits, grouped 3-4-4 with single spaces. A text
 * watcher regroups the text after every edit. When the result differs, it replaces the whole text
 * and puts the cursor back after the same number of digits it followed before. Typing or deleting
 * in the middle therefore leaves the cursor where it was instead of moving it to the end.
 */
package com.garvavik.datapandora.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：数字按 3-4-4 分组显示，如 "138 1234 5678"（最多 11 位数字）
 */
public class RongDivisionEditText extends EditText {
    private static final int MAX_DIGITS = 11;

    public RongDivisionEditText(Context context) {
        this(context, null);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String grouped = group(text);
                // The equality check stops the loop that s.replace below would start: replace
                // fires afterTextChanged again, but on text that is already grouped, so the second
                // pass changes nothing.
                if (!grouped.equals(text)) {
                    int cursor = getSelectionEnd();
                    // Digits are counted rather than characters, so the cursor's place does not
                    // depend on where spaces used to be. The clamp keeps substring in range.
                    // Example: "1381" with the cursor at 4 has 4 digits before it.
                    int digitsBeforeCursor = countDigits(text.substring(0, Math.max(0, Math.min(cursor, text.length()))));
                    s.replace(0, s.length(), grouped);
                    // Example: grouped "138 1" with 4 digits before the cursor gives position 5,
                    // just after the final 1.
                    setSelection(positionAfterDigits(grouped, digitsBeforeCursor));
                }
            }
        });
    }

    /**
     * Non-digits are dropped and digits after the eleventh are ignored. The space at 7 is inserted
     * first, so index 3 still counts raw digits. Example: "13812345678" becomes "1381234 5678",
     * then "138 1234 5678"; "1381" becomes "138 1".
     */
    private static String group(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits.append(text.charAt(i));
            }
        }
        if (digits.length() > 7) {
            digits.insert(7, ' ');
        }
        if (digits.length() > 3) {
            digits.insert(3, ' ');
        }
        return digits.toString();
    }

    private static int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks the grouped text until the given number of digits has been passed. Zero digits gives
     * 0, and more digits than the text holds gives the text's length.
     */
    private static int positionAfterDigits(String grouped, int digits) {
        int position = 0;
        while (position < grouped.length() && digits > 0) {
            if (Character.isDigit(grouped.charAt(position))) {
                digits--;
            }
            position++;
        }
        return position;
    }
}
