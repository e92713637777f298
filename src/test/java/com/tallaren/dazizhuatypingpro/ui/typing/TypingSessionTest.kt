/*
 * Runs typing sessions in TypingPracticeActivity end to end: each test opens MainActivity, calls a
 * TypingRoutes helper, and builds the practice activity from the intent that call started. Typing
 * is simulated by setting text on each line's EditText and time by advancing Robolectric's main
 * looper. The tests check line splitting, per-character colouring, combo, the end dialog and the
 * stored bests, then pause the activity and check that SpeedRankStorage still holds exactly one
 * history entry.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.ui.main.MainActivity
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TypingSessionTest {

    /**
     * route receives the fully set-up MainActivity and must start one activity, whose intent is
     * popped here; the controller comes back after setup so tests can pause and resume it.
     */
    private fun open(route: (MainActivity) -> Unit): ActivityController<TypingPracticeActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        route(main)
        val intent: Intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(TypingPracticeActivity::class.java, intent).setup()
    }

    private fun TypingPracticeActivity.inputs(): List<EditText> {
        val container = findViewById<LinearLayout>(R.id.lineContainer)
        // One EditText per line row, in display order, so index 0 is the first line.
        return (0 until container.childCount).map { container.getChildAt(it).findViewById(R.id.etInput) }
    }

    private fun TypingPracticeActivity.originals(): List<String> {
        val container = findViewById<LinearLayout>(R.id.lineContainer)
        return (0 until container.childCount).map {
            container.getChildAt(it).findViewById<TextView>(R.id.tvOriginal).text.toString()
        }
    }

    @Test
    fun homeChallengeRunsToItsLastLineAndIsSavedOnce() {
        val text = "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。"
        val controller = open { TypingRoutes.openPractice(it, "daily", 3, text, "随机文章冲刺", 60) }
        val activity = controller.get()
        val lines = activity.originals()
        // The 24-character text is expected as an 18-character first line and a 6-character
        // remainder.
        assertEquals(listOf("春眠不觉晓，处处闻啼鸟。夜来风雨声，", "花落知多少。"), lines)

        val startPause = activity.findViewById<android.widget.ImageView>(R.id.btnStartPause)
        startPause.performClick()
        // Ten seconds pass after starting; the button then showing the pause icon means the
        // session is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(R.drawable.ic_tz_pause, shadowOf(startPause.drawable).createdFromResId)
        val first = activity.inputs()[0]
        // Against 春眠不觉晓: characters 0 and 1 match, 2 is wrong and 3 onward are untyped, which the
        // three colour checks below sample.
        first.setText("春眠X")
        val span = activity.findViewById<LinearLayout>(R.id.lineContainer).getChildAt(0)
            .findViewById<TextView>(R.id.tvOriginal).text as Spanned
        // Takes the first ForegroundColorSpan covering character i; an index with no span throws
        // instead of failing the assertion.
        val colorAt = { i: Int -> span.getSpans(i, i + 1, ForegroundColorSpan::class.java)[0].foregroundColor }
        assertEquals(ContextCompat.getColor(activity, R.color.color_text_correct), colorAt(0))
        assertEquals(ContextCompat.getColor(activity, R.color.color_text_wrong), colorAt(2))
        assertEquals(ContextCompat.getColor(activity, R.color.color_text_untyped), colorAt(3))
        assertEquals("0 连击", activity.findViewById<TextView>(R.id.tvCombo).text.toString())

        first.setText(lines[0])
        // Leaving the screen briefly mid-session saves nothing, so the finished session is saved whole.
        controller.pause().resume()
        // The second line's input is enabled only once the first line is fully typed, and still is
        // after the pause and resume.
        assertTrue(activity.inputs()[1].isEnabled)
        activity.inputs()[1].setText(lines[1])

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        controller.pause()
        val history = SpeedRankStorage.getHistoryNewestFirst()
        assertEquals(1, history.size)
        // The combo restarts after the wrong third character, which the retyped line then corrects.
        assertEquals(lines[0].length - 3 + lines[1].length, history[0].maxCombo)
        // The single saved session is also the daily best, and its WPM must be positive.
        assertEquals(ScoreStorage.getDailyBestWpm(activity), history[0].wpm)
        assertTrue(history[0].wpm > 0)
    }

    /** The fragment's clock reads System.currentTimeMillis, so its package runs on Robolectric's clock here. */
    @Test
    @Config(instrumentedPackages = ["com.tallaren.dazizhuatypingpro"])
    fun countDownEndsTheSessionWhenTimeRunsOut() {
        // Starts Robolectric's clock at the host's current time before the activity first reads
        // it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val controller = open { TypingRoutes.openPractice(it, "timed", 5, "一二三四五六七八九十", "限时", 30) }
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.btnStartPause).performClick()
        activity.inputs()[0].setText("一二三")
        // Thirty-one seconds overrun the 30-second limit passed to openPractice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        controller.pause()
        assertEquals(1, SpeedRankStorage.getHistoryNewestFirst().size)
        // Three correct characters over the 30-second limit, i.e. half a minute, give 3 / 0.5 = 6
        // WPM.
        assertEquals(6, ScoreStorage.getTimedBestWpm(activity))
    }

    @Test
    fun chooseModeEndSavesTheStageAndMovesToTheNext() {
        // Opens stage 1 of type 1, whose best is stored under the key 1_1.
        val controller = open { TypingRoutes.openChoosePractice(it, 1, 1) }
        val activity = controller.get()
        activity.findViewById<android.view.View>(R.id.btnStartPause).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        activity.inputs()[0].setText(activity.originals()[0])
        activity.findViewById<android.view.View>(R.id.btnEnd).performClick()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the end dialog, then idling the main looper so work posted by the
        // confirmation runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // getValue throws if no 1_1 key was stored, so a missing save fails here.
        assertTrue(SpeedRankStorage.getStageBestWpmMap().getValue("1_1") > 0)
        val right = activity.toolbarRight
        // After saving, the toolbar's first right-hand label moves on to the next stage, S02.
        assertEquals("S02", (right.getChildAt(0) as TextView).text.toString())
        controller.pause()
        assertEquals(1, SpeedRankStorage.getHistoryNewestFirst().size)
    }
}
