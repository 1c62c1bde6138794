package http

/** One request made to a server. */
class Call
