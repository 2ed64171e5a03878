/*
 * Makes PagedListAdapter's protected getItem public, so code outside the subclass can read rows;
 * placeholder rows come back as null.
 */
package base

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A paged list adapter: rows not loaded yet are null. */
abstract class BaseRecyclerListAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagedListAdapter<T, VH>(diffCallback) {

    public override fun getItem(position: Int): T? = super.getItem(position)
}
