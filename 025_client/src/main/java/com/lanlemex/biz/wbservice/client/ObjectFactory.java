package com.lanlemex.biz.wbservice.client;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
* This object contains factory methods for each
* Java content interface and Java element interface
* generated in the com.lanlemex.biz.wbservice.client package.
* <p>An ObjectFactory allows you to programatically
* construct new instances of the Java representation
* for XML content. The Java representation of XML
* content can consist of schema derived interfaces
* and classes representing the binding of schema
* type definitions, element declarations and model
* groups.  Factory methods for each of these are
* provided in this class.
*
*/
@XmlRegistry
public class ObjectFactory {

   /**
    * Each QName pairs the service namespace with a root element name; these must match the WSDL's
    * element names exactly, including case.
    */
   private static final QName _Exception_QNAME = new QName("http://www.lanlemex.com.cn/soa_service/", "Exception");
   private static final QName _CheckHeartBeatResponse_QNAME = new QName("http://www.lanlemex.com.cn/soa_service/", "checkHeartBeatResponse");
   /**
    * Lower-case first letter, unlike the class name, because it follows the schema element name.
    */
   private static final QName _CheckHeartBeat_QNAME = new QName("http://www.lanlemex.com.cn/soa_service/", "checkHeartBeat");
   private static final QName _InvokeTaskResponse_QNAME = new QName("http://www.lanlemex.com.cn/soa_service/", "invokeTaskResponse");
   private static final QName _InvokeTask_QNAME = new QName("http://www.lanlemex.com.cn/soa_service/", "invokeTask");

   /**
    * Erzeugt eine neue Instanz der zugehörigen Klasse 'com.lanlemex.biz.wbservice.client
    * 
    */
   public InvokeTaskResponse createInvokeTaskResponse() {
       // No-argument factories let JAXB create the binding classes while unmarshalling.
       return new InvokeTaskResponse();
   }

   /**
    * Erzeugt eine neue Instanz der zugehörigen Klasse 'com.lanlemex.biz.wbservice.client
    * 
    */
   public CheckHeartBeat createCheckHeartBeat() {
       return new CheckHeartBeat();
   }

   /**
    * Erzeugt eine neue Instanz der zugehörigen Klasse 'com.lanlemex.biz.wbservice.client
    * 
    */
   public CheckHeartBeatResponse createCheckHeartBeatResponse() {
       return new CheckHeartBeatResponse();
   }

   /**
    * Erzeugt eine neue Instanz der zugehörigen Klasse 'com.lanlemex.biz.wbservice.client
    * 
    */
   public Exception createException() {
       // Returns the schema type named Exception in this package, not java.lang.Exception.
       return new Exception();
   }

   /**
    * Erzeugt eine neue Instanz der zugehörigen Klasse 'com.lanlemex.biz.wbservice.client
    * 
    */
   public InvokeTask createInvokeTask() {
       return new InvokeTask();
   }

   /**
    * Erzeugt ein neues JAXBElement vom Typ Exception im Namensraum
    * des Service.
    * 
    */
   @XmlElementDecl(namespace = "http://www.lanlemex.com.cn/soa_service/", name = "Exception")
   public JAXBElement<Exception> createException(Exception value) {
       // Wraps the value as a root element; the null scope marks it as a global declaration.
       return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
   }

   /**
    * Erzeugt ein neues JAXBElement vom Typ CheckHeartBeatResponse im Namensraum
    * des Service.
    * 
    */
   @XmlElementDecl(namespace = "http://www.lanlemex.com.cn/soa_service/", name = "checkHeartBeatResponse")
   public JAXBElement<CheckHeartBeatResponse> createCheckHeartBeatResponse(CheckHeartBeatResponse value) {
       return new JAXBElement<CheckHeartBeatResponse>(_CheckHeartBeatResponse_QNAME, CheckHeartBeatResponse.class, null, value);
   }

   /**
    * Erzeugt ein neues JAXBElement vom Typ CheckHeartBeat im Namensraum
    * des Service.
    * 
    */
   @XmlElementDecl(namespace = "http://www.lanlemex.com.cn/soa_service/", name = "checkHeartBeat")
   public JAXBElement<CheckHeartBeat> createCheckHeartBeat(CheckHeartBeat value) {
       // Needed because CheckHeartBeat has no @XmlRootElement, so it can only be marshalled as a
       // root through this wrapper.
       return new JAXBElement<CheckHeartBeat>(_CheckHeartBeat_QNAME, CheckHeartBeat.class, null, value);
   }

   /**
    * Erzeugt ein neues JAXBElement vom Typ InvokeTaskResponse im Namensraum
    * des Service.
    * 
    */
   @XmlElementDecl(namespace = "http://www.lanlemex.com.cn/soa_service/", name = "invokeTaskResponse")
   public JAXBElement<InvokeTaskResponse> createInvokeTaskResponse(InvokeTaskResponse value) {
       return new JAXBElement<InvokeTaskResponse>(_InvokeTaskResponse_QNAME, InvokeTaskResponse.class, null, value);
   }

   /**
    * Erzeugt ein neues JAXBElement vom Typ InvokeTask im Namensraum
    * des Service.
    * 
    */
   @XmlElementDecl(namespace = "http://www.lanlemex.com.cn/soa_service/", name = "invokeTask")
   public JAXBElement<InvokeTask> createInvokeTask(InvokeTask value) {
       // The element name here must agree with the RequestWrapper localName on the service
       // interface.
       return new JAXBElement<InvokeTask>(_InvokeTask_QNAME, InvokeTask.class, null, value);
   }

}
