// Stand-in for a crash-reporting library internal (not served): report JSON transform: the object parser and the array parser.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;
import com.google.firebase.crashlytics.internal.model.ImmutableList;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CrashlyticsReportJsonTransform {
    public interface ObjectParser<T> {
        T parse(JsonReader reader) throws IOException;
    }

    public static <T> ImmutableList<T> parseArray(JsonReader reader, ObjectParser<T> parser) throws IOException {
        List<T> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(parser.parse(reader));
        }
        reader.endArray();
        return new ImmutableList<>(items);
    }
}
