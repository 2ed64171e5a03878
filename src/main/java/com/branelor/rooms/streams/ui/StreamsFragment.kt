/*
 * Shows a list of streams with tabs that choose the list type. The adapter is assigned in
 * setupData and attached to the RecyclerView in setupViews, so setupData has to run first.
 * Selecting a tab writes tabPosition and filter on the view model and refreshes streamsDataSource
 * only when its listType changes. Scrolling stores the first visible position in the view model,
 * data feeds the adapter through submitList, each reloadStream event calls refreshStreams, and
 * selectedFilter changes rebind the rows.
 */
package com.branelor.rooms.streams.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.branelor.somervillenj.R
import com.google.android.material.tabs.TabLayout
import events.EventObserver
import extensions.orZero
import streams.StreamsAdapter
import streams.StreamsViewModel
import streamsbinding.StreamsBinding

class StreamsFragment : BaseFragment<StreamsBinding>() {

    private lateinit var adapter: StreamsAdapter
    private val streamsViewModel by viewModels<StreamsViewModel> { getViewModelFactory() }

    override fun getLayoutId() = R.layout.streams_fragment

    override fun getBaseViewModel() = streamsViewModel

    override fun bindViewModel() {
        dataBinding.viewModel = streamsViewModel
    }

    override fun setupData() {
        adapter = StreamsAdapter(streamsViewModel)
    }

    override fun setupViews() {
        streamsViewModel.streamsDataSource.cacheData(3)
        dataBinding.recyclerView.adapter = adapter
        dataBinding.recyclerView.setHasFixedSize(true)
        dataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager =
                    dataBinding.recyclerView.layoutManager as LinearLayoutManager
                // This is RecyclerView.NO_POSITION (-1) when no item is visible.
                streamsViewModel.firstVisiblePosition.value =
                    layoutManager.findFirstVisibleItemPosition()
            }
        })

        streamsViewModel.data.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

        // The saved tab is selected before the listener is attached, so restoring it triggers no
        // refresh.
        dataBinding.tabLayout.getTabAt(streamsViewModel.tabPosition)?.select()
        dataBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                streamsViewModel.apply {
                    // A null tab falls back to position 0; for a tab at position 2, listType is
                    // types[2], so types needs an entry for every tab.
                    tabPosition = tab?.position.orZero()
                    val listType = types[tabPosition]
                    // filter is updated even when the list type is unchanged.
                    filter.value = listType
                    // Reload the stream only when the list type actually changes
                    if (streamsDataSource.listType != listType) {
                        streamsDataSource.listType = listType
                        streamsDataSource.refresh()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        streamsViewModel.reloadStream.observe(
            viewLifecycleOwner, EventObserver {
                streamsViewModel.refreshStreams()
            }
        )
        streamsViewModel.selectedFilter.observe(viewLifecycleOwner) {
            // Any selectedFilter change rebinds every row, not only the changed ones.
            adapter.notifyDataSetChanged()
        }
        // Applies pending binding changes now instead of on the next frame.
        dataBinding.executePendingBindings()
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
