/*
 * Exception that takes an Error's message and carries a numeric code.
 */
package app.html2

class ErrorException(err: Error, val code: Int) : Exception(err.message)
