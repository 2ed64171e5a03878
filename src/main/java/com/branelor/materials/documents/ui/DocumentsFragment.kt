/*
 * DocumentsViewModel drives the documents browser. folderResult fills the list and the empty view,
 * path rebuilds one tab per opened folder, and navigation events move to other screens. Tabs call
 * back into openPath, so the tab listener is detached while tabs are rebuilt. setupData opens the
 * root folder once, and the toolbar search view feeds DocumentsSearchListener.
 */
package com.branelor.materials.documents.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.documents.ui.DocumentsAdapter
import app.documents.ui.DocumentsSearchListener
import app.documents.ui.DocumentsViewModel
import app.documents.ui.tabScrollCoroutine
import base.BaseFragment
import com.branelor.materials.documents.provider.domain.DocumentsFolder
import com.branelor.somervillenj.R
import com.branelor.somervillenj.databinding.DocumentsFragmentBinding
import com.google.android.material.tabs.TabLayout
import events.EventObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.Resource

/** Folders and files, a tab per opened folder, and a search in the toolbar. */
class DocumentsFragment : BaseFragment<DocumentsFragmentBinding>() {

    val viewModel: DocumentsViewModel by viewModels { viewModelFactory() }
    lateinit var searchView: SearchView
    lateinit var searchMenuItem: MenuItem
    var textChangeCountDownJob: Job? = null
    private val adapter by lazy { DocumentsAdapter(viewModel) }

    /** A tap on an earlier folder's tab goes back to it; on the open folder's tab, loads it again. */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        // Selecting tab n opens the n-th folder of the path, so tab positions must stay in step
        // with the path list.
        override fun onTabSelected(tab: TabLayout.Tab) = viewModel.openPath(tab.position)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        // Passes reload = true, because tapping the already selected tab fires no selection event.
        override fun onTabReselected(tab: TabLayout.Tab) = viewModel.openPath(tab.position, reload = true)
    }

    override fun getLayoutId(): Int = R.layout.documents_fragment

    override fun setupViews() {
        binding.documentsList.adapter = adapter
        searchView = SearchView(requireContext())
        searchView.setOnQueryTextListener(DocumentsSearchListener(this))
        searchMenuItem = binding.toolbar.menu.add(R.string.documents_search).setActionView(searchView)
        searchMenuItem.setIcon(android.R.drawable.ic_menu_search)
        searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
    }

    override fun bindViewModel() {
        viewModel.folderResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                adapter.submitList(result.data)
                // A null list and an empty list both count as empty; loading and error results
                // leave the list and the empty view as they were.
                viewModel.showEmptyView.value = result.data.isNullOrEmpty()
            }
        }
        viewModel.showEmptyView.observe(viewLifecycleOwner) { binding.emptyView.isVisible = it }
        viewModel.path.observe(viewLifecycleOwner) { folders ->
            with(binding.tabLayout) {
                // Without this, removeAllTabs and addTab would fire onTabSelected and call
                // openPath while the path is only being redrawn.
                removeOnTabSelectedListener(tabListener)
                removeAllTabs()
                folders.forEach { addTab(newTab().setText(it.name)) }
                addOnTabSelectedListener(tabListener)
            }
            // Runs in the view's lifecycle scope, so the scroll stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(block = tabScrollCoroutine(this))
        }
        viewModel.navigation.observe(viewLifecycleOwner, EventObserver { findNavController().navigate(it) })
    }

    override fun setupData() {
        // Runs only when no path exists yet, so returning to this screen keeps the opened folders
        // instead of jumping back to the root.
        if (viewModel.path.value == null) viewModel.openFolder(DocumentsFolder(ROOT_ID, getString(R.string.documents_title)))
    }

    companion object {
        const val ROOT_ID = "root"
    }
}
