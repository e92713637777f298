/*
 * Opens the pages of the mine tab (contact, about, privacy centre, complaints), each in
 * MineHostActivity with its toolbar title and page key.
 */
package com.tallaren.dazizhuatypingpro.ui.mine

import android.content.Context
import android.content.Intent

object MineRoutes {

    fun openContact(context: Context) = open(context, MineHostActivity.PAGE_CONTACT, "联系我们")

    fun openAbout(context: Context) = open(context, MineHostActivity.PAGE_ABOUT, "关于我们")

    fun openPrivacyCenter(context: Context) = open(context, MineHostActivity.PAGE_PRIVACY, "隐私中心")

    fun openComplainList(context: Context) = open(context, MineHostActivity.PAGE_COMPLAIN, "投诉与反馈")

    private fun open(context: Context, page: String, title: String) {
        context.startActivity(
            Intent(context, MineHostActivity::class.java)
                .putExtra(MineHostActivity.EXTRA_PAGE, page)
                .putExtra(MineHostActivity.EXTRA_TITLE, title)
        )
    }
}
