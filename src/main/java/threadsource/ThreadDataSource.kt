package threadsource

import app.repository.MessagesThreadRepository

/** Where the thread screen's messages come from. */
class ThreadDataSource(val repository: MessagesThreadRepository)
