/*
 * Converts between PDF and raster images with PDFBox and ImageIO. PDFs are rendered page by page,
 * then either kept as separate encoded images or stacked top to bottom into one tall image. Images
 * are wrapped into PDFs with one page per image at the image's pixel size. Rendering dpi, and the
 * format for per-page output, come from AppConfig with defaults of 80 and png, while pdf2png fixes
 * 105 dpi and PNG. Failures caught inside these methods end in a null result or, in yZjPic, a log
 * line only; pdfToimages lets its exceptions propagate.
 */
package cn.syvatec.estateplat.olcommon.util;

import com.alnerex.config.AppConfig;
import com.itextpdf.text.PageSize;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfAndPngConvertUtil {

    public final static Logger LOGGER = LoggerFactory.getLogger(PdfAndPngConvertUtil.class);

    /**
     * Base64 wrapper around the byte version: it decodes the PDF, converts it, and re-encodes the
     * stacked image, and a null result stays null. Malformed Base64 makes the decoder throw
     * IllegalArgumentException before any rendering.
     */
    public static String pdfToPic(String fileContent,String wjlx){
        byte[] result = pdfToPic(Base64.getDecoder().decode(fileContent),wjlx);
        return result == null ? null :  Base64.getEncoder().encodeToString(result);
    }

    /**
     * Renders every page at the configured dpi and stacks the results through stackPicsToBytes in
     * format wjlx. A dpi setting that is not a number makes Float.parseFloat throw
     * NumberFormatException, which is not caught here.
     */
    public static byte[] pdfToPic(byte[] fileContent,String wjlx) {
        try {
            try (PDDocument document = PDDocument.load(fileContent)) {
                PDFRenderer renderer = new PDFRenderer(document);
                List<BufferedImage> piclist = new ArrayList<>();
                document.getNumberOfPages();
                // At 80 dpi an A4 page of 595 by 842 points renders at roughly 661 by 936 pixels
                // (595 / 72 x 80 and 842 / 72 x 80).
                float dpi = 80.0F;
                String pdfExchangeDpi = AppConfig.getProperty("pdf.exchange.dpi");
                if(StringUtils.isNotBlank(pdfExchangeDpi)){
                    dpi = Float.parseFloat(pdfExchangeDpi);
                }
                for(int i = 0; i < document.getNumberOfPages(); ++i) {
                    piclist.add(renderer.renderImageWithDPI(i, dpi));
                }
                return stackPicsToBytes(piclist, wjlx);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stacks images vertically, in list order, into one TYPE_INT_RGB image and encodes it with
     * ImageIO in format wjlx. The canvas width is the first image's width, so every image must be
     * at least that wide, and wider ones are cut at the right. Null or empty input is logged and
     * returns null.
     */
    private static byte[] stackPicsToBytes(List<BufferedImage> piclist,String wjlx) {
        if (piclist != null && piclist.size() > 0) {
            try {
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    int height = 0;
                    int width = 0;
                    int heightTemp = 0;
                    int heightEach = 0;
                    int picNum = piclist.size();
                    int []heightArray = new int[picNum];
                    BufferedImage buffer = null;
                    List<int[]> imgRGB = new ArrayList();

                    // The first pass copies each image's pixels into an int array and sums the
                    // heights; heights 936, 936 and 600 give a 2472-pixel canvas.
                    for(int i= 0; i < picNum;++i) {
                        buffer = piclist.get(i);
                        heightArray[i] = heightTemp = buffer.getHeight();
                        if (i == 0) {
                            width = buffer.getWidth();
                        }
                        height += heightTemp;
                        int[] _imgRGB = new int[width * heightTemp];
                        _imgRGB = buffer.getRGB(0, 0, width, heightTemp, _imgRGB, 0, width);
                        imgRGB.add(_imgRGB);
                    }

                    heightTemp = 0;
                    BufferedImage imageResult = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

                    // With heights 936, 936 and 600, the offsets come out as 0, 936 and 1872.
                    for(int j = 0; j < picNum; ++j) {
                        heightEach = heightArray[j];
                        if (j != 0) {
                            // 下一张图片从上一张图片的底部开始
                            heightTemp += heightArray[j - 1];
                        }
                        int[] _imgRGB = imgRGB.get(j);
                        imageResult.setRGB(0, heightTemp, width, heightEach, _imgRGB, 0, width);
                    }
                    // ImageIO.write returns false without writing anything when no writer exists
                    // for wjlx; the method then returns an empty byte array, not null.
                    ImageIO.write(imageResult, wjlx, out);
                    return out.toByteArray();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            LOGGER.info("图片数组为空!");
            return null;
        }
    }

    /**
     * Returns one encoded image per page, in page order, without stacking. Format and dpi default
     * to png and 80 and can be overridden by configuration. Loading, rendering and encoding
     * exceptions reach the caller after the finally block closes the document.
     */
    public static List<byte[]> pdfToimages(byte[] pdfFile) throws Exception {
        PDDocument pdDocument = null;
        String formatName = "png";
        float dpi = 80.0F;
        String pdfToFormatName = AppConfig.getProperty("pdf.exchange.format.name");
        if(StringUtils.isNotBlank(pdfToFormatName)){
            formatName = pdfToFormatName;
        }
        String pdfExchangeDpi = AppConfig.getProperty("pdf.exchange.dpi");
        if(StringUtils.isNotBlank(pdfExchangeDpi)){
            dpi = Float.parseFloat(pdfExchangeDpi);
        }

        try {
            pdDocument = PDDocument.load(pdfFile);
            PDFRenderer renderer = new PDFRenderer(pdDocument);
            int pages = pdDocument.getNumberOfPages();
            List<byte[]> images = new ArrayList<>();
            // A fresh stream per page keeps each list entry a complete, separate image file.
            for(int i = 0; i < pages; i++) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BufferedImage image = renderer.renderImageWithDPI(i, dpi);
                ImageIO.write(image, formatName, output);
                images.add(output.toByteArray());
            }
            return images;
        } finally {
            if (pdDocument != null) pdDocument.close();
        }
    }




    /**将pdf文件转换为PNG图片，全部页数放在一个图片上
     * @param pdfFile pdf文件字节数组
     * @return PNG图片字节数组，读取失败时为null
     */
    public static byte[] pdf2png(byte[] pdfFile) {
        try {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream())
            {
                try (ByteArrayInputStream in = new ByteArrayInputStream(pdfFile))
                {
                    try (PDDocument doc = PDDocument.load(in)) {
                        int PageCount = doc.getNumberOfPages();
                        PDFRenderer renderer = new PDFRenderer(doc);
                        int width=0,shifIndex=0,prevHeight=0;

                        BufferedImage image =null,imageResult = null;

                        // Rendering is fixed at 105 dpi. The canvas starts sized as if every page
                        // were as tall as the first, grows when a taller page needs room, and is
                        // cut to the pages' total height; each offset adds the previous page's
                        // height.
                        for (int i = 0; i < PageCount; i++)
                        {
                            // ImageType.RGB renders without an alpha channel, which matches the
                            // TYPE_INT_RGB canvas.
                            image = renderer.renderImageWithDPI(i, 105.0F, ImageType.RGB);
                            int imageHeight = image.getHeight();
                            int  imageWidth = image.getWidth();
                            if(0==i)
                            {
                                width = imageWidth;
                                imageResult =  new BufferedImage(width, imageHeight * PageCount, BufferedImage.TYPE_INT_RGB);
                            }
                            else shifIndex += prevHeight;
                            // Example with page heights 1000, 1500 and 1500: the canvas starts at
                            // 3000. The third page sits at offset 2500 and needs 4000, so the
                            // canvas grows to 2500 + 1500 x 1 = 4000 and the old pixels are copied
                            // across.
                            if (shifIndex + imageHeight > imageResult.getHeight())
                            {
                                BufferedImage grown = new BufferedImage(width, shifIndex + imageHeight * (PageCount - i), BufferedImage.TYPE_INT_RGB);
                                java.awt.Graphics2D g = grown.createGraphics();
                                g.drawImage(imageResult, 0, 0, null);
                                g.dispose();
                                imageResult = grown;
                            }
                            // Pixels are read at the first page's width, so later pages must be at
                            // least that wide, and wider ones are cut at the right.
                            int[] singleImgRGB=image.getRGB(0,0,width,imageHeight,null,0,width);
                            imageResult.setRGB(0,shifIndex,width,imageHeight,singleImgRGB,0,width);
                            prevHeight = imageHeight;
                        }
                        // Cropping to shifIndex + prevHeight drops unused rows: for heights 1000,
                        // 800 and 800, the 3000-pixel canvas is cut to 2600.
                        ImageIO.write(imageResult.getSubimage(0, 0, width, shifIndex + prevHeight), "PNG", baos);
                        baos.flush();
                        return baos.toByteArray();
                    }

                }
            }


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Uses the same vertical stacking as stackPicsToBytes, but first decodes each list entry with
     * ImageIO, then writes the result to the caller's stream and leaves that stream open. Any
     * exception is only logged, so the caller gets no signal that nothing was written.
     */
    public static void yZjPic(List<byte[]> piclist, OutputStream outputStream, String formatName) {
        if (piclist != null && piclist.size() > 0) {
            try {
                int height = 0;
                int width = 0;
                int heightTemp = 0;
                int heightEach = 0;
                int picNum = piclist.size();
                File fileImg = null;
                int []heightArray = new int[picNum];
                BufferedImage buffer = null;
                List<int[]> imgRGB = new ArrayList();

                for(int i= 0; i < picNum;++i) {
                    InputStream in = new ByteArrayInputStream(piclist.get(i));
                    // ImageIO.read returns null for bytes in a format it cannot read; the next
                    // line then throws, and the catch below logs it.
                    buffer = ImageIO.read(in);
                    heightArray[i] = heightTemp = buffer.getHeight();
                    if (i == 0) {
                        width = buffer.getWidth();
                    }
                    height += heightTemp;
                    int[] _imgRGB = new int[width * heightTemp];
                    _imgRGB = buffer.getRGB(0, 0, width, heightTemp, _imgRGB, 0, width);
                    imgRGB.add(_imgRGB);
                }

                heightTemp = 0;
                BufferedImage imageResult = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

                for(int j = 0; j < picNum; ++j) {
                    heightEach = heightArray[j];
                    if (j != 0) {
                        // 下一张图片从上一张图片的底部开始
                        heightTemp += heightArray[j - 1];
                    }

                    int[] _imgRGB = imgRGB.get(j);
                    imageResult.setRGB(0, heightTemp, width, heightEach, _imgRGB, 0, width);
                }

                ImageIO.write(imageResult, formatName, outputStream);
            } catch (Exception e) {
                LOGGER.info("yZjPic:{}", e);
            }

        } else {
            LOGGER.info("图片数组为空!");
        }
    }


    /**
     * Wraps one image in a single-page PDF whose page measures the image's pixel width and height
     * in points, so the image fills the page from the lower-left corner at full size. It returns
     * null after logging if the bytes cannot be decoded or saved.
     */
    public static byte[] generatePdfFile(byte[] file)  {
        InputStream input = new ByteArrayInputStream(file);
        PDDocument document = new PDDocument();
        PDPageContentStream contentStream = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // ImageIO.read returns null for an unrecognised format; the NullPointerException that
            // follows is caught below and yields null.
            BufferedImage bufferedImage = ImageIO.read(input);
            float width = bufferedImage.getWidth();
            float height = bufferedImage.getHeight();
            //在pdf文件中创建Page  参数为矩形范围  pdf文档中指的是：直角坐标系的第一象限
            PDPage page = new PDPage(new PDRectangle(width, height ));
            document.addPage(page);

            //由图片字节数组创建pdf图片对象
            PDImageXObject pdImageXObject = PDImageXObject.createFromByteArray(document, file, "");
            //创建pdf文件中的Page对象实例，该对象用于在pdf文档上写入文字等内容
            contentStream = new PDPageContentStream(document, page);
            //在文档的（0,0）位置绘制一个原尺寸大小的图
            contentStream.drawImage(pdImageXObject,0, 0);
            //关闭PDPageContentStream，并进行输出
            contentStream.close();
            document.save(output);
            return output.toByteArray();
        }catch (Exception e){
            LOGGER.error(e.getMessage());
            return null;
        }finally {
            // The finally block closes these whether or not saving succeeded; a close failure is
            // only logged and does not change the value already returned.
            try {
                if(output != null){
                    output.close();
                }
                if(contentStream != null){
                    contentStream.close();
                }
                if(document != null){
                    document.close();
                }
                if(input != null){
                    input.close();
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage());
            }
        }
    }

    /**
     * Builds one PDF with a page per image, in list order, each page sized to its image as in the
     * single-image version. A null or empty list returns null, and a failure on any image discards
     * the whole document and returns null.
     */
    public static byte[] generatePdfFile(List<byte[]> files)  {
        if(CollectionUtils.isNotEmpty(files)){
            try {
                try (PDDocument document = new PDDocument()) {
                    try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                        PDPageContentStream contentStream = null;
                        // Each image gets its own content stream, which is closed before the next
                        // page starts so its drawing is written out before the document is saved.
                        for (byte[] file : files) {
                            InputStream input = new ByteArrayInputStream(file);
                            BufferedImage bufferedImage = ImageIO.read(input);
                            float width = bufferedImage.getWidth();
                            float height = bufferedImage.getHeight();
                            //在pdf文件中创建Page  参数为矩形范围  pdf文档中指的是：直角坐标系的第一象限
                            PDPage page = new PDPage(new PDRectangle(width, height));
                            document.addPage(page);

                            //由图片字节数组创建pdf图片对象
                            PDImageXObject pdImageXObject = PDImageXObject.createFromByteArray(document, file, "");
                            //创建pdf文件中的Page对象实例，该对象用于在pdf文档上写入文字等内容
                            contentStream = new PDPageContentStream(document, page);
                            //在文档的（0,0）位置绘制一个原尺寸大小的图
                            contentStream.drawImage(pdImageXObject, 0, 0);
                            //关闭PDPageContentStream，并进行输出
                            contentStream.close();
                        }
                        document.save(output);
                        return output.toByteArray();
                    }
                }
            } catch (Exception e) {
                LOGGER.error(e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Gives the percentage that scales an h by w image to A4 along its longer side, using iText's
     * A4 size of 595 by 842 points. For example, h 1684 and w 1191 give 842 / 1684 x 100 = 50; a
     * square image uses the width branch.
     */
    private static int getPercent(float h, float w) {
        float p = 0.0F;
        if (h > w) {
            p = PageSize.A4.getHeight() / h * 100.0F;
        } else {
            p = PageSize.A4.getWidth() / w * 100.0F;
        }
        return Math.round(p);
    }

}
