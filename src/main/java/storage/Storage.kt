package storage

/** Something that stores data; the retry helpers of util.AdUtils run actions on it. */
interface Storage
