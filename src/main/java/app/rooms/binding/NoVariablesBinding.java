/*
 * Base for layouts that only expose views: it tags the root with the binding and turns every
 * binding hook into a no-op.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.branelor.somervillenj.R;

/** A layout's binding that has views but no variables: there is nothing to bind. */
public abstract class NoVariablesBinding extends ViewDataBinding {

    protected NoVariablesBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Always false, so pending-binding checks never report work for these layouts.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
