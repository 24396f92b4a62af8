/*
 * Lists the results of a search query taken from the navigation arguments, building
 * SearchResultListViewModel from the application, the inherited libraryPath and that query. One
 * RecyclerView shows a header adapter followed by a topic list adapter, joined by a ConcatAdapter.
 * Two LiveData observers feed both adapters. The whole result object goes to the header and its
 * inner searchResults list to the list adapter, while the selected topic id is copied to both so
 * they agree on the selection.
 */
package com.zenvavo.calcreader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.lifecycle.ViewModelProvider
import com.zenvavo.calcreader.IntentKey
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.databinding.FragmentSearchResultListBinding
import com.zenvavo.calcreader.ui.adapter.SearchResultHeaderAdapter
import com.zenvavo.calcreader.ui.adapter.TopicWithChapterListAdapter
import com.zenvavo.calcreader.ui.fragment.general.CalcReaderChildFragment
import com.zenvavo.calcreader.viewmodel.SearchResultListViewModel

class SearchResultListFragment : CalcReaderChildFragment() {
	private lateinit var binding: FragmentSearchResultListBinding
	
	private lateinit var viewModel: SearchResultListViewModel
	
	private lateinit var searchResultHeaderAdapter: SearchResultHeaderAdapter
	private lateinit var searchResultListAdapter: TopicWithChapterListAdapter
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val application = requireActivity().application
		val args = SearchResultListFragmentArgs.fromBundle(requireArguments())
		val query = args.query
		val libraryPath = libraryPath
		val viewModelFactory =
			SearchResultListViewModel.Factory(application, libraryPath, query)
		viewModel =
			ViewModelProvider(this, viewModelFactory)[SearchResultListViewModel::class.java]
		binding = DataBindingUtil.inflate<FragmentSearchResultListBinding>(
			inflater, R.layout.fragment_search_result_list, container, false
		).apply {
			lifecycleOwner = viewLifecycleOwner
			viewModel = this@SearchResultListFragment.viewModel
		}
		searchResultHeaderAdapter = SearchResultHeaderAdapter()
		
		// Clicks on result rows go straight to the ViewModel's listener, so selection changes flow
		// back through selectedTopicId.
		searchResultListAdapter = TopicWithChapterListAdapter(viewModel.itemClickListener)
		// ConcatAdapter shows its adapters in argument order, so header rows always come before
		// result rows.
		binding.recyclerView.adapter = ConcatAdapter(searchResultHeaderAdapter, searchResultListAdapter)
		viewModel.searchResults.observe(viewLifecycleOwner) { searchResults ->
			searchResults?.let {
				searchResultHeaderAdapter.submitList(listOf(query))
				searchResultListAdapter.submitList(it)
			}
		}
		// A tapped result opens in the topic pager
		viewModel.selectedTopicId.observe(viewLifecycleOwner) { selectedTopicId ->
			selectedTopicId?.let {
				calcReaderFragmentManager.setFragmentResult(RequestKey.NAVIGATE_TO_TOPIC, bundleOf(IntentKey.TOPIC to it))
				findNavController().popBackStack(R.id.topic_list_fragment, false)
			}
		}
		return binding.root
	}
}
