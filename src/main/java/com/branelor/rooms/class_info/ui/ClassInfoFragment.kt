/*
 * Lists class information through an adapter that is given the same view model the layout binds
 * to, and scrolls the list back to its first row whenever that view model's loaded flag turns
 * true.
 */
package com.branelor.rooms.class_info.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import base.BaseFragment
import base.BaseViewModel
import classinfo.ClassInfoAdapter
import classinfo.ClassInfoViewModel
import classinfobinding.ClassInfoFragmentBinding
import com.branelor.somervillenj.R

class ClassInfoFragment : BaseFragment<ClassInfoFragmentBinding>() {

    private val viewModel: ClassInfoViewModel by viewModels { viewModelFactory() }

    private lateinit var adapter: ClassInfoAdapter

    override val layoutResId: Int
        get() = R.layout.class_info_fragment

    override fun setUpView() {
        adapter = ClassInfoAdapter(viewModel)
        binding.fragmentTabView.apply {
            adapter = this@ClassInfoFragment.adapter
        }
        // Only a true value scrolls; a false value leaves the current list position alone.
        viewModel.isLoaded.observe(viewLifecycleOwner, Observer { state ->
            if (state)
                binding.fragmentTabView.scrollToPosition(0)
        })
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun getViewModelForBinding(): BaseViewModel = viewModel
}
