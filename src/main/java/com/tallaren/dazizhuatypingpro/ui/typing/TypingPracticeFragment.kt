/*
 * Runs one typing session: it loads a text (from the arguments, from the bundled level data by
 * type and index, or as a random article for home challenges), splits it into lines of at most 20
 * characters and builds one original-plus-input row per line. While the session runs, only the
 * current row is editable. Each accepted edit goes through combo tracking, recoloring, line
 * completion and the live stats, in that order. A 500 ms main-thread timer drives either a
 * count-down or a count-up clock. Ending the session by timeout, last line, end button or closing
 * the screen computes a ScoreSnapshot, saves it at most once through ScoreStorage and
 * SpeedRankStorage, and shows the result dialog. The flags isResetting and stylingInputColors
 * mute the text watcher during programmatic edits.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.model.TypingLineSplitter
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SessionSaveOutcome
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage

import kotlin.math.roundToInt

class TypingPracticeFragment : Fragment() {

    /**
     * Final figures built by calcScore; wpm here is correct characters per minute, not words, and
     * accuracy is an integer percentage of typed positions.
     */
    data class ScoreSnapshot(
        val wpm: Int,
        val accuracy: Int,
        val timeSec: Int,
        val correctChars: Int,
    )

    /**
     * Selects the mode. "choose" loads a level by index; daily, accuracy, timed and library_random
     * are home challenges; "listen" also plays audioUrl.
     */
    private var source = "choose"
    private var selectType = 0
    private var index = 0
    /**
     * A value above zero switches the clock to count-down and makes remainingSec the shown time;
     * zero means the clock counts up through elapsedMs.
     */
    private var countdownSec = 0
    private var title = ""
    private var originalContent = ""
    private var audioUrl = ""

    private var isRunning = false
    private var isPaused = false
    /**
     * While true, the text watcher ignores changes, so clearing or rebuilding rows does not touch
     * combos or stats.
     */
    private var isResetting = false
    /**
     * Set around setText and clear calls made only to restyle, so afterTextChanged does not
     * re-enter and count characters twice.
     */
    private var stylingInputColors = false
    /**
     * Index of the only row that may be edited; it advances in checkLineComplete and returns to 0
     * on start, reset and next level.
     */
    private var currentLine = 0
    /**
     * On resume this is shifted back by the time already used, so now minus startTimeMs always
     * equals active typing time.
     */
    private var startTimeMs = 0L
    private var elapsedMs = 0L
    private var remainingSec = 0
    private var currentCombo = 0
    private var maxCombo = 0
    /**
     * Makes persistSessionStats write at most once; reset and the next-level path clear it so a
     * new session can be saved.
     */
    private var sessionPersisted = false
    private var lastOutcome: SessionSaveOutcome? = null

    private var mediaPlayer: MediaPlayer? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last seen input length per row, so the combo counts only newly appended characters and
     * ignores deletions.
     */
    private val linePrevLen = mutableMapOf<Int, Int>()

    private lateinit var tvTime: TextView
    private lateinit var tvWpm: TextView
    private lateinit var tvAccuracy: TextView
    private lateinit var tvCombo: TextView
    private lateinit var tvLiveRank: TextView
    private lateinit var progressTypingSprint: ProgressBar
    private lateinit var lineContainer: LinearLayout
    private lateinit var scrollView: ScrollView
    private lateinit var btnStartPause: ImageView
    private lateinit var btnReset: ImageView
    private lateinit var btnEnd: ImageView

    private var originalLines: List<String> = emptyList()
    private val lineHolders = mutableListOf<LineHolder>()

    /**
     * Reposts itself every 500 ms and stops silently once the session is not running or is paused.
     * The pause path also removes it, so the clock cannot run twice.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (!isRunning || isPaused) return
            if (countdownSec > 0) {
                // Example: countdownSec 60 with 25 s since startTimeMs gives remainingSec 35; on
                // reaching 0 it ends the session and does not repost.
                remainingSec = countdownSec - ((System.currentTimeMillis() - startTimeMs) / 1000).toInt()
                if (remainingSec <= 0) {
                    remainingSec = 0
                    autoEnd()
                    return
                }
            } else {
                elapsedMs = System.currentTimeMillis() - startTimeMs
            }
            updateStats()
            handler.postDelayed(this, 500)
        }
    }

    data class LineHolder(
        val tvOriginal: TextView,
        val etInput: EditText,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.include_typing_practice_body, container, false)

    /**
     * Order matters: readArgs must fill source and content before loadOriginalText,
     * createLineViews needs originalLines, and updateStats indexes lineHolders with the indices of
     * originalLines.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        readArgs()
        tvTime = view.findViewById(R.id.tvTime)
        tvWpm = view.findViewById(R.id.tvWpm)
        tvAccuracy = view.findViewById(R.id.tvAccuracy)
        tvCombo = view.findViewById(R.id.tvCombo)
        tvLiveRank = view.findViewById(R.id.tvLiveRank)
        progressTypingSprint = view.findViewById(R.id.progressTypingSprint)
        lineContainer = view.findViewById(R.id.lineContainer)
        scrollView = view.findViewById(R.id.scrollView)
        btnStartPause = view.findViewById(R.id.btnStartPause)
        btnReset = view.findViewById(R.id.btnReset)
        btnEnd = view.findViewById(R.id.btnEnd)
        if (source == "choose") updateLevelBadge()
        loadOriginalText()
        createLineViews()
        setupButtons()
        updateToolbarTitle()
        updateStats()
    }

    private fun applyRandomArticleForChallenge() {
        val (type, content) = AssetsJsonUtil.randomArticle(requireContext())
        selectType = type
        originalContent = content
        // Timed challenges keep the countdown passed in the arguments.
        if (source == "accuracy" || source == "daily" || source == "library_random") {
            countdownSec = AssetsJsonUtil.calcCountdownSec(content)
        }
    }

    /**
     * Converts dp to pixels, e.g. 10 dp at density 2.0 becomes 20 px.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).roundToInt()

    /**
     * Colors each original character as untyped, correct or wrong by comparing position by
     * position with the input. It then rebuilds the input with the same colors; input past the
     * original length counts as wrong. Example: original "abc" with input "axc" gives correct,
     * wrong, correct, untyped nothing.
     */
    private fun updateLineColor(line: Int) {
        if (line >= lineHolders.size) return
        val holder = lineHolders[line]
        val tvOriginal = holder.tvOriginal
        val etInput = holder.etInput
        val original = originalLines[line]
        val inputText = etInput.text?.toString().orEmpty()

        val untypedColor = ContextCompat.getColor(requireContext(), R.color.color_text_untyped)
        val correctColor = ContextCompat.getColor(requireContext(), R.color.color_text_correct)
        val errorColor = ContextCompat.getColor(requireContext(), R.color.color_text_wrong)

        val originalSpan = SpannableString(original)
        for (i in original.indices) {
            val color = when {
                i >= inputText.length -> untypedColor
                inputText[i] == original[i] -> correctColor
                else -> errorColor
            }
            originalSpan.setSpan(ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvOriginal.setText(originalSpan, TextView.BufferType.SPANNABLE)

        // With no input there is nothing to color in the field; any clear is wrapped in
        // stylingInputColors so the watcher ignores it.
        if (inputText.isEmpty()) {
            if (etInput.text?.isNotEmpty() == true) {
                stylingInputColors = true
                etInput.text?.clear()
                stylingInputColors = false
            }
            return
        }

        // setText moves the cursor, so its position is saved, clamped to the text length and
        // restored afterwards.
        val selectionStart = etInput.selectionStart.coerceAtLeast(0).coerceAtMost(inputText.length)
        val inputSpan = SpannableString(inputText)
        for (i in inputText.indices) {
            val color = when {
                i >= original.length -> errorColor
                inputText[i] == original[i] -> correctColor
                else -> errorColor
            }
            inputSpan.setSpan(ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        stylingInputColors = true
        etInput.setText(inputSpan, TextView.BufferType.SPANNABLE)
        etInput.setSelection(selectionStart)
        stylingInputColors = false
    }

    /**
     * Recounts the whole text on each call. Only positions inside the original line count as
     * typed, and matches count as correct; total is the length of all original lines.
     */
    private fun updateStats() {
        var correct = 0
        var typed = 0
        var total = 0
        originalLines.indices.forEach { i ->
            val input = lineHolders[i].etInput.text.toString()
            val original = originalLines[i]
            total += original.length
            input.indices.forEach { j ->
                if (j < original.length) {
                    typed++
                    if (input[j] == original[j]) correct++
                }
            }
        }

        val secondsShown = if (countdownSec > 0) remainingSec else (elapsedMs / 1000).toInt()
        // Formats seconds as minutes and seconds, e.g. 125 becomes "02:05".
        tvTime.text = String.format("%02d:%02d", secondsShown / 60, secondsShown % 60)

        val scoreElapsedSec = elapsedSecForStats()
        // The floor of one second avoids dividing by zero at start. Example: 90 correct in 45 s is
        // 0.75 minutes, giving wpm 120; 90 correct of 100 typed gives accuracy 90.
        val minutes = maxOf(scoreElapsedSec, 1) / 60.0
        val wpm = if (correct > 0) (correct / minutes).toInt() else 0
        val accuracy = if (typed > 0) correct * 100 / typed else 0
        tvWpm.text = wpm.toString()
        tvAccuracy.text = "$accuracy%"
        tvCombo.text = if (currentCombo > 0) "\uD83D\uDD25 $currentCombo 连击" else "0 连击"

        // The live tier uses the same engine as the result dialog, fed with maxCombo rather than
        // the current combo.
        val powerScore = SpeedRankEngine.computePowerScore(wpm, accuracy, maxCombo)
        val tier = SpeedRankEngine.resolveRankTier(powerScore)
        tvLiveRank.text = "预估：${tier.title}"

        // In count-down the bar shows time left, e.g. 30 of 120 s gives 25; otherwise it shows
        // correct characters as a share of all original characters.
        val secProgress = if (countdownSec > 0) {
            (remainingSec * 100.0 / countdownSec).roundToInt().coerceIn(0, 100)
        } else if (total > 0) {
            (correct * 100.0 / total).roundToInt().coerceIn(0, 100)
        } else 0
        progressTypingSprint.progress = secProgress
    }

    /**
     * Null when the host is another activity; the toolbar helpers then do nothing.
     */
    private fun activityToolbar(): TypingPracticeActivity? =
        activity as? TypingPracticeActivity

    /**
     * Reached only from the timer when the count-down hits zero; inputs are disabled before
     * scoring so no edit can change the snapshot.
     */
    private fun autoEnd() {
        isRunning = false
        handler.removeCallbacks(timerRunnable)
        lineHolders.forEach { it.etInput.isEnabled = false }
        val score = calcScore()
        persistSessionStats()
        showResultModal(score, source)
    }

    /**
     * Uses the same counting rules as updateStats, so the saved score matches the last live
     * figures for the same time value.
     */
    private fun calcScore(): ScoreSnapshot {
        var correctChars = 0
        var typedChars = 0
        originalLines.indices.forEach { i ->
            val input = lineHolders[i].etInput.text.toString()
            val original = originalLines[i]
            input.indices.forEach { j ->
                if (j < original.length) {
                    typedChars++
                    if (input[j] == original[j]) correctChars++
                }
            }
        }
        val timeSec = elapsedSecForStats()
        val minutes = maxOf(timeSec, 1) / 60.0
        val wpm = if (correctChars > 0) (correctChars / minutes).toInt() else 0
        val accuracy = if (typedChars > 0) correctChars * 100 / typedChars else 0
        return ScoreSnapshot(
            wpm = wpm,
            accuracy = accuracy,
            timeSec = timeSec,
            correctChars = correctChars,
        )
    }

    /**
     * A row counts as finished when its input length reaches the original length, whether or not
     * it is correct. On the last row only a running home challenge ends; other modes wait for the
     * end button.
     */
    private fun checkLineComplete(line: Int) {
        if (line >= lineHolders.size) return
        val holder = lineHolders[line]
        val inputText = holder.etInput.text?.toString().orEmpty()
        if (inputText.length < originalLines[line].length) return

        val next = line + 1
        if (next >= lineHolders.size) {
            if (isHomeChallenge() && isRunning) {
                finishChallengeAndShowResult()
            }
            return
        }
        // Ignores a row that is already behind the current one, so the current line only moves
        // forward.
        if (next <= currentLine) return

        currentLine = next
        syncInputEnabledState()
        // Posted so the scroll runs after layout, when the next row's bottom position is known.
        scrollView.post {
            scrollView.smoothScrollTo(0, lineHolders[next].etInput.bottom)
        }
    }

    /**
     * Rebuilds every row from originalLines. LengthFilter caps input at the row length, which
     * keeps input from running past the original. The tag holds the row index that the watcher
     * reads back.
     */
    private fun createLineViews() {
        lineHolders.clear()
        linePrevLen.clear()
        lineContainer.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        originalLines.forEachIndexed { index, text ->
            val lineView = inflater.inflate(R.layout.item_typing_line, lineContainer, false)
            val tvOriginal = lineView.findViewById<TextView>(R.id.tvOriginal)
            val etInput = lineView.findViewById<EditText>(R.id.etInput)

            tvOriginal.text = text
            etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(text.length))
            etInput.tag = index

            // Explains why a row cannot be typed in; only the current row of a running, unpaused
            // session takes focus.
            etInput.setOnClickListener {
                val tip = when {
                    !isRunning -> "请先点击开始"
                    isPaused -> "已暂停，请先继续"
                    index > currentLine -> "请先完成上一行（含标点符号）"
                    index < currentLine -> "该行已完成"
                    else -> {
                        etInput.requestFocus()
                        return@setOnClickListener
                    }
                }
                Toast.makeText(requireContext(), tip, Toast.LENGTH_SHORT).show()
            }

            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Combo is tracked on the raw text before updateLineColor replaces it.
                    // checkLineComplete may then move or end the session, and updateStats runs
                    // last so it sees the final state.
                    if (isResetting || stylingInputColors) return
                    val i = etInput.tag as? Int ?: return
                    val inputText = s?.toString().orEmpty()
                    trackComboOnTextChanged(i, inputText)
                    updateLineColor(i)
                    checkLineComplete(i)
                    updateStats()
                }
            })

            lineContainer.addView(lineView)
            lineHolders += LineHolder(tvOriginal, etInput)
        }
        syncInputEnabledState()
    }

    /**
     * Count-down: used seconds are countdown minus remaining, e.g. 60 - 35 = 25. Count-up:
     * elapsedMs from the timer, or the live difference from startTimeMs if no tick has run yet; 0
     * before any start.
     */
    private fun elapsedSecForStats(): Int {
        if (countdownSec > 0) return countdownSec - remainingSec
        if (elapsedMs > 0L) return (elapsedMs / 1000).toInt()
        if (startTimeMs > 0L) return ((System.currentTimeMillis() - startTimeMs) / 1000).toInt()
        return 0
    }

    /**
     * Either way the result comes from syncInputEnabledState, which reads isRunning and isPaused.
     * The flag only adds an explicit clearFocus, so callers must set isPaused first.
     */
    private fun enableCurrentLine(enable: Boolean) {
        if (!enable && currentLine < lineHolders.size) {
            lineHolders[currentLine].etInput.clearFocus()
        }
        syncInputEnabledState()
    }

    /**
     * Same stop, save and show sequence as autoEnd, plus resetting the start button icon.
     */
    private fun finishChallengeAndShowResult() {
        isRunning = false
        handler.removeCallbacks(timerRunnable)
        lineHolders.forEach { it.etInput.isEnabled = false }
        val score = calcScore()
        persistSessionStats()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        showResultModal(score, source)
    }

    /**
     * Advances the level and rebuilds all rows with isResetting set, so clearing old rows does not
     * feed the watcher. Callers reset sessionPersisted themselves.
     */
    private fun goToNextLevel() {
        index++
        isResetting = true
        isRunning = false
        isPaused = false
        handler.removeCallbacks(timerRunnable)
        elapsedMs = 0L
        currentLine = 0
        currentCombo = 0
        maxCombo = 0
        linePrevLen.clear()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        updateLevelBadge()
        loadOriginalText()
        createLineViews()
        updateStats()
        isResetting = false
    }

    /**
     * The highest category index comes from the first data entry; with no data it falls back to
     * the current index, so the level is treated as the last one.
     */
    private fun handleChooseEnd() {
        val data = AssetsJsonUtil.getDataByType(requireContext(), selectType)
        val maxIndex = data.firstOrNull()?.categories?.maxOfOrNull { it.index } ?: index

        if (index >= maxIndex) {
            val score = calcScore()
            isRunning = false
            handler.removeCallbacks(timerRunnable)
            syncInputEnabledState()
            btnStartPause.setImageResource(R.drawable.ic_tz_start)
            persistSessionStats()
            showResultModal(score, "practice")
            return
        }

        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("本赛段成绩已就绪，是否保存并进入下一赛段？")
            .setPositiveButton("下一赛段") { _, _ ->
                persistSessionStats()
                // Cleared after saving so the next level is recorded as its own session.
                sessionPersisted = false
                lastOutcome = null
                goToNextLevel()
            }
            .setNegativeButton("结算退出") { _, _ ->
                finishChallengeAndShowResult()
            }
            .show()
    }

    private fun isHomeChallenge(): Boolean =
        source == "daily" || source == "accuracy" || source == "timed" || source == "library_random"

    private fun isListenMode(): Boolean = source == "listen" && audioUrl.isNotBlank()

    /**
     * In choose mode a missing category leaves the content empty. A home challenge with blank
     * content takes a random article instead, which may also replace selectType and countdownSec.
     */
    private fun loadOriginalText() {
        if (source == "choose") {
            val data = AssetsJsonUtil.getDataByType(requireContext(), selectType)
            if (data.isNotEmpty()) {
                val item = data[0].categories.firstOrNull { it.index == index }
                originalContent = item?.content ?: ""
            }
        }
        if (isHomeChallenge() && originalContent.isBlank()) {
            applyRandomArticleForChallenge()
        }
        originalLines = splitIntoLines(originalContent, 20, selectType)
    }

    private fun onClickEnd() {
        if (source == "choose") handleChooseEnd() else showEndDialog()
    }

    /**
     * Skips saving when a save already happened, when nothing was typed correctly, or when every
     * figure is zero. Home challenges are recorded under their own source; all else is recorded as
     * "practice". The outcome is kept for the result dialog.
     */
    private fun persistSessionStats() {
        if (sessionPersisted) return
        val score = calcScore()
        if (score.correctChars <= 0) return
        if (score.timeSec <= 0 && score.wpm <= 0 && score.accuracy <= 0) return

        val recordMode = isHomeChallenge()
        val homeSourceKey = if (recordMode) source else "practice"

        ScoreStorage.saveScore(
            context = requireContext(),
            wpm = score.wpm,
            accuracy = score.accuracy,
            timeSec = score.timeSec,
            correctChars = score.correctChars,
            recordMode = recordMode,
            homeSourceKey = homeSourceKey,
        )

        // Falls back to the first data entry's file name, then to a fixed label.
        val displayTitle = title.ifBlank {
            AssetsJsonUtil.getDataByType(requireContext(), selectType).firstOrNull()?.file
                ?: "速通训练"
        }
        lastOutcome = SpeedRankStorage.recordTypingSession(
            context = requireContext(),
            wpm = score.wpm,
            accuracy = score.accuracy,
            maxCombo = maxCombo,
            timeSec = score.timeSec,
            correctChars = score.correctChars,
            source = source,
            title = displayTitle,
            selectType = if (source == "choose") selectType else 0,
            index = if (source == "choose") index else 0,
        )
        sessionPersisted = true
    }

    /**
     * Without arguments all defaults stay in place; remainingSec stays 0 until start copies
     * countdownSec into it.
     */
    private fun readArgs() {
        val args = arguments ?: return
        source = args.getString("source", "choose")
        selectType = args.getInt("selectType", 0)
        index = args.getInt("index", 0)
        countdownSec = args.getInt("countdownSec", 0)
        title = args.getString("title").orEmpty()
        originalContent = args.getString("content").orEmpty()
        audioUrl = args.getString("audioUrl").orEmpty()
        remainingSec = 0
    }

    /**
     * Saves the current progress before wiping it, then clears every row under isResetting.
     * remainingSec is set to the full count-down so the clock shows a fresh start, and each row is
     * recolored as untyped.
     */
    private fun resetTyping() {
        persistSessionStats()
        sessionPersisted = false
        lastOutcome = null
        isResetting = true
        isRunning = false
        isPaused = false
        handler.removeCallbacks(timerRunnable)
        elapsedMs = 0L
        currentLine = 0
        currentCombo = 0
        maxCombo = 0
        linePrevLen.clear()
        btnStartPause.setImageResource(R.drawable.ic_tz_start)
        remainingSec = countdownSec
        lineHolders.forEach {
            it.etInput.text?.clear()
            it.etInput.isEnabled = false
        }
        originalLines.indices.forEach { updateLineColor(it) }
        syncInputEnabledState()
        updateStats()
        isResetting = false
    }

    private fun saveAndShowResult() {
        finishChallengeAndShowResult()
    }

    private fun setupButtons() {
        btnStartPause.setOnClickListener { toggleStartPause() }
        btnReset.setOnClickListener { resetTyping() }
        btnEnd.setOnClickListener { onClickEnd() }
    }

    /**
     * The negative choice finishes the host activity instead of returning to typing.
     */
    private fun showConfirmSaveDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定结束并保存战绩？")
            .setPositiveButton("确定") { _, _ -> saveAndShowResult() }
            .setNegativeButton("取消") { _, _ -> requireActivity().finish() }
            .show()
    }

    /**
     * A two-step confirmation used for every source except choose.
     */
    private fun showEndDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("是否结束本轮速通？")
            .setPositiveButton("确定") { _, _ -> showConfirmSaveDialog() }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Uses the tier and score stored by persistSessionStats when one exists. Otherwise, for
     * example with no correct characters, it computes them locally and shows a generic hint.
     */
    private fun showResultModal(score: ScoreSnapshot, mode: String) {
        val snapshot = lastOutcome
        val powerScore = snapshot?.currentPowerScore
            ?: SpeedRankEngine.computePowerScore(score.wpm, score.accuracy, maxCombo)
        val tier = snapshot?.currentTier
            ?: SpeedRankEngine.resolveRankTier(powerScore)
        val covenantHint = snapshot?.let { snap ->
            val ev = snap.evaluation
            if (ev.isTodayQualified) {
                "速通契约：今日已达标 (${ev.completedDays}/${ev.cycleDays} 天)"
            } else {
                "速通契约：今日 ${ev.todaySessions}/${ev.targetSessions} 场 · 已达标 ${ev.completedDays}/${ev.cycleDays} 天"
            }
        } ?: "继续完成有效字符输入即可推进速通契约"

        // The dialog's restart action finishes the host activity.
        ChallengeResultDialog(
            context = requireContext(),
            wpm = score.wpm,
            accuracy = score.accuracy,
            timeSec = score.timeSec,
            mode = mode,
            combo = maxCombo,
            powerTierLabel = "${tier.title} (${powerScore}分)",
            covenantHint = covenantHint,
            onRestart = { requireActivity().finish() },
        ).show()
    }

    private fun splitIntoLines(text: String, maxPerLine: Int, type: Int): List<String> =
        TypingLineSplitter.split(
            text = text,
            maxPerLine = maxPerLine,
            splitType = TypingLineSplitter.resolveSplitType(type, text),
        )

    /**
     * Any previous player is released first; playback starts once async preparation completes. An
     * exception while setting up releases the new player and shows a toast, and typing goes on
     * without audio.
     */
    private fun startListenAudio() {
        if (audioUrl.isBlank()) return
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(audioUrl)
                prepareAsync()
                setOnPreparedListener { start() }
            }
        } catch (_: Exception) {
            mediaPlayer?.release()
            mediaPlayer = null
            Toast.makeText(requireContext(), "音频加载失败，可继续文字听打", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Releases the player so a later start builds a new one.
     */
    private fun stopListenAudio() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Enables only the current row while the session runs unpaused and moves focus to it; every
     * other row is disabled and loses focus.
     */
    private fun syncInputEnabledState() {
        val running = isRunning && !isPaused
        lineHolders.forEachIndexed { index, holder ->
            val enabled = running && index == currentLine
            holder.etInput.isEnabled = enabled
            if (!enabled) {
                holder.etInput.clearFocus()
            }
        }
        if (running && currentLine < lineHolders.size) {
            lineHolders[currentLine].etInput.requestFocus()
        }
    }

    /**
     * Three states: stopped starts, running pauses, paused resumes. Start sets currentLine to 0
     * without clearing text. The pause branch returns early so the timer is not posted again.
     */
    private fun toggleStartPause() {
        if (!isRunning) {
            isRunning = true
            isPaused = false
            startTimeMs = System.currentTimeMillis()
            remainingSec = countdownSec
            btnStartPause.setImageResource(R.drawable.ic_tz_pause)
            currentLine = 0
            syncInputEnabledState()
            if (isListenMode()) startListenAudio()
        } else if (!isPaused) {
            isPaused = true
            handler.removeCallbacks(timerRunnable)
            btnStartPause.setImageResource(R.drawable.ic_tz_start)
            enableCurrentLine(false)
            if (isListenMode()) mediaPlayer?.pause()
            return
        } else {
            isPaused = false
            // Shifts the start back by the time already used. Example: count-down 60 with 40
            // remaining moves it back 20000 ms, so the next tick shows 40 again.
            startTimeMs = System.currentTimeMillis() - if (countdownSec > 0) {
                (countdownSec - remainingSec) * 1000L
            } else elapsedMs
            btnStartPause.setImageResource(R.drawable.ic_tz_pause)
            enableCurrentLine(true)
            if (isListenMode()) mediaPlayer?.start()
        }
        // Runs the first tick at once instead of waiting 500 ms.
        handler.post(timerRunnable)
    }

    /**
     * Only characters past the previous length are judged; deletions just store the shorter
     * length. Example: previous length 3, input "abcXe" against "abcde" resets the combo at X,
     * then raises it to 1 at e.
     */
    private fun trackComboOnTextChanged(line: Int, inputText: String) {
        val prevLength = linePrevLen[line] ?: 0
        linePrevLen[line] = inputText.length
        if (inputText.length <= prevLength || line >= originalLines.size) return

        val original = originalLines[line]
        for (i in prevLength until inputText.length) {
            val isMatch = i < original.length && inputText[i] == original[i]
            if (isMatch) {
                currentCombo++
                if (currentCombo > maxCombo) maxCombo = currentCombo
            } else {
                currentCombo = 0
            }
        }
    }

    /**
     * Replaces the toolbar's right-side views with the level code, e.g. index 3 shows "S03".
     */
    private fun updateLevelBadge() {
        val activity = activityToolbar() ?: return
        val right = activity.toolbarRight
        right.removeAllViews()
        val tvLevel = TextView(requireContext())
        tvLevel.text = "S" + index.toString().padStart(2, '0')
        tvLevel.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_correct))
        tvLevel.textSize = 15f
        tvLevel.setPadding(dp(10), dp(3), dp(16), dp(3))
        right.addView(tvLevel)
    }

    /**
     * In choose mode the first data entry's file name overrides the title from the arguments.
     */
    private fun updateToolbarTitle() {
        val activity = activityToolbar() ?: return
        var titleText: CharSequence = title.ifEmpty { "速通训练" }
        if (source == "choose") {
            val data = AssetsJsonUtil.getDataByType(requireContext(), selectType)
            data.firstOrNull()?.file?.let { titleText = it }
        }
        activity.setToolbarTitle(titleText)
    }

    /**
     * The timer and player are stopped so no callback touches views that are gone.
     */
    override fun onDestroyView() {
        stopListenAudio()
        handler.removeCallbacks(timerRunnable)
        super.onDestroyView()
    }

    /**
     * Saves progress when the screen is closed; a brief leave saves nothing, so the finished
     * session is saved whole. sessionPersisted stops a second write.
     */
    override fun onPause() {
        if (requireActivity().isFinishing) persistSessionStats()
        super.onPause()
    }
}
