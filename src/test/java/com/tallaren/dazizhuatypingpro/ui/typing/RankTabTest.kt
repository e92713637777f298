/*
 * Exercises the rank tab of MainActivity against sessions written straight into SpeedRankStorage
 * and ScoreStorage: tier and bests, the WPM chart, the heatmap, newest-first history, the
 * certificate dialog and sync receipt, the three-stage exam in RankExamActivity, and the practice
 * calendar reached from the home tab. Each test shares one lazily set-up MainActivity, and the
 * rank fragment is only built when rankTab() clicks its tab, so sessions recorded before that call
 * are what the tab reads. Chart and heatmap data are read by reflection from private fields of the
 * custom views, so renaming those fields breaks the tests, not the views.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.SpeedContract
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.model.TypingHistoryPoint
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import com.tallaren.dazizhuatypingpro.ui.widget.HeatmapCalendarView
import com.tallaren.dazizhuatypingpro.ui.widget.HeatmapDayCell
import com.tallaren.dazizhuatypingpro.ui.widget.WpmLineChartView
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RankTabTest {

    /**
     * The first use of main, often inside record(), sets up the activity on its default tab; the
     * rank fragment does not exist until rankTab() is called.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun rankTab(): View {
        main.findViewById<View>(R.id.tab_rank).performClick()
        // The double !! fails the test with a NullPointerException if the tab click added no
        // fragment tagged tag_rank or that fragment has no view.
        return main.supportFragmentManager.findFragmentByTag("tag_rank")!!.view!!
    }

    /**
     * Depth-first and pre-order, the root itself first, so matches come back in layout order,
     * which keeps history rows in the order they are shown.
     */
    private fun View.allWithId(id: Int): List<View> =
        if (this is ViewGroup) listOfNotNull(takeIf { it.id == id }) + (0 until childCount).flatMap { getChildAt(it).allWithId(id) }
        else listOfNotNull(takeIf { it.id == id })

    private fun next(): Intent = shadowOf(main).nextStartedActivity

    @Suppress("UNCHECKED_CAST")
    private fun <T> drawn(view: View, field: String): List<T> =
        view.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(view) as List<T>

    /**
     * The third argument is wpm / 2 with integer division, which the tab reports as the best
     * combo: a 39 WPM session gives 19.
     */
    private fun record(wpm: Int, title: String) =
        SpeedRankStorage.recordTypingSession(main, wpm, 95, wpm / 2, 60, wpm, "daily", title, 0, 0)

    @Test
    fun rankTabShowsTierBestsChartHeatmapAndHistoryNewestFirst() {
        (1..9).forEach { record(30 + it, "第$it 场") }
        val root = rankTab()

        val tier = SpeedRankEngine.resolveRankTier(SpeedRankStorage.getCurrentPowerScore(main))
        assertEquals("${tier.title} · ${tier.badgeCode}", root.findViewById<TextView>(R.id.tvCertTierName).text.toString())
        assertEquals("39", root.findViewById<TextView>(R.id.tvRankBestWpm).text.toString())
        assertEquals("19", root.findViewById<TextView>(R.id.tvRankBestCombo).text.toString())

        val chart = drawn<TypingHistoryPoint>(root.findViewById<WpmLineChartView>(R.id.wpmLineChart), "points")
        // Only the last seven sessions are charted, 33 to 39, and their mean is 252 / 7 = 36,
        // matching the average label below.
        assertEquals((33..39).toList(), chart.map { it.wpm })
        assertEquals("近7次均速 36 WPM", root.findViewById<TextView>(R.id.tvChartAvgWpm).text.toString())

        val cells = drawn<HeatmapDayCell>(root.findViewById<HeatmapCalendarView>(R.id.heatmapCalendar), "cells")
        // Fourteen day cells whose last one is today, each carrying ScoreStorage's word count for
        // its date.
        assertEquals(14, cells.size)
        assertEquals(SpeedRankStorage.todayKey(), cells.last().dateKey)
        assertEquals(ScoreStorage.getWordsOnDate(main, cells.last().dateKey), cells.last().words)

        assertEquals("9 条记录", root.findViewById<TextView>(R.id.tvHistoryCount).text.toString())
        val list = root.findViewById<RecyclerView>(R.id.rvSpeedHistory)
        val texts = { id: Int -> list.allWithId(id).map { (it as TextView).text.toString() } }
        // The newest session, 第9 场 at 39 WPM, comes first and the oldest last.
        assertEquals((9 downTo 1).map { "第$it 场" }, texts(R.id.tvHistoryTitle))
        assertEquals((39 downTo 31).map { "$it WPM" }, texts(R.id.tvHistoryWpm))
    }

    @Test
    fun certificateCardOpensTheDialogAndSyncStoresTheReceipt() {
        record(50, "热身")
        val root = rankTab()
        root.findViewById<View>(R.id.cardRankCertificate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("50 WPM", dialog.findViewById<TextView>(R.id.tvCertWpm).text.toString())
        // Before any sync the dialog shows the unsynced placeholder instead of a receipt.
        assertEquals("尚未存证同步", dialog.findViewById<TextView>(R.id.tvCertReceipt).text.toString())
        dialog.findViewById<View>(R.id.btnCertRetest).performClick()
        // next() pops the exam start, so later calls see only activities started after this one.
        assertEquals(RankExamActivity::class.java.name, next().component!!.className)

        root.findViewById<View>(R.id.btnRankSyncNow).performClick()
        // Advances the paused main looper by one second so that whatever the sync scheduled within
        // that time runs before the receipt is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val receipt = SpeedRankStorage.getLastSyncReceipt()
        // The receipt is RCPT- followed by exactly eight uppercase hexadecimal digits.
        assertTrue(receipt.matches(Regex("RCPT-[0-9A-F]{8}")))
        assertTrue(SpeedRankStorage.getLastSyncTimeMs() > 0)
        assertEquals("存证同步成功：$receipt", ShadowToast.getTextOfLatestToast())
        assertTrue(root.findViewById<TextView>(R.id.tvRankReceipt).text.contains("回执 $receipt"))
    }

    @Test
    fun examRunsThreeStagesToAStoredCertificateThatSyncGivesItsReceipt() {
        val root = rankTab()
        root.findViewById<View>(R.id.btnRankStartExam).performClick()
        val exam = Robolectric.buildActivity(RankExamActivity::class.java, next()).setup().get()
        val action = exam.findViewById<TextView>(R.id.btnExamAction)
        var chars = 0
        // Each of the three stages: the first click starts it, the shown line is typed exactly,
        // sixty seconds pass, and the second click ends it.
        repeat(3) {
            action.performClick()
            // Only the first row is read, so each stage is expected to present a single line.
            val row = exam.findViewById<LinearLayout>(R.id.examLineContainer).getChildAt(0)
            val text = row.findViewById<TextView>(R.id.tvOriginal).text.toString()
            chars += text.length
            row.findViewById<EditText>(R.id.etInput).setText(text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            action.performClick()
        }

        assertEquals(View.VISIBLE, exam.findViewById<View>(R.id.examResultContainer).visibility)
        val cert = SpeedRankStorage.getLatestCertificate()!!
        assertEquals(100, cert.accuracy)
        // Three stages of sixty seconds make three minutes, so the expected WPM is the typed
        // characters divided by three, within one: for example 90 characters give 30 WPM.
        assertEquals(chars / 3.0, cert.wpm.toDouble(), 1.0)
        assertEquals("${cert.tier.title} · ${cert.tier.badgeCode}", exam.findViewById<TextView>(R.id.tvFinalTier).text.toString())

        root.findViewById<View>(R.id.btnRankSyncNow).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.findViewById<View>(R.id.cardRankCertificate).performClick()
        // After the sync, the dialog's receipt line is prefixed with 存证回执 instead of showing the
        // unsynced placeholder.
        assertEquals("存证回执 ${SpeedRankStorage.getLastSyncReceipt()}",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvCertReceipt).text.toString())
    }

    @Test
    fun calendarMarksCheckInContractDaysAndWords() {
        // The contract asks for 40 WPM at 90 percent accuracy; the 45 WPM session recorded below
        // at 95 percent meets both.
        SpeedRankStorage.saveContract(SpeedContract(targetWpm = 40, minAccuracy = 90, cycleDays = 7, dailySessions = 1))
        ScoreStorage.checkInToday(main)
        ScoreStorage.saveScore(main, 45, 96, 60, 45, false, "")
        record(45, "达标")

        main.supportFragmentManager.findFragmentByTag("tag_home")!!.view!!.findViewById<View>(R.id.btnViewCalendar).performClick()
        val calendar = Robolectric.buildActivity(PracticeCalendarActivity::class.java, next()).setup().get()
        // Calendar cells are tagged with their date key, so today's cell is found by tag rather
        // than by position.
        val today = calendar.findViewById<View>(R.id.calendarGrid).findViewWithTag<TextView>(SpeedRankStorage.todayKey())
        // The first line is left unchecked; the next two must read ✓★ and 45字, the 45 coming from
        // the data saved above.
        assertEquals(listOf(today.text.lines()[0], "✓★", "45字"), today.text.lines())
        // The cell shows its three lines in full, level with the other days of its week.
        val week = today.parent as ViewGroup
        // A text layout no taller than the view means none of the three lines is clipped.
        assertTrue(today.layout.height <= today.height)
        // Every cell in today's week row must share one top edge.
        assertEquals(setOf(today.top), (0 until week.childCount).map { week.getChildAt(it).top }.toSet())
        assertEquals("本月打卡 1 天 · 契约达标 1 天 · 累计 45 字", calendar.findViewById<TextView>(R.id.tvSummary).text.toString())
    }
}
