/*
 * Declares the client-side contract for a remote SOAP service: a JAX-WS runtime builds a proxy
 * that implements this interface, and each method call becomes one request/response exchange. On a
 * call, each argument is bound to the child element named by its @WebParam inside the request
 * wrapper bean, and the message is sent with the method's SOAP action. The named result element of
 * the response wrapper is then unmarshalled into the returned String. No state is shared between
 * methods and no call order is enforced. Every operation takes an authentication string first and
 * returns a plain String whose content the caller must interpret.
 */
package cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://tempuri.org/", name = "EdServiceSoap")
@XmlSeeAlso({ObjectFactory.class})
public interface EdServiceSoap {

    // Sends the same fields as finishStep plus returnStepTypeNo, placed right after stepNo.
    // Binding is by @WebParam name, so each Java argument must be passed in its declared slot.
    // Several String arguments sit side by side, so swapping userName and doProjectNumber still
    // compiles but sends each value under the other's element name. operateDate is an
    // XMLGregorianCalendar, which carries its own time-zone field, so the offset written into the
    // message is whatever the caller set on that object.
    @WebMethod(operationName = "ReturnPreStep", action = "http://tempuri.org/ReturnPreStep")
    @RequestWrapper(localName = "ReturnPreStep", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ReturnPreStep")
    @ResponseWrapper(localName = "ReturnPreStepResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ReturnPreStepResponse")
    @WebResult(name = "ReturnPreStepResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String returnPreStep(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "stepNo", targetNamespace = "http://tempuri.org/")
        java.lang.String stepNo,
        @WebParam(name = "returnStepTypeNo", targetNamespace = "http://tempuri.org/")
        java.lang.String returnStepTypeNo,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "describe", targetNamespace = "http://tempuri.org/")
        java.lang.String describe
    );

