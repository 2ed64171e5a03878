/*
 * Shows the messages of one thread in a list, with an empty-state view and a button that opens the
 * message form. setupData reads the optional threadId navigation argument, hands it to the view
 * model, loads the thread through the view model's threadsRepository and posts a ThreadLoaded
 * event. setupViews creates the adapter around the same view model, adds a tinted divider, wires
 * the add button and toggles the empty view from messagesLiveData. The adapter is a lateinit field
 * assigned in setupViews, so nothing may read it before that method runs.
 */
package com.branelor.rooms.messages.list.ui

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.branelor.somervillenj.R
import messages.MessagesListAdapter
import messages.MessagesListFragmentArgs
import messages.MessagesListViewModel
import messages.ThreadLoaded
import messagesbinding.MessagesListBinding
import threads.ThreadModel

class MessagesListFragment : BaseFragment<MessagesListBinding>() {

    /**
     * The view model is created lazily with the base class factory, and the same instance backs
     * the binding and the adapter.
     */
    private val messagesViewModel by viewModels<MessagesListViewModel> { getViewModelFactory() }
    private val args: MessagesListFragmentArgs by navArgs()
    private lateinit var adapter: MessagesListAdapter

    override fun getLayoutId() = R.layout.messages_list_fragment

    override fun getBaseViewModel() = messagesViewModel

    override fun bindViewModel() {
        dataBinding.viewModel = messagesViewModel
    }

    override fun setupData() {
        messagesViewModel.apply {
            // Without a threadId, no id is set and no ThreadLoaded event is posted.
            args.threadId?.let {
                setThreadId(it)
                val threadUI = threadsRepository.getThread(ThreadModel(it))
                postEvent(ThreadLoaded(threadUI))
            }
        }
    }

    override fun setupViews() {
        adapter = MessagesListAdapter(messagesViewModel)

        val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        divider.apply {
            val dividerDrawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.divider)
            // The divider is only replaced when the drawable could be loaded
            dividerDrawable?.let {
                // The drawable is tinted before setDrawable, so the tinted version is drawn
                // between rows.
                it.setTint(resources.getColor(R.color.purple30, null))
                setDrawable(it)
            }
        }
        dataBinding.recyclerView.addItemDecoration(divider)
        dataBinding.recyclerView.adapter = adapter

        dataBinding.addButton.setOnClickListener {
            messagesViewModel.onMessageFormClick()
        }

        // An empty list shows the no-message text and the empty layout; a non-empty list clears
        // that text and hides the layout.
        messagesViewModel.messagesLiveData.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                dataBinding.emptyViewTextView.text =
                    requireContext().getString(R.string.no_message)
            } else {
                dataBinding.emptyViewTextView.text = ""
            }
            dataBinding.emptyViewLayout.root.isVisible = it.isEmpty()
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
