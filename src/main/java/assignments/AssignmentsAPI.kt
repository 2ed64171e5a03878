package assignments

/** The assignments service; Retrofit creates it through ServiceFactory kind 1. */
interface AssignmentsAPI
