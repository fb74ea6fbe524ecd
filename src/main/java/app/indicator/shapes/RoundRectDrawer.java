/*
 * Renders rounded-rectangle indicator items, filling each shape and then drawing an outline on top
 * when both stroke colour and stroke width are non-zero. draw uses the rectangle it is given and
 * takes colour, corner radius and stroke from params.style. drawItem centres a rectangle of the
 * item's size on x, y and takes colour and stroke from its arguments. Both paints and the RectF
 * are reused across calls, so between calls they hold the last call's settings.
 */
package app.indicator.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import indicator.IndicatorItemSize;
import indicator.IndicatorParams;
import indicator.IndicatorStyle;

public final class RoundRectDrawer implements ItemRenderer {
    public final IndicatorParams params;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final RectF rect;

    public RoundRectDrawer(IndicatorParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
        this.fillPaint = new Paint();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint = paint;
        this.rect = new RectF();
    }

    @Override
    public void draw(Canvas canvas, RectF rectF) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // params.style must be a RoundStyle here; any other style throws ClassCastException.
        IndicatorStyle.RoundStyle style = (IndicatorStyle.RoundStyle) this.params.style;
        IndicatorItemSize.RoundRectSize itemSize = style.itemSize;

        fillPaint.setColor(this.params.style.color());
        float radius = itemSize.radius;
        canvas.drawRoundRect(rectF, radius, radius, fillPaint);

        // The stroke is skipped if either value is zero, so a colour set with width 0 draws the
        // fill only.
        if (style.strokeColor != 0 && style.strokeWidth != 0.0f) {
            strokePaint.setColor(style.strokeColor);
            strokePaint.setStrokeWidth(style.strokeWidth);
            canvas.drawRoundRect(rectF, radius, radius, strokePaint);
        }
    }

    @Override
    public void drawItem(
            Canvas canvas,
            float x,
            float y,
            IndicatorItemSize itemSize,
            int color,
            float strokeWidth,
            int strokeColor
    ) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(itemSize, "itemSize");
        IndicatorItemSize.RoundRectSize roundRectSize = (IndicatorItemSize.RoundRectSize) itemSize;
        fillPaint.setColor(color);

        // Example: width 12, height 8 and centre (50, 20) give left 44, top 16, right 56 and
        // bottom 24.
        float halfWidth = roundRectSize.width / 2f;
        rect.left = x - halfWidth;
        float halfHeight = roundRectSize.height / 2f;
        rect.top = y - halfHeight;
        rect.right = x + halfWidth;
        rect.bottom = y + halfHeight;

        float radius = roundRectSize.radius;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);

        if (strokeColor != 0 && strokeWidth != 0.0f) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }
}
