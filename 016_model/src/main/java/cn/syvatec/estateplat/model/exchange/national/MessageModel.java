/*
 * Ties Head and Data into one Message root element; propOrder fixes Head before Data, and its
 * entries must match the Java field names or JAXB rejects the class when the context is built.
 */
package cn.syvatec.estateplat.model.exchange.national;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * A national access message of 010_currency (Message): its head and its data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = {"headModel", "dataModel"})
@XmlRootElement(name = "Message")
@Data
public class MessageModel {
    @XmlElement(name = "Head")
    private HeadModel headModel;
    @XmlElement(name = "Data")
    private DataModel dataModel;
}
