/*
 * A rank tier: its title and the short badge code shown beside it.
 */
package com.tallaren.dazizhuatypingpro.model

data class RankTier(
    val title: String,
    val badgeCode: String
)
