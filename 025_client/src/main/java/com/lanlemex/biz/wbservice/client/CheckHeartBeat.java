package com.lanlemex.biz.wbservice.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für checkHeartBeat complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Inhalt an, der in
 * in dieser Klasse enthalten sind.
 * 
 * <pre>
 * &lt;complexType name="checkHeartBeat">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkHeartBeat")
public class CheckHeartBeat {


}
