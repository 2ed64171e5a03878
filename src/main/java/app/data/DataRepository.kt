package app.data

import storage.MessageDao

/** The local store of messages that the thread screen pages from. */
class DataRepository(val messageDao: MessageDao)
