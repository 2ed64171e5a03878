/*
 * Delivers a navigation result once. Each change is passed to the stored observer function, and
 * then the value under the key is removed from the current back stack entry's saved state so it is
 * not delivered again. The fragment serves only to find the nav controller when a value arrives.
 */
package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationResultObserver implements Observer {
    public final Function1 observer;
    public final Fragment fragment;
    public final String key;

    public NavigationResultObserver(Function1 observer, Fragment fragment, String key) {
        this.observer = observer;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 observer = this.observer;
        Fragment fragment = this.fragment;
        String str = this.key;
        Intrinsics.checkNotNullParameter(observer, "$observer");
        Intrinsics.checkNotNullParameter(fragment, "$this_observeNavigationResult");
        Intrinsics.checkNotNullParameter(str, "$key");
        // A null value fails this check before the observer runs, so the observer function only
        // receives non-null results.
        Intrinsics.checkNotNullExpressionValue(obj, "it");
        observer.invoke(obj);
        // Drop the consumed result from the back stack entry's saved state.
        NavBackStackEntry entry = NavHostFragment.findNavController(fragment).getCurrentBackStackEntry();
        if (entry != null) {
            SavedStateHandle savedState = entry.getSavedStateHandle();
            if (savedState != null) {
                // remove drops both the stored value and the cached holder, so neither can hand
                // back the old result.
                savedState.remove(str);
            }
        }
    }
}
