package com.swetake.util;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the swetake QR code library (not on Maven Central), which 004_analysis's GetQRcode calls: the
 * modules of a QR code of the given bytes, error correction level and version (0: the smallest that holds
 * them), computed by ZXing's encoder in byte mode.
 */
public class Qrcode {

    private char errorCorrect = 'M';
    private int version;

    public void setQrcodeErrorCorrect(char errorCorrect) {
        this.errorCorrect = errorCorrect;
    }

    /** Only the byte mode ('B') is used by the callers. */
    public void setQrcodeEncodeMode(char encodeMode) {
    }

    public void setQrcodeVersion(int version) {
        this.version = version;
    }

    /** The dark modules ([column][row]) of the code of the bytes. */
    public boolean[][] calQrcode(byte[] content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.ISO_8859_1.name());
        if (version > 0) {
            hints.put(EncodeHintType.QR_VERSION, version);
        }
        try {
            ByteMatrix matrix = Encoder.encode(new String(content, StandardCharsets.ISO_8859_1),
                    ErrorCorrectionLevel.valueOf(String.valueOf(errorCorrect)), hints).getMatrix();
            boolean[][] modules = new boolean[matrix.getWidth()][matrix.getHeight()];
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    modules[x][y] = matrix.get(x, y) == 1;
                }
            }
            return modules;
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
