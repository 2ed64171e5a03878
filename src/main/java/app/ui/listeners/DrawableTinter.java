/*
 * Resolves a theme attribute to a colour value and uses it as a drawable's tint.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.graphics.drawable.DrawableCompat;

/** Tints a drawable with the colour a theme attribute resolves to in the given context. */
public final class DrawableTinter {

    private DrawableTinter() {
    }

    public static void tint(Drawable drawable, Context context, int attr) {
        TypedValue value = new TypedValue();
        // A null drawable, or an attribute the theme doesn't define, leaves the drawable
        // untouched; true makes references resolve through to the final value.
        if (drawable != null && context.getTheme().resolveAttribute(attr, value, true)) {
            DrawableCompat.setTint(drawable, value.data);
        }
    }
}
