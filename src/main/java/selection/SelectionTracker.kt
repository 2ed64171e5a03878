package selection

/** The attachments screen's selection: it keeps none, since that screen ignores selection changes. */
class SelectionTracker
