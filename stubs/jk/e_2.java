// Stand-in for a crash-reporting library internal (not served): stack frame parser v; a frame is read as its keys and values.
package jk;

import android.util.JsonReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class e_2 implements vk.a_2.a_3<Map<String, String>> {
    public static final e_2 v = new e_2();

    @Override
    public Map<String, String> b(JsonReader reader) throws IOException {
        Map<String, String> frame = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            frame.put(reader.nextName(), reader.nextString());
        }
        reader.endObject();
        return frame;
    }
}
