package cn.syvatec.estateplat.currency.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.springframework.stereotype.Component;

/**
 * 010's records as XML (JAXB, UTF-8; the root element named as the record's class where it has no
 * {@code @XmlRootElement}); a bean, as the national access builders have it handed in.
 */
@Component
public class XmlEntityConvertUtil {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String entityToXml(Object entity) {
        if (entity == null) {
            return "";
        }
        try {
            Marshaller marshaller = JAXBContext.newInstance(entity.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter writer = new StringWriter();
            if (entity.getClass().isAnnotationPresent(XmlRootElement.class)) {
                marshaller.marshal(entity, writer);
            } else {
                marshaller.marshal(new JAXBElement(new QName(entity.getClass().getSimpleName()), entity.getClass(), entity), writer);
            }
            return writer.toString();
        } catch (JAXBException e) {
            throw new IllegalStateException(e);
        }
    }
}
