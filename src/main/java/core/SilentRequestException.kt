package core

/** A request failure that is not shown to the user. */
class SilentRequestException : Exception()
