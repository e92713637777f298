/*
 * The result card shown when a typing session ends: speed, accuracy, time, best combo, the power
 * tier and the contract hint. Its button closes the card and runs onRestart.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.tallaren.dazizhuatypingpro.R

/**
 * Takes finished figures and labels only; nothing here computes scores, apart from choosing the
 * title and status texts.
 */
class ChallengeResultDialog(
    private val context: Context,
    private val wpm: Int,
    private val accuracy: Int,
    private val timeSec: Int,
    private val mode: String,
    private val combo: Int,
    private val powerTierLabel: String,
    private val covenantHint: String,
    private val onRestart: () -> Unit,
) {

    fun show() {
        // The view is inflated with no parent, because setContentView attaches it to the dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_challenge_result, null)
        val dialog = Dialog(context)
        dialog.setContentView(view)
        // Back presses and outside taps do not close the card, so it is closed only through the
        // button, which also runs onRestart.
        dialog.setCancelable(false)
        // Any mode not listed, such as "listen" or "library_random", gets the generic title.
        view.findViewById<TextView>(R.id.tvResultTitle).text = when (mode) {
            "daily" -> "随机文章冲刺完成"
            "accuracy" -> "零错连击挑战完成"
            "timed" -> "限时冲刺完成"
            "practice" -> "全部赛段完成"
            else -> "本轮速通完成"
        }
        view.findViewById<TextView>(R.id.tvResultWpm).text = "$wpm WPM"
        view.findViewById<TextView>(R.id.tvResultAccuracy).text = "准度 $accuracy%"
        view.findViewById<TextView>(R.id.tvResultTime).text =
            String.format("用时 %02d:%02d", timeSec / 60, timeSec % 60)
        view.findViewById<TextView>(R.id.tvResultCombo).text = "最高 $combo 连击"
        view.findViewById<TextView>(R.id.tvResultRankBadge).text = powerTierLabel
        view.findViewById<TextView>(R.id.tvResultContractReceipt).text = covenantHint
        view.findViewById<TextView>(R.id.tvResultStatus).text =
            if (accuracy >= 95) "手稳字准，继续保持！" else "放慢一点，准度更重要"
        view.findViewById<TextView>(R.id.btnReturnHome).setOnClickListener {
            // The card is dismissed first, so it is already gone when onRestart runs.
            dialog.dismiss()
            onRestart()
        }
        dialog.show()
    }
}
