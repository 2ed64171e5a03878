package dto

import member.Member

/** A chat thread and its members. */
data class ThreadDTO(val id: String, val members: List<Member>)
