/*
 * Shows the members of one message thread in a list. The thread id comes from the navigation
 * arguments, and loadMembers hands it to the view model's setThreadId. setupViews binds the view
 * model's members LiveData to the list adapter and makes the toolbar's navigation button go up one
 * level.
 */
package com.branelor.rooms.message_thread.ui

import adapters.MembersListAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.BaseViewModel
import com.branelor.somervillenj.R
import databinding.MessagesThreadMembersBinding
import kotlinx.coroutines.launch
import messagethread.MessagesThreadMembersFragmentArgs
import messagethread.MessagesThreadMembersViewModel

class MessagesThreadMembersFragment :
    BaseFragment<MessagesThreadMembersBinding>() {

    private val navArgs by navArgs<MessagesThreadMembersFragmentArgs>()

    override fun getLayoutId() = R.layout.messages_thread_members_fragment
    private val viewModel: MessagesThreadMembersViewModel by viewModels(factoryProducer = ::getViewModelFactory)

    override fun setupViews() {
        val membersAdapter = MembersListAdapter().also { membersAdapter ->
            getMembersViewModel().members.observe(viewLifecycleOwner) {
                membersAdapter.submitList(it)
            }
        }
        binding.membersList.adapter = membersAdapter
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    override fun getBaseViewModel(): BaseViewModel = getMembersViewModel()
    override fun loadMembers() {
        getMembersViewModel().let { viewModel ->
            val threadId = navArgs.threadId
            // setThreadId runs in the view model's scope, so it continues across view recreation
            // until the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.setThreadId(threadId)
            }
        }
    }

    fun getMembersViewModel() =
        viewModel

    companion object {
        const val defaultIndex = 0
    }
}
