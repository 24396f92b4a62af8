/*
 * Shows the favorite topics of the inherited libraryPath, each with its chapter, in a RecyclerView
 * driven by a FavoriteListViewModel. Taps and deletions from the adapter go to the view model's
 * listeners. The resulting favoriteTopics updates flow back into the adapter, and chosen topic ids
 * are handed to calcReaderFragmentManager so the reader opens that topic.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.databinding.FragmentFavoriteListBinding
import com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.FavoriteListViewModel

class FavoriteListFragment : CalcReaderChildFragment() {
    lateinit var _viewModel: FavoriteListViewModel
    lateinit var _binding: FragmentFavoriteListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val application = requireActivity().application
        val viewModelFactory = FavoriteListViewModel.Factory(application, libraryPath)
        _viewModel = ViewModelProvider(this, viewModelFactory).get(FavoriteListViewModel::class.java)

        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_favorite_list, container, false
        )

        _binding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = _viewModel

            val topicItemClickListener = _viewModel.itemClickListener
            val deleteListener = _viewModel.deleteListener
            // The adapter receives both listeners, so opening and deleting a favorite are both
            // decided in the view model.
            val adapter = TopicWithChapterListAdapter(
                topicItemClickListener, deleteListener
            )

            // The adapter exposes its own ItemTouchHelper, which must be attached to this
            // RecyclerView for its row gestures to take effect.
            val itemTouchHelper = adapter.itemTouchHelper

            itemTouchHelper.attachToRecyclerView(recyclerView)

            recyclerView.adapter = adapter

            _viewModel.apply {

                // The list follows the view model, so a deletion shows up after favoriteTopics
                // emits a new list.
                favoriteTopics.observe(viewLifecycleOwner, Observer {
                    adapter.submitList(it)
                })

                navigateToTopic.observe(viewLifecycleOwner, Observer {
                    // A null id means there is nothing to open, so no topic is selected.
                    if (it != null) {
                        calcReaderFragmentManager.setSelectedTopic(it)
                        onNavigateToTopicComplete()
                    }
                })
            }
        }

        return _binding.root
    }
}
