/*
 * Turns a swipe-to-refresh into a call of the stored function. The layout's own indicator is
 * switched off before the function runs, so any progress display during the work is left to the
 * function.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout view;
    public final Function0 function;

    public SwipeRefreshListener(SwipeRefreshLayout swipeRefreshLayout, Function0 function) {
        this.view = swipeRefreshLayout;
        this.function = function;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout swipeRefreshLayout = this.view;
        Function0 function = this.function;
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "$view");
        Intrinsics.checkNotNullParameter(function, "$function");
        swipeRefreshLayout.setRefreshing(false);
        function.invoke();
    }
}
