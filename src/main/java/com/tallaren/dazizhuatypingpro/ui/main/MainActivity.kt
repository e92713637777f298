package com.tallaren.dazizhuatypingpro.ui.main

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.ui.typing.HomeTypingFragment
import com.tallaren.dazizhuatypingpro.ui.typing.LibraryTypingFragment
import com.tallaren.dazizhuatypingpro.ui.typing.PracticeTabFragment
import com.tallaren.dazizhuatypingpro.ui.typing.ProfileTypingFragment
import com.tallaren.dazizhuatypingpro.ui.typing.SpeedRankFragment
import com.tallaren.dazizhuatypingpro.ui.widget.BottomNavTabView
import com.tallaren.dazizhuatypingpro.util.SystemBars

class MainActivity : AppCompatActivity() {

    data class Tab(
        @IdRes val id: Int,
        val tag: String,
        val norRes: Int,
        val selRes: Int,
        val labelRes: Int,
        val factory: () -> Fragment
    )

    companion object {
        private const val KEY_TAB_ID = "key_tab_id"

        private val TABS = listOf(
            Tab(R.id.tab_home, "tag_home", R.mipmap.ic_home_nor, R.mipmap.ic_home_sel, R.string.tab_home) { HomeTypingFragment() },
            Tab(R.id.tab_practice, "tag_practice", R.mipmap.ic_training_nor, R.mipmap.ic_training_sel, R.string.tab_practice) { PracticeTabFragment() },
            Tab(R.id.tab_library, "tag_library", R.mipmap.ic_library_nor, R.mipmap.ic_library_sel, R.string.tab_library) { LibraryTypingFragment() },
            Tab(R.id.tab_rank, "tag_rank", R.drawable.ic_tab_rank, 0, R.string.tab_rank) { SpeedRankFragment() },
            Tab(R.id.tab_mine, "tag_mine", R.mipmap.ic_mine_nor, R.mipmap.ic_mine_sel, R.string.tab_mine) { ProfileTypingFragment() }
        )

        private val ALL_TAGS = TABS.map { it.tag }
    }

    @IdRes
    private var currentTabId: Int = R.id.tab_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_main)

        val container = findViewById<View>(R.id.fragment_container)
        SystemBars.applySystemBarInsets(container, top = true, asPadding = true)
        val navBar = findViewById<View>(R.id.bottom_nav_bar)
        SystemBars.applySystemBarInsets(navBar, bottom = true, asPadding = true)

        TABS.forEach { t ->
            val v = findViewById<BottomNavTabView>(t.id)
            if (t.selRes != 0) {
                v.bind(t.norRes, t.selRes, getString(t.labelRes))
            } else {
                v.bind(t.norRes, getString(t.labelRes))
            }
            v.setOnClickListener { switchTab(t.id) }
        }

        currentTabId = savedInstanceState?.getInt(KEY_TAB_ID, TABS.first().id) ?: TABS.first().id
        switchTab(currentTabId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_ID, currentTabId)
    }

    fun switchToTab(@IdRes tabId: Int) {
        switchTab(tabId)
    }

    private fun switchTab(@IdRes tabId: Int) {
        val targetTag = tagFor(tabId) ?: return
        val targetFrag = supportFragmentManager.findFragmentByTag(targetTag)
        if (targetFrag != null && targetFrag.isVisible && currentTabId == tabId) return

        val tx = supportFragmentManager.beginTransaction()
        for (tag in ALL_TAGS) {
            val f = supportFragmentManager.findFragmentByTag(tag)
            if (f != null && f !== targetFrag) tx.hide(f)
        }

        if (targetFrag == null) {
            tx.add(R.id.fragment_container, createFragment(tabId), targetTag)
        } else {
            tx.show(targetFrag)
        }
        tx.commit()

        currentTabId = tabId
        updateNavSelection(tabId)
    }

    private fun createFragment(@IdRes tabId: Int): Fragment =
        TABS.firstOrNull { it.id == tabId }?.factory?.invoke()
            ?: error("Unknown tab id: $tabId")

    private fun tagFor(@IdRes tabId: Int): String? =
        TABS.firstOrNull { it.id == tabId }?.tag

    private fun updateNavSelection(@IdRes tabId: Int) {
        TABS.forEach { t -> findViewById<BottomNavTabView>(t.id).isSelected = (t.id == tabId) }
    }
}
