package audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * An MP3 file read frame by frame (MPEG 1, 2 and 2.5, Layer III): where each frame starts, how
 * long it is, and a gain for each frame that the waveform draws. Only the frame headers and the
 * side information are read; nothing is decoded.
 */
public final class SoundFile {
    private static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    private static final int[] SAMPLE_RATES_MPEG1 = {44100, 48000, 32000, 0};

    private File file;
    private int numFrames;
    private int sampleRate;
    private int samplesPerFrame;
    private int[] frameOffsets = new int[0];
    private int[] frameLengths = new int[0];
    private int[] frameGains = new int[0];

    private SoundFile() {
    }

    /**
     * Reads the MP3 file at path. Answers null for a file this class cannot read: a name that
     * does not end in .mp3, or a file with no MPEG Layer III frame in it.
     */
    public static SoundFile create(String path, LoadProgressListener listener) throws IOException {
        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException(path);
        }
        if (!f.getName().toLowerCase(Locale.ENGLISH).endsWith(".mp3")) {
            return null;
        }
        SoundFile soundFile = new SoundFile();
        soundFile.file = f;
        soundFile.read(listener);
        if (soundFile.numFrames == 0) {
            return null;
        }
        return soundFile;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * The byte offset in the file where the frame starts, or -1 for a frame the file does not
     * have.
     */
    public int getFrameByteOffset(int frame) {
        if (frame < 0 || frame >= numFrames) {
            return -1;
        }
        return frameOffsets[frame];
    }

    /**
     * Copies numFrames frames from startFrame on into outputFile, which is then an MP3 file of
     * its own. Frames past the end of the song are left out.
     */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        if (startFrame < 0) {
            numFrames += startFrame;
            startFrame = 0;
        }
        if (startFrame + numFrames > this.numFrames) {
            numFrames = this.numFrames - startFrame;
        }
        RandomAccessFile in = new RandomAccessFile(file, "r");
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            byte[] buffer = new byte[2048];
            for (int i = startFrame; i < startFrame + numFrames; i++) {
                int length = frameLengths[i];
                if (buffer.length < length) {
                    buffer = new byte[length];
                }
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, length);
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void read(LoadProgressListener listener) throws IOException {
        int size = (int) file.length();
        byte[] data = new byte[size];
        FileInputStream in = new FileInputStream(file);
        try {
            int done = 0;
            while (done < size) {
                int n = in.read(data, done, size - done);
                if (n < 0) {
                    break;
                }
                done += n;
            }
        } finally {
            in.close();
        }

        int pos = 0;
        // An ID3v2 tag at the start: 10 header bytes, the size in 4 bytes of 7 bits each, and a
        // 10-byte footer when flag 0x10 is set.
        if (size >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + (((data[6] & 0x7f) << 21) | ((data[7] & 0x7f) << 14) | ((data[8] & 0x7f) << 7) | (data[9] & 0x7f));
            if ((data[5] & 0x10) != 0) {
                pos += 10;
            }
        }

        int capacity = Math.max(16, size / 100);
        frameOffsets = new int[capacity];
        frameLengths = new int[capacity];
        frameGains = new int[capacity];
        numFrames = 0;
        boolean first = true;
        int lastReported = 0;
        while (pos + 4 <= size) {
            int length = frameLength(data, pos);
            if (length <= 0 || pos + length > size) {
                // Not a frame header (or a cut-off last frame): look for the next one.
                pos++;
                continue;
            }
            int rate = frameSampleRate(data, pos);
            if (sampleRate != 0 && rate != sampleRate) {
                pos++;
                continue;
            }
            int sideInfo = pos + 4 + ((data[pos + 1] & 1) == 0 ? 2 : 0);
            // LAME and ffmpeg start the stream with a silent frame that holds a Xing/Info (or
            // VBRI) tag with the song's frame count; it is no audio, and a copied part must not
            // carry it.
            if (first && isInfoFrame(data, pos, sideInfo, length)) {
                first = false;
                pos += length;
                continue;
            }
            first = false;
            if (numFrames == frameOffsets.length) {
                frameOffsets = grow(frameOffsets);
                frameLengths = grow(frameLengths);
                frameGains = grow(frameGains);
            }
            sampleRate = rate;
            samplesPerFrame = isMpeg1(data, pos) ? 1152 : 576;
            frameOffsets[numFrames] = pos;
            frameLengths[numFrames] = length;
            frameGains[numFrames] = frameGain(data, pos, sideInfo);
            numFrames++;
            pos += length;
            if (listener != null && pos - lastReported > 65536) {
                lastReported = pos;
                listener.reportProgress(pos / (double) size);
            }
        }
        if (listener != null) {
            listener.reportProgress(1.0);
        }
    }

