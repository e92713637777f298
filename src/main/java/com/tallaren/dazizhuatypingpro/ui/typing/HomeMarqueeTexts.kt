/*
 * The typing tips that scroll in the home marquee.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

/** Seven fixed tips; the home screen shuffles them and splits them across the two rows. */
fun getHomeMarqueeTexts(): List<String> = listOf(
    "手指归位：左手放在 ASDF，右手放在 JKL;",
    "先求准，再求快",
    "眼睛看屏幕，不看键盘",
    "每天十分钟，速度稳步涨",
    "连击不断，综合分更高",
    "遇到生字放慢节奏，别急着删",
    "坚持打卡，完成速通契约",
)
