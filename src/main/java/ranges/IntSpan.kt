package ranges

/** A closed range of ints with step 1. */
typealias IntSpan = IntRange

/** A range of ints walked with a given step. */
typealias IntSteps = IntProgression
