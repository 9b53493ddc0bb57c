/**
 * Default namespace for this package's JAXB root elements: the service namespace.
 */
@XmlSchema(namespace = "http://loushang.ws")
package cn.syvatec.estateplat.exchange.wsdl2java.accessLog;

import javax.xml.bind.annotation.XmlSchema;
