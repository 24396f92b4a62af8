/*
 * Shows one topic, chosen by the id and optional tapeId navigation arguments, as a list rendered
 * by TopicAdapter, with favorite, tape and share menu actions. The view model supplies the data
 * and listeners. It also emits events that the observers turn into toasts, focus changes,
 * navigation or a browser intent. Two adapters are built from the same inputs: one for the visible
 * contentView and one for the shareView, which shareTopic renders to a PNG. The menu provider is
 * added in onResume and removed in onPause, so menu callbacks only arrive while the screen is in
 * front.
 */
package com.zenvavo.calcreader.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.databinding.FragmentTopicBinding
import com.zenvavo.calcreader.ui.adapter.TopicAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.util.showErrorDialog
import com.zenvavo.calcreader.util.showProgressDialog
import com.zenvavo.calcreader.util.shareViewAsPng
import com.zenvavo.calcreader.viewmodel.TopicViewModel
import kotlinx.coroutines.launch

class TopicFragment : CalcReaderChildFragment(), MenuProvider {

    private lateinit var viewModel: TopicViewModel

    private lateinit var binding: FragmentTopicBinding

    private lateinit var contentViewAdapter: TopicAdapter

    private lateinit var shareViewAdapter: TopicAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val application = requireNotNull(this.requireActivity().application)
        val arguments = TopicFragmentArgs.fromBundle(requireArguments())
        val id = arguments.id
        val tapeId = arguments.tapeId
        val libraryPath = getLibraryPath()
        val factory = TopicViewModel.Factory(application, libraryPath, id, tapeId)
        val viewModelProvider = ViewModelProvider(this, factory)
        viewModel = viewModelProvider[TopicViewModel::class.java]
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_topic, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        contentViewAdapter = TopicAdapter(
            viewModel.libraryData,
            viewModel.webViewClient,
            viewModel.fieldClickListener,
            viewModel.fieldInputListener
        )
        // This second instance is attached to shareView only in onResume, not here.
        shareViewAdapter = TopicAdapter(
            viewModel.libraryData,
            viewModel.webViewClient,
            viewModel.fieldClickListener,
            viewModel.fieldInputListener
        )
        binding.contentView.adapter = contentViewAdapter
        viewModel.topicItemList.observe(viewLifecycleOwner) {
            contentViewAdapter.submitList(it)
            shareViewAdapter.submitList(it)
        }
        // The engine recomputes the fields in place, where no diff of the list sees it: the rows
        // are bound again, so that text rows show the HTML with the new values.
        viewModel.fieldsComputed.observe(viewLifecycleOwner) {
            contentViewAdapter.notifyItemRangeChanged(0, contentViewAdapter.itemCount)
            shareViewAdapter.notifyItemRangeChanged(0, shareViewAdapter.itemCount)
        }
        viewModel.showTapeSaved.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.scrollToFieldPosition.observe(viewLifecycleOwner) {
            // getChildAt indexes the children that are currently laid out, not adapter positions;
            // when nothing sits at that index, the safe call skips the focus request.
            binding.contentView.getChildAt(it)?.requestFocus()
        }
        viewModel.navigateBack.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        viewModel.navigateToURL.observe(viewLifecycleOwner) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(it)
                startActivity(this)
            }
        }
        viewModel.navigateToTopic.observe(viewLifecycleOwner) {
            findNavController().apply {
                navigate(TopicFragmentDirections.actionTopicSelf(it))
            }
        }
        viewModel.navigateToFragment.observe(viewLifecycleOwner) {
            findNavController().apply {
                navigate(TopicFragmentDirections.actionTopicToSearchTopics())
            }
        }
        return binding.root
    }

    // Renders the share view to a PNG and shares it, with a progress dialog shown meanwhile
    private suspend fun shareTopic() {
        val progressDialog = showProgressDialog()
        try {
            shareViewAsPng(
                viewModel.topicFilename(requireContext()),
                binding.shareView
            )
        } catch (t: Throwable) {
            showErrorDialog(t)
        }
        // Dismissing after the try/catch closes the dialog both when sharing succeeds and when an
        // error was caught and shown.
        progressDialog.dismiss()
    }

    /**
     * This runs each time the provider is added in onResume, so the old observers are removed
     * before new ones are added; otherwise observers tied to stale menus would pile up.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        with(menuInflater) {
            // The favorite and tape actions appear only for editable topics, while share is always
            // offered.
            if (viewModel.editable) {
                inflate(R.menu.favorite, menu)
                inflate(R.menu.tape, menu)
            }
            inflate(R.menu.share, menu)
        }
        if (viewModel.editable) {
            viewModel.favorite.removeObservers(viewLifecycleOwner)
            viewModel.favorite.observe(viewLifecycleOwner) {
                menu.findItem(R.id.favorite).isChecked = it
            }
            viewModel.savable.removeObservers(viewLifecycleOwner)
            viewModel.savable.observe(viewLifecycleOwner) {
                // The tape item is enabled only while savable is true.
                menu.findItem(R.id.tape).isEnabled = it
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The inverse of the current check state is sent; the check mark itself changes only
            // when the favorite observer reports back.
            R.id.favorite -> viewModel.setIsFavorite(!menuItem.isChecked)
            R.id.tape -> viewModel.addTape()
            // shareTopic suspends, so it runs in lifecycleScope and is cancelled when the
            // fragment's lifecycle ends.
            R.id.share -> lifecycleScope.launch { shareTopic() }
            else -> return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        requireActivity().removeMenuProvider(this)
        // Any selection text is cleared when the screen leaves the foreground, so a stale value is
        // never used on return.
        viewModel.selectedText = ""
    }

    override fun onResume() {
        super.onResume()
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        // The listener is registered again on every resume. The text is read from the result
        // bundle under the request key itself, and a missing value becomes an empty string.
        calcReaderFragmentManager.setFragmentResultListener(
            RequestKey.UPDATE_SELECTED_TEXT, viewLifecycleOwner
        ) { requestKey, result ->
            viewModel.selectedText = result.getString(requestKey).orEmpty()
        }
        binding.shareView.adapter = shareViewAdapter
    }

    companion object {

        /**
         * The tapeId is stored only when it is non-null, so a topic opened without a tape has no
         * "tapeId" key in its arguments.
         */
        fun newInstance(id: Long, tapeId: Long? = null) =
            TopicFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                    tapeId?.let { putLong("tapeId", it) }
                }
            }
    }
}
