package savedstate

/** The owner of a saved-state registry, as stored on a view. */
typealias SavedStateOwner = androidx.savedstate.SavedStateRegistryOwner
