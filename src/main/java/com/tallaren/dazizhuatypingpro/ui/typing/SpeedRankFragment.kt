/*
 * Builds the speed-run rank screen from stored results. Each refresh reads the power score and
 * tier, contract progress, best WPM and combo, sync receipt, the 7 most recent chart points, a
 * 14-day heatmap and the history list from SpeedRankStorage and ScoreStorage, and writes them into
 * the inflated layout. refreshAll runs when the view is created, on each resume and after a sync,
 * so the screen redraws from storage instead of keeping its own copy of the figures. Click
 * handlers open the certificate dialog, the exam activity and the contract sheet. syncNow uploads
 * the contract and latest certificate through MockRankSyncRepository and stores the returned
 * receipt.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.RankCertificate
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.model.TypingHistoryPoint
import com.tallaren.dazizhuatypingpro.net.mock.MockRankSyncRepository
import com.tallaren.dazizhuatypingpro.ui.widget.HeatmapCalendarView
import com.tallaren.dazizhuatypingpro.ui.widget.HeatmapDayCell
import com.tallaren.dazizhuatypingpro.ui.widget.WpmLineChartView
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/** 速通 · 证书卡 + WPM 趋势 + 同步 + 近 14 天热力图 + 历史 */
class SpeedRankFragment : Fragment() {

    /**
     * Created in onViewCreated; it is nullable so that refreshAll's submit call is skipped
     * whenever no adapter exists.
     */
    private var historyAdapter: HistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_speed_rank, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rv = view.findViewById<RecyclerView>(R.id.rvSpeedHistory)
        rv.layoutManager = LinearLayoutManager(requireContext())
        historyAdapter = HistoryAdapter()
        rv.adapter = historyAdapter

        view.findViewById<View>(R.id.cardRankCertificate).setOnClickListener { showCertificateDialog() }
        view.findViewById<View>(R.id.btnRankStartExam).setOnClickListener {
            startActivity(RankExamActivity.intent(requireContext()))
        }
        view.findViewById<View>(R.id.btnRankAdjustContract).setOnClickListener { openContractSheet() }
        view.findViewById<View>(R.id.btnRankSyncNow).setOnClickListener { syncNow(view) }

