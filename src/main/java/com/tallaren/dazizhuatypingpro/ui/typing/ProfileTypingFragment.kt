package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.ui.mine.MineRoutes
import com.tallaren.dazizhuatypingpro.ui.webview.WebViewActivity
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import java.io.File

class ProfileTypingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_typing_mine, container, false)

    override fun onResume() {
        super.onResume()
        view?.let { refreshMetrics(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tileCalendar).setOnClickListener {
            startActivity(Intent(requireContext(), PracticeCalendarActivity::class.java))
        }
        view.findViewById<View>(R.id.tileRetest).setOnClickListener {
            startActivity(RankExamActivity.intent(requireContext()))
        }

        bindRow(view, R.id.rowContractConfig, R.mipmap.ic_mine_about, "", showSub = true) {
            SpeedContractSheet().apply {
                setOnContractSaved { refreshMetrics(view) }
            }.show(childFragmentManager, "SpeedContractSheet")
        }
        bindRow(view, R.id.rowPracticeCalendar, R.mipmap.ic_mine_about, "战绩日历与热力图") {
            startActivity(Intent(requireContext(), PracticeCalendarActivity::class.java))
        }
        bindRow(view, R.id.rowContact, R.mipmap.ic_mine_contact, "") { MineRoutes.openContact(requireContext()) }
        bindRow(view, R.id.rowAbout, R.mipmap.ic_mine_about, "") { MineRoutes.openAbout(requireContext()) }
        bindRow(view, R.id.rowCache, R.mipmap.ic_mine_clear, "", showSub = true)
        updateCacheSub(view)
        view.findViewById<View>(R.id.rowCache).setOnClickListener {
            clearCache()
            updateCacheSub(view)
            Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT).show()
        }
        bindRow(view, R.id.rowUpdate, R.mipmap.ic_mine_update, "", showSub = true)
        view.findViewById<View>(R.id.rowUpdate).findViewById<TextView>(R.id.tvSub).apply {
            visibility = View.VISIBLE
            text = ""
        }
        view.findViewById<View>(R.id.rowUpdate).setOnClickListener {
            Toast.makeText(requireContext(), "已是最新版本", Toast.LENGTH_SHORT).show()
        }
        bindRow(view, R.id.rowPrivacyCenter, R.mipmap.ic_mine_privacy_center, "") {
            MineRoutes.openPrivacyCenter(requireContext())
        }
        bindRow(view, R.id.rowUserAgreement, R.mipmap.ic_mine_user_agreement, "") {
            openWeb("", "")
        }
        bindRow(view, R.id.rowPrivacyPolicy, R.mipmap.ic_mine_protocol, "") {
            openWeb("https://apps.example/agreement/privacy", "")
        }
        bindRow(view, R.id.rowComplain, R.mipmap.ic_mine_protocol, "") {
            MineRoutes.openComplainList(requireContext())
        }
        bindRow(view, R.id.rowPermission, R.mipmap.ic_mine_protocol, "") {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                },
            )
        }
        refreshMetrics(view)
    }

    private fun refreshMetrics(root: View) {
        val ctx = requireContext()
        val power = SpeedRankStorage.getCurrentPowerScore(ctx)
        val tier = SpeedRankEngine.resolveRankTier(power)
        val best = maxOf(
            SpeedRankStorage.getBestWpm(),
            ScoreStorage.getDailyBestWpm(ctx),
            ScoreStorage.getTimedBestWpm(ctx),
        )
        val days = ScoreStorage.getCheckInDates(ctx).size
        val contract = SpeedRankStorage.getContract()

        root.findViewById<TextView>(R.id.tvMineTierBadge).text = "${tier.title}${tier.badgeCode}"
        root.findViewById<TextView>(R.id.tvMineBestWpm).text = best.toString()
        root.findViewById<TextView>(R.id.tvMineCheckInDays).text = "$days"
        root.findViewById<TextView>(R.id.tvMinePowerScore).text = "$power"
        root.findViewById<View>(R.id.rowContractConfig).findViewById<TextView>(R.id.tvSub).text =
            "${contract.targetWpm}${contract.cycleDays}"
    }

    private fun bindRow(
        root: View,
        rowId: Int,
        iconRes: Int,
        title: String,
        showSub: Boolean = false,
        onClick: (() -> Unit)? = null,
    ) {
        val row = root.findViewById<View>(rowId)
        row.findViewById<ImageView>(R.id.ivIcon).setImageResource(iconRes)
        row.findViewById<TextView>(R.id.tvTitle).text = title
        if (showSub) row.findViewById<TextView>(R.id.tvSub).visibility = View.VISIBLE
        onClick?.let { action -> row.setOnClickListener { action() } }
    }

    private fun updateCacheSub(root: View) {
        root.findViewById<View>(R.id.rowCache).findViewById<TextView>(R.id.tvSub).text =
            formatSize(cacheBytes())
    }

    private fun cacheBytes(): Long {
        val ctx = requireContext()
        return dirSize(ctx.cacheDir) + dirSize(ctx.externalCacheDir)
    }

    private fun dirSize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        return dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    private fun clearCache() {
        val ctx = requireContext()
        ctx.cacheDir?.let { it.deleteRecursively() }
        ctx.externalCacheDir?.let { it.deleteRecursively() }
    }

    private fun formatSize(bytes: Long): String {
        if (bytes < 1024L) return "$bytes"
        val kb = bytes / 1024.0
        if (bytes < 1024L * 1024L) return String.format("", kb)
        val mb = kb / 1024.0
        return String.format("", mb)
    }

    private fun openWeb(url: String, title: String) {
        WebViewActivity.start(requireContext(), url, title)
    }
}
