// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Makes the media files the server hands out: short WAV tones and solid-colour PNGs. */
public final class Media {
    public static final int SAMPLE_RATE = 8000;

    private Media() {
    }

    /** A 16-bit PCM mono WAV at 8 kHz holding a sine tone of the given frequency, faded in and out. */
    public static byte[] wav(double frequency, int millis) {
        int samples = SAMPLE_RATE * millis / 1000;
        int dataLen = samples * 2;
        byte[] out = new byte[44 + dataLen];
        putAscii(out, 0, "RIFF");
        putLe32(out, 4, 36 + dataLen);
        putAscii(out, 8, "WAVE");
        putAscii(out, 12, "fmt ");
        putLe32(out, 16, 16);
        putLe16(out, 20, 1);              // PCM
        putLe16(out, 22, 1);              // mono
        putLe32(out, 24, SAMPLE_RATE);
        putLe32(out, 28, SAMPLE_RATE * 2); // byte rate
        putLe16(out, 32, 2);              // block align
        putLe16(out, 34, 16);             // bits per sample
        putAscii(out, 36, "data");
        putLe32(out, 40, dataLen);
        int fade = Math.min(samples / 4, SAMPLE_RATE / 50);
        for (int i = 0; i < samples; i++) {
            double env = 1.0;
            if (i < fade) {
                env = i / (double) fade;
            } else if (i >= samples - fade) {
                env = (samples - 1 - i) / (double) fade;
            }
            int v = (int) Math.round(Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000 * env);
            putLe16(out, 44 + i * 2, v);
        }
        return out;
    }

    /** A PNG of the given size filled with one RGB colour (0xRRGGBB). */
    public static byte[] png(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(row);
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.writeByte(8);  // bit depth
            d.writeByte(2);  // truecolour RGB
            d.writeByte(0);
            d.writeByte(0);
            d.writeByte(0);
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Parses "#RRGGBB" (or "RRGGBB"). */
    public static int parseColor(String s) {
        String t = s.startsWith("#") ? s.substring(1) : s;
        return Integer.parseInt(t, 16) & 0xFFFFFF;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("US-ASCII");
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putLe16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static void putLe32(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
