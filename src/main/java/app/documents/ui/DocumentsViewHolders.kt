/*
 * Two view holders, one for file rows and one for folder rows, that override BaseViewHolder's
 * binding with their own typed binding.
 */
package app.documents.ui

import base.BaseViewHolder
import com.branelor.somervillenj.databinding.DocumentsFileItemBinding
import com.branelor.somervillenj.databinding.DocumentsFolderItemBinding

class DocumentsFileViewHolder(override val binding: DocumentsFileItemBinding) : BaseViewHolder(binding)

class DocumentsFolderViewHolder(override val binding: DocumentsFolderItemBinding) : BaseViewHolder(binding)
