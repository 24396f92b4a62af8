/*
 * Hosts the reader screen and routes its navigation. In onAttach it reads the library path and an
 * optional topic id from the arguments and builds a CalcReaderViewModel for that path. In
 * onViewCreated it observes the view model's navigation events to move to the home or topic pager
 * destinations, and it shows a progress dialog that onDestroyView dismisses. The view model has to
 * exist before onViewCreated, so it is created during attach.
 */
package com.zenvavo.calcreader.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.zenvavo.calcreader.IntentKey
import com.zenvavo.calcreader.R
import com.zenvavo.calcreader.RequestKey
import com.zenvavo.calcreader.databinding.FragmentCalcReaderBinding
import com.zenvavo.calcreader.util.findNavController
import com.zenvavo.calcreader.util.showProgressDialog
import com.zenvavo.calcreader.viewmodel.CalcReaderViewModel

class CalcReaderFragment : Fragment() {

    companion object {
        /**
         * The keys "libraryPath" and "topicId" must match what CalcReaderFragmentArgs.fromBundle
         * reads in onAttach. When topicId is null the key is left out, which makes the topic
         * argument absent.
         */
        fun newInstance(libraryPath: String, topicId: Long? = null): CalcReaderFragment {
            val fragment = CalcReaderFragment()

            val bundle = Bundle()
            bundle.putString("libraryPath", libraryPath)
            if (topicId != null) {
                bundle.putLong("topicId", topicId)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    lateinit var _viewModel: CalcReaderViewModel
    lateinit var _binding: FragmentCalcReaderBinding
    lateinit var _progressDialog: Dialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = requireActivity().application
        // Reading the arguments here also picks up a topic id that setSelectedTopic stored before
        // the fragment was attached.
        val arguments = CalcReaderFragmentArgs.fromBundle(requireArguments())
        val libraryPath = arguments.libraryPath
        val topicId = arguments.topicId
        val viewModelFactory = CalcReaderViewModel.Factory(application, libraryPath)
        _viewModel = ViewModelProvider(this, viewModelFactory).get(
            CalcReaderViewModel::class.java
        )
        // A topic is pushed into the view model only when one was passed, so an existing selection
        // is never cleared with null.
        topicId?.let {
            _viewModel.setSelectedTopic(it)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_calc_reader, container, false
        )

        _binding.lifecycleOwner = this

        // The reader's graph is hosted in container_view
        if (childFragmentManager.findFragmentById(R.id.container_view) == null) {
            val navHostFragment = NavHostFragment.create(R.xml.calc_reader_navigation)
            childFragmentManager.beginTransaction()
                .add(R.id.container_view, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // _progressDialog is assigned in onViewCreated, so this relies on that method having run
        // for this view.
        _progressDialog.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewModel.apply {
            navigateToLibrary.observe(viewLifecycleOwner, Observer {
                // Navigation happens only on a true value, and the current library path is carried
                // over to the home destination.
                if (it) {
                    val libraryPath = _viewModel.libraryPath
                    findNavController().navigate(
                        CalcReaderFragmentDirections.actionGlobalHomeFragment(libraryPath)
                    )
                    _progressDialog.dismiss()
                    onNavigateToLibraryComplete()
                }
            })

            navigateToTopic.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    val libraryPath = _viewModel.libraryPath
                    val navController = findNavController()
                    if (navController.currentDestination?.id != R.id.home_fragment) {
                        navController.navigate(
                            CalcReaderFragmentDirections.actionGlobalTopicPagerFragment(
                                it, libraryPath
                            )
                        )
                    }
                    // The topic pager opens the topic (kept until it listens)
                    libraryNavController()?.popBackStack(R.id.topic_list_fragment, false)
                    setFragmentResult(RequestKey.NAVIGATE_TO_TOPIC, bundleOf(IntentKey.TOPIC to it))
                    _progressDialog.dismiss()
                    onNavigateToTopicComplete()
                }
            })
        }

        _binding.apply {
            _progressDialog = showProgressDialog()
        }
    }

    fun setSelectedTopic(id: Long) {
        // Before onAttach the topic is kept in the arguments and picked up from there
        if (this::_viewModel.isInitialized) {
            _viewModel.setSelectedTopic(id)
        } else {
            // If the fragment was built without arguments, there is no bundle to write to and the
            // id is dropped.
            arguments?.putLong("topicId", id)
        }
    }

    val libraryPath: String
        get() = CalcReaderFragmentArgs.fromBundle(requireArguments()).libraryPath

    // Results between the reader's fragments
    fun setFragmentResult(requestKey: String, result: Bundle) =
        childFragmentManager.setFragmentResult(requestKey, result)

    fun setFragmentResultListener(requestKey: String, lifecycleOwner: LifecycleOwner, listener: FragmentResultListener) =
        childFragmentManager.setFragmentResultListener(requestKey, lifecycleOwner, listener)

    // Opens a destination of the library (drawer buttons)
    fun navigate(id: Int) {
        libraryNavController()?.navigate(id)
    }

    private fun libraryNavController() = childFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.primaryNavigationFragment
        ?.takeIf { it is LibraryFragment && it.view != null }
        ?.findNavController(R.id.navigation_host_fragment)
}
