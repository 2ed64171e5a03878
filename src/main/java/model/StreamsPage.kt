/*
 * A page of class stream items read by Gson; each item's content is parsed as the StreamContent
 * subtype its type field names, through the ItemDeserializer attached to Item.
 */
package model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/** One page of a class's stream or course work: its items, the next page's token (none on the last) and where it starts. */
data class StreamsPage(val items: List<Item>? = null, val nextPageToken: String? = null, val position: Int = 0) {

    @JsonAdapter(ItemDeserializer::class)
    data class Item(val author: Author, val type: ClassworkType, val content: StreamContent)

    data class Author(val firstName: String = "", val lastName: String = "", val photoUrl: String = "")

    /** Reads an item's content as the subtype its type names. */
    class ItemDeserializer : JsonDeserializer<Item> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Item {
            val item = json.asJsonObject
            // The type is read first, since it picks the content class; it must be one of the four
            // constant names.
            val type: ClassworkType = context.deserialize(item["type"], ClassworkType::class.java)
            val contentClass = when (type) {
                ClassworkType.COURSE_WORK -> StreamContent.CourseWork::class.java
                ClassworkType.ASSESSMENT -> StreamContent.Assessment::class.java
                // MATERIAL is read as an Announcement, so only id, text and the shared fields are
                // kept.
                ClassworkType.ANNOUNCEMENT, ClassworkType.MATERIAL -> StreamContent.Announcement::class.java
            }
            // Gson also fills StreamContent's own fields from the content object, so creation
            // time, attachments and links come from there.
            return Item(context.deserialize(item["author"], Author::class.java), type, context.deserialize(item["content"], contentClass))
        }
    }
}

enum class ClassworkType { ANNOUNCEMENT, COURSE_WORK, ASSESSMENT, MATERIAL }

enum class CompletionType { STATE_UNSPECIFIED, PENDING, COMPLETED, ABSENT, INCOMPLETE, OVERDUE }

/** The student's submission of a course work. */
data class StudentSubmission(val id: String = "", val turnedIn: Boolean = false, val state: State = State.UNKNOWN) {
    /**
     * UNKNOWN is the default when the submission has no state.
     */
    enum class State { NEW, CREATED, RECLAIMED_BY_STUDENT, RETURNED, TURNED_IN, STATE_UNSPECIFIED, UNKNOWN, UNRECOGNIZED }
}
