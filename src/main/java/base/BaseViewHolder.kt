package base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A list row that holds its binding. */
open class BaseViewHolder(open val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
