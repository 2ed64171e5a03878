package classes

/** A class (a "room") of the school. */
data class ClassModel(val classId: String)
