/*
 * Turns timed metadata samples into player metadata updates during playback. Each render call
 * reads at most one sample through readSource while nothing is pending, decodes it, and flattens
 * any wrapped entries through addDecodedMetadata. Once the renderer time reaches the sample's
 * time, the result is published, either directly or through a message on the output looper. Times
 * are kept relative to lastPositionUs, which onStreamChanged sets, so a stream must be set before
 * render runs. publishMetadata merges the entries into the player's media metadata and queues
 * listener events.
 */
package app.metadata;

import mediasource.MediaPeriodId;
import mediasource.MetadataChangeEvent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import shared.ListenerQueue;

import buffers.DecoderInputBuffer;

import decoding.MetadataDecoder;

import holders.FormatHolder;

import java.util.ArrayList;

import media.Format;
import media.MediaMetadata;
import media.MediaMetadataBuilder;
import media.Metadata;
import media.MetadataEntry;

import util.Assertions;
import util.Util;

import capabilities.CapabilityFlags;

import player.BaseRenderer;
import player.MetadataOutput;
import player.MetadataPublishEvent;
import player.PlayerImpl;

/**
 * The class is its own Handler callback, so metadata posted to outputHandler comes back through
 * handleMessage on the output looper.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final MetadataDecoderFactory decoderFactory;
    public final MetadataOutput output;
    public final Handler outputHandler;
    public final DecoderInputBuffer buffer;
    /**
     * Set once an end-flagged buffer is read; cleared only by onPositionReset.
     */
    public boolean inputEnded;
    public boolean outputEnded;
    /**
     * Offset taken from the last format read, and stamped onto every buffer before it is decoded.
     */
    public long subsampleOffsetUs;
    /**
     * At most one decoded sample waits here; while it is set, render reads no further input.
     */
    public Metadata pendingMetadata;
    public MetadataDecoder decoder;
    /**
     * Offset that all renderer-relative times are measured from; holds the sentinel that
     * toRendererTime rejects until onStreamChanged runs.
     */
    public long lastPositionUs;

    public MetadataRenderer(MetadataOutput output, Looper outputLooper) {
        super(5);
        this.output = output;
        // With no looper, outputHandler stays null and render publishes on the calling thread.
        this.outputHandler = (outputLooper == null) ? null : new Handler(outputLooper, this);
        this.decoderFactory = MetadataDecoderFactory.DEFAULT;
        this.buffer = new DecoderInputBuffer(1);
        // Starts at the sentinel, so toRendererTime fails its check if render runs before
        // onStreamChanged.
        this.lastPositionUs = -9223372036854775807L;
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean isEnded() {
        return this.outputEnded;
    }

    @Override
    public final boolean isReady() {
        // Metadata never holds up playback, so the renderer reports ready even with nothing
        // buffered.
        return true;
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        // The decoder is dropped here and only onStreamChanged creates a new one.
        this.decoder = null;
        this.lastPositionUs = -9223372036854775807L;
    }

    @Override
    public final void onPositionReset(boolean resetPosition, long positionUs) {
        // Any sample not yet published is dropped after a seek, and reading starts again.
        this.pendingMetadata = null;
        this.inputEnded = false;
        this.outputEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formats, long offsetUs, long subsampleOffsetUs, MediaPeriodId mediaPeriodId) {
        Format format = formats[0];
        this.decoder = this.decoderFactory.createDecoder(format);
        Metadata metadata = this.pendingMetadata;
        // Shift a pending metadata timestamp onto the new stream offset.
        if (metadata != null) {
            // The stored time is relative to the old offset, so it is made absolute and then made
            // relative to the new offset. With a stored 500, an old offset of 1000 and a new
            // offset of 3000, the result is 500 + 1000 - 3000 = -1500.
            long presentationTimeUs = (metadata.presentationTimeUs + this.lastPositionUs) - subsampleOffsetUs;
            Metadata adjusted = metadata;
            if (metadata.presentationTimeUs != presentationTimeUs) {
                adjusted = new Metadata(presentationTimeUs, metadata.entries);
            }
            this.pendingMetadata = adjusted;
        }
        // Only lastPositionUs takes the new offset; the subsampleOffsetUs field still comes from
        // format reads in render.
        this.lastPositionUs = subsampleOffsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        boolean inputBufferRead = true;
        // The loop keeps going only after a sample is published, so several due samples can be
        // emitted in one call. A format read or an empty read ends the call, because nothing is
        // then pending.
        while (inputBufferRead) {
            if (!this.inputEnded && this.pendingMetadata == null) {
                DecoderInputBuffer inBuffer = this.buffer;
                inBuffer.clear();
                FormatHolder holder = this.formatHolder;
                holder.clear();
                // -5: a format was read, -4: a buffer was read
                switch (readSource(holder, inBuffer, 0)) {
                    case -5:
                        Format inputFormat = (Format) holder.format;
                        // Fails with NullPointerException if the holder came back without a
                        // format.
                        inputFormat.getClass();
                        this.subsampleOffsetUs = inputFormat.subsampleOffsetUs;
                        break;
                    case -4:
                        // Flag 4 ends the input; the buffer holds no sample to decode.
                        if (inBuffer.hasFlag(4)) {
                            this.inputEnded = true;
                            break;
                        } else if (inBuffer.timeUs >= this.lastResetPositionUs) {
                            inBuffer.subsampleOffsetUs = this.subsampleOffsetUs;
                            inBuffer.flip();
                            MetadataDecoder currentDecoder = this.decoder;
                            String buildTag = Util.buildTag;
                            Metadata decodedMetadata = currentDecoder.decode(inBuffer);
                            if (decodedMetadata != null) {
                                ArrayList<MetadataEntry> validMetadataEntries = new ArrayList<>(decodedMetadata.entries.length);
                                addDecodedMetadata(decodedMetadata, validMetadataEntries);
                                // A sample whose entries all drop out sets nothing pending, so
                                // nothing is published for it.
                                if (!validMetadataEntries.isEmpty()) {
                                    // The time is stored relative to lastPositionUs, in the same
                                    // frame that the check on positionUs below uses.
                                    this.pendingMetadata = new Metadata(toRendererTime(inBuffer.timeUs), (MetadataEntry[]) validMetadataEntries.toArray(new MetadataEntry[0]));
                                }
                            }
                            break;
                        } else {
                            break;
                        }
                }
            }
            Metadata metadata = this.pendingMetadata;
            // A sample with a time in the future stays pending and stops the loop until a later
            // render call.
            if (metadata == null || metadata.presentationTimeUs > toRendererTime(positionUs)) {
                inputBufferRead = false;
            } else {
                if (this.outputHandler != null) {
                    // Message code 1 is the only one handleMessage accepts.
                    this.outputHandler.obtainMessage(1, metadata).sendToTarget();
                } else {
                    publishMetadata(metadata);
                }
                this.pendingMetadata = null;
                inputBufferRead = true;
            }
            // The renderer ends only after input has ended and the last pending sample is
            // published.
            if (this.inputEnded && this.pendingMetadata == null) {
                this.outputEnded = true;
            }
        }
    }

    @Override
    public final int supportsFormat(Format format) {
        if (this.decoderFactory.supportsFormat(format)) {
            // Supported formats report 4 when cryptoType is 0 and 2 otherwise; unsupported formats
            // report 0.
            return CapabilityFlags.create(format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
        }
        return CapabilityFlags.create(0, 0, 0, 0);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            // Any message code other than the 1 that render posts is rejected.
            throw new IllegalStateException();
        }
        publishMetadata((Metadata) msg.obj);
        return true;
    }

    /**
     * Converts an absolute time to one relative to the current stream offset. Both the argument
     * and lastPositionUs must differ from the sentinel, or checkState fails.
     */
    public final long toRendererTime(long rendererTimeUs) {
        Assertions.checkState(rendererTimeUs != -9223372036854775807L);
        Assertions.checkState(this.lastPositionUs != -9223372036854775807L);
        return rendererTimeUs - this.lastPositionUs;
    }

    /**
     * Flattens the entries into the list in order. An entry that wraps bytes in a format the
     * factory supports is replaced by the entries decoded from those bytes, decoded again
     * recursively. Any other entry is added as it is. If a wrapped payload decodes to null, it
     * adds nothing.
     */
    public final void addDecodedMetadata(Metadata metadata, ArrayList decodedMetadataEntries) {
        for (int i = 0; i < metadata.entries.length; i++) {
            Format wrappedMetadataFormat = metadata.entries[i].wrappedMetadataFormat();
            if (wrappedMetadataFormat != null && this.decoderFactory.supportsFormat(wrappedMetadataFormat)) {
                MetadataDecoder decoder = this.decoderFactory.createDecoder(wrappedMetadataFormat);
                byte[] wrappedMetadataBytes = metadata.entries[i].wrappedMetadataBytes();
                wrappedMetadataBytes.getClass();
                // Reuses the renderer's single input buffer for the wrapped bytes; clear and
                // reserveSpace size it to the payload before the copy.
                DecoderInputBuffer buffer = this.buffer;
                buffer.clear();
                buffer.reserveSpace(wrappedMetadataBytes.length);
                buffer.data.put(wrappedMetadataBytes);
                buffer.flip();
                Metadata metadataInMetadata = decoder.decode(buffer);
                if (metadataInMetadata != null) {
                    addDecodedMetadata(metadataInMetadata, decodedMetadataEntries);
                }
            } else {
                decodedMetadataEntries.add(metadata.entries[i]);
            }
        }
    }

    /**
     * Runs on whichever thread delivers the metadata: the output looper or the render caller. It
     * writes straight into the player's fields.
     */
    public final void publishMetadata(Metadata metadata) {
        MetadataOutput output = this.output;
        PlayerImpl player = output.player;
        MediaMetadata mediaMetadata = player.mediaMetadata;
        ListenerQueue listeners = player.listeners;
        // Each entry adds its values to a copy of the current media metadata; later entries can
        // overwrite earlier ones.
        MediaMetadataBuilder mediaMetadataBuilder = mediaMetadata.buildUpon();
        for (int i = 0; i < metadata.entries.length; i++) {
            metadata.entries[i].populateMediaMetadata(mediaMetadataBuilder);
        }
        player.mediaMetadata = new MediaMetadata(mediaMetadataBuilder);
        MediaMetadata currentMetadata = player.buildCurrentMediaMetadata();
        // Event 14 is queued only when the rebuilt metadata differs from the stored
        // playlistMetadata. Event 28, carrying the raw sample, is queued on every call.
        if (!currentMetadata.equals(player.playlistMetadata)) {
            player.playlistMetadata = currentMetadata;
            listeners.queueEvent(14, new MetadataChangeEvent(22, output));
        }
        listeners.queueEvent(28, new MetadataPublishEvent(2, metadata));
        listeners.flushEvents();
    }
}
