/*
 * Rank data kept through MMKVStore as JSON strings: the session history (newest last, capped),
 * best WPM and combo, best WPM per choose-mode stage ("<selectType>_<index>"), the speed contract,
 * the latest rank certificate and the last sync receipt.
 */
package com.tallaren.dazizhuatypingpro.util

import android.content.Context
import com.tallaren.dazizhuatypingpro.model.ContractEvaluation
import com.tallaren.dazizhuatypingpro.model.RankCertificate
import com.tallaren.dazizhuatypingpro.model.RankTier
import com.tallaren.dazizhuatypingpro.model.SpeedContract
import com.tallaren.dazizhuatypingpro.model.SpeedRankEngine
import com.tallaren.dazizhuatypingpro.model.TypingHistoryPoint
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SpeedRankStorage {

    private const val KEY_HISTORY = "rank_history"
    private const val KEY_BEST_WPM = "rank_best_wpm"
    private const val KEY_BEST_COMBO = "rank_best_combo"
    private const val KEY_STAGE_BEST = "rank_stage_best"
    private const val KEY_CONTRACT = "rank_contract"
    private const val KEY_CERTIFICATE = "rank_certificate"
    private const val KEY_SYNC_RECEIPT = "rank_sync_receipt"
    private const val KEY_SYNC_TIME = "rank_sync_time"
    private const val MAX_HISTORY = 200
    private const val POWER_WINDOW = 5

    fun todayKey(): String = dateKey(System.currentTimeMillis())

    private fun dateKey(timeMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(timeMs))

    /**
     * Appends the session to the history, raises the bests (and the stage best in choose mode)
     * and returns the saved point with the contract state and the current power score and tier.
     */
    fun recordTypingSession(
        context: Context,
        wpm: Int,
        accuracy: Int,
        maxCombo: Int,
        timeSec: Int,
        correctChars: Int,
        source: String,
        title: String,
        selectType: Int,
        index: Int,
    ): SessionSaveOutcome {
        val now = System.currentTimeMillis()
        val point = TypingHistoryPoint(
            timestampMs = now,
            dateKey = dateKey(now),
            title = title,
            wpm = wpm,
            accuracy = accuracy,
            maxCombo = maxCombo,
            powerScore = SpeedRankEngine.computePowerScore(wpm, accuracy, maxCombo),
            source = source,
        )
        val history = (readHistory() + point).takeLast(MAX_HISTORY)
        MMKVStore.putString(KEY_HISTORY, JSONArray(history.map { toJson(it) }).toString())
        MMKVStore.putInt(KEY_BEST_WPM, maxOf(getBestWpm(), wpm))
        MMKVStore.putInt(KEY_BEST_COMBO, maxOf(getBestCombo(), maxCombo))
        if (source == "choose") {
            val stages = JSONObject(MMKVStore.getString(KEY_STAGE_BEST, "{}"))
            val key = "${selectType}_$index"
            stages.put(key, maxOf(stages.optInt(key, 0), wpm))
            MMKVStore.putString(KEY_STAGE_BEST, stages.toString())
        }
        val power = getCurrentPowerScore(context)
        return SessionSaveOutcome(point, evaluateCurrentContract(context), power, SpeedRankEngine.resolveRankTier(power))
    }

    fun getBestWpm(): Int = MMKVStore.getInt(KEY_BEST_WPM, 0)

    fun getBestCombo(): Int = MMKVStore.getInt(KEY_BEST_COMBO, 0)

    fun getHistoryNewestFirst(): List<TypingHistoryPoint> = readHistory().asReversed()

    /** The last n sessions, oldest first, as the chart draws them. */
    fun getRecentChartPoints(n: Int): List<TypingHistoryPoint> = readHistory().takeLast(n)

    /** Average power score of the last five sessions, or 0 with no history. */
    fun getCurrentPowerScore(context: Context): Int {
        val recent = readHistory().takeLast(POWER_WINDOW)
        return if (recent.isEmpty()) 0 else recent.sumOf { it.powerScore } / recent.size
    }

    fun getStageBestWpmMap(): Map<String, Int> {
        val stages = JSONObject(MMKVStore.getString(KEY_STAGE_BEST, "{}"))
        return stages.keys().asSequence().associateWith { stages.optInt(it, 0) }
    }

    /** Stages with a saved best above zero. */
    fun getTotalClearedStages(): Int = getStageBestWpmMap().count { it.value > 0 }

    fun getContract(): SpeedContract {
        val raw = MMKVStore.getString(KEY_CONTRACT, "")
        if (raw.isBlank()) return SpeedContract()
        val o = JSONObject(raw)
        return SpeedContract(o.optInt("targetWpm", 40), o.optInt("minAccuracy", 90), o.optInt("cycleDays", 7), o.optInt("dailySessions", 2))
    }

    fun saveContract(contract: SpeedContract) {
        val o = JSONObject()
            .put("targetWpm", contract.targetWpm)
            .put("minAccuracy", contract.minAccuracy)
            .put("cycleDays", contract.cycleDays)
            .put("dailySessions", contract.dailySessions)
        MMKVStore.putString(KEY_CONTRACT, o.toString())
    }

    /**
     * Counts, over the last cycleDays days up to today, the days with at least dailySessions
     * sessions that meet the contract's WPM and accuracy.
     */
    fun evaluateCurrentContract(context: Context): ContractEvaluation {
        val contract = getContract()
        val perDay = qualifyingSessionsPerDay(contract)
        val cal = Calendar.getInstance()
        var completed = 0
        repeat(contract.cycleDays) {
            if ((perDay[dateKey(cal.timeInMillis)] ?: 0) >= contract.dailySessions) completed++
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        val today = perDay[todayKey()] ?: 0
        return ContractEvaluation(
            completedDays = completed,
            cycleDays = contract.cycleDays,
            todaySessions = today,
            targetSessions = contract.dailySessions,
            progressPercent = completed * 100 / contract.cycleDays.coerceAtLeast(1),
            isTodayQualified = today >= contract.dailySessions,
        )
    }

    /** Every day in the history on which the current contract was met. */
    fun getQualifiedDates(): Set<String> {
        val contract = getContract()
        return qualifyingSessionsPerDay(contract).filterValues { it >= contract.dailySessions }.keys
    }

    private fun qualifyingSessionsPerDay(contract: SpeedContract): Map<String, Int> =
        readHistory()
            .filter { it.wpm >= contract.targetWpm && it.accuracy >= contract.minAccuracy }
            .groupingBy { it.dateKey }
            .eachCount()

    fun saveCertificate(certificate: RankCertificate) {
        val o = JSONObject()
            .put("examId", certificate.examId)
            .put("letterCode", certificate.letterCode)
            .put("issuedAtMs", certificate.issuedAtMs)
            .put("powerScore", certificate.powerScore)
            .put("tierTitle", certificate.tier.title)
            .put("tierBadge", certificate.tier.badgeCode)
            .put("wpm", certificate.wpm)
            .put("accuracy", certificate.accuracy)
            .put("maxCombo", certificate.maxCombo)
            .put("contractCompletedDays", certificate.contractCompletedDays)
            .put("uploadReceipt", certificate.uploadReceipt)
        MMKVStore.putString(KEY_CERTIFICATE, o.toString())
    }

    fun getLatestCertificate(): RankCertificate? {
        val raw = MMKVStore.getString(KEY_CERTIFICATE, "")
        if (raw.isBlank()) return null
        val o = JSONObject(raw)
        return RankCertificate(
            examId = o.optString("examId"),
            letterCode = o.optString("letterCode"),
            issuedAtMs = o.optLong("issuedAtMs"),
            powerScore = o.optInt("powerScore"),
            tier = RankTier(o.optString("tierTitle"), o.optString("tierBadge")),
            wpm = o.optInt("wpm"),
            accuracy = o.optInt("accuracy"),
            maxCombo = o.optInt("maxCombo"),
            contractCompletedDays = o.optInt("contractCompletedDays"),
            uploadReceipt = o.optString("uploadReceipt"),
        )
    }

    fun updateSyncReceipt(receiptId: String, syncedAtMs: Long) {
        MMKVStore.putString(KEY_SYNC_RECEIPT, receiptId)
        MMKVStore.putLong(KEY_SYNC_TIME, syncedAtMs)
        getLatestCertificate()?.let { saveCertificate(it.copy(uploadReceipt = receiptId)) }
    }

    fun getLastSyncReceipt(): String = MMKVStore.getString(KEY_SYNC_RECEIPT, "")

    fun getLastSyncTimeMs(): Long = MMKVStore.getLong(KEY_SYNC_TIME, 0L)

    private fun readHistory(): List<TypingHistoryPoint> {
        val array = JSONArray(MMKVStore.getString(KEY_HISTORY, "[]").ifBlank { "[]" })
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            TypingHistoryPoint(
                timestampMs = o.optLong("timestampMs"),
                dateKey = o.optString("dateKey"),
                title = o.optString("title"),
                wpm = o.optInt("wpm"),
                accuracy = o.optInt("accuracy"),
                maxCombo = o.optInt("maxCombo"),
                powerScore = o.optInt("powerScore"),
                source = o.optString("source"),
            )
        }
    }

    private fun toJson(p: TypingHistoryPoint): JSONObject = JSONObject()
        .put("timestampMs", p.timestampMs)
        .put("dateKey", p.dateKey)
        .put("title", p.title)
        .put("wpm", p.wpm)
        .put("accuracy", p.accuracy)
        .put("maxCombo", p.maxCombo)
        .put("powerScore", p.powerScore)
        .put("source", p.source)
}
