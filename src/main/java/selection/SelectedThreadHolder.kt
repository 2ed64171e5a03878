package selection

/** The thread screen's holder of a thread selection; the screen keeps one and reads nothing from it yet. */
class SelectedThreadHolder
