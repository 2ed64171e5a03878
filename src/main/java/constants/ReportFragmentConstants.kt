package constants

/** The report reasons in the order of the report screen's radio buttons. */
object ReportFragmentConstants {

    private val reasons = listOf("inappropriate", "bullying", "spam", "other")

    /**
     * The index is the checked button's position. For example, 1 gives "bullying"; an index
     * outside 0 to 3 throws.
     */
    fun reasonAt(index: Int): String = reasons[index]
}
