/*
 * Shows attachments in a RecyclerView and drives each row's progress button through starting,
 * finishing and failing a download. A full bind gives the row its attachment, resets the button
 * and sets both click handlers. A bind with payloads changes only the button: payload 1 shows
 * success, payload 2 shows a brief error. Tapping the button runs InitLoadingClickAction, which
 * hands an attachment that is not yet downloaded to the listener. notifyAttachmentChanged later
 * finds the row by name and sends it the failure payload.
 */
package adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import base.BaseRecyclerListAdapter
import base.BaseViewHolder
import com.branelor.somervillenj.R
import app.forms.TimeClickListener
import app.rooms.binding.AttachmentItemBinding
import attachments.AttachmentUI
import listeners.AttachmentListener
import app.ui.listeners.DrawableTinter

class AttachmentsAdapter(@JvmField val listener: AttachmentListener) :
    BaseRecyclerListAdapter<AttachmentUI, AttachmentsAdapter.AttachmentViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by id, and a matched row is rebound only when the items are not equal, so
         * DiffUtil leaves unchanged rows alone.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<AttachmentUI>() {

            override fun areItemsTheSame(oldItem: AttachmentUI, newItem: AttachmentUI) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AttachmentUI,
                newItem: AttachmentUI
            ) =
                oldItem == newItem
        }
    }

    /**
     * The holder keeps the adapter's listener so that InitLoadingClickAction can reach it from the
     * holder alone.
     */
    class AttachmentViewHolder(
        override val binding: AttachmentItemBinding,
        val listener: AttachmentListener
    ) : BaseViewHolder(binding) {
        companion object {
            const val viewType = 0
        }

    }

    // Payload 1 marks a finished download, payload 2 a failed one
    override fun onBindViewHolder(
        holder: AttachmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls through to the two-argument bind and rebuilds the whole row.
        // Otherwise each payload is applied in order, and any value other than 1 or 2 is ignored.
        payloads.takeIf { it.isNotEmpty() }?.let {
            it.forEach { payload ->
                when (payload) {
                    1 -> {
                        holder.binding.progressButton.setSuccess(true)
                    }
                    // On failure the button background is cleared and the icon is tinted with the
                    // theme's error colour. 200 ms later a reset is posted on the main looper, so
                    // the error shows only briefly.
                    2 -> {
                        val progress = holder.binding.progressButton
                        progress.background = null
                        DrawableTinter.tint(
                            progress.icon,
                            progress.context,
                            R.attr.colorError
                        )
                        progress.setImageDrawable(progress.icon)

                        Handler(Looper.getMainLooper())
                            .postDelayed(
                                { progress.reset() },
                                200
                            )
                    }
                }
            }
        } ?: onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the row as it was.
        item?.let {
            holder.binding.setAttachment(it)
            // Resetting clears any success or error state left from the item this recycled holder
            // showed before.
            holder.binding.progressButton.reset()

            holder.binding.root.setOnClickListener(
                TimeClickListener(
                    this,
                    it,
                    1
                )
            )

            // The button click runs InitLoadingClickAction, so an attachment already downloaded
            // does not reach the listener.
            holder.binding.progressButton.setInitLoadingClick(InitLoadingClickAction(it, holder))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AttachmentViewHolder {

        // The parent only supplies layout params; RecyclerView attaches the view itself.
        val binding = AttachmentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AttachmentViewHolder(binding, listener)
    }

    /**
     * Sends payload 2 to the first attachment whose name matches, and binds only that row's button.
     */
    fun notifyAttachmentChanged(name: String) {
        // With no current list, nothing is notified.
        currentList?.indexOfFirst { it.name == name }?.let {
            notifyItemChanged(it, 2)
        }
    }
}
