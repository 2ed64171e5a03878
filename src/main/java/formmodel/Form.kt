package formmodel

/** A form as the server sends it: its fields, each answering one property, and where answers go. */
class Form(
    val id: String,
    val title: String,
    @JvmField val submitFormUrl: String,
    val fields: List<Field>,
) {
    /** One input; type "date", "time" or anything else for text. Several fields may share a property. */
    class Field(val property: String, val label: String, val type: String)
}
