/*
 * Shows one page of the mine tab under a toolbar with a back button. The "page" extra picks the
 * layout inflated into the container: contact text, about (app name and version), privacy
 * centre text, or the complaint form, whose submit thanks the user and clears the field.
 */
package com.tallaren.dazizhuatypingpro.ui.mine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tallaren.dazizhuatypingpro.R
import com.tallaren.dazizhuatypingpro.util.SystemBars

class MineHostActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PAGE = "page"
        const val EXTRA_TITLE = "title"

        const val PAGE_CONTACT = "contact"
        const val PAGE_ABOUT = "about"
        const val PAGE_PRIVACY = "privacy"
        const val PAGE_COMPLAIN = "complain"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_toolbar)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), top = true, leftRight = true)

        findViewById<TextView>(R.id.tvToolbarTitle).text = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val container = findViewById<ViewGroup>(R.id.hostFragmentContainer)
        when (intent.getStringExtra(EXTRA_PAGE)) {
            PAGE_CONTACT -> layoutInflater.inflate(R.layout.fragment_contact_hub, container, true)
            PAGE_ABOUT -> bindAbout(layoutInflater.inflate(R.layout.fragment_about, container, true))
            PAGE_PRIVACY -> layoutInflater.inflate(R.layout.fragment_privacy_center, container, true)
            PAGE_COMPLAIN -> bindComplain(layoutInflater.inflate(R.layout.fragment_complain_list, container, true))
        }
    }

    private fun bindAbout(root: View) {
        root.findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        root.findViewById<TextView>(R.id.tvVersion).text = "版本 $version"
    }

    private fun bindComplain(root: View) {
        val input = root.findViewById<EditText>(R.id.etContent)
        root.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            Toast.makeText(this, "感谢您的反馈，我们会尽快处理", Toast.LENGTH_SHORT).show()
            input.text.clear()
        }
    }
}
