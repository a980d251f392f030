/*
 * Resume record for a suspended fetchDictionary call on its owner. invokeSuspend stores the
 * result, sets label's top bit and calls fetchDictionary again with itself.
 */
package app.nlp;

public final class FetchDictionaryContinuation extends p9.c_2 {
    public Object result;
    public int label;
    public final PageListSerializerSource owner;

    public FetchDictionaryContinuation(final PageListSerializerSource owner, final p9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchDictionary(this);
    }
}
