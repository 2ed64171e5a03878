// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.somervillenj.R;

/**
 * Base of every generated binding: finds the layout's views once, keeps a pending rebind that
 * executePendingBindings (or the next main-loop turn) runs, and follows registered observables.
 */
public abstract class ViewDataBinding implements Observable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Object[] mLocalFieldListeners;
    private boolean mPendingRebind;
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> mCallbacks;
    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // This stub binds even while the root is detached; the library's rebind waits until
            // the root is attached again.
            executePendingBindings();
        }
    };

    /** Layouts included with &lt;include&gt;; this project's layouts pass none. */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldListeners = new Object[localFieldCount];
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    static ViewDataBinding getBinding(View root) {
        Object binding = root == null ? null : root.getTag(R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the bindings now when a variable or an observed field has changed since the last run. */
    public void executePendingBindings() {
        // Unlike the library, nothing here defers a rebind asked for while bindings are already
        // executing.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one rebind on the root's next main-loop turn. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This stub posts to the root's queue. The library waits for a Choreographer frame on
        // newer SDKs and skips the rebind while its lifecycle owner is not started.
        mRoot.post(mRebindRunnable);
    }

    /** Follows the observable in slot localFieldId: its changes reach onFieldChange, and a true answer rebinds. */
    protected boolean updateRegistration(final int localFieldId, Observable observable) {
        Object previous = mLocalFieldListeners[localFieldId];
        if (previous != null && ((FieldListener) previous).target == observable) {
            return false;
        }
        if (previous != null) {
            FieldListener old = (FieldListener) previous;
            old.target.removeOnPropertyChangedCallback(old);
            mLocalFieldListeners[localFieldId] = null;
        }
        if (observable == null) {
            return previous != null;
        }
        FieldListener listener = new FieldListener(localFieldId, observable);
        mLocalFieldListeners[localFieldId] = listener;
        // Here the observable keeps this binding reachable through the listener, whereas the
        // library's listeners hold the binding only weakly.
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    private final class FieldListener extends OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (onFieldChange(localFieldId, sender, propertyId)) {
                requestRebind();
            }
        }
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks == null) {
            mCallbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void arg) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            });
        }
        mCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (mCallbacks != null) {
            mCallbacks.remove(callback);
        }
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
        synchronized (this) {
            callbacks = mCallbacks;
        }
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }

    /**
     * Collects the layout's views into numBindings slots: the root tagged "layout/..." is slot 0,
     * a view tagged "binding_N" is slot N, and a view whose id is in viewsWithIds gets that slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            // This stub always uses slot 0, whereas the library takes the slot from the number
            // after the tag's last underscore.
            index = 0;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
