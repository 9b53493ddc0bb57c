/*
 * Unmarshals XML text into the given class with JAXB, returning null instead of throwing on any
 * failure.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.io.Serializable;
import java.io.StringReader;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JaxbUtil implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(JaxbUtil.class);

    /** The XML read into the class by JAXB; null when it cannot be read. */
    public static <T> T converyToJavaBean(String xml, Class<T> c) {
        try {
            // A new JAXBContext is built on each call. A root element of another type fails the
            // cast, which also yields null.
            return c.cast(JAXBContext.newInstance(c).createUnmarshaller().unmarshal(new StringReader(xml)));
        } catch (JAXBException | RuntimeException e) {
            LOGGER.error("converyToJavaBean: {}", e.toString());
            return null;
        }
    }
}
