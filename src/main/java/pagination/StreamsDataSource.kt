/*
 * Turns paged stream and course-work responses into feed item models for display. requestPage
 * chooses a page source from the current listType. toUiModels maps each page's items into
 * announcement, assignment or assessment models, each with a formatted creation date and its
 * attachments. processUIListedElements then rewrites attachment URLs on the mapped models.
 * listType is a public var, so changing it changes which source later requestPage calls read from.
 */
package pagination

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import attachments.AttachmentUI
import extensions.getLinkFromId
import extensions.isNotNullOrEmpty
import extensions.toDisplayValue
import feed.ui.AttachmentUIMapper
import feed.ui.FeedItemUI
import feed.ui.PostFilter
import model.ClassworkType
import model.CompletionType
import model.StreamContent
import model.StreamsPage
import model.StudentSubmission
import paging.PaginatedDataSource
import repository.CourseWorkPageSource
import repository.StreamPageSource
import repository.StreamsRepository
import util.isBeforeToday
import util.toCalendar
import util.toTime

/**
 * listType is mutable and is read on every requestPage and toUiModels call, not captured once at
 * construction.
 */
class StreamsDataSource(
    private val repository: StreamsRepository,
    private val mapper: AttachmentUIMapper,
    var listType: PostFilter
) : PaginatedDataSource<StreamsPage, FeedItemUI>() {
    override fun requestPage(
        pageToken: String?,
        pageSize: Int
    ) = when (listType) {
        // Classwork pages through course work limited to published items; every other filter pages
        // the stream.
        PostFilter.CLASSWORK -> CourseWorkPageSource(
            repository,
            pageToken,
            pageSize,
            "FILTER_PUBLISHED"
        ).flow
        else -> StreamPageSource(
            repository,
            pageToken,
            pageSize,
            when (listType) {
                // The announcements filter asks only for announcements; other filters pass the
                // unspecified stream type.
                PostFilter.ANNOUNCEMENTS -> "STREAM_TYPE_ANNOUNCEMENT"
                else -> "STREAM_TYPE_UNSPECIFIED"
            }
        ).flow
    }

    /**
     * A page with null items yields an empty list. Otherwise each item gets a shared author, date
     * string, time and material list before the branch on its type builds the specific model.
     */
    override fun toUiModels(resp: StreamsPage): List<FeedItemUI> =
        resp.items?.map { item ->
            val author = FeedItemUI.AuthorUI(
                name = "${item.author.firstName} ${item.author.lastName}",
                avatar = item.author.photoUrl
            )

            // A null or empty creation time skips parsing and gives "Unknown". Otherwise the text
            // is parsed as UTC and reread in the device's zone, so 23:30Z read in a UTC+2 zone
            // falls on the next day.
            val date = item.content.creationTime().takeIf { it.isNotNullOrEmpty() }
                ?.let { inputRFC3339 ->
                    try {
                        val inputFormatter = SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'",
                            Locale.getDefault()
                        ).apply {
                            // The pattern treats Z as a literal letter, so the UTC zone must be
                            // set here or the timestamp would be read as local time. Input with
                            // fractional seconds does not match the pattern, raises ParseException
                            // and ends up as "Unknown".
                            timeZone = TimeZone.getTimeZone("UTC")
                        }
                        val date = inputFormatter.parse(inputRFC3339)
                        val cal = Calendar.getInstance().apply {
                            if (date != null) time = date
                            // Changing the zone after setting the time keeps the same instant and
                            // only changes how the later field reads split it into month and day.
                            timeZone = TimeZone.getDefault()
                        }
                        // Calendar.MONTH is zero-based, which matches the index order of
                        // shortMonths, so January maps to index 0.
                        val monthName = DateFormatSymbols().shortMonths[cal.get(Calendar.MONTH)]
                        String.format("%s %s", monthName, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.YEAR))
                    } catch (e: ParseException) {
                        // A parse failure is printed and replaced by "Unknown" rather than
                        // dropping the item.
                        e.printStackTrace()
                        "Unknown"
                    }
                } ?: "Unknown"

            val time = item.content.creationTime().toTime()

            // The time is computed separately by toTime from the same raw string. For example,
            // "Mar 6" and a time combine into "MAR 6 | " followed by the time, uppercased in the
            // default locale.
            val readableDateTime = "$date | $time".uppercase(Locale.getDefault())

            val attachments: List<AttachmentUI> =
                mapper.mapAttachments(item.content.attachments())

            val list: List<AttachmentUI> = item.content.links().map {
                mapper.linkMapper.toAttachment(it)
            }

            // File attachments come first in the combined list, followed by the attachments built
            // from links.
            val materials: List<AttachmentUI> = attachments + list

            when (item.type) {
                ClassworkType.ANNOUNCEMENT -> {
                    // Each cast assumes item.type agrees with the content subclass; a mismatch
                    // throws ClassCastException.
                    val data = item.content as StreamContent.Announcement
                    FeedItemUI.AnnouncementUI(
                        id = data.id,
                        author = author,
                        instructions = data.text,
                        date = readableDateTime,
                        time = time,
                        attachments = materials
                    )
                }

                // dueDate is converted twice, once for dueOn and once for the overdue check.
                ClassworkType.COURSE_WORK -> {
                    val data = item.content as StreamContent.CourseWork
                    // An assignment counts as overdue only when it is not turned in and its due
                    // day is before today.
                    FeedItemUI.AssignmentUI(
                        id = data.id,
                        author = author,
                        instructions = data.description,
                        date = readableDateTime,
                        time = time,
                        attachments = materials,
                        title = data.title,
                        maxPoints = data.maxPoints,
                        dueOn = data.dueDate.toCalendar(),
                        isOverdue = !data.submission.turnedIn && data.dueDate.toCalendar().isBeforeToday(),
                        submission = FeedItemUI.AssignmentSubmissionUI(
                            submissionId = data.submission.id,
                            action = when (data.submission.state) {
                                // Submission states fold into four action codes. New and created
                                // share 1, reclaimed and returned share 2, turned in is 3, and all
                                // unspecified or unknown states share 4.
                                StudentSubmission.State.NEW,
                                StudentSubmission.State.CREATED -> 1

                                StudentSubmission.State.RECLAIMED_BY_STUDENT,
                                StudentSubmission.State.RETURNED -> 2

                                StudentSubmission.State.TURNED_IN -> 3

                                StudentSubmission.State.STATE_UNSPECIFIED,
                                StudentSubmission.State.UNKNOWN,
                                StudentSubmission.State.UNRECOGNIZED -> 4
                            }
                        )
                    )
                }

                // Assessments use only their own materials through mapAttachments, not the merged
                // materials list built above.
                ClassworkType.ASSESSMENT -> {
                    val data = item.content as StreamContent.Assessment
                    val endsOn = data.endDate.toCalendar()
                    // Arguments are positional, so their order must follow the AssessmentUI
                    // constructor. The overdue flag is true only when completedAt is empty and the
                    // end day is before today.
                    FeedItemUI.AssessmentUI(
                        data.id,
                        author,
                        data.description,
                        readableDateTime,
                        time,
                        mapper.mapAttachments(data.materials),
                        data.completion.completedAt.isEmpty() && endsOn.isBeforeToday(),
                        data.title,
                        data.totalPoints.toDisplayValue(),
                        data.completion.score.toDisplayValue(),
                        data.questionCount.toDisplayValue(),
                        endsOn,
                        data.completion.completedAt.toCalendar(),
                        data.completion.gradedAt.toCalendar(),
                        when (data.completion.state) {
                            // An unspecified completion state is grouped with pending under code
                            // 1.
                            CompletionType.STATE_UNSPECIFIED,
                            CompletionType.PENDING -> 1
                            CompletionType.COMPLETED -> 2
                            CompletionType.ABSENT -> 3
                            // Incomplete and overdue share code 4.
                            CompletionType.INCOMPLETE,
                            CompletionType.OVERDUE -> 4
                        }
                    )
                }

                ClassworkType.MATERIAL -> FeedItemUI.AnnouncementUI(
                    "", FeedItemUI.AuthorUI("", ""), "", "", "", listOf()
                )
            }
        }.orEmpty()

    /**
     * A page's key is its next page token, so the last page's key is whatever the response gives
     * when no further page exists.
     */
    override fun getItemKey(item: StreamsPage) = item.nextPageToken

    /**
     * The position comes straight from the page response.
     */
    override fun getItemPosition(item: StreamsPage) = item.position

    // Attachments of type 1 get their url resolved from their file id
    override suspend fun processUIListedElements(elements: List<FeedItemUI>) =
        elements.map { item ->
            when (item) {
                is FeedItemUI.AssignmentUI -> item.copy(
                    attachments = item.attachments.map { attachment ->
                        attachment.copy(
                            url = if (attachment.type == 1) attachment.fileId.orEmpty().getLinkFromId()
                            else attachment.url
                        )
                    }
                )

                is FeedItemUI.AssessmentUI -> item

                is FeedItemUI.AnnouncementUI -> item.copy(
                    attachments = item.attachments.map { attachment ->
                        attachment.copy(
                            url = if (attachment.type == 1) attachment.fileId.orEmpty().getLinkFromId()
                            else attachment.url
                        )
                    }
                )
            }
        }
}
