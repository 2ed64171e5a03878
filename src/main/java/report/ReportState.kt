package report

/** The report being written on the report screen: the reported message, the picked reason and the text. */
data class ReportState(
    var messageId: String = "",
    var reason: String = "",
    var details: String = "",
)
