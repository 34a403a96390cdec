// Stand-in for the unserved com.allenliu.badgeview library: a count badge drawn over a view's corner.
package com.allenliu.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class BadgeView extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private int gravity = Gravity.TOP | Gravity.RIGHT;
    private int marginX;
    private int marginY;
    private String text = "";

    BadgeView(Context context) {
        this.context = context;
        paint.setColor(0xFFFF0000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        width = dp(20);
        height = dp(20);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Width and height in dp. */
    public BadgeView setWidthAndHeight(int widthDp, int heightDp) {
        width = dp(widthDp);
        height = dp(heightDp);
        return this;
    }

    /** Badge colour. */
    public BadgeView setBadgeBackground(int color) {
        paint.setColor(color);
        return this;
    }

    /** Text size in sp. */
    public BadgeView setTextSize(int textSizeSp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
        return this;
    }

    /** Where the badge sits on the view, as Gravity flags. */
    public BadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** The count shown in the badge. */
    public BadgeView setBadgeCount(int count) {
        text = String.valueOf(count);
        invalidateSelf();
        return this;
    }

    /** Horizontal and vertical distance in dp from the edges the gravity names. */
    public BadgeView setSpace(int marginXDp, int marginYDp) {
        marginX = dp(marginXDp);
        marginY = dp(marginYDp);
        return this;
    }

    /** Draws the badge over the target and keeps it in place when the target is laid out again. */
    public BadgeView bind(View target) {
        target.getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place(v));
        place(target);
        return this;
    }

    private void place(View target) {
        Rect bounds = new Rect();
        Gravity.apply(gravity, width, height, new Rect(0, 0, target.getWidth(), target.getHeight()), marginX, marginY, bounds);
        setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
