/*
 * Resume record for a suspended loadDictionary call. invokeSuspend stores the result, sets label's
 * top bit and calls the static PageListSerializerSource.loadDictionary with the owner and itself.
 * invokeSuspend leaves step untouched.
 */
package app.nlp;

public final class LoadDictionaryContinuation extends p9.c_2 {
    public int step;
    public Object result;
    public int label;
    public final PageListSerializerSource owner;

    public LoadDictionaryContinuation(final PageListSerializerSource owner, final p9.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return PageListSerializerSource.loadDictionary(this.owner, this);
    }
}
