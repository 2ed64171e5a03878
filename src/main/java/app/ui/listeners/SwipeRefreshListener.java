package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import xm.a_2;

public final class SwipeRefreshListener implements SwipeRefreshLayout.h_2 {
    public final SwipeRefreshLayout view;
    public final a_2 function;

    public SwipeRefreshListener(SwipeRefreshLayout swipeRefreshLayout, a_2 function) {
        this.view = swipeRefreshLayout;
        this.function = function;
    }

    @Override
    public final void a() {
        SwipeRefreshLayout swipeRefreshLayout = this.view;
        a_2 function = this.function;
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "$view");
        Intrinsics.checkNotNullParameter(function, "$function");
        // The spinner is turned off before the callback runs, so a callback that throws still
        // leaves it stopped.
        swipeRefreshLayout.setRefreshing(false);
        function.b();
    }
}
