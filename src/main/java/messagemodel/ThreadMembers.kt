package messagemodel

import member.Member

/** The users who can take part in the class's threads. */
data class ThreadMembers(val members: List<Member>)
