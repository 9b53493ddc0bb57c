package cn.syvatec.estateplat.olcommon.util.ofdrw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.ofdrw.converter.ImageMaker;
import org.ofdrw.reader.OFDReader;

/** OFD documents (the e-certificates' format) turned into images, by OFD R&W's renderer. */
public class OfdrwUtil implements Serializable {

    /**
     * The OFD of the Base64 text as one image of the type (png, jpg, ...): its pages one below the other, at 15 pixels
     * a millimetre.
     */
    public static byte[] ofd2img(String base64, String type) {
        return ofd2img(Base64.getMimeDecoder().decode(base64), type);
    }

    /** The OFD's bytes as one image of the type, as ofd2img of its Base64 text. */
    public static byte[] ofd2img(byte[] ofd, String type) {
        try (OFDReader reader = new OFDReader(new ByteArrayInputStream(ofd))) {
            ImageMaker maker = new ImageMaker(reader, 15);
            List<BufferedImage> pages = new ArrayList<>();
            int width = 1;
            int height = 0;
            for (int i = 0; i < maker.pageSize(); i++) {
                BufferedImage page = maker.makePage(i);
                pages.add(page);
                width = Math.max(width, page.getWidth());
                height += page.getHeight();
            }
            BufferedImage image = new BufferedImage(width, Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            int y = 0;
            for (BufferedImage page : pages) {
                g.drawImage(page, 0, y, null);
                y += page.getHeight();
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, type, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
