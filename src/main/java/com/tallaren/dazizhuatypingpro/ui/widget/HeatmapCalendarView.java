/*
 * Draws up to fourteen days as a two-row grid of rounded cells whose fill deepens with typing
 * activity. submitDays stores the list and requests a redraw. onDraw then lays the cells out from
 * the view's current size and chooses, for each day, a fill level, a text colour and an optional
 * marker. Contract days get an amber border and a star, and checked-in days get a tick.
 */
package com.tallaren.dazizhuatypingpro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tallaren.dazizhuatypingpro.R;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HeatmapCalendarView extends View {

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Starts empty, so nothing is drawn until submitDays is called.
     */
    private List<HeatmapDayCell> cells = Collections.emptyList();

    public HeatmapCalendarView(Context context) {
        this(context, null);
    }

    public HeatmapCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1.5f));
        dayPaint.setTextSize(sp(11));
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setFakeBoldText(true);
        markPaint.setTextSize(sp(9));
        markPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void submitDays(List<HeatmapDayCell> source) {
        // The list is passed through CollectionsKt.take with 14, and onDraw also stops at index
        // 14.
        cells = CollectionsKt.take(source, 14);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 300 by 104 dp. resolveSize yields to exact or at-most limits from the parent.
        int desiredWidth = (int) dp(300);
        int desiredHeight = (int) dp(104);
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cells.isEmpty()) {
            return;
        }
        float gap = dp(6);
        float paddingX = dp(2);
        float paddingY = dp(2);
        float width = getWidth();
        float height = getHeight();
        // Two rows of seven days
        float cellWidth = (width - paddingX * 2 - gap * 6) / 7f;
        // At density 1 with a 300 by 104 view, each cell is (300 - 4 - 36) / 7 ≈ 37.1 wide and
        // (104 - 4 - 6) / 2 = 47 high.
        float cellHeight = (height - paddingY * 2 - gap) / 2f;
        float radius = dp(8);

        int colorLevel0 = ContextCompat.getColor(getContext(), R.color.heatmap_level_0);
        int colorLevel1 = ContextCompat.getColor(getContext(), R.color.heatmap_level_1);
        int colorLevel2 = ContextCompat.getColor(getContext(), R.color.heatmap_level_2);
        int colorLevel3 = ContextCompat.getColor(getContext(), R.color.heatmap_level_3);
        int textDark = ContextCompat.getColor(getContext(), R.color.text_dark);
        int textWhite = ContextCompat.getColor(getContext(), R.color.white);
        int amber = ContextCompat.getColor(getContext(), R.color.amber_accent);

        for (int index = 0, size = cells.size(); index < size && index < 14; index++) {
            HeatmapDayCell cell = cells.get(index);
            // Cells fill row by row. For example, index 9 lands in row 1, column 2.
            int row = index / 7;
            int column = index % 7;
            float left = paddingX + column * (cellWidth + gap);
            float top = paddingY + row * (cellHeight + gap);
            rect.set(left, top, left + cellWidth, top + cellHeight);

            int color;
            boolean isContractDay = cell.getContractQualified();
            // A contract day or 300 or more words gives level 3. A check-in or 120 or more words
            // gives level 2. Any words from 1 to 119 give level 1, and otherwise level 0. For
            // example, 150 words without a check-in gives level 2.
            if (isContractDay || cell.getWords() >= 300) {
                color = colorLevel3;
            } else if (cell.getCheckedIn() || cell.getWords() >= 120) {
                color = colorLevel2;
            } else if (cell.getWords() > 0) {
                color = colorLevel1;
            } else {
                color = colorLevel0;
            }
            cellPaint.setColor(color);
            canvas.drawRoundRect(rect, radius, radius, cellPaint);

            // The border is drawn after the fill, so it sits on top of the cell edge.
            if (isContractDay) {
                borderPaint.setColor(amber);
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }

            // This is true exactly for level 0 and level 1 cells, which take dark text; the deeper
            // fills take white text.
            boolean dark = !isContractDay && !cell.getCheckedIn() && cell.getWords() < 120;
            dayPaint.setColor(dark ? textDark : textWhite);
            float textX = rect.centerX();
            // drawText treats y as the baseline, so the day label sits just above the cell's
            // vertical centre.
            float textY = rect.centerY() - dp(1);
            canvas.drawText(cell.getDayLabel(), textX, textY, dayPaint);

            if (isContractDay || cell.getCheckedIn()) {
                markPaint.setColor(isContractDay ? amber : textWhite);
                // The marker is drawn near the bottom edge, below the day label.
                canvas.drawText(isContractDay ? "★" : "✓", textX, rect.bottom - dp(5), markPaint);
            }
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        // scaledDensity follows the user's font scale, so text sizes grow with the system setting
        // while cell sizes use density.
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
