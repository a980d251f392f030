/*
 * serializer() hands back the static GeneratedSpanSerializer.INSTANCE field each time.
 */
package app.article;

public final class SpanSerializers {
    public final da.b_2 serializer() {
        return GeneratedSpanSerializer.INSTANCE;
    }
}
