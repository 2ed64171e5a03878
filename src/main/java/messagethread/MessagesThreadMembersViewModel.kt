/*
 * Loads one thread's members and publishes them in display order. setThreadId launches a coroutine
 * in viewModelScope that collects the flow built from ThreadMembersRequest with MembersCollector.
 * For each successful Resource, MembersCollector turns the members into RecipientUI items, sorts
 * them, drops the current user and writes the list to membersLiveData, and members exposes that
 * list read-only. Any other Resource leaves the last list in place.
 */
package messagethread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.MessagesThreadRepository
import app.repository.ThreadMembersRequest
import base.BaseViewModel
import com.branelor.rooms.message_thread.ui.models.RecipientUI
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import member.Member
import resource.Resource
import roomsinfo.RoomsInfoRepository
import user.CurrentUser

class MessagesThreadMembersViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: MessagesThreadRepository,
    val mapper: MessageMapper,
) : BaseViewModel() {

    val currentUser: CurrentUser = roomsInfoRepository.currentUser.value

    val membersLiveData: MutableLiveData<List<RecipientUI>> = MutableLiveData(emptyList())
    val members: LiveData<List<RecipientUI>> = membersLiveData

    fun setThreadId(threadId: String) {
        viewModelScope.launch {
            flow<Resource<List<Member>>>(ThreadMembersRequest(messagesThreadRepository, threadId))
                .collect(MembersCollector(this@MessagesThreadMembersViewModel))
        }
    }

    private class MembersCollector(
        private val viewModel: MessagesThreadMembersViewModel,
    ) : FlowCollector<Resource<List<Member>>> {

        override suspend fun emit(value: Resource<List<Member>>) {
            if (value is Resource.Success) {
                val members = value.data.orEmpty()

                // Role key first, then full name: staff is -1, students 0 and the rest 1, so staff
                // Zoe, student Amy and staff Ann come out as Ann, Zoe, Amy. The current user is
                // removed after sorting.
                viewModel.membersLiveData.value =
                    members.map { viewModel.mapper.toRecipient(it) }.sortedWith(
                        compareBy(
                            RoleSortKey,
                            FullNameSelector
                        )
                    ).filterNot { it.userId == viewModel.currentUser.userId }
            }
        }
    }
}
