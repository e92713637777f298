/*
 * Hosts a typing practice fragment below a toolbar that has a back button, a title and a
 * right-hand FrameLayout that other code can fill. Intent extras set the title and are passed into
 * the fragment's arguments through TypingRoutes.practiceArgs, with empty or zero defaults for
 * missing values and "choose" as the default source.
 */
package com.tallaren.dazizhuatypingpro.ui.typing

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.util.SystemBars

/**
 * 打字练习：左返回 / 中标题 / 右扩展区 + Fragment 练习区。
 */
class TypingPracticeActivity : AppCompatActivity() {

    private lateinit var tvToolbarTitle: TextView

    /**
     * Looked up on each access rather than cached, so it only works after setContentView.
     */
    val toolbarRight: FrameLayout
        get() = findViewById(R.id.toolbarRight)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. The toolbar then takes the top and side
        // insets and the fragment container the bottom inset, and each one requests an inset pass
        // right away.
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typing_practice)

        val toolbar = findViewById<View>(R.id.typingToolbar)
        SystemBars.applySystemBarInsets(toolbar, top = true, leftRight = true)
        ViewCompat.requestApplyInsets(toolbar)

        val container = findViewById<View>(R.id.practiceFragmentContainer)
        SystemBars.applySystemBarInsets(container, bottom = true)
        ViewCompat.requestApplyInsets(container)

        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val routeTitle = intent.getStringExtra("title").orEmpty()
        setToolbarTitle(routeTitle.ifEmpty { "打字练习" })

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = TypingPracticeFragment().apply {
                arguments = TypingRoutes.practiceArgs(
                    source = intent.getStringExtra("source").orEmpty().ifEmpty { "choose" },
                    selectType = intent.getIntExtra("selectType", 0),
                    content = intent.getStringExtra("content").orEmpty(),
                    title = routeTitle,
                    countdownSec = intent.getIntExtra("countdownSec", 0),
                    articleIndex = intent.getIntExtra("index", 0),
                    audioUrl = intent.getStringExtra("audioUrl").orEmpty()
                )
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.practiceFragmentContainer, fragment)
                .commit()
        }
    }

    /**
     * tvToolbarTitle is assigned in onCreate, so calling this any earlier throws the lateinit
     * error.
     */
    fun setToolbarTitle(text: CharSequence) {
        tvToolbarTitle.text = text
    }
}
