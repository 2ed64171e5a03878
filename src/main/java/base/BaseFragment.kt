/*
 * Inflates a data-binding layout and runs a fixed setup order in onViewCreated, then sends the
 * view model's NavDirections events to the NavController. Steps that a screen doesn't override do
 * nothing. The layout id and the views step each come as two members that call each other, so a
 * subclass overrides one of each pair.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.branelor.somervillenj.App
import events.EventObserver

/**
 * A screen whose layout is a data-binding layout. The layout is inflated through the binding
 * mapper, then setupData, setupViews, bindViewModel and the load step run in that order.
 * Screens name these steps in one of two vocabularies; each pair below is one step.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    lateinit var binding: B

    val dataBinding: B
        get() = binding

    /**
     * layoutResId and getLayoutId call each other by default, so a subclass must override at least
     * one. With neither overridden, inflation recurses until the stack overflows.
     */
    open val layoutResId: Int
        get() = getLayoutId()

    open fun getLayoutId(): Int = layoutResId

    /**
     * setupViews calls setUpView by default; overriding setupViews without calling super skips any
     * setUpView override.
     */
    open fun setupViews() = setUpView()

    open fun setUpView() {}

    open fun bindViewModel() {}

    open fun setupData() {}

    /** The load step of the members screen. */
    open fun loadMembers() {}

    /** The load step of the attachments screen. */
    open fun fetchThreadAttachments() {}

    open fun getBaseViewModel(): BaseViewModel? = null

    /**
     * When this returns null, no events are observed.
     */
    open fun getViewModelForBinding(): BaseViewModel? = getBaseViewModel()

    /**
     * Casts the application to App, which throws if the application is of any other class.
     */
    open fun getViewModelFactory(): ViewModelProvider.Factory =
        (requireActivity().application as App).viewModelFactory

    fun viewModelFactory(): ViewModelProvider.Factory = getViewModelFactory()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data comes first so the views and the view model binding see it, and the load steps come
        // last.
        setupData()
        setupViews()
        bindViewModel()
        loadMembers()
        fetchThreadAttachments()
        // Observed with the view lifecycle, so observation stops when the view is destroyed.
        // Events that are not NavDirections are ignored here.
        getViewModelForBinding()?.events?.observe(viewLifecycleOwner, EventObserver {
            if (it is NavDirections) findNavController().navigate(it)
        })
        // Flushes whatever the steps above put into the binding before the first frame is drawn.
        binding.executePendingBindings()
    }
}
