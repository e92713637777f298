/*
 * The three-stage rank exam. Each stage is one bundled practice text (three different entries,
 * picked at random) typed into a single input row. The action button starts a stage and then
 * submits it, which turns the typed text into an ExamStageResult. After the third stage the
 * averages give a power score and tier, a RankCertificate is saved through SpeedRankStorage and
 * the result panel replaces the arena. Retry starts over with new texts; done closes the screen.
 * Stage time uses SystemClock.elapsedRealtime, ticking every 500 ms while a stage runs.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExamStageResult
import com.tallaren.dazizhuatypingpro.model.RankCertificate
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import com.tallaren.dazizhuatypingpro.util.SystemBars
import kotlin.math.roundToInt

class RankExamActivity : AppCompatActivity() {

    companion object {
        private const val STAGE_COUNT = 3

        fun intent(context: Context): Intent = Intent(context, RankExamActivity::class.java)
    }

    /** Title and text of each of the three stages. */
    private var stages: List<Pair<String, String>> = emptyList()
    private val results = mutableListOf<ExamStageResult>()
    private var stageIndex = 0
    private var running = false
    private var startMs = 0L
    private var combo = 0
    private var maxCombo = 0
    /** Input length last seen by the watcher, so only newly appended characters feed the combo. */
    private var prevLen = 0

    private lateinit var input: EditText
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            if (!running) return
            updateStats()
            handler.postDelayed(this, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_exam)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), true, false, true)
        findViewById<TextView>(R.id.tvToolbarTitle).text = "段位定级考试"
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        findViewById<View>(R.id.btnExamAction).setOnClickListener { if (running) submitStage() else startStage() }
        findViewById<View>(R.id.btnExamRetry).setOnClickListener { restart() }
        findViewById<View>(R.id.btnExamDone).setOnClickListener { finish() }
        restart()
    }

    override fun onDestroy() {
        handler.removeCallbacks(ticker)
        super.onDestroy()
    }

    /** Picks three new texts from three different entries and shows stage 1, not yet started. */
    private fun restart() {
        stages = AssetsJsonUtil.getPracticeData(this).shuffled().take(STAGE_COUNT).map { entry ->
            val stage = entry.categories.random()
            "${entry.file} · ${stage.category}" to stage.content
        }
        results.clear()
        stageIndex = 0
        findViewById<View>(R.id.examArenaContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.examResultContainer).visibility = View.GONE
        loadStage()
    }

    /** Builds the input row for the current stage, locked until the stage starts. */
    private fun loadStage() {
        running = false
        handler.removeCallbacks(ticker)
        combo = 0
        maxCombo = 0
        prevLen = 0
        startMs = 0L
        val (title, text) = stages[stageIndex]
        val container = findViewById<LinearLayout>(R.id.examLineContainer)
        container.removeAllViews()
        val row = LayoutInflater.from(this).inflate(R.layout.item_typing_line, container, false)
        row.findViewById<TextView>(R.id.tvOriginal).text = text
        input = row.findViewById(R.id.etInput)
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(text.length))
        input.isEnabled = false
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (running) onInputChanged(s?.toString().orEmpty())
            }
        })
        container.addView(row)

        findViewById<TextView>(R.id.tvExamStageHint).text =
            "第 ${stageIndex + 1}/$STAGE_COUNT 段 · $title · 点击开始后录入全文"
        findViewById<TextView>(R.id.btnExamAction).text = "开始第 ${stageIndex + 1} 段"
        renderSteps()
        updateStats()
    }

    private fun startStage() {
        running = true
        startMs = SystemClock.elapsedRealtime()
        input.isEnabled = true
        input.requestFocus()
        findViewById<TextView>(R.id.btnExamAction).text =
            if (stageIndex == STAGE_COUNT - 1) "提交并出证" else "提交本段"
        handler.postDelayed(ticker, 500)
    }

    /**
     * Each appended character that matches the text at its position raises the combo, a wrong
     * one resets it; deleting characters leaves the combo as it is.
     */
    private fun onInputChanged(typed: String) {
        val original = stages[stageIndex].second
        for (i in prevLen until typed.length) {
            combo = if (i < original.length && typed[i] == original[i]) combo + 1 else 0
            maxCombo = maxOf(maxCombo, combo)
        }
        prevLen = typed.length
        updateStats()
    }

    /**
     * Scores the current input: wpm is correct characters per minute over at least one second,
     * accuracy is correct characters per hundred typed, e.g. 60 correct of 64 typed in 30 s gives
     * 120 WPM and 93%.
     */
    private fun scoreStage(): ExamStageResult {
        val original = stages[stageIndex].second
        val typed = input.text.toString()
        val correct = typed.indices.count { it < original.length && typed[it] == original[it] }
        val timeSec = if (startMs > 0L) ((SystemClock.elapsedRealtime() - startMs) / 1000).toInt() else 0
        return ExamStageResult(
            stageIndex = stageIndex,
            stageTitle = stages[stageIndex].first,
            wpm = (correct / (maxOf(timeSec, 1) / 60.0)).toInt(),
            accuracy = if (typed.isNotEmpty()) correct * 100 / typed.length else 0,
            maxCombo = maxCombo,
            timeSec = timeSec,
            correctChars = correct,
        )
    }

    private fun updateStats() {
        val r = scoreStage()
        findViewById<TextView>(R.id.tvExamTime).text = String.format("%02d:%02d", r.timeSec / 60, r.timeSec % 60)
        findViewById<TextView>(R.id.tvExamWpm).text = r.wpm.toString()
        findViewById<TextView>(R.id.tvExamAcc).text = "${r.accuracy}%"
        findViewById<TextView>(R.id.tvExamCombo).text = "$combo 连击"
    }

    private fun submitStage() {
        results += scoreStage()
        running = false
        handler.removeCallbacks(ticker)
        input.isEnabled = false
        if (results.size < STAGE_COUNT) {
            stageIndex++
            loadStage()
        } else {
            finishExam()
        }
    }

    /**
     * Average wpm and accuracy of the three stages, with the highest stage combo, give the power
     * score and tier; the certificate also carries today's contract days and the last sync receipt.
     */
    private fun finishExam() {
        val wpm = results.map { it.wpm }.average().roundToInt()
        val accuracy = results.map { it.accuracy }.average().roundToInt()
        val bestCombo = results.maxOf { it.maxCombo }
        val power = SpeedRankEngine.computePowerScore(wpm, accuracy, bestCombo)
        val tier = SpeedRankEngine.resolveRankTier(power)
        val now = System.currentTimeMillis()
        val certificate = RankCertificate(
            examId = "EX$now",
            letterCode = SpeedRankStorage.todayKey(),
            issuedAtMs = now,
            powerScore = power,
            tier = tier,
            wpm = wpm,
            accuracy = accuracy,
            maxCombo = bestCombo,
            contractCompletedDays = SpeedRankStorage.evaluateCurrentContract(this).completedDays,
            uploadReceipt = SpeedRankStorage.getLastSyncReceipt(),
        )
        SpeedRankStorage.saveCertificate(certificate)

        renderSteps()
        findViewById<View>(R.id.examArenaContainer).visibility = View.GONE
        findViewById<View>(R.id.examResultContainer).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvFinalTier).text = "${tier.title} · ${tier.badgeCode}"
        findViewById<TextView>(R.id.tvFinalPower).text = "综合战力 $power 分 · 均速 $wpm WPM · 准度 $accuracy%"
        findViewById<TextView>(R.id.tvFinalStagesBreakdown).text = results.joinToString("\n") {
            "第 ${it.stageIndex + 1} 段 ${it.stageTitle}：${it.wpm} WPM · ${it.accuracy}% · ${it.maxCombo} 连击 · ${it.timeSec} 秒"
        }
        findViewById<TextView>(R.id.tvFinalCertTag).text = "证书 ${certificate.examId} 已签发，可在速通页查看"
    }

    /** Finished stages show a tick on the brand pill, the current one is outlined in brand colour. */
    private fun renderSteps() {
        listOf(R.id.step1Badge, R.id.step2Badge, R.id.step3Badge).forEachIndexed { i, id ->
            val badge = findViewById<TextView>(id)
            val done = i < results.size
            badge.text = if (done) "✓ 第${i + 1}段" else "第${i + 1}段"
            badge.setBackgroundResource(if (done) R.drawable.bg_chip_selected else R.drawable.bg_chip_normal)
            val color = when {
                done -> R.color.white
                i == stageIndex -> R.color.brand_primary
                else -> R.color.text_secondary
            }
            badge.setTextColor(ContextCompat.getColor(this, color))
        }
    }
}
