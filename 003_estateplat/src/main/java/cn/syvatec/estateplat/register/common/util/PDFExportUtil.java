package cn.syvatec.estateplat.register.common.util;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.BarcodeFormat;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import freemarker.template.Configuration;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.io.StringWriter;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * PDF documents from FreeMarker templates: the template {@code ftlName} under {@code basePath} (else on the class
 * path) is rendered to XHTML and laid out by Flying Saucer; the fonts under {@code basePath/fonts} (else
 * {@code basePath/static/fonts}, where the application's own folder holds them) are registered.
 */
public class PDFExportUtil implements Serializable {

    /** The font of every document, first in its head so that a template's own font rules win: Latin and Chinese letters. */
    private static final String DEFAULT_FONT = "<style type=\"text/css\">body { font-family: \"WenQuanYi Zen Hei\"; }</style>";

    public static byte[] createPDF(String basePath, String ftlName, Object root) {
        try {
            Configuration configuration = new Configuration(Configuration.VERSION_2_3_31);
            configuration.setDefaultEncoding("UTF-8");
            if (basePath != null && new File(basePath, ftlName).isFile()) {
                configuration.setDirectoryForTemplateLoading(new File(basePath));
            } else {
                configuration.setClassForTemplateLoading(PDFExportUtil.class, "/");
            }
            StringWriter html = new StringWriter();
            configuration.getTemplate(ftlName).process(root, html);
            ITextRenderer renderer = new ITextRenderer();
            File fontFolder = basePath == null || new File(basePath, "fonts").isDirectory() ? new File(basePath, "fonts") : new File(basePath, "static/fonts");
            File[] fonts = basePath == null ? null : fontFolder.listFiles();
            if (fonts != null) {
                for (File font : fonts) {
                    renderer.getFontResolver().addFont(font.getPath(), BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
                }
            }
            renderer.setDocumentFromString(html.toString().replaceFirst("(?i)(<head\\b[^>]*>)", "$1" + DEFAULT_FONT));
            renderer.layout();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            renderer.createPDF(out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("PDF生成失败: " + ftlName, e);
        }
    }

    /**
     * @param bgImage the background image under each page (a path, or relative to basePath); none when blank
     */
    public static byte[] createPDFWithBGImage(String basePath, String ftlName, Object root, String bgImage) {
        return stampImage(createPDF(basePath, ftlName, root), bgImage, basePath);
    }

    /** The PDF with the image (a path, or relative to basePath) under each page; as it is when none is given. */
    public static byte[] stampImage(byte[] pdf, String bgImage, String basePath) {
        if (StringUtils.isBlank(bgImage)) {
            return pdf;
        }
        File image = new File(bgImage).isFile() ? new File(bgImage) : new File(basePath, bgImage);
        return stamp(pdf, (content, page) -> {
            Image background = Image.getInstance(image.getPath());
            background.scaleAbsolute(page.getWidth(), page.getHeight());
            background.setAbsolutePosition(0, 0);
            content.addImage(background);
        }, true);
    }

    /**
     * @param waterMarkName the text drawn across each page; none when blank
     * @param isImage       not read: every caller passes false
     */
    public static byte[] createPDFWithWatermark(String basePath, String ftlName, Object root, boolean isImage, String waterMarkName) {
        byte[] pdf = createPDF(basePath, ftlName, root);
        if (StringUtils.isBlank(waterMarkName)) {
            return pdf;
        }
        return stamp(pdf, (content, page) -> {
            PdfGState state = new PdfGState();
            state.setFillOpacity(0.2f);
            content.setGState(state);
            content.beginText();
            content.setFontAndSize(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 40);
            content.showTextAligned(Element.ALIGN_CENTER, waterMarkName, page.getWidth() / 2, page.getHeight() / 2, 45);
            content.endText();
        }, false);
    }

    private interface PageStamp {
        void apply(PdfContentByte content, Rectangle page) throws Exception;
    }

    private static byte[] stamp(byte[] pdf, PageStamp pageStamp, boolean under) {
        try {
            PdfReader reader = new PdfReader(pdf);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PdfStamper stamper = new PdfStamper(reader, out);
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                pageStamp.apply(under ? stamper.getUnderContent(i) : stamper.getOverContent(i), reader.getPageSize(i));
            }
            stamper.close();
            reader.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("PDF加印失败", e);
        }
    }

    /** The PDF of the template, laid out with the fonts under the application's own folder. */
    public static byte[] createPDF(HttpServletRequest request, String ftlName, Object root) {
        String basePath = request == null ? null : request.getServletContext().getRealPath("/");
        return createPDF(basePath, ftlName, root);
    }

    /** The PDF of the template with a watermark, laid out with the fonts under the application's own folder. */
    public static byte[] createPDFWithWatermark(HttpServletRequest request, String ftlName, Object root, boolean isImage, String waterMarkName) {
        String basePath = request == null ? null : request.getServletContext().getRealPath("/");
        return createPDFWithWatermark(basePath, ftlName, root, isImage, waterMarkName);
    }

    /** The PDF of the template over the background image, laid out with the fonts under the application's own folder. */
    public static byte[] createPDFWithBGImage(HttpServletRequest request, String ftlName, Object root, String bgImage) {
        String basePath = request == null ? null : request.getServletContext().getRealPath("/");
        return createPDFWithBGImage(basePath, ftlName, root, bgImage);
    }

    /** Writes the QR code of the content to the folder, as a file named after the content; the file's name. */
    public static String generateQRCode(String content, int width, int height, String format, String path) {
        return generateQRCodeOtherName(content, content, width, height, format, path);
    }

    /** Writes the QR code of the content to the folder, as a file of the given name; the file's name. */
    public static String generateQRCodeOtherName(String name, String content, int width, int height, String format, String path) {
        String fileName = name + "." + format;
        try {
            File folder = new File(path);
            folder.mkdirs();
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ImageIO.write(image, format, new File(folder, fileName));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return fileName;
    }

    /** The PDF of the template with the electronic signatures (Base64 images) put on its last page at their places. */
    public static byte[] createPDF(String basePath, String ftlName, Object root, java.util.List<GxYySqxxDzqm> dzqmList) {
        byte[] pdf = createPDF(basePath, ftlName, root);
        if (dzqmList == null || dzqmList.isEmpty()) {
            return pdf;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PdfReader reader = new PdfReader(pdf);
            PdfStamper stamper = new PdfStamper(reader, out);
            PdfContentByte over = stamper.getOverContent(reader.getNumberOfPages());
            for (GxYySqxxDzqm dzqm : dzqmList) {
                if (StringUtils.isBlank(dzqm.getQmnr())) {
                    continue;
                }
                String base64 = dzqm.getQmnr().substring(dzqm.getQmnr().indexOf(',') + 1);
                Image image = Image.getInstance(java.util.Base64.getMimeDecoder().decode(base64));
                image.setAbsolutePosition(number(StringUtils.defaultIfBlank(dzqm.getSyzbX(), dzqm.getX())),
                        number(StringUtils.defaultIfBlank(dzqm.getSyzbY(), dzqm.getY())));
                float scale = StringUtils.isBlank(dzqm.getQmzsssbl()) ? 1 : number(dzqm.getQmzsssbl());
                image.scaleToFit(StringUtils.isBlank(dzqm.getQmkd()) ? 50 : number(dzqm.getQmkd()) * scale,
                        StringUtils.isBlank(dzqm.getQmgd()) ? 50 : number(dzqm.getQmgd()) * scale);
                over.addImage(image);
            }
            stamper.close();
            reader.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The PDF of the template with the signatures, laid out with the fonts under the application's own folder. */
    public static byte[] createPDF(HttpServletRequest request, String ftlName, Object root, java.util.List<GxYySqxxDzqm> dzqmList) {
        return createPDF(basePath(request), ftlName, root, dzqmList);
    }

    /** The PDF of the template with the signatures at the places the caller has worked out (syzbX, syzbY). */
    public static byte[] createDzqmPDF(HttpServletRequest request, String ftlName, Object root, java.util.List<GxYySqxxDzqm> dzqmList) {
        return createPDF(request, ftlName, root, dzqmList);
    }

    /** The PDF of the template with the signatures at their set places. */
    public static byte[] createPDFNew(HttpServletRequest request, String ftlName, Object root, java.util.List<GxYySqxxDzqm> dzqmList) {
        return createPDF(request, ftlName, root, dzqmList);
    }

    public static byte[] createPDFWithBGImage(HttpServletRequest request, String ftlName, Object root) {
        return createPDFWithBGImage(request, ftlName, root, null);
    }

    /**
     * Writes the PDF to the stream with "page / pages" at the foot of each page and, when asked, the header text at
     * the top of each page.
     */
    public static void setPageNumAndHeader(HttpServletRequest request, byte[] pdf, java.io.OutputStream out, boolean withHeader, String header) {
        try {
            PdfReader reader = new PdfReader(pdf);
            PdfStamper stamper = new PdfStamper(reader, out);
            BaseFont font = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
            int pages = reader.getNumberOfPages();
            for (int i = 1; i <= pages; i++) {
                Rectangle page = reader.getPageSize(i);
                PdfContentByte content = stamper.getOverContent(i);
                content.beginText();
                content.setFontAndSize(font, 10);
                content.showTextAligned(Element.ALIGN_CENTER, i + " / " + pages, page.getWidth() / 2, 20, 0);
                if (withHeader && StringUtils.isNotBlank(header)) {
                    content.showTextAligned(Element.ALIGN_RIGHT, header, page.getWidth() - 36, page.getHeight() - 24, 0);
                }
                content.endText();
            }
            stamper.close();
            reader.close();
        } catch (Exception e) {
            throw new IllegalStateException("PDF加页码失败", e);
        }
    }

    /** Writes a watermark image of the text (grey, turned across a transparent square) to the file, as PNG. */
    public static void createImage(String text, File file, int width, int height) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D graphics = image.createGraphics();
            graphics.setColor(new java.awt.Color(160, 160, 160, 90));
            graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 24));
            graphics.rotate(Math.toRadians(-30), width / 2.0, height / 2.0);
            if (StringUtils.isNotBlank(text)) {
                int textWidth = graphics.getFontMetrics().stringWidth(text);
                graphics.drawString(text, (width - textWidth) / 2, height / 2);
            }
            graphics.dispose();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            ImageIO.write(image, "png", file);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String basePath(HttpServletRequest request) {
        return request == null ? null : request.getServletContext().getRealPath("/");
    }

    private static float number(String text) {
        return StringUtils.isBlank(text) ? 0 : Float.parseFloat(text.trim());
    }
}
