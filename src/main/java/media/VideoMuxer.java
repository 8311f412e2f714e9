package media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the finished videos: a take (the encoder's picture and the engine's sound) and a part of
 * a video (trim). Both copy the picture's samples as they are; the sound is encoded to AAC.
 */
public final class VideoMuxer {

    /** The engine's takes: 16-bit stereo at 48 kHz. */
    private static final int SAMPLE_RATE = 48000;
    private static final int CHANNELS = 2;
    private static final long TIMEOUT_US = 10_000;

    private VideoMuxer() {
    }

    /**
     * Puts the tracks of the encoded picture (videoPath) and the take's sound, cut to durationUs,
     * into outPath, then deletes the picture's file. audio may be null: the video has no sound.
     */
    public static boolean mux(String videoPath, short[] audio, long durationUs, String outPath) {
        boolean written = write(videoPath, outPath, (extractor, muxer, tracks) -> {
            List<Sample> sound = new ArrayList<>();
            MediaFormat soundFormat = audio == null ? null : encodeAac(audio, durationUs, sound);
            int soundTrack = soundFormat == null ? -1 : muxer.addTrack(soundFormat);
            muxer.start();
            copySamples(extractor, muxer, tracks, 0, Long.MAX_VALUE);
            for (Sample sample : sound) {
                muxer.writeSampleData(soundTrack, ByteBuffer.wrap(sample.data), sample.info);
            }
        });
        if (written) new File(videoPath).delete();
        return written;
    }

    /**
     * Copies the part of inPath from startUs to endUs into outPath. The picture can only start on
     * a key frame, so the copy starts at the last one at or before startUs.
     */
    public static boolean trim(String inPath, String outPath, long startUs, long endUs) {
        return write(inPath, outPath, (extractor, muxer, tracks) -> {
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            copySamples(extractor, muxer, tracks, Math.max(0, extractor.getSampleTime()), endUs);
        });
    }

    private interface Writer {
        /** Adds any more tracks, starts the muxer and writes the samples. */
        void write(MediaExtractor extractor, MediaMuxer muxer, int[] tracks) throws Exception;
    }

    /** An MP4 at outPath with the tracks of inPath, written by writer; false when any step fails. */
    private static boolean write(String inPath, String outPath, Writer writer) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inPath);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            writer.write(extractor, muxer, addTracks(extractor, muxer));
            muxer.stop();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }

    private static int[] addTracks(MediaExtractor extractor, MediaMuxer muxer) {
        int[] tracks = new int[extractor.getTrackCount()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            extractor.selectTrack(i);
        }
        return tracks;
    }

    /** The samples timed fromUs to toUs, moved to start at 0. */
    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int[] tracks, long fromUs, long toUs) {
        ByteBuffer buffer = ByteBuffer.allocate(4 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track;
        while ((track = extractor.getSampleTrackIndex()) >= 0) {
            long time = extractor.getSampleTime();
            if (time > toUs) break;
            if (time >= fromUs) {
                // MediaExtractor's sync flag has MediaCodec's key-frame value.
                info.set(0, extractor.readSampleData(buffer, 0), time - fromUs,
                        extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                muxer.writeSampleData(tracks[track], buffer, info);
            }
            extractor.advance();
        }
    }

    /** Encodes the take's first durationUs to AAC into samples; returns the track's format. */
    private static MediaFormat encodeAac(short[] audio, long durationUs, List<Sample> samples) throws Exception {
        int frames = (int) Math.min(audio.length / CHANNELS, durationUs * SAMPLE_RATE / 1_000_000L);
        ByteBuffer pcm = ByteBuffer.allocate(frames * CHANNELS * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(audio, 0, frames * CHANNELS);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128_000);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaFormat output = null;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                int in = inputDone ? -1 : codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    long timeUs = pcm.position() / (CHANNELS * 2) * 1_000_000L / SAMPLE_RATE;
                    int count = Math.min(buffer.remaining(), pcm.remaining());
                    buffer.put(pcm.array(), pcm.position(), count);
                    pcm.position(pcm.position() + count);
                    inputDone = !pcm.hasRemaining();
                    codec.queueInputBuffer(in, 0, count, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    output = codec.getOutputFormat();
                } else if (out >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(out);
                        byte[] data = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(data);
                        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
                        copy.set(0, info.size, info.presentationTimeUs, info.flags & ~MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        samples.add(new Sample(data, copy));
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return output;
                }
            }
        } finally {
            codec.release();
        }
    }

    private static final class Sample {
        final byte[] data;
        final MediaCodec.BufferInfo info;

        Sample(byte[] data, MediaCodec.BufferInfo info) {
            this.data = data;
            this.info = info;
        }
    }
}
