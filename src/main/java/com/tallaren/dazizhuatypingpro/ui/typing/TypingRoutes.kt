/*
 * Builds the intents and arguments that open a typing session or a stage list, with the extras
 * TypingPracticeActivity and CategoryChooseActivity read.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle

object TypingRoutes {

    /** Opens a session on the given text; mode becomes the fragment's source. */
    fun openPractice(
        context: Context,
        mode: String,
        type: Int,
        content: String,
        title: String,
        countdownSec: Int,
        audioUrl: String = "",
    ) {
        context.startActivity(
            Intent(context, TypingPracticeActivity::class.java)
                .putExtra("source", mode)
                .putExtra("selectType", type)
                .putExtra("content", content)
                .putExtra("title", title)
                .putExtra("countdownSec", countdownSec)
                .putExtra("audioUrl", audioUrl)
        )
    }

    /** Opens the stage list of one practice type. */
    fun openCategory(context: Context, selectType: Int, title: String) {
        context.startActivity(
            Intent(context, CategoryChooseActivity::class.java)
                .putExtra("selectType", selectType)
                .putExtra("title", title)
        )
    }

    /** Opens stage index of a type in choose mode; the fragment loads its text from the data. */
    fun openChoosePractice(context: Context, selectType: Int, index: Int) {
        context.startActivity(
            Intent(context, TypingPracticeActivity::class.java)
                .putExtra("source", "choose")
                .putExtra("selectType", selectType)
                .putExtra("index", index)
        )
    }

    /** The arguments TypingPracticeFragment.readArgs reads. */
    fun practiceArgs(
        source: String,
        selectType: Int,
        content: String,
        title: String,
        countdownSec: Int,
        articleIndex: Int,
        audioUrl: String,
    ): Bundle = Bundle().apply {
        putString("source", source)
        putInt("selectType", selectType)
        putString("content", content)
        putString("title", title)
        putInt("countdownSec", countdownSec)
        putInt("index", articleIndex)
        putString("audioUrl", audioUrl)
    }
}