    private static int[] grow(int[] array) {
        int[] bigger = new int[array.length * 2];
        System.arraycopy(array, 0, bigger, 0, array.length);
        return bigger;
    }

    private static boolean isMpeg1(byte[] data, int pos) {
        return ((data[pos + 1] >> 3) & 3) == 3;
    }

    /**
     * 0 unless the 4 bytes at pos are a valid MPEG Layer III frame header; else the sample rate.
     */
    private static int frameSampleRate(byte[] data, int pos) {
        int b1 = data[pos + 1] & 0xff;
        int version = (b1 >> 3) & 3;
        int rateIndex = (data[pos + 2] >> 2) & 3;
        // version 3 = MPEG 1, 2 = MPEG 2, 0 = MPEG 2.5 (1 is reserved)
        int shift = version == 3 ? 0 : version == 2 ? 1 : 2;
        return SAMPLE_RATES_MPEG1[rateIndex] >> shift;
    }

    /**
     * The length in bytes of the frame whose header is at pos, or 0 if no valid MPEG Layer III
     * header is there.
     */
    private static int frameLength(byte[] data, int pos) {
        int b0 = data[pos] & 0xff;
        int b1 = data[pos + 1] & 0xff;
        int b2 = data[pos + 2] & 0xff;
        if (b0 != 0xff || (b1 & 0xe0) != 0xe0) {
            return 0;
        }
        int version = (b1 >> 3) & 3;
        int layer = (b1 >> 1) & 3;
        if (version == 1 || layer != 1) {
            return 0;
        }
        int bitrateIndex = b2 >> 4;
        int rateIndex = (b2 >> 2) & 3;
        if (bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int padding = (b2 >> 1) & 1;
        int rate = frameSampleRate(data, pos);
        if (version == 3) {
            return 144 * BITRATES_MPEG1[bitrateIndex] * 1000 / rate + padding;
        }
        return 72 * BITRATES_MPEG2[bitrateIndex] * 1000 / rate + padding;
    }

    private static int sideInfoSize(byte[] data, int pos) {
        boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
        if (isMpeg1(data, pos)) {
            return mono ? 17 : 32;
        }
        return mono ? 9 : 17;
    }

    private static boolean isInfoFrame(byte[] data, int pos, int sideInfo, int length) {
        int tag = sideInfo + sideInfoSize(data, pos);
        if (tag + 4 <= pos + length && (matches(data, tag, "Xing") || matches(data, tag, "Info"))) {
            return true;
        }
        int vbri = pos + 4 + 32;
        return vbri + 4 <= pos + length && matches(data, vbri, "VBRI");
    }

    private static boolean matches(byte[] data, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (data[at + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The frame's gain: the largest global_gain of its granules and channels, from the side
     * information. A granule that holds no coded bits (part2_3_length 0) is silent and counts 0.
     */
    private static int frameGain(byte[] data, int pos, int sideInfo) {
        boolean mono = ((data[pos + 3] >> 6) & 3) == 3;
        int channels = mono ? 1 : 2;
        int bit;
        int granules;
        int granuleBits;
        if (isMpeg1(data, pos)) {
            // main_data_begin 9, private bits 5 (mono) or 3, scfsi 4 per channel
            bit = 9 + (mono ? 5 : 3) + 4 * channels;
            granules = 2;
            granuleBits = 59;
        } else {
            // main_data_begin 8, private bits 1 (mono) or 2
            bit = 8 + (mono ? 1 : 2);
            granules = 1;
            granuleBits = 63;
        }
        int gain = 0;
        for (int g = 0; g < granules * channels; g++) {
            int part23 = bits(data, sideInfo, bit, 12);
            int globalGain = bits(data, sideInfo, bit + 21, 8);
            if (part23 > 0 && globalGain > gain) {
                gain = globalGain;
            }
            bit += granuleBits;
        }
        return gain;
    }

    private static int bits(byte[] data, int start, int bit, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int b = bit + i;
            value = (value << 1) | ((data[start + b / 8] >> (7 - b % 8)) & 1);
        }
        return value;
    }
}
