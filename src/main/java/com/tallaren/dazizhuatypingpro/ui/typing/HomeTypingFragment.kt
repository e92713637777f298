/*
 * Builds the typing home screen: a two-row scrolling marquee fed by shuffled texts, challenge
 * cards that launch practice, a horizontal list of recommended articles, a check-in button, and a
 * summary of rank, contract progress and personal bests. Every practice launch goes through
 * TypingRoutes.openPractice with a mode string, a type, the text, a label and a countdown in
 * seconds. refreshHallState rereads storage and rewrites the summary texts; it runs when the view
 * is created, on each resume, after a check-in and after the contract sheet saves. The marquee
 * starts once the view is posted and on resume, and stops on pause.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.model.AssetsJsonUtil
import com.tallaren.dazizhuatypingpro.model.ExtendedAssets
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.util.ScoreStorage
import com.tallaren.dazizhuatypingpro.util.SpeedRankStorage
import com.tallaren.dazizhuatypingpro.view.DoubleMarqueeView

class HomeTypingFragment : Fragment() {

    /**
     * Bound in onViewCreated; the lifecycle callbacks reach it through safe calls, so they do
     * nothing while it is unset.
     */
    private var marquee: DoubleMarqueeView? = null
    private var recommendAdapter: HomeRecommendAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_typing_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        marquee = view.findViewById(R.id.marqueeView)
        marquee?.setTextSizeSp(11f)
        marquee?.setScrollSpeed(68f)
        val marqueeTexts = getHomeMarqueeTexts()
            .toMutableList()
            .apply {
                shuffle()
            }
        // Splits the shuffled texts across the two marquee rows; with 7 texts, half is 3, so the
        // first row gets 3 and the second gets 4.
        val half = marqueeTexts.size / 2
        marquee?.setMarqueeData(marqueeTexts.take(half), marqueeTexts.drop(half))
        // Deferred with post so scrolling starts on a later main-thread message, after
        // onViewCreated has returned.
        view.post {
            marquee?.startScroll()
        }

        // Each card and its Go button share one lambda, so both taps start exactly the same
        // challenge.
        val startDaily = { startChallenge("daily", "每日速通赛") }
        val startAccuracy = { startChallenge("accuracy", "准确率红线赛") }
        // Timed mode asks for a duration first instead of deriving the countdown from the text
        // length.
        val startTimed = { showTimeSelect() }
        view.findViewById<View>(R.id.btnDailyGo).setOnClickListener { startDaily() }
        view.findViewById<View>(R.id.dailyCard).setOnClickListener { startDaily() }
        view.findViewById<View>(R.id.btnAccuracyGo).setOnClickListener { startAccuracy() }
        view.findViewById<View>(R.id.accuracyCard).setOnClickListener { startAccuracy() }
        view.findViewById<View>(R.id.btnTimedGo).setOnClickListener { startTimed() }
        view.findViewById<View>(R.id.timedCard).setOnClickListener { startTimed() }
        view.findViewById<View>(R.id.btnViewCalendar).setOnClickListener {
            startActivity(Intent(requireContext(), PracticeCalendarActivity::class.java))
        }
        view.findViewById<View>(R.id.btnEditContract).setOnClickListener { openContractSheet() }
        view.findViewById<View>(R.id.btnOpenContractFromPromo).setOnClickListener { openContractSheet() }
        view.findViewById<View>(R.id.btnStartRankExam).setOnClickListener {
            startActivity(RankExamActivity.intent(requireContext()))
        }
        view.findViewById<View>(R.id.cardRankExamPromo).setOnClickListener {
            startActivity(RankExamActivity.intent(requireContext()))
        }

        view.findViewById<TextView>(R.id.btnCheckIn).setOnClickListener {
            // The result tells a new check-in apart from a repeat on the same day, and picks the
            // toast; the hall is refreshed in both cases so the button label follows storage.
            val ok = ScoreStorage.checkInToday(requireContext())
            Toast.makeText(
                requireContext(),
                if (ok) "打卡成功，继续冲击速通契约！" else "今日已打卡",
                Toast.LENGTH_SHORT,
            ).show()
            refreshHallState(view)
        }

        val recycler = view.findViewById<RecyclerView>(R.id.recommendList)
        // First callback opens the article detail, second starts typing it right away
        recommendAdapter = HomeRecommendAdapter(
            { item ->
                ArticleDetailActivity.openRecommend(requireContext(), item.id)
            },
            { item ->
                TypingRoutes.openPractice(
                    requireContext(),
                    "recommend",
                    5,
                    item.content,
                    item.title,
                    AssetsJsonUtil.calcCountdownSec(item.content),
                )
            },
        )
        // Horizontal and not reversed, so the first shuffled item appears at the left.
        recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = recommendAdapter
        // The order is reshuffled each time the view is created, not on resume.
        recommendAdapter?.submit(
            ExtendedAssets.recommends(requireContext()).toMutableList().apply { shuffle() },
        )

        refreshHallState(view)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the scrolling stopped in onPause and rereads storage, so values changed while
        // the fragment was paused are shown.
        marquee?.startScroll()
        view?.let { refreshHallState(it) }
    }

    private fun openContractSheet() {
        SpeedContractSheet().apply {
            // Registered before show so a saved contract updates the progress line; view?.let
            // skips the refresh when the fragment no longer has a view.
            setOnContractSaved {
                this@HomeTypingFragment.view?.let { refreshHallState(it) }
            }
            show(this@HomeTypingFragment.childFragmentManager, "SpeedContractSheet")
        }
    }

    /**
     * Expects this fragment's own root view, since every text it writes is looked up by id inside
     * it. It maps the stored power score to a rank tier, then writes the contract targets and
     * progress, the check-in label and the three personal bests.
     */
    fun refreshHallState(view: View) {
        val context = requireContext()
        val power = SpeedRankStorage.getCurrentPowerScore(context)
        val rank = SpeedRankEngine.resolveRankTier(power)
        view.findViewById<TextView>(R.id.tvHeroRankBadge).text =
            "${rank.title} · 综合 $power 分"

        val contract = SpeedRankStorage.getContract()
        val evaluation = SpeedRankStorage.evaluateCurrentContract(context)
        view.findViewById<TextView>(R.id.tvContractProgressLabel).text =
            "速通契约(${contract.targetWpm}WPM/${contract.minAccuracy}%) · 已达标 ${evaluation.completedDays}/${evaluation.cycleDays} 天 · " +
                "今日 ${evaluation.todaySessions}/${evaluation.targetSessions} 场"
        // The percent goes straight to the bar; ProgressBar clamps values outside 0 to its max.
        view.findViewById<ProgressBar>(R.id.progressContract).progress = evaluation.progressPercent

        val checked = ScoreStorage.isCheckedInToday(context)
        view.findViewById<TextView>(R.id.btnCheckIn).text = if (checked) "今日已打卡" else "一键打卡"

        view.findViewById<TextView>(R.id.wpn_tv).text =
            "随机文章冲刺 · 历史最佳 ${ScoreStorage.getDailyBestWpm(context)} WPM"
        view.findViewById<TextView>(R.id.accuracy_tv).text =
            "零错连击挑战 · 历史最佳 ${ScoreStorage.getAccuracyBest(context)}%"
        view.findViewById<TextView>(R.id.timed_tv).text =
            "自选 20/40/70/100 档 · 最佳 ${ScoreStorage.getTimedBestWpm(context)} WPM"
    }

    override fun onPause() {
        // Stops scrolling before super.onPause, mirroring the restart in onResume.
        marquee?.stopScroll()
        super.onPause()
    }

    private fun startChallenge(mode: String, label: String) {
        val payload = AssetsJsonUtil.randomChallengeLines(requireContext())
        // Lines are joined with no separator, and the countdown is computed from this same joined
        // string that will be typed.
        val content = payload.lines.joinToString("")
        TypingRoutes.openPractice(
            requireContext(),
            mode,
            payload.primaryType,
            content,
            label,
            AssetsJsonUtil.calcCountdownSec(content),
        )
    }

    private fun showTimeSelect() {
        val ctx = requireContext()
        // The article length is passed to the dialog, and the seconds the user picks become the
        // practice countdown.
        val (type, content) = AssetsJsonUtil.randomArticle(ctx)
        TimeSelectDialog(requireContext(), content.length) { seconds ->
            TypingRoutes.openPractice(requireContext(), "timed", type, content, "自由限时冲刺", seconds)
        }.show()
    }
}
