package users

/** A user as the server sends it: a message's sender or a member of a thread or class. */
data class UserDTO(
    val firstName: String,
    val lastName: String,
    val email: String,
    val role: String,
    val avatarUrl: String,
    val avatarColor: String,
    val id: String = "",
    val userId: String = "",
)
