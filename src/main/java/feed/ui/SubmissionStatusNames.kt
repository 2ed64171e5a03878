package feed.ui

/** Names of the completion codes that StreamsDataSource gives an assessment. */
object SubmissionStatusNames {
    /**
     * Any code outside 1 to 4 gives UNKNOWN.
     */
    fun nameOf(code: Int): String = when (code) {
        1 -> "PENDING"
        2 -> "COMPLETED"
        3 -> "ABSENT"
        4 -> "INCOMPLETE"
        else -> "UNKNOWN"
    }
}
