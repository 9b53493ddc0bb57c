/**
 * Binds this package's JAXB classes to the service's target XML namespace.
 */
@XmlSchema(namespace = "http://gt.service.webService.ckw.tdh/")
package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.bind.annotation.XmlSchema;
