package member

/** A member of a chat thread as the server sends it; role is "staff", "student" or another role's name. */
data class Member(
    val id: String = "",
    val userId: String = "",
    val fullName: String = "",
    val role: String = "",
    val avatarUrl: String = "",
)
