package shared

/** A resource shared by the whole process. */
interface SharedResource
