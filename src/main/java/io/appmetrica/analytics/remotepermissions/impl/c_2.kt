/*
 * Converts a model's strings to and from a protobuf array of UTF-8 byte arrays.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class c_2 : ProtobufConverter<a_2, f_2> {

    override fun fromModel(associations: a_2): f_2 =
        f_2().apply {
            a = associations.a.map { it.toByteArray() }.toTypedArray()
        }

    override fun toModel(proto: f_2): a_2 =
        a_2(proto.a?.map { it.toString(Charsets.UTF_8) }?.toSet() ?: setOf())
}