        refreshAll(view)
    }

    override fun onResume() {
        super.onResume()
        // view is null before onCreateView and after the view is destroyed, so the refresh is
        // skipped then; on the first resume this repeats the refresh already done in
        // onViewCreated.
        view?.let { refreshAll(it) }
    }

    /**
     * Reads every figure fresh from storage and overwrites each widget, so repeated calls are
     * harmless; requireContext throws if the fragment is no longer attached.
     */
    private fun refreshAll(view: View) {
        val ctx = requireContext()
        val power = SpeedRankStorage.getCurrentPowerScore(ctx)
        val tier = SpeedRankEngine.resolveRankTier(power)
        val eval = SpeedRankStorage.evaluateCurrentContract(ctx)
        // The displayed best is the largest of three separately stored bests, e.g. 52, 60 and 48
        // displays 60.
        val bestWpm = maxOf(
            SpeedRankStorage.getBestWpm(),
            ScoreStorage.getDailyBestWpm(ctx),
            ScoreStorage.getTimedBestWpm(ctx)
        )
        val bestCombo = SpeedRankStorage.getBestCombo()

        view.findViewById<TextView>(R.id.tvCertTierName).text = "${tier.title} · ${tier.badgeCode}"
        view.findViewById<TextView>(R.id.tvCertPowerPill).text = "战力 $power 分"
        view.findViewById<TextView>(R.id.tvRankBestWpm).text = bestWpm.toString()
        view.findViewById<TextView>(R.id.tvRankBestCombo).text = bestCombo.toString()
        view.findViewById<TextView>(R.id.tvRankContractRatio)
            .text = "${eval.completedDays}/${eval.cycleDays} 天"

        val receipt = SpeedRankStorage.getLastSyncReceipt()
        val syncAt = SpeedRankStorage.getLastSyncTimeMs()
        view.findViewById<TextView>(R.id.tvRankReceipt).text = when {
            // A blank receipt means nothing has been synced yet, so a hint is shown; otherwise the
            // receipt appears with its time as MM-dd HH:mm, or 刚刚 when the stored time is not
            // positive.
            receipt.isBlank() -> "点击证书卡查看详情 · 点击「存证同步」生成回执单号"
            else -> "已本地保存 · 模拟云端已同步 · 回执 $receipt (${
                if (syncAt > 0) SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(syncAt)) else "刚刚"
            })"
        }

        val recentChart = SpeedRankStorage.getRecentChartPoints(7)
        view.findViewById<WpmLineChartView>(R.id.wpmLineChart).submitPoints(recentChart)
        // An empty list yields 0, because average() would return NaN and roundToInt throws on NaN;
        // e.g. 40, 45 and 52 average 45.67, which displays as 46.
        val avg = if (recentChart.isEmpty()) 0
        else recentChart.map { it.wpm }.average().roundToInt()
        view.findViewById<TextView>(R.id.tvChartAvgWpm).text = "近7次均速 $avg WPM"

        view.findViewById<HeatmapCalendarView>(R.id.heatmapCalendar)
            .submitDays(build14DayHeatmapCells())

        val history = SpeedRankStorage.getHistoryNewestFirst()
        view.findViewById<TextView>(R.id.tvHistoryCount).text = "${history.size} 条记录"
        view.findViewById<View>(R.id.tvHistoryEmpty)
            .visibility = if (history.isEmpty()) View.VISIBLE else View.GONE
        // The count label shows the full history size, while the list holds at most the 20 newest
        // entries.
        historyAdapter?.submit(history.take(20))
    }

    /**
     * Walks from 13 days before today up to and including today, one cell per day, oldest first;
     * e.g. on the 20th the cells run from the 7th to the 20th. The yyyy-MM-dd key is matched
     * against the check-in set, the qualified-date set and the per-day word lookup, all in the
     * default time zone.
     */
    private fun build14DayHeatmapCells(): List<HeatmapDayCell> {
        val ctx = requireContext()
        val checkIns = ScoreStorage.getCheckInDates(ctx)
        val qualified = SpeedRankStorage.getQualifiedDates()
        val fmtKey = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val fmtDay = SimpleDateFormat("d", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -13)
        val cells = ArrayList<HeatmapDayCell>(14)
        repeat(14) {
            val key = fmtKey.format(cal.time)
            val day = fmtDay.format(cal.time)
            val words = ScoreStorage.getWordsOnDate(ctx, key)
            cells += HeatmapDayCell(
                dateKey = key,
                dayLabel = day,
                words = words,
                checkedIn = checkIns.contains(key),
                contractQualified = qualified.contains(key)
            )
            // Calendar.add carries over month and year boundaries, so the 14-day window can span
            // them.
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        return cells
    }

    /**
     * Called only when no certificate is stored, so that the dialog still has data to show. It is
     * built from current live values, with examId LIVE, today's key as the letter code and
     * contract days set to 0.
     */
    private fun buildLiveFallbackCert(): RankCertificate {
        val ctx = requireContext()
        val power = SpeedRankStorage.getCurrentPowerScore(ctx)
        val tier = SpeedRankEngine.resolveRankTier(power)
        return RankCertificate(
            examId = "LIVE",
            letterCode = SpeedRankStorage.todayKey(),
            issuedAtMs = System.currentTimeMillis(),
            powerScore = power,
            tier = tier,
            wpm = SpeedRankStorage.getBestWpm(),
            accuracy = maxOf(ScoreStorage.getAccuracyBest(ctx), ScoreStorage.getTodayAccuracy(ctx)),
            maxCombo = SpeedRankStorage.getBestCombo(),
            contractCompletedDays = 0,
            uploadReceipt = SpeedRankStorage.getLastSyncReceipt()
        )
    }

    private fun showCertificateDialog() {
        val ctx = requireContext()
        val cert = SpeedRankStorage.getLatestCertificate() ?: buildLiveFallbackCert()
        RankCertificateDialog(
            context = ctx,
            certificate = cert,
            onOpenContract = { openContractSheet() },
            onOpenExam = { startActivity(RankExamActivity.intent(ctx)) }
        ).show()
    }

    private fun openContractSheet() {
        val sheet = SpeedContractSheet()
        sheet.setOnContractSaved { view?.let { refreshAll(it) } }
        sheet.show(childFragmentManager, "SpeedContractSheet")
    }

    /**
     * Shows a pending message first, then runs the upload in the view lifecycle scope, which
     * cancels the coroutine if the view is destroyed.
     */
    private fun syncNow(view: View) {
        view.findViewById<TextView>(R.id.tvRankReceipt).text = "正在上传战绩与契约到模拟存证节点…"
        viewLifecycleOwner.lifecycleScope.launch {
            val receipt = MockRankSyncRepository.syncContractAndRank(
                SpeedRankStorage.getContract(),
                SpeedRankStorage.getLatestCertificate()
            )
            // The receipt is stored before the isAdded check, so it is kept even if the fragment
            // has left; the next refreshAll will show it.
            SpeedRankStorage.updateSyncReceipt(receipt.receiptId, receipt.syncedAtMs)
            // requireContext would throw once the fragment is detached, so the toast and the
            // refresh run only while it is added.
            if (isAdded) {
                Toast.makeText(requireContext(), "存证同步成功：${receipt.receiptId}", Toast.LENGTH_SHORT).show()
                refreshAll(view)
            }
        }
    }

    /**
     * Keeps its own copy of the submitted list; submit replaces every item and redraws all rows
     * without diffing.
     */
    class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.VH>() {
        private val items = ArrayList<TypingHistoryPoint>()

        fun submit(list: List<TypingHistoryPoint>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_speed_history, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            // Blank titles fall back to a generic training label.
            holder.title.text = if (item.title.isBlank()) "速通训练" else item.title
            holder.meta.text = "${item.dateKey} · 准度 ${item.accuracy}% · 最高 ${item.maxCombo} 连击"
            holder.wpm.text = "${item.wpm} WPM"
            holder.score.text = "战力 ${item.powerScore}"
        }

        override fun getItemCount(): Int = items.size

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.tvHistoryTitle)
            val meta: TextView = itemView.findViewById(R.id.tvHistoryMeta)
            val wpm: TextView = itemView.findViewById(R.id.tvHistoryWpm)
            val score: TextView = itemView.findViewById(R.id.tvHistoryScore)
        }
    }
}
