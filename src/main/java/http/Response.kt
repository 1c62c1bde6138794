package http

/** The answer of a server to a [Call]. */
class Response
