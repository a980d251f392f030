/*
 * Gives a response a decoded body by chaining the decoders that its Content-Encoding header names.
 * It returns null when decompression is off or there is no body, and returns the response
 * unchanged when the header is missing. Otherwise it splits and lowercases the header and looks up
 * each name in encodingMap, throwing ClientException for an unknown name. Then it rebuilds the
 * headers, records the encoding list on the call attributes and wraps the call with a
 * ContentTransform.
 */
package http.encoding

import calls.CallExtensions
import common.BuilderAction
import content.ContentLengths
import errors.ClientException
import http.HeadersBuilder
import http.HttpMethod
import java.util.Locale
import response.Response
import transform.ContentTransform
import util.Encoder

private val ZERO: Long = 0L

/**
 * Decodes the body of [context] with the encoders named in its `Content-Encoding` header.
 * Returns null when nothing is to be decompressed.
 */
suspend fun ContentEncodingDecoder(
    context: Response,
    config: ContentEncodingMode,
    encodingMap: Map<String, Encoder>,
): Response? {
    if (!config.decompressesResponse) return null

    val method = CallExtensions.requestOf(context).method

    val contentHeaders = ContentLengths.contentLength(context)

    // With no known length, only a HEAD response is skipped; a known length of zero means there is
    // nothing to decode.
    if (contentHeaders == null) {
        if (method == HttpMethod.HEAD) return null
    } else if (contentHeaders == ZERO) return null

    if (context.headers().get("Content-Encoding") == null) return context
    val initContentEncoding = context.headers().get("Content-Encoding")
        ?: throw IllegalStateException("Content-Encoding unavailable")

    /**
     * the [Content-Encoding.encodings] list
     */
    val encodes =
        initContentEncoding.split(",").map { encoding -> encoding.trim().lowercase(Locale.ROOT) }

    // Decoders are applied in the reverse order of the header.
    val encoderList = encodes.asReversed().map { encoding ->
        encodingMap[encoding] ?: throw ClientException(encoding, 3)
    }

    val headersAction = BuilderAction(19, context, encodes)
    val headersBuilder = HeadersBuilder(6)
    headersAction.invoke(headersBuilder)
    val headers = headersBuilder.build()
    context.call().attributes.put(ContentEncodingKeys.decompressionList, encodes)

    return CallExtensions.wrap(context.call(), headers, ContentTransform(encoderList, 1)).response()
}
