/*
 * Texts picked for a home challenge, with the practice type that decides how they are split.
 */
package com.tallaren.dazizhuatypingpro.model

data class ChallengeLines(
    val lines: List<String>,
    val primaryType: Int
)
