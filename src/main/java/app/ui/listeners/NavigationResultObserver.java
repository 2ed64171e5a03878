package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.q0_2;

import c.i_2;
import c1.h_2;

import kotlin.jvm.internal.Intrinsics;

import xm.l_2;

/**
 * Delivers the navigation result stored under key to observer, then removes it from the current
 * back stack entry so it is not delivered again.
 */
public final class NavigationResultObserver implements j0_2 {
    public final l_2 observer;
    public final Fragment fragment;
    public final String key;

    public NavigationResultObserver(l_2 observer, Fragment fragment, String str) {
        this.observer = observer;
        this.fragment = fragment;
        this.key = str;
    }

    @Override
    public final void d(Object obj) {
        l_2 observer = this.observer;
        Fragment fragment = this.fragment;
        String str = this.key;
        Intrinsics.checkNotNullParameter(observer, "$observer");
        Intrinsics.checkNotNullParameter(fragment, "$this_observeNavigationResult");
        Intrinsics.checkNotNullParameter(str, "$key");
        Intrinsics.checkNotNullExpressionValue(obj, "it");
        observer.m(obj);
        // Drop the consumed result from the back stack entry's saved state.
        h_2 entry = i_2.j(fragment).f();
        // With no current entry or no saved state there is nothing to clear; the result has
        // already been delivered.
        if (entry != null) {
            q0_2 savedState = entry.a();
            if (savedState != null) {
                // The key is removed from both maps so that neither a stored value nor a cached
                // holder can hand back the old result.
                savedState.a.remove(str);
                q0_2.b_2 liveData = savedState.c.remove(str);
                if (liveData != null) {
                    liveData.m = null;
                }
            }
        }
    }
}
