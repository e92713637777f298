/*
 * Reads the bundled practice texts (assets/practice_data.json) and picks texts for challenges.
 * The parsed list is kept after the first read.
 */
package com.tallaren.dazizhuatypingpro.model

import android.content.Context
import org.json.JSONArray

object AssetsJsonUtil {

    private var cache: List<PracticeDataBean>? = null

    fun getPracticeData(context: Context): List<PracticeDataBean> {
        cache?.let { return it }
        val json = context.assets.open("practice_data.json").bufferedReader().use { it.readText() }
        val array = JSONArray(json)
        val list = (0 until array.length()).map { i ->
            val obj = array.getJSONObject(i)
            val stages = obj.getJSONArray("categories")
            PracticeDataBean(
                file = obj.optString("file"),
                type = obj.optInt("type"),
                categories = (0 until stages.length()).map { j ->
                    val s = stages.getJSONObject(j)
                    CategoriesBean(s.optInt("index"), s.optString("category"), s.optString("content"))
                }
            )
        }
        cache = list
        return list
    }

    fun getDataByType(context: Context, type: Int): List<PracticeDataBean> =
        getPracticeData(context).filter { it.type == type }

    /**
     * About 1.5 s per character, rounded up to whole ten seconds, never under 30 s; e.g. 100
     * characters give 150 s.
     */
    fun calcCountdownSec(text: String): Int {
        val raw = (text.length * 3 + 1) / 2
        return maxOf(30, (raw + 9) / 10 * 10)
    }

    /**
     * Takes one random practice entry and two of its stages in random order; the entry's type
     * decides how the joined text is split.
     */
    fun randomChallengeLines(context: Context): ChallengeLines {
        val entry = getPracticeData(context).random()
        val lines = entry.categories.shuffled().take(2).map { it.content }
        return ChallengeLines(lines, entry.type)
    }

    /** A random stage from all entries, as its type and text. */
    fun randomArticle(context: Context): Pair<Int, String> {
        val entry = getPracticeData(context).random()
        return entry.type to entry.categories.random().content
    }
}
