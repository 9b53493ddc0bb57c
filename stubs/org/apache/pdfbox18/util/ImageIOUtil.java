package org.apache.pdfbox18.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the repackaged PDFBox 1.8 image writer (org.apache.pdfbox18, served by no registry) that 003_estateplat's
 * Fr3PrintController calls: the image is written by PDFBox 2's own writer (pdfbox-tools), in the format and resolution asked.
 */
public final class ImageIOUtil {

    private ImageIOUtil() {
    }

    public static boolean writeImage(BufferedImage image, String imageType, OutputStream outputStream, int resolution)
            throws IOException {
        return org.apache.pdfbox.tools.imageio.ImageIOUtil.writeImage(image, imageType, outputStream, resolution);
    }
}
