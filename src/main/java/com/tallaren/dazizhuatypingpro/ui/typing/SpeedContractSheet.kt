/*
 * Edits the speed contract: target WPM and minimum accuracy on seek bars, a 7/14/21-day cycle on
 * chips and the daily session count with minus/plus buttons, with a one-line preview. Save stores
 * the contract, calls the callback set with setOnContractSaved and closes the sheet.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.SpeedContract
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage

class SpeedContractSheet : DialogFragment() {

    /**
     * Held only by this instance and stays null unless setOnContractSaved was called on it, so
     * saving then just stores and closes.
     */
    private var onSaved: (() -> Unit)? = null
    /**
     * Replaced from storage in onViewCreated; every control edits only this copy, and nothing is
     * stored until Save is tapped.
     */
    private var draft = SpeedContract()

    fun setOnContractSaved(callback: () -> Unit) {
        onSaved = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_speed_contract, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reloaded each time the view is created, so edits left unsaved in an earlier view are
        // dropped.
        draft = SpeedRankStorage.getContract()

        // Each bar move copies the draft with the new value and re-renders, e.g. dragging to 85
        // shows "85 WPM" in the label and in the preview.
        bindSeek(view.findViewById(R.id.seekTargetWpm), MIN_WPM, MAX_WPM, draft.targetWpm) {
            draft = draft.copy(targetWpm = it)
            render(view)
        }
        bindSeek(view.findViewById(R.id.seekMinAcc), MIN_ACC, 100, draft.minAccuracy) {
            draft = draft.copy(minAccuracy = it)
            render(view)
        }
        CYCLE_CHIPS.forEach { (id, days) ->
            view.findViewById<View>(id).setOnClickListener {
                draft = draft.copy(cycleDays = days)
                render(view)
            }
        }
        view.findViewById<View>(R.id.btnSessionMinus).setOnClickListener {
            // Clamped at 1, so pressing minus at 1 session leaves it at 1.
            draft = draft.copy(dailySessions = (draft.dailySessions - 1).coerceAtLeast(1))
            render(view)
        }
        view.findViewById<View>(R.id.btnSessionPlus).setOnClickListener {
            // Clamped at MAX_SESSIONS, so pressing plus at 10 leaves it at 10.
            draft = draft.copy(dailySessions = (draft.dailySessions + 1).coerceAtMost(MAX_SESSIONS))
            render(view)
        }
        view.findViewById<View>(R.id.btnSaveContract).setOnClickListener {
            // The contract is stored before the callback runs, so the callback already reads the
            // saved values from SpeedRankStorage.
            SpeedRankStorage.saveContract(draft)
            onSaved?.invoke()
            dismiss()
        }
        // Fills the labels, chips and preview from the loaded draft before any control is touched.
        render(view)
    }

    /** Sets the bar's range and value before listening, so the initial value does not echo back. */
    private fun bindSeek(seek: SeekBar, min: Int, max: Int, value: Int, onChange: (Int) -> Unit) {
        seek.min = min
        seek.max = max
        // A stored value outside min..max is shown clamped by the bar, while the draft keeps the
        // stored value until the bar is moved.
        seek.progress = value
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so any later change to the progress also updates the draft.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = onChange(progress)
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    /** Writes the draft into the value labels, the chip highlights and the preview line. */
    private fun render(view: View) {
        view.findViewById<TextView>(R.id.tvTargetWpmVal).text = "${draft.targetWpm} WPM"
        view.findViewById<TextView>(R.id.tvMinAccVal).text = "${draft.minAccuracy}%"
        view.findViewById<TextView>(R.id.tvDailySessionsVal).text = "${draft.dailySessions} 场"
        CYCLE_CHIPS.forEach { (id, days) ->
            val chip = view.findViewById<TextView>(id)
            // A stored cycle other than 7, 14 or 21 leaves every chip unselected.
            val selected = days == draft.cycleDays
            chip.setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_normal)
            chip.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.text_dark))
        }
        view.findViewById<TextView>(R.id.tvContractPreview).text =
            "${draft.cycleDays} 天内每天完成 ${draft.dailySessions} 场 ≥${draft.targetWpm} WPM 且准确率 ≥${draft.minAccuracy}% 的练习"
    }

    private companion object {
        const val MIN_WPM = 10
        const val MAX_WPM = 200
        const val MIN_ACC = 60
        const val MAX_SESSIONS = 10
        /**
         * Each pair links a chip's view id to its cycle length; it is used both to bind clicks and
         * to highlight the selected chip.
         */
        val CYCLE_CHIPS = listOf(R.id.chipCycle7 to 7, R.id.chipCycle14 to 14, R.id.chipCycle21 to 21)
    }
}
