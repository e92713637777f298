/*
 * Splits a text into typing lines of at most maxPerLine characters. Paragraphs (newlines) always
 * start a new line; within a paragraph the split type decides where lines break.
 */
package com.tallaren.dazizhuatypingpro.model

object TypingLineSplitter {

    enum class SplitType {
        /** Plain chunks of maxPerLine characters. */
        FIXED,
        /** Breaks after the last punctuation mark that fits, else at maxPerLine. */
        PUNCTUATION,
        /** Space-separated words packed whole; the separating space is dropped. */
        WORDS
    }

    private const val PUNCTUATION_MARKS = "，。！？；：、,.!?;:"

    /** Spaced word lists pack by word; idiom and word types (1, 2) chunk; other texts break at punctuation. */
    fun resolveSplitType(type: Int, text: String): SplitType = when {
        text.contains(' ') -> SplitType.WORDS
        type == 1 || type == 2 -> SplitType.FIXED
        else -> SplitType.PUNCTUATION
    }

    fun split(text: String, maxPerLine: Int, splitType: SplitType): List<String> =
        text.split('\n').map { it.trim() }.filter { it.isNotEmpty() }.flatMap { paragraph ->
            when (splitType) {
                SplitType.FIXED -> paragraph.chunked(maxPerLine)
                SplitType.PUNCTUATION -> splitAtPunctuation(paragraph, maxPerLine)
                SplitType.WORDS -> splitWords(paragraph, maxPerLine)
            }
        }

    private fun splitAtPunctuation(paragraph: String, max: Int): List<String> {
        val lines = mutableListOf<String>()
        var rest = paragraph
        while (rest.length > max) {
            val window = rest.substring(0, max)
            val cut = window.indexOfLast { it in PUNCTUATION_MARKS } + 1
            val end = if (cut > 0) cut else max
            lines += rest.substring(0, end)
            rest = rest.substring(end)
        }
        if (rest.isNotEmpty()) lines += rest
        return lines
    }

    private fun splitWords(paragraph: String, max: Int): List<String> {
        val lines = mutableListOf<String>()
        var line = ""
        paragraph.split(' ').filter { it.isNotEmpty() }.flatMap { it.chunked(max) }.forEach { word ->
            line = when {
                line.isEmpty() -> word
                line.length + 1 + word.length <= max -> "$line $word"
                else -> { lines += line; word }
            }
        }
        if (line.isNotEmpty()) lines += line
        return lines
    }
}