    // The ProjectId and KlrXm elements keep their capitalised names on the wire even though the
    // Java parameters are projectId and klrXm, so renaming the Java parameters changes nothing in
    // the message, while editing the @WebParam names would. paying is a BigDecimal, so an amount
    // such as 12.50 travels as an exact decimal rather than a binary fraction. isBill is a
    // primitive boolean: it cannot be null and is always serialised, so a caller with no value
    // still sends false.
    @WebMethod(operationName = "ChargeInfo", action = "http://tempuri.org/ChargeInfo")
    @RequestWrapper(localName = "ChargeInfo", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ChargeInfo")
    @ResponseWrapper(localName = "ChargeInfoResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ChargeInfoResponse")
    @WebResult(name = "ChargeInfoResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String chargeInfo(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "ProjectId", targetNamespace = "http://tempuri.org/")
        java.lang.String projectId,
        @WebParam(name = "KlrXm", targetNamespace = "http://tempuri.org/")
        java.lang.String klrXm,
        @WebParam(name = "chargeItemNo", targetNamespace = "http://tempuri.org/")
        java.lang.String chargeItemNo,
        @WebParam(name = "chargeItem", targetNamespace = "http://tempuri.org/")
        java.lang.String chargeItem,
        @WebParam(name = "paying", targetNamespace = "http://tempuri.org/")
        java.math.BigDecimal paying,
        @WebParam(name = "isBill", targetNamespace = "http://tempuri.org/")
        boolean isBill
    );

    // Takes the same applicant, itemName, address, linkman, telephone, count, remark, queueNumber,
    // businessNumber and reserved fields as reg, in the same order. It replaces reg's operateDate
    // and rightNo with doProjectNumber, and moves userName after it. count is a primitive int and
    // is always sent, so 0 cannot be told apart from a value the caller never had.
    @WebMethod(operationName = "AlterInfo", action = "http://tempuri.org/AlterInfo")
    @RequestWrapper(localName = "AlterInfo", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AlterInfo")
    @ResponseWrapper(localName = "AlterInfoResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AlterInfoResponse")
    @WebResult(name = "AlterInfoResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String alterInfo(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "applicant", targetNamespace = "http://tempuri.org/")
        java.lang.String applicant,
        @WebParam(name = "itemName", targetNamespace = "http://tempuri.org/")
        java.lang.String itemName,
        @WebParam(name = "address", targetNamespace = "http://tempuri.org/")
        java.lang.String address,
        @WebParam(name = "linkman", targetNamespace = "http://tempuri.org/")
        java.lang.String linkman,
        @WebParam(name = "telephone", targetNamespace = "http://tempuri.org/")
        java.lang.String telephone,
        @WebParam(name = "count", targetNamespace = "http://tempuri.org/")
        int count,
        @WebParam(name = "remark", targetNamespace = "http://tempuri.org/")
        java.lang.String remark,
        @WebParam(name = "queueNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String queueNumber,
        @WebParam(name = "businessNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String businessNumber,
        @WebParam(name = "reserved", targetNamespace = "http://tempuri.org/")
        java.lang.String reserved
    );

    // Takes no doProjectNumber. The only identifiers it passes are rightNo, queueNumber and
    // businessNumber, so any number the remote side assigns can only come back inside the returned
    // String. regNew keeps every parameter of this call in the same relative order but inserts
    // five more. A caller moving from reg to regNew must put applicantType after rightNo, and
    // cardType, cardNumber, legalPerson and legalPersonCardNumber after applicant, rather than
    // appending them at the end.
    @WebMethod(operationName = "Reg", action = "http://tempuri.org/Reg")
    @RequestWrapper(localName = "Reg", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.Reg")
    @ResponseWrapper(localName = "RegResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.RegResponse")
    @WebResult(name = "RegResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String reg(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "rightNo", targetNamespace = "http://tempuri.org/")
        java.lang.String rightNo,
        @WebParam(name = "applicant", targetNamespace = "http://tempuri.org/")
        java.lang.String applicant,
        @WebParam(name = "itemName", targetNamespace = "http://tempuri.org/")
        java.lang.String itemName,
        @WebParam(name = "address", targetNamespace = "http://tempuri.org/")
        java.lang.String address,
        @WebParam(name = "linkman", targetNamespace = "http://tempuri.org/")
        java.lang.String linkman,
        @WebParam(name = "telephone", targetNamespace = "http://tempuri.org/")
        java.lang.String telephone,
        @WebParam(name = "count", targetNamespace = "http://tempuri.org/")
        int count,
        @WebParam(name = "remark", targetNamespace = "http://tempuri.org/")
        java.lang.String remark,
        @WebParam(name = "queueNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String queueNumber,
        @WebParam(name = "businessNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String businessNumber,
        @WebParam(name = "reserved", targetNamespace = "http://tempuri.org/")
        java.lang.String reserved
    );

    /**
     * 创建办件文档
     */
    @WebMethod(operationName = "CreateDoProjectDoc", action = "http://tempuri.org/CreateDoProjectDoc")
    @RequestWrapper(localName = "CreateDoProjectDoc", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.CreateDoProjectDoc")
    @ResponseWrapper(localName = "CreateDoProjectDocResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.CreateDoProjectDocResponse")
    @WebResult(name = "CreateDoProjectDocResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String createDoProjectDoc(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "docType", targetNamespace = "http://tempuri.org/")
        java.lang.String docType
    );

    // Sends only the record number, the acting user and an operateDate, with no stepNo or describe
    // text, unlike finishStep and returnPreStep. The date is an XMLGregorianCalendar rather than
    // java.util.Date, so a caller holding a Date or Calendar converts through
    // javax.xml.datatype.DatatypeFactory, for example newXMLGregorianCalendar with a
    // GregorianCalendar.
    @WebMethod(operationName = "BackDoProject", action = "http://tempuri.org/BackDoProject")
    @RequestWrapper(localName = "BackDoProject", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.BackDoProject")
    @ResponseWrapper(localName = "BackDoProjectResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.BackDoProjectResponse")
    @WebResult(name = "BackDoProjectResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String backDoProject(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate
    );

    // Has exactly the parameters of chargeInfo minus KlrXm, in the same order, but is bound to its
    // own operation name, SOAP action and wrapper classes. The two are therefore separate
    // operations on the wire even though both return a String. The shared arguments keep the same
    // types, including the exact BigDecimal amount and the always-present isBill flag.
    @WebMethod(operationName = "ChargeInfoOld", action = "http://tempuri.org/ChargeInfoOld")
    @RequestWrapper(localName = "ChargeInfoOld", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ChargeInfoOld")
    @ResponseWrapper(localName = "ChargeInfoOldResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ChargeInfoOldResponse")
    @WebResult(name = "ChargeInfoOldResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String chargeInfoOld(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "ProjectId", targetNamespace = "http://tempuri.org/")
        java.lang.String projectId,
        @WebParam(name = "chargeItemNo", targetNamespace = "http://tempuri.org/")
        java.lang.String chargeItemNo,
        @WebParam(name = "chargeItem", targetNamespace = "http://tempuri.org/")
        java.lang.String chargeItem,
        @WebParam(name = "paying", targetNamespace = "http://tempuri.org/")
        java.math.BigDecimal paying,
        @WebParam(name = "isBill", targetNamespace = "http://tempuri.org/")
        boolean isBill
    );

    // Takes an orgNo and a start/end pair of XMLGregorianCalendar values. It and
    // getDoProjectsByAcceptDate are the only operations here that take a pair of date bounds, and
    // the two differ only in the bound element names and their wrapper classes. The interface does
    // not fix whether the bounds are inclusive or what format the returned String uses, so the
    // caller must parse the result.
    @WebMethod(operationName = "GetDoProjectsByDoneDate", action = "http://tempuri.org/GetDoProjectsByDoneDate")
    @RequestWrapper(localName = "GetDoProjectsByDoneDate", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetDoProjectsByDoneDate")
    @ResponseWrapper(localName = "GetDoProjectsByDoneDateResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetDoProjectsByDoneDateResponse")
    @WebResult(name = "GetDoProjectsByDoneDateResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String getDoProjectsByDoneDate(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "orgNo", targetNamespace = "http://tempuri.org/")
        java.lang.String orgNo,
        @WebParam(name = "startDoneDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar startDoneDate,
        @WebParam(name = "endDoneDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar endDoneDate
    );

    // The @WebMethod here gives no operationName, so JAX-WS takes the Java method name,
    // finishStep, with its lower-case first letter. That matches the lower-case wrapper names
    // finishStep and finishStepResponse and the result element finishStepResult. Renaming the Java
    // method would therefore rename the operation on the wire; addDeclareBooks relies on the same
    // default. Its parameters are those of returnPreStep without returnStepTypeNo.
    @WebMethod(action = "http://tempuri.org/finishStep")
    @RequestWrapper(localName = "finishStep", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.FinishStep")
    @ResponseWrapper(localName = "finishStepResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.FinishStepResponse")
    @WebResult(name = "finishStepResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String finishStep(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "stepNo", targetNamespace = "http://tempuri.org/")
        java.lang.String stepNo,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "describe", targetNamespace = "http://tempuri.org/")
        java.lang.String describe
    );

    // Takes only authentication and orgNumber. The element is named orgNumber here, while the two
    // date-range queries use orgNo, so code building requests for both must use the right name for
    // each.
    @WebMethod(operationName = "GetOrg", action = "http://tempuri.org/GetOrg")
    @RequestWrapper(localName = "GetOrg", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetOrg")
    @ResponseWrapper(localName = "GetOrgResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetOrgResponse")
    @WebResult(name = "GetOrgResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String getOrg(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "orgNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String orgNumber
    );

    // Like isFinish, it sends only authentication and doProjectNumber, with no user name or
    // operateDate. Apart from getOrg, these are the narrowest requests in the interface. The
    // answer comes back as a String, so any step value must be parsed from that text.
    @WebMethod(operationName = "GetCurStepNo", action = "http://tempuri.org/GetCurStepNo")
    @RequestWrapper(localName = "GetCurStepNo", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetCurStepNo")
    @ResponseWrapper(localName = "GetCurStepNoResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetCurStepNoResponse")
    @WebResult(name = "GetCurStepNoResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String getCurStepNo(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber
    );

    // Extends reg with applicantType after rightNo, and cardType, cardNumber, legalPerson and
    // legalPersonCardNumber after applicant, for nineteen arguments in all. With so many adjacent
    // String parameters the compiler cannot catch an ordering mistake: cardType and cardNumber, or
    // legalPerson and legalPersonCardNumber, can be swapped silently. count stays a primitive int,
    // so it is always sent.
    @WebMethod(operationName = "RegNew", action = "http://tempuri.org/RegNew")
    @RequestWrapper(localName = "RegNew", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.RegNew")
    @ResponseWrapper(localName = "RegNewResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.RegNewResponse")
    @WebResult(name = "RegNewResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String regNew(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "rightNo", targetNamespace = "http://tempuri.org/")
        java.lang.String rightNo,
        @WebParam(name = "applicantType", targetNamespace = "http://tempuri.org/")
        java.lang.String applicantType,
        @WebParam(name = "applicant", targetNamespace = "http://tempuri.org/")
        java.lang.String applicant,
        @WebParam(name = "cardType", targetNamespace = "http://tempuri.org/")
        java.lang.String cardType,
        @WebParam(name = "cardNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String cardNumber,
        @WebParam(name = "legalPerson", targetNamespace = "http://tempuri.org/")
        java.lang.String legalPerson,
        @WebParam(name = "legalPersonCardNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String legalPersonCardNumber,
        @WebParam(name = "itemName", targetNamespace = "http://tempuri.org/")
        java.lang.String itemName,
        @WebParam(name = "address", targetNamespace = "http://tempuri.org/")
        java.lang.String address,
        @WebParam(name = "linkman", targetNamespace = "http://tempuri.org/")
        java.lang.String linkman,
        @WebParam(name = "telephone", targetNamespace = "http://tempuri.org/")
        java.lang.String telephone,
        @WebParam(name = "count", targetNamespace = "http://tempuri.org/")
        int count,
        @WebParam(name = "remark", targetNamespace = "http://tempuri.org/")
        java.lang.String remark,
        @WebParam(name = "queueNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String queueNumber,
        @WebParam(name = "businessNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String businessNumber,
        @WebParam(name = "reserved", targetNamespace = "http://tempuri.org/")
        java.lang.String reserved
    );

    // Identifies the record by doProjectNumber and userName only, with no date or reason field.
    // The Java name delete does not decide the wire name, because operationName is given
    // explicitly as Delete.
    @WebMethod(operationName = "Delete", action = "http://tempuri.org/Delete")
    @RequestWrapper(localName = "Delete", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.Delete")
    @ResponseWrapper(localName = "DeleteResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.DeleteResponse")
    @WebResult(name = "DeleteResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String delete(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName
    );

    // Has the same shape as getDoProjectsByDoneDate: authentication, orgNo and two
    // XMLGregorianCalendar bounds, differing only in the bound element names, the action and the
    // wrapper classes. The bounds are separate objects and nothing here checks that start precedes
    // end. A reversed pair, such as a start on the 10th and an end on the 5th, is sent as given.
    @WebMethod(operationName = "GetDoProjectsByAcceptDate", action = "http://tempuri.org/GetDoProjectsByAcceptDate")
    @RequestWrapper(localName = "GetDoProjectsByAcceptDate", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetDoProjectsByAcceptDate")
    @ResponseWrapper(localName = "GetDoProjectsByAcceptDateResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.GetDoProjectsByAcceptDateResponse")
    @WebResult(name = "GetDoProjectsByAcceptDateResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String getDoProjectsByAcceptDate(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "orgNo", targetNamespace = "http://tempuri.org/")
        java.lang.String orgNo,
        @WebParam(name = "startAcceptDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar startAcceptDate,
        @WebParam(name = "endAcceptDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar endAcceptDate
    );

    // JAXB maps the fileContent byte array to base64 text inside the request. The whole file is
    // therefore held in memory and grows by about a third in the message: a 3 MB file becomes
    // roughly 4 MB of text. Unlike uploadDeclareBookFile, docType comes before userName here.
    // createDoProjectDoc sends the same docType element with no file content.
    @WebMethod(operationName = "UploadDoProjectDoc", action = "http://tempuri.org/UploadDoProjectDoc")
    @RequestWrapper(localName = "UploadDoProjectDoc", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.UploadDoProjectDoc")
    @ResponseWrapper(localName = "UploadDoProjectDocResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.UploadDoProjectDocResponse")
    @WebResult(name = "UploadDoProjectDocResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String uploadDoProjectDoc(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "docType", targetNamespace = "http://tempuri.org/")
        java.lang.String docType,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "fileName", targetNamespace = "http://tempuri.org/")
        java.lang.String fileName,
        @WebParam(name = "fileContent", targetNamespace = "http://tempuri.org/")
        byte[] fileContent
    );

    /**
     * 添加申报件材料
     */
    @WebMethod(action = "http://tempuri.org/addDeclareBooks")
    @RequestWrapper(localName = "addDeclareBooks", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AddDeclareBooks")
    @ResponseWrapper(localName = "addDeclareBooksResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AddDeclareBooksResponse")
    @WebResult(name = "addDeclareBooksResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String addDeclareBooks(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "declareBookNames", targetNamespace = "http://tempuri.org/")
        cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.ArrayOfString declareBookNames
    );

    // Sends one file for a single declareBookName, whereas addDeclareBooks passes its names as one
    // ArrayOfString element. The arguments run doProjectNumber, userName, operateDate,
    // declareBookName, fileName, fileContent. As in uploadDoProjectDoc, the bytes are
    // base64-encoded, so the message is about four thirds of the raw file size.
    @WebMethod(operationName = "UploadDeclareBookFile", action = "http://tempuri.org/UploadDeclareBookFile")
    @RequestWrapper(localName = "UploadDeclareBookFile", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.UploadDeclareBookFile")
    @ResponseWrapper(localName = "UploadDeclareBookFileResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.UploadDeclareBookFileResponse")
    @WebResult(name = "UploadDeclareBookFileResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String uploadDeclareBookFile(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "operateDate", targetNamespace = "http://tempuri.org/")
        javax.xml.datatype.XMLGregorianCalendar operateDate,
        @WebParam(name = "declareBookName", targetNamespace = "http://tempuri.org/")
        java.lang.String declareBookName,
        @WebParam(name = "fileName", targetNamespace = "http://tempuri.org/")
        java.lang.String fileName,
        @WebParam(name = "fileContent", targetNamespace = "http://tempuri.org/")
        byte[] fileContent
    );

    // The result is declared as a String, not a boolean, so callers must interpret the returned
    // text themselves. The request carries only authentication and doProjectNumber.
    @WebMethod(operationName = "IsFinish", action = "http://tempuri.org/IsFinish")
    @RequestWrapper(localName = "IsFinish", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.IsFinish")
    @ResponseWrapper(localName = "IsFinishResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.IsFinishResponse")
    @WebResult(name = "IsFinishResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String isFinish(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber
    );

    // Mirrors alterInfo with the same five extra fields that regNew adds to reg, for eighteen
    // arguments. The order is authentication, doProjectNumber, userName, applicantType, applicant,
    // cardType, cardNumber, legalPerson, legalPersonCardNumber, then the shared itemName through
    // reserved fields. It differs from regNew by having doProjectNumber in place of operateDate
    // and rightNo, with userName moved after it. A request builder shared by the two therefore
    // cannot reuse regNew's argument positions unchanged.
    @WebMethod(operationName = "AlterInfoNew", action = "http://tempuri.org/AlterInfoNew")
    @RequestWrapper(localName = "AlterInfoNew", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AlterInfoNew")
    @ResponseWrapper(localName = "AlterInfoNewResponse", targetNamespace = "http://tempuri.org/", className = "cn.syvatec.estateplat.currency.web.rest.xqwgx.webservice.AlterInfoNewResponse")
    @WebResult(name = "AlterInfoNewResult", targetNamespace = "http://tempuri.org/")
    public java.lang.String alterInfoNew(

        @WebParam(name = "authentication", targetNamespace = "http://tempuri.org/")
        java.lang.String authentication,
        @WebParam(name = "doProjectNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String doProjectNumber,
        @WebParam(name = "userName", targetNamespace = "http://tempuri.org/")
        java.lang.String userName,
        @WebParam(name = "applicantType", targetNamespace = "http://tempuri.org/")
        java.lang.String applicantType,
        @WebParam(name = "applicant", targetNamespace = "http://tempuri.org/")
        java.lang.String applicant,
        @WebParam(name = "cardType", targetNamespace = "http://tempuri.org/")
        java.lang.String cardType,
        @WebParam(name = "cardNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String cardNumber,
        @WebParam(name = "legalPerson", targetNamespace = "http://tempuri.org/")
        java.lang.String legalPerson,
        @WebParam(name = "legalPersonCardNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String legalPersonCardNumber,
        @WebParam(name = "itemName", targetNamespace = "http://tempuri.org/")
        java.lang.String itemName,
        @WebParam(name = "address", targetNamespace = "http://tempuri.org/")
        java.lang.String address,
        @WebParam(name = "linkman", targetNamespace = "http://tempuri.org/")
        java.lang.String linkman,
        @WebParam(name = "telephone", targetNamespace = "http://tempuri.org/")
        java.lang.String telephone,
        @WebParam(name = "count", targetNamespace = "http://tempuri.org/")
        int count,
        @WebParam(name = "remark", targetNamespace = "http://tempuri.org/")
        java.lang.String remark,
        @WebParam(name = "queueNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String queueNumber,
        @WebParam(name = "businessNumber", targetNamespace = "http://tempuri.org/")
        java.lang.String businessNumber,
        @WebParam(name = "reserved", targetNamespace = "http://tempuri.org/")
        java.lang.String reserved
    );
}
