/*
 * Holds the list screen's views, looked up once when the layout is bound, together with the view
 * model the screen passes in. The subclass decides what setViewModel does; getViewModel returns
 * the field as it stands, which is null before any set.
 */
package messagesbinding;

import android.view.View;
import android.widget.TextView;

import app.rooms.binding.StaticBinding;
import androidx.recyclerview.widget.RecyclerView;

import messages.MessagesListViewModel;

/** The messages list screen's binding: the list, the add button, the empty view and its text. */
public abstract class MessagesListBinding extends StaticBinding {
    public final RecyclerView recyclerView;
    public final View addButton;
    public final TextView emptyViewTextView;
    public final EmptyViewBinding emptyViewLayout;
    /**
     * Protected so that the subclass's setViewModel can write it.
     */
    protected MessagesListViewModel mViewModel;

    protected MessagesListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView,
            View addButton, TextView emptyViewTextView, EmptyViewBinding emptyViewLayout) {
        super(bindingComponent, root);
        this.recyclerView = recyclerView;
        this.addButton = addButton;
        this.emptyViewTextView = emptyViewTextView;
        this.emptyViewLayout = emptyViewLayout;
    }

    public abstract void setViewModel(MessagesListViewModel viewModel);

    public MessagesListViewModel getViewModel() {
        return mViewModel;
    }

    /** The included empty-view layout, held by its root. */
    public static final class EmptyViewBinding {
        private final View root;

        /**
         * Wraps the included layout's root view; no views inside it are looked up.
         */
        public EmptyViewBinding(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }
}
