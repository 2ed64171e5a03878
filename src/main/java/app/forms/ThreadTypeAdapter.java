/*
 * Reads one JSON object describing a thread into an ExecutionThread. The object must have a name,
 * an importance and a frames array, and unknown keys are skipped. The single shared INSTANCE
 * serves every call, since the parser keeps no state between calls. A separate static helper
 * starts a ChangeBounds transition on a view group.
 */
package app.forms;

import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.JsonReader;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import com.google.firebase.crashlytics.internal.model.ExecutionThread;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.model.serialization.EventFrameParser;

public final class ThreadTypeAdapter implements CrashlyticsReportJsonTransform.ObjectParser<ExecutionThread> {
    public static final ThreadTypeAdapter INSTANCE = new ThreadTypeAdapter();

    public static void animateBoundsChange(ViewGroup viewGroup) {
        TransitionManager.beginDelayedTransition(viewGroup, new ChangeBounds());
    }

    @Override // com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform.ObjectParser
    public ExecutionThread parse(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String name = null;
        Integer importance = null;
        ImmutableList<Map<String, String>> frames = null;
        // Keys may come in any order; if a key repeats, the last value read wins.
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            Objects.requireNonNull(key);
            if (key.equals("frames")) {
                // Each element of the frames array is parsed by EventFrameParser into a map.
                frames = CrashlyticsReportJsonTransform.parseArray(jsonReader, EventFrameParser.INSTANCE);
            } else if (key.equals("name")) {
                name = jsonReader.nextString();
                Objects.requireNonNull(name, "Null name");
            } else if (key.equals("importance")) {
                // nextInt throws if the value is not a number that fits an int.
                importance = jsonReader.nextInt();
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
            return new ExecutionThread(name, importance, frames);
        }
        throw new IllegalStateException("Missing required properties:" + missing);
    }
}
