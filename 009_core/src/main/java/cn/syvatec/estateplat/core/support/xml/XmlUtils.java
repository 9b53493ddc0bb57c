package cn.syvatec.estateplat.core.support.xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * XML 与 JAXB 实体的转换, for the classes given at construction.
 */
public class XmlUtils {

    private final JAXBContext context;

    public XmlUtils(Class<?>... types) {
        try {
            context = JAXBContext.newInstance(types);
        } catch (JAXBException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The entity as an XML document in the given encoding.
     */
    public String entityToXml(Object root, String encoding) {
        try {
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
            StringWriter writer = new StringWriter();
            marshaller.marshal(root, writer);
            return writer.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The entity read from the XML; when not case sensitive the document is read in lower case.
     */
    public Object fromXml(String xml, boolean caseSensitive) {
        try {
            return context.createUnmarshaller().unmarshal(new StringReader(caseSensitive ? xml : xml.toLowerCase()));
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }
}
