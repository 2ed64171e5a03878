/*
 * Leaves the data-binding base class with nothing to do for layouts that bind no expressions, so a
 * subclass only holds view references and variables, and executePendingBindings never finds work.
 */
package app.rooms.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The binding of a layout that binds no expression: its views (and any variable it only holds), nothing to rebind. */
public abstract class StaticBinding extends ViewDataBinding {

    protected StaticBinding(Object bindingComponent, View root) {
        // The 0 tells the base class that there are no observable fields to watch.
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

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
