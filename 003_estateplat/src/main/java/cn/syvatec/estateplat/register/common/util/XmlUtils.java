/*
 * Turns what outside systems post into usable values. It reads a request's raw body as UTF-8 text,
 * or flattens an XML document into a map from each direct child of the root to that child's text.
 */
package cn.syvatec.estateplat.register.common.util;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.io.IOUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class XmlUtils implements Serializable {

    /** The request's body as text (UTF-8): what an outside system posts back. */
    public static String parseRequst(HttpServletRequest request) {
        try {
            // Reads the input stream to its end, so this call consumes the body.
            return IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An I/O failure surfaces as an unchecked exception, keeping the signature free of
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** The XML's root children as names and texts (a payment's notice: <xml><trade_type>...</trade_type>...</xml>). */
    public static Map<String, String> toMap(byte[] xml, String charset) throws DocumentException {
        // An unknown charset name throws before parsing starts; text that is not well-formed XML
        // raises DocumentException.
        Document document = DocumentHelper.parseText(new String(xml, Charset.forName(charset)));
        Map<String, String> map = new HashMap<>();
        // Only the root's direct children are visited, and getText takes each one's own text. A
        // repeated name keeps the last value: <xml><a>1</a><a>2</a></xml> gives a=2.
        for (Iterator<Element> elements = document.getRootElement().elementIterator(); elements.hasNext(); ) {
            Element element = elements.next();
            map.put(element.getName(), element.getText());
        }
        return map;
    }
}
