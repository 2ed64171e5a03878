// Stand-in for a crash-reporting library internal (not served): report JSON transform: object parser a_3, encoder a, array parser c.
package vk;

import android.util.JsonReader;
import com.google.gson.Gson;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import uk.b0_2;

public final class a_2 {
    public interface a_3<T> {
        T b(JsonReader reader) throws IOException;
    }

    public static final fl.a_2 a = value -> new Gson().toJson(value);

    public static <T> b0_2<T> c(JsonReader reader, a_3<T> parser) throws IOException {
        List<T> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(parser.b(reader));
        }
        reader.endArray();
        return new b0_2<>(items);
    }
}
