/*
 * Reads the pinyin drills, poems, recommended articles and listening lessons bundled in assets.
 */
package com.tallaren.dazizhuatypingpro.model

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state, so every public method below reads and parses its asset file again on each call;
 * nothing is cached, unlike AssetsJsonUtil.
 */
object ExtendedAssets {

    /**
     * `use` closes the reader once the whole file is read, and also when readText throws.
     */
    private fun read(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }

    /**
     * Maps the array's elements in order through block; getJSONObject throws a JSONException if an
     * element is not an object.
     */
    private fun <T> JSONArray.mapObjects(block: (JSONObject) -> T): List<T> =
        (0 until length()).map { block(getJSONObject(it)) }

    fun pinyinPack(context: Context): PinyinPack {
        // The root must be an object with a "sections" array, and each section needs an "items"
        // array, or getJSONArray throws; missing string fields become "" through optString.
        val root = JSONObject(read(context, "pinyin.json"))
        return PinyinPack(root.getJSONArray("sections").mapObjects { s ->
            PinyinSection(
                title = s.optString("title"),
                desc = s.optString("desc"),
                items = s.getJSONArray("items").mapObjects { PinyinDrill(it.optString("title"), it.optString("content")) }
            )
        })
    }

    fun poetrySections(context: Context): List<PoetrySection> =
        JSONArray(read(context, "poetry.json")).mapObjects { s ->
            PoetrySection(
                type = s.optString("type"),
                items = s.getJSONArray("items").mapObjects { p ->
                    val lines = p.getJSONArray("content")
                    // Each poem's "content" is an array of lines, kept in array order as a list of
                    // strings.
                    PoetryItem(p.optString("title"), p.optString("author"), (0 until lines.length()).map { lines.getString(it) })
                }
            )
        }

    fun recommends(context: Context): List<RecommendItem> =
        JSONArray(read(context, "recommends.json")).mapObjects {
            // A missing id reads as 0 through optInt, so an entry without one can still be opened
            // by id 0.
            RecommendItem(it.optInt("id"), it.optString("title"), it.optString("content"))
        }

    fun listenPack(context: Context): ListenPack {
        // Both "categories" and "lessons" must exist as arrays in listen.json; either one missing
        // throws and nothing is returned.
        val root = JSONObject(read(context, "listen.json"))
        return ListenPack(
            categories = root.getJSONArray("categories").mapObjects {
                // The type value is the key that the listen screens match against each lesson's
                // category field.
                ListenCategory(it.optString("title"), it.optString("desc"), it.optString("type"))
            },
            lessons = root.getJSONArray("lessons").mapObjects {
                // A missing durationSec reads as 0 and is shown as "0:00" in the lesson row.
                ListenLesson(
                    id = it.optInt("id"),
                    category = it.optString("category"),
                    title = it.optString("title"),
                    author = it.optString("author"),
                    subtitle = it.optString("subtitle"),
                    audioUrl = it.optString("audioUrl"),
                    durationSec = it.optInt("durationSec"),
                    text = it.optString("text")
                )
            }
        )
    }
}
