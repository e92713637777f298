/*
 * Day-by-day typing figures and home-challenge bests, kept in the app's SharedPreferences:
 * words typed and best accuracy per day (yyyy-MM-dd), best WPM and accuracy per challenge
 * source, and the set of check-in days.
 */
package com.tallaren.dazizhuatypingpro.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ScoreStorage {

    private const val PREFS = "typing_scores"
    private const val KEY_CHECK_IN = "check_in_dates"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /**
     * Adds the correct characters to today's words and keeps today's best accuracy; a home
     * challenge (recordMode) also keeps its best WPM and accuracy under homeSourceKey.
     */
    fun saveScore(
        context: Context,
        wpm: Int,
        accuracy: Int,
        timeSec: Int,
        correctChars: Int,
        recordMode: Boolean,
        homeSourceKey: String,
    ) {
        val p = prefs(context)
        val day = today()
        val editor = p.edit()
            .putInt("words_$day", p.getInt("words_$day", 0) + correctChars)
            .putInt("accuracy_$day", maxOf(p.getInt("accuracy_$day", 0), accuracy))
        if (recordMode) {
            editor.putInt("best_wpm_$homeSourceKey", maxOf(p.getInt("best_wpm_$homeSourceKey", 0), wpm))
            editor.putInt("best_accuracy_$homeSourceKey", maxOf(p.getInt("best_accuracy_$homeSourceKey", 0), accuracy))
        }
        editor.apply()
    }

    fun getDailyBestWpm(context: Context): Int = prefs(context).getInt("best_wpm_daily", 0)

    fun getTimedBestWpm(context: Context): Int = prefs(context).getInt("best_wpm_timed", 0)

    fun getAccuracyBest(context: Context): Int = prefs(context).getInt("best_accuracy_accuracy", 0)

    fun getTodayAccuracy(context: Context): Int = prefs(context).getInt("accuracy_${today()}", 0)

    fun getWordsOnDate(context: Context, dateKey: String): Int = prefs(context).getInt("words_$dateKey", 0)

    fun getCheckInDates(context: Context): Set<String> =
        prefs(context).getStringSet(KEY_CHECK_IN, emptySet()).orEmpty().toSet()

    fun isCheckedInToday(context: Context): Boolean = getCheckInDates(context).contains(today())

    /** Records today's check-in; false when today was already checked in. */
    fun checkInToday(context: Context): Boolean {
        val dates = getCheckInDates(context)
        if (dates.contains(today())) return false
        prefs(context).edit().putStringSet(KEY_CHECK_IN, dates + today()).apply()
        return true
    }
}
