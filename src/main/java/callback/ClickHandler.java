/*
 * Adapts View.OnClickListener to a callback that also receives a fixed integer id, so one callback
 * can serve several views and still tell them apart.
 */
package callback;

import android.view.View;

/** The click listener that data binding makes for a layout's click expression: the click goes to the binding with its id. */
public final class ClickHandler implements View.OnClickListener {
    public interface ClickListener {
        void onClick(int id, View view);
    }

    final ClickListener listener;
    final int id;

    public ClickHandler(ClickListener listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(id, view);
    }
}
