/*
 * Extractor that wraps one image-format extractor and forwards init, sniff, read and seek to it
 * unchanged. The constructor used and its argument pick the delegate. PNG and BMP use a
 * SignatureExtractor keyed by the format's leading bytes, and JPEG uses either such a
 * SignatureExtractor or a JpegExtractor. The type field recorded at construction later decides
 * whether release reaches the delegate.
 */
package media.image;

import collections.ImmutableLists;
import collections.ListCursor;
import collections.ListSupport;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SignatureExtractor;

import java.io.IOException;
import java.util.List;

import jpeg.JpegExtractor;

public final class ImageTrackExtractor implements Extractor {
    public final int type;

    /**
     * Set once by a constructor; all calls except getSupportedTypes, getUnderlyingExtractor and
     * release go straight to it.
     */
    public final Extractor delegate;

    // Type 1 reads PNG files, any other type BMP files.
    public ImageTrackExtractor(int type, byte unused) {
        // The byte argument is ignored; only type picks the format.
        this.type = type;
        switch (type) {
            case 1:
                this.delegate = new SignatureExtractor(0x8950, 2, "image/png");
                return;
            default:
                this.delegate = new SignatureExtractor(0x424D, 2, "image/bmp");
                return;
        }
    }

    // JPEG extractor; flag bit 1 selects the plain signature-based variant.
    public ImageTrackExtractor(int flags) {
        // Type 2 marks JPEG, so release always forwards to whichever JPEG delegate is chosen
        // below.
        type = 2;
        if ((flags & 1) != 0) {
            delegate = new SignatureExtractor(0xFFD8, 2, "image/jpeg");
        } else {
            delegate = new JpegExtractor();
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return this.delegate.sniff(input);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition)
            throws IOException {
        return this.delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public List getSupportedTypes() {
        ListCursor emptyIterator = ListSupport.EMPTY_ITERATOR;
        // Always returns the shared empty list, whatever the delegate.
        return ImmutableLists.EMPTY;
    }

    @Override
    public Extractor getUnderlyingExtractor() {
        // Returns this wrapper, not the delegate.
        return this;
    }

    @Override
    public void release() {
        // PNG and BMP extractors have nothing to release
        switch (type) {
            // Types 0 and 1 skip the call; type 2 and any other type forward it to the delegate.
            case 0:
            case 1:
                break;
            default:
                this.delegate.release();
                break;
        }
    }
}
