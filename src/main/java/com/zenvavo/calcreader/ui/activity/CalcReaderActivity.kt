/*
 * Host activity that opens one library. A caller builds the launch Intent with newInstance, and
 * onCreate reads the path back, inflates the bound layout and places a CalcReaderFragment for that
 * path into container_view.
 */
package com.zenvavo.calcreader.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.databinding.ActivityCalcReaderBinding
import com.zenvavo.calcreader.ui.fragment.CalcReaderFragment

class CalcReaderActivity : AppCompatActivity() {

    companion object {

        fun newInstance(context: Context, libraryPath: String): Intent {
            val args = Bundle()
            // This key must match the one onCreate reads.
            args.putString("libraryPath", libraryPath)
            return Intent(context, CalcReaderActivity::class.java).putExtras(args)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching without the extra fails at once instead of opening a reader with no library.
        val libraryPath = intent.getStringExtra("libraryPath") ?:
            throw Exception("Library Path required")
        val binding: ActivityCalcReaderBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_calc_reader)
        // Lets LiveData-backed expressions in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this

        val fragment = CalcReaderFragment.newInstance(libraryPath)
        supportFragmentManager.beginTransaction().replace(R.id.container_view, fragment).commit()
    }
}
