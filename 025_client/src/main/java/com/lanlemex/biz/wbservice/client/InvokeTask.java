package com.lanlemex.biz.wbservice.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für invokeTask complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Inhalt an, der in
 * in dieser Klasse enthalten sind.
 * 
 * <pre>
 * &lt;complexType name="invokeTask">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arg0" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "invokeTask", propOrder = {
    "arg0"
})
public class InvokeTask {

    // The wire name arg0 comes from the service's parameter name; renaming the field changes the
    // XML element and breaks the exchange. Optional, so it may be null.
    protected String arg0;

    /**
     * Ruft den Wert der arg0-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArg0() {
        // Null when the request carried no arg0 element.
        return arg0;
    }

    /**
     * Legt den Wert der arg0-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArg0(String value) {
        // Passing null omits arg0 from the marshalled request.
        this.arg0 = value;
    }

}
