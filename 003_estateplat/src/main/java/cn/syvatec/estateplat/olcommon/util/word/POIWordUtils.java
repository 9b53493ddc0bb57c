/*
 * Converts a Word file to UTF-8 HTML bytes, choosing a converter by the ending of the file name.
 * word2Html(String) wraps the path in a File and delegates to word2Html(File), which checks that
 * the file exists and is a regular file before routing it. Names ending in "docx" go to the
 * XWPF/XHTML converter, and names ending in "doc" go to the HWPF converter, which builds a DOM and
 * serialises it. Both converters embed images as base64 and strip leftover table-of-contents field
 * text. Missing files, other endings and failed conversions all yield null.
 */
package cn.syvatec.estateplat.olcommon.util.word;

import fr.opensagres.poi.xwpf.converter.xhtml.Base64EmbedImgManager;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLConverter;
import fr.opensagres.poi.xwpf.converter.xhtml.XHTMLOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName POIWordUtils
 */
public class POIWordUtils {
	
    private static final Logger logger = LoggerFactory.getLogger(POIWordUtils.class);

	/**
	 * @description 将doc或docx文档转为html，不存在或类型不符时返回null
	 */
	public static byte[] word2Html(File file){
        // Stays null unless one of the two suffix branches produces output.
        byte[] byess = null;
		if (file != null && file.exists() && file.isFile()) {
            // The suffix match is case-sensitive and needs no dot. For example, report.DOCX
            // matches neither branch and returns null, while a file named mydoc goes to the doc
            // converter.
            if (StringUtils.isNotBlank(file.getName()) && StringUtils.endsWith(file.getName(),"docx")) {

                byess = docxConvertHtml(file);

            } else if (StringUtils.isNotBlank(file.getName()) && StringUtils.endsWith(file.getName(),"doc")) {
                byess = docConvertHtml(file);
            }
        } else {
			return null;
		}
        return byess;
    }

    /**
     * @description 将指定路径的doc或docx文档转为html
     */
    public static byte[] word2Html(String filePath){
        // No check is made on the path itself; a blank or nonexistent path reaches the exists()
        // test and yields null.
        File file = new File(filePath);
        return word2Html(file);
    }
    /**
     * @description 将doc文档转为html，图片按base64嵌入到html，
     */
    private static byte[] docConvertHtml(File file){
        byte[] bytes = null;
        //doc文档转为html
        try (InputStream is = new FileInputStream(file)) {
            // HWPF reads only the older binary .doc format, which is why the .docx files are
            // routed elsewhere.
            HWPFDocument wordDocument = new HWPFDocument(is);
            // The converter writes into an empty DOM document created here, and that document is
            // serialised once processing ends.
            WordToHtmlConverter converter = new WordToHtmlConverter(DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().newDocument());
            //设置图片以base64形式
            converter.setPicturesManager(new PicturesManager() {
                // Each picture becomes a data URI used directly as the image source, with the enum
                // name kept as is; a PNG gives data:image/PNG;base64,... followed by the encoded
                // bytes.
                public String savePicture(byte[] content, PictureType pictureType, String suggestedName, float widthInches, float heightInches) {
                    String type = pictureType.name();
                    return "data:image/" + type + ";base64," + new String(Base64.encodeBase64(content));
                }
            });
            // Fills the converter's DOM, which the transformer below serialises.
            converter.processDocument(wordDocument);

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The html output method writes HTML-style markup rather than XML, and INDENT adds
            // line breaks between elements.
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(writer));

            // Removes the literal TOC field-instruction text that Word leaves in the body of a
            // document with a table of contents.
            String html = writer.toString().replaceAll(" TOC \\\\o \\\"1-3\\\" \\\\h \\\\z \\\\u ","");
            bytes = html.getBytes(StandardCharsets.UTF_8);
            wordDocument.close();
        }catch (Exception e){
            // Errors are logged and swallowed, so bytes stays null and the caller receives null.
            logger.error("docxConvertHtml fail name:{}, {}", file.getName(), e);
        }
        return bytes;
    }

    /**
     * @description 将docx文档转为html，图片按base64嵌入到html，
     */
    private static byte[] docxConvertHtml(File file){
        byte[] bytes = null;
        //docx文档转为html
        try (InputStream is = new FileInputStream(file);ByteArrayOutputStream out = new ByteArrayOutputStream()) {

            // XWPF handles only the .docx OOXML format.
            XWPFDocument xwpfDocument = new XWPFDocument(is);
            XHTMLOptions options = XHTMLOptions.create();
            //设置图片以base64形式
            options.setImageManager( new Base64EmbedImgManager());
		    // Keeps the document's styles in the output even when no element uses them.
		    options.setIgnoreStylesIfUnused(false);
            // Fragment mode emits only the body content, without the surrounding html and head
            // elements.
            options.setFragment(true);

            // Output is collected in memory and turned into a string below.
            XHTMLConverter.getInstance().convert(xwpfDocument, out, options);

            // out.toString() decodes with the platform default charset before re-encoding as
            // UTF-8. The first regex drops a th opening tag whose class is X plus digits when a td
            // follows at once, so <th class="X3"><td becomes <td. The second strips the TOC field
            // text.
            String content = out.toString().replaceAll("<th class=\"X[0-9]\\d*\"><td", "<td").replaceAll(" TOC \\\\o \\\"1-3\\\" \\\\h \\\\z \\\\u ","");
            bytes = content.getBytes(StandardCharsets.UTF_8);
        }catch (Exception e){
            // Failures leave bytes null, so the caller gets null.
            logger.error("docConvertHtml fail name:{}, {}", file.getName(), e);
        }
        return bytes;
    }

}
