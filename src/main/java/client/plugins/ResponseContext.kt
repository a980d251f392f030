/*
 * Wraps a single context value that is fixed at construction.
 */
package client.plugins

class ResponseContext(
    val context: c9.f_2
)
