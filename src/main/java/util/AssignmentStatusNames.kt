/*
 * Maps action codes to fixed names; codes outside 1 to 3, 0 included, give UNKNOWN.
 */
package util

/** Names of the submission action codes that StreamsDataSource gives an assignment. */
object AssignmentStatusNames {
    fun nameOf(code: Int): String = when (code) {
        1 -> "TURN_IN"
        2 -> "RESUBMIT"
        3 -> "TURNED_IN"
        else -> "UNKNOWN"
    }
}
