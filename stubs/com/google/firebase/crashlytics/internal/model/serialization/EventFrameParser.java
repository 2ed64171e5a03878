// Stand-in for a crash-reporting library internal (not served): stack frame parser; a frame is read as its keys and values.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventFrameParser implements CrashlyticsReportJsonTransform.ObjectParser<Map<String, String>> {
    public static final EventFrameParser INSTANCE = new EventFrameParser();

    @Override
    public Map<String, String> parse(JsonReader reader) throws IOException {
        Map<String, String> frame = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            frame.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return frame;
    }
}
