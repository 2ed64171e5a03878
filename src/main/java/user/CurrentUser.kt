package user

/**
 * The signed-in user. id is the user's member id in the class (what thread members carry as id),
 * userId the account id (what message senders carry as userId).
 */
data class CurrentUser(
    val id: String,
    val userId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val role: String,
    val avatarUrl: String,
    val avatarColor: String,
)
