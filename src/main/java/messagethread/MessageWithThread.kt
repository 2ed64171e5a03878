package messagethread

import com.branelor.rooms.message_thread.ui.models.MessageUI
import com.branelor.rooms.message_thread.ui.models.ThreadUI

/** A message together with the thread it belongs to. */
data class MessageWithThread(val message: MessageUI, val thread: ThreadUI?)
