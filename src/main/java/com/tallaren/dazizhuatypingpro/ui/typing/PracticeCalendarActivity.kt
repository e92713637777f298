/*
 * The practice calendar: the current month as a grid of day cells, Monday first. Each cell shows
 * the day, a tick for a check-in day, a star for a day that met the speed contract and the words
 * typed that day, on a fill that deepens with activity like the rank tab's heatmap. A summary line
 * counts the month's check-ins, contract days and words. The grid is rebuilt on each resume.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.ui.widget.HeatmapDayCell
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import com.tallaren.dazizhuatypingpro.util.SystemBars
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class PracticeCalendarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_calendar)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), true, false, true)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        val cal = Calendar.getInstance()
        findViewById<TextView>(R.id.tvToolbarTitle).text =
            "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月 战绩日历"
    }

    override fun onResume() {
        super.onResume()
        val days = buildMonthCells()
        renderGrid(days)
        findViewById<TextView>(R.id.tvSummary).text =
            "本月打卡 ${days.count { it.checkedIn }} 天 · 契约达标 ${days.count { it.contractQualified }} 天 · " +
                "累计 ${days.sumOf { it.words }} 字"
    }

    /** One cell per day of the current month, keyed yyyy-MM-dd like the stored dates. */
    private fun buildMonthCells(): List<HeatmapDayCell> {
        val checkIns = ScoreStorage.getCheckInDates(this)
        val qualified = SpeedRankStorage.getQualifiedDates()
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        return (1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)).map { day ->
            cal.set(Calendar.DAY_OF_MONTH, day)
            val key = fmt.format(cal.time)
            HeatmapDayCell(key, day.toString(), ScoreStorage.getWordsOnDate(this, key),
                checkIns.contains(key), qualified.contains(key))
        }
    }

    /**
     * Lays the days out in weeks of seven starting on Monday, with blank cells before the 1st
     * and after the last day; each day cell is tagged with its date key.
     */
    private fun renderGrid(days: List<HeatmapDayCell>) {
        val grid = findViewById<LinearLayout>(R.id.calendarGrid)
        grid.removeAllViews()
        val cal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Calendar.SUNDAY is 1, so Monday gives 0 leading blanks and Sunday gives 6.
        val lead = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7
        val slots = List<HeatmapDayCell?>(lead) { null } + days
        val header = listOf("一", "二", "三", "四", "五", "六", "日")
        grid.addView(weekRow(header.map { label -> cellView(null).apply { text = label } }))
        slots.chunked(7).forEach { week ->
            grid.addView(weekRow((0 until 7).map { cellView(week.getOrNull(it)) }))
        }
    }

    private fun weekRow(cells: List<TextView>): LinearLayout = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        // Rows grow with their tallest cell and every cell fills the row, top-aligned.
        isBaselineAligned = false
        cells.forEach {
            it.minHeight = dp(56)
            addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f).apply { setMargins(dp(2), dp(2), dp(2), dp(2)) })
        }
    }

    /**
     * A contract day or 300+ words takes the deepest fill, a check-in or 120+ words the next, any
     * words the lightest; null gives a plain cell for headers and blanks.
     */
    private fun cellView(day: HeatmapDayCell?): TextView = TextView(this).apply {
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        if (day == null) return@apply
        tag = day.dateKey
        val marks = (if (day.checkedIn) "✓" else "") + (if (day.contractQualified) "★" else "")
        text = listOf(day.dayLabel, marks, if (day.words > 0) "${day.words}字" else "")
            .filter { it.isNotEmpty() }.joinToString("\n")
        val level = when {
            day.contractQualified || day.words >= 300 -> R.color.heatmap_level_3
            day.checkedIn || day.words >= 120 -> R.color.heatmap_level_2
            day.words > 0 -> R.color.heatmap_level_1
            else -> R.color.heatmap_level_0
        }
        background = GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            setColor(ContextCompat.getColor(context, level))
        }
        val deep = level == R.color.heatmap_level_3 || level == R.color.heatmap_level_2
        setTextColor(ContextCompat.getColor(context, if (deep) R.color.white else R.color.text_dark))
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()
}
