/*
 * Plots up to seven typing speeds as a smoothed line over a gradient fill. It adds dashed guide
 * lines, a dot with its value at each point, and a short label under each point. submitPoints
 * stores the list and requests a redraw. onDraw sets a vertical scale from the highest value, maps
 * each point into the padded plot area, builds matching line and fill paths, and draws the fill,
 * line and dots in that order. An empty list shows a hint text instead.
 */
package com.tallaren.dazizhuatypingpro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tallaren.dazizhuatypingpro.R;
import com.tallaren.dazizhuatypingpro.model.TypingHistoryPoint;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class WpmLineChartView extends View {

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();

    /**
     * Starts empty, so the hint text shows until points are submitted.
     */
    private List<TypingHistoryPoint> points = Collections.emptyList();

    public WpmLineChartView(Context context) {
        this(context, null);
    }

    public WpmLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dp(1));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2.5f));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        dotOuterPaint.setStyle(Paint.Style.FILL);
        dotInnerPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(sp(11));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(11));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        emptyPaint.setTextSize(sp(13));
        emptyPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void submitPoints(List<TypingHistoryPoint> source) {
        // A list of seven or fewer is kept as passed. A longer one goes through
        // CollectionsKt.take with 7.
        points = source.size() > 7 ? CollectionsKt.take(source, 7) : source;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) dp(300);
        int desiredHeight = (int) dp(164);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colours are read on every draw, so the paints follow the current resources.
        int gridColor = ContextCompat.getColor(getContext(), R.color.chart_grid);
        int lineColor = ContextCompat.getColor(getContext(), R.color.chart_line);
        int fillColor = ContextCompat.getColor(getContext(), R.color.chart_fill);
        int cardColor = ContextCompat.getColor(getContext(), R.color.card_background);
        int secondaryColor = ContextCompat.getColor(getContext(), R.color.text_secondary);
        int darkColor = ContextCompat.getColor(getContext(), R.color.text_dark);

        gridPaint.setColor(gridColor);
        linePaint.setColor(lineColor);
        dotOuterPaint.setColor(lineColor);
        dotInnerPaint.setColor(cardColor);
        labelPaint.setColor(secondaryColor);
        valuePaint.setColor(darkColor);
        emptyPaint.setColor(secondaryColor);

        if (points.isEmpty()) {
            float centerY = getHeight() / 2f + dp(4);
            canvas.drawText("完成一次速通训练即可生成 WPM 折线", getWidth() / 2f, centerY, emptyPaint);
            return;
        }

        float paddingLeft = dp(24);
        float paddingRight = dp(24);
        float paddingTop = dp(24);
        float paddingBottom = dp(28);
        // The floor of 1 keeps the plot size positive when the view is smaller than its padding.
        float width = Math.max(1f, getWidth() - paddingLeft - paddingRight);
        float height = Math.max(1f, getHeight() - paddingTop - paddingBottom);

        // The three guide lines sit at the top, the middle and the bottom of the plot area.
        for (int index = 0; index < 3; index++) {
            float y = paddingTop + index * height / 2f;
            canvas.drawLine(paddingLeft, y, paddingLeft + width, y, gridPaint);
        }

        Integer maxPoint = null;
        for (TypingHistoryPoint point : points) {
            if (maxPoint == null || point.getWpm() > maxPoint) {
                maxPoint = point.getWpm();
            }
        }
        // Leave headroom above the highest value, with a scale of at least 60
        int yMax = Math.max(60, (maxPoint != null ? maxPoint : 60) + 12);

        float[] xValues = new float[points.size()];
        float[] yValues = new float[points.size()];
        for (int index = 0, size = points.size(); index < size; index++) {
            // A single point is centred horizontally; otherwise the points are spread evenly. With
            // seven points the fractions are 0, 1/6 and so on up to 1.
            float xFraction = points.size() == 1 ? 0.5f : index / (float) (points.size() - 1);
            float yFraction = points.get(index).getWpm() / (float) Math.max(1, yMax);
            // Clamping keeps values below 0 or above the scale inside the plot area.
            float clamped = Math.min(1f, Math.max(0f, yFraction));
            xValues[index] = paddingLeft + width * xFraction;
            // The fraction is inverted because canvas y grows downward. For example, a value of 48
            // on a scale of 60 gives 0.8, which places the point 20% down from the top.
            yValues[index] = paddingTop + height * (1f - clamped);
        }

        linePath.reset();
        fillPath.reset();
        linePath.moveTo(xValues[0], yValues[0]);
        // The fill outline starts on the baseline under the first point and then rises to it.
        fillPath.moveTo(xValues[0], paddingTop + height);
        fillPath.lineTo(xValues[0], yValues[0]);
        // Smooth curve: both control points sit halfway between neighbouring points
        for (int index = 1, size = points.size(); index < size; index++) {
            // Both control points share the midpoint x and take the y of the segment's start and
            // end. This gives a flat tangent at every point, so the curve never overshoots a
            // value.
            float controlX1 = (xValues[index - 1] + xValues[index]) / 2f;
            linePath.cubicTo(controlX1, yValues[index - 1], controlX1, yValues[index], xValues[index], yValues[index]);
            fillPath.cubicTo(controlX1, yValues[index - 1], controlX1, yValues[index], xValues[index], yValues[index]);
        }
        // Drops from the last point to the baseline so that close() seals the area under the
        // curve.
        fillPath.lineTo(xValues[points.size() - 1], paddingTop + height);
        fillPath.close();

        // The gradient runs from fillColor at the top of the plot to fully transparent at the
        // baseline.
        Shader shader = new LinearGradient(0, paddingTop, 0, paddingTop + height, fillColor, 0x00000000, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        // The fill is drawn first so the line stays on top of it.
        canvas.drawPath(fillPath, fillPaint);
        canvas.drawPath(linePath, linePaint);

        for (int index = 0, size = points.size(); index < size; index++) {
            float x = xValues[index];
            float y = yValues[index];
            // A line-coloured disc under a smaller card-coloured disc draws each point as a ring.
            canvas.drawCircle(x, y, dp(4.5f), dotOuterPaint);
            canvas.drawCircle(x, y, dp(2.2f), dotInnerPaint);
            canvas.drawText(String.valueOf(points.get(index).getWpm()), x, y - dp(8), valuePaint);
            // The date key is shortened to its last 5 characters (MM-dd). If the result is blank,
            // the label falls back to the point's 1-based position, such as #3.
            String label = StringsKt.takeLast(points.get(index).getDateKey(), 5);
            if (StringsKt.isBlank(label)) {
                label = "#" + (index + 1);
            }
            // Labels sit 8 dp above the bottom edge, inside the bottom padding.
            canvas.drawText(label, x, getHeight() - dp(8), labelPaint);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
