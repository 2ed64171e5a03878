package app.forms;

import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.JsonReader;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Objects;

import uk.b0_2;

/**
 * Reads one thread object from JSON. Unknown keys are skipped, and a repeated key keeps its last
 * value.
 */
public final class ThreadTypeAdapter implements vk.a_2.a_3 {
    public static final ThreadTypeAdapter INSTANCE = new ThreadTypeAdapter();

    /**
     * A standalone helper that animates the next bounds change of the group; parsing does not use
     * it.
     */
    public static void animateBoundsChange(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new ChangeBounds());
    }

    @Override // vk.a_2.a_3
    public Object b(JsonReader jsonReader) throws IOException {
        fl.a_2 encoder = vk.a_2.a;
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        b0_2 frames = null;
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            Objects.requireNonNull(key);
            if (key.equals("frames")) {
                frames = vk.a_2.c(jsonReader, jk.e_2.v);
            } else if (key.equals("name")) {
                name = jsonReader.nextString();
                Objects.requireNonNull(name, "Null name");
            } else if (key.equals("importance")) {
                importance = Integer.valueOf(jsonReader.nextInt());
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Collect the names of all missing properties before failing
        String missing = name == null ? " name" : "";
        if (importance == null) {
            missing = missing + " importance";
        }
        if (frames == null) {
            missing = missing + " frames";
        }
        if (missing.isEmpty()) {
            // Importance is non-null here, because an empty missing list rules out every null.
            return new uk.q_2(name, importance.intValue(), frames, null);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
