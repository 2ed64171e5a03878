// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates or binds a layout through the app-level mapper (androidx.databinding.DataBinderMapperImpl). */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // This stub always binds the one inflated root. When attaching, the library binds the
        // views added to parent, using the View[] overload if there are several.
        View root = inflater.inflate(layoutId, parent, false);
        if (parent != null && attachToParent) {
            parent.addView(root);
        }
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }

    /** Returns the binding already attached to the root, or makes one from the root's layout tag. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = (T) ViewDataBinding.getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? sMapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
