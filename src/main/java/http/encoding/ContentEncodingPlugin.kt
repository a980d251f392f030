/*
 * Defines a ClientHook whose kind decides where the handler is attached. Kind 0 casts the handler
 * to a three-argument function and intercepts a new AfterRender phase, inserted after the request
 * pipeline's render phase. Any other kind casts it to a two-argument function and intercepts the
 * receive pipeline after the response-headers stage. The companion holds one shared hook per kind
 * and the phase object.
 */
@file:Suppress("UNCHECKED_CAST")

package http.encoding

import client.HttpClientHolder
import hooks.ClientHook
import interceptors.ReceiveInterceptor
import interceptors.RenderInterceptor
import phases.Phase
import request.RequestPhases
import response.ResponseHeaders

/**
 * Installs the content encoding interceptors on a client; [kind] selects the pipeline.
 */
class ContentEncodingHook(@JvmField val kind: Int) : ClientHook {

    override fun install(client: HttpClientHolder, handler: Any) {
        when (kind) {
            0 -> {
                val transform = handler as Function3<Any?, Any?, Any?, Any?>
                val pipeline = client.requestPipeline
                val render = RequestPhases.render
                val phase = afterRenderPhase
                pipeline.insertPhase(render, phase)
                pipeline.intercept(phase, RenderInterceptor(transform, null, 3))
            }

            else -> {
                val receive = handler as Function2<Any?, Any?, Any?>
                client.receivePipeline.intercept(ResponseHeaders.after, ReceiveInterceptor(receive, null, 1))
            }
        }
    }

    companion object {
        /**
         * Hook on the request pipeline, after rendering.
         */
        @JvmField
        val contentPlugin = ContentEncodingHook(0)

        /**
         * Shared by every kind-0 install, so each client's request pipeline gets this same phase
         * object.
         */
        @JvmField
        val afterRenderPhase = Phase("AfterRender", 6, false)

        /**
         * Hook on the receive pipeline.
         */
        @JvmField
        val responsePlugin = ContentEncodingHook(1)
    }
}
