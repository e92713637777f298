package com.tallaren.dazizhuatypingpro.ui.main

import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.ui.widget.BottomNavTabView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val tabs = listOf(
        R.id.tab_home to "tag_home",
        R.id.tab_practice to "tag_practice",
        R.id.tab_library to "tag_library",
        R.id.tab_rank to "tag_rank",
        R.id.tab_mine to "tag_mine",
    )

    @Test
    fun eachTabShowsItsFragmentAndSelectsItsButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("tag_home")!!.isVisible)
        for ((id, tag) in tabs) {
            activity.findViewById<BottomNavTabView>(id).performClick()
            val shown = activity.supportFragmentManager.findFragmentByTag(tag)
            assertNotNull(tag, shown)
            assertTrue(tag, shown!!.isVisible)
            assertNotNull(tag, shown.view)
            for ((otherId, otherTag) in tabs) {
                assertTrue(activity.findViewById<BottomNavTabView>(otherId).isSelected == (otherId == id))
                if (otherTag != tag) {
                    assertFalse(activity.supportFragmentManager.findFragmentByTag(otherTag)?.isVisible ?: false)
                }
            }
        }
    }
}
