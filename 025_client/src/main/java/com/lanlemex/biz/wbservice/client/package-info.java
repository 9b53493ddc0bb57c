/**
 * Places every JAXB element in this package in the service namespace.
 */
@XmlSchema(namespace = "http://www.lanlemex.com.cn/soa_service/")
package com.lanlemex.biz.wbservice.client;

import javax.xml.bind.annotation.XmlSchema;
