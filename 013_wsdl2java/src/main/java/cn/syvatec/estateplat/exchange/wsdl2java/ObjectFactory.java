package cn.syvatec.estateplat.exchange.wsdl2java;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cn.syvatec.estateplat.exchange.wsdl2java package. 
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
     * All element names share the schema namespace from package-info; the local part must match
     * the WSDL element exactly, including case.
     */
    private final static QName _GetXzkzgtList_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "getXzkzgtList");
    private final static QName _GetXzcxGtList_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "getXzcxGtList");
    private final static QName _ZjInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "zjInfo");
    private final static QName _CxwsInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "cxwsInfoResponse");
    /**
     * Uses the capitalised local name "FkjzfeedInfoResponse", unlike the lower-case names around
     * it; changing the case breaks matching with the WSDL.
     */
    private final static QName _FkjzfeedInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "FkjzfeedInfoResponse");
    private final static QName _GetXzkzgtListResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "getXzkzgtListResponse");
    private final static QName _GtfeedXzkzInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "gtfeedXzkzInfoResponse");
    private final static QName _WsInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "wsInfo");
    /**
     * Also capitalised as "FkjzfeedInfo", while the client calls the operation fkjzfeedInfo; the
     * element name, not the Java method name, must match the WSDL.
     */
    private final static QName _FkjzfeedInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "FkjzfeedInfo");
    private final static QName _GtfeedXzcxInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "gtfeedXzcxInfoResponse");
    private final static QName _ZjInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "zjInfoResponse");
    private final static QName _WsInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "wsInfoResponse");
    private final static QName _GetXzcxGtListResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "getXzcxGtListResponse");
    private final static QName _GtfeedXzcxInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "gtfeedXzcxInfo");
    private final static QName _CxwsInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "cxwsInfo");
    private final static QName _HtInfoResponse_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "htInfoResponse");
    private final static QName _GtfeedXzkzInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "gtfeedXzkzInfo");
    private final static QName _HtInfo_QNAME = new QName("http://gt.service.webService.ckw.tdh/", "htInfo");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cn.syvatec.estateplat.exchange.wsdl2java
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GtfeedXzcxInfo }
     * 
     */
    public GtfeedXzcxInfo createGtfeedXzcxInfo() {
        // Each no-argument factory method returns a fresh, empty bean; JAXB discovers them through
        // the @XmlRegistry annotation.
        return new GtfeedXzcxInfo();
    }

    /**
     * Create an instance of {@link WsInfoResponse }
     * 
     */
    public WsInfoResponse createWsInfoResponse() {
        return new WsInfoResponse();
    }

    /**
     * Create an instance of {@link GetXzcxGtListResponse }
     * 
     */
    public GetXzcxGtListResponse createGetXzcxGtListResponse() {
        return new GetXzcxGtListResponse();
    }

    /**
     * Create an instance of {@link GtfeedXzcxInfoResponse }
     * 
     */
    public GtfeedXzcxInfoResponse createGtfeedXzcxInfoResponse() {
        return new GtfeedXzcxInfoResponse();
    }

    /**
     * Create an instance of {@link ZjInfoResponse }
     * 
     */
    public ZjInfoResponse createZjInfoResponse() {
        return new ZjInfoResponse();
    }

    /**
     * Create an instance of {@link WsInfo }
     * 
     */
    public WsInfo createWsInfo() {
        return new WsInfo();
    }

    /**
     * Create an instance of {@link FkjzfeedInfoResponse }
     * 
     */
    public FkjzfeedInfoResponse createFkjzfeedInfoResponse() {
        return new FkjzfeedInfoResponse();
    }

    /**
     * Create an instance of {@link GetXzkzgtListResponse }
     * 
     */
    public GetXzkzgtListResponse createGetXzkzgtListResponse() {
        return new GetXzkzgtListResponse();
    }

    /**
     * Create an instance of {@link GtfeedXzkzInfoResponse }
     * 
     */
    public GtfeedXzkzInfoResponse createGtfeedXzkzInfoResponse() {
        return new GtfeedXzkzInfoResponse();
    }

    /**
     * Create an instance of {@link FkjzfeedInfo }
     * 
     */
    public FkjzfeedInfo createFkjzfeedInfo() {
        return new FkjzfeedInfo();
    }

    /**
     * Create an instance of {@link GetXzkzgtList }
     * 
     */
    public GetXzkzgtList createGetXzkzgtList() {
        return new GetXzkzgtList();
    }

    /**
     * Create an instance of {@link CxwsInfoResponse }
     * 
     */
    public CxwsInfoResponse createCxwsInfoResponse() {
        return new CxwsInfoResponse();
    }

    /**
     * Create an instance of {@link ZjInfo }
     * 
     */
    public ZjInfo createZjInfo() {
        return new ZjInfo();
    }

    /**
     * Create an instance of {@link GetXzcxGtList }
     * 
     */
    public GetXzcxGtList createGetXzcxGtList() {
        return new GetXzcxGtList();
    }

    /**
     * Create an instance of {@link HtInfo }
     * 
     */
    public HtInfo createHtInfo() {
        return new HtInfo();
    }

    /**
     * Create an instance of {@link GtfeedXzkzInfo }
     * 
     */
    public GtfeedXzkzInfo createGtfeedXzkzInfo() {
        return new GtfeedXzkzInfo();
    }

    /**
     * Create an instance of {@link HtInfoResponse }
     * 
     */
    public HtInfoResponse createHtInfoResponse() {
        return new HtInfoResponse();
    }

    /**
     * Create an instance of {@link CxwsInfo }
     * 
     */
    public CxwsInfo createCxwsInfo() {
        return new CxwsInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetXzkzgtList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "getXzkzgtList")
    public JAXBElement<GetXzkzgtList> createGetXzkzgtList(GetXzkzgtList value) {
        // The scope argument is null, so the element is declared globally rather than local to an
        // enclosing type.
        return new JAXBElement<GetXzkzgtList>(_GetXzkzgtList_QNAME, GetXzkzgtList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetXzcxGtList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "getXzcxGtList")
    public JAXBElement<GetXzcxGtList> createGetXzcxGtList(GetXzcxGtList value) {
        return new JAXBElement<GetXzcxGtList>(_GetXzcxGtList_QNAME, GetXzcxGtList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ZjInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "zjInfo")
    public JAXBElement<ZjInfo> createZjInfo(ZjInfo value) {
        return new JAXBElement<ZjInfo>(_ZjInfo_QNAME, ZjInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CxwsInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "cxwsInfoResponse")
    public JAXBElement<CxwsInfoResponse> createCxwsInfoResponse(CxwsInfoResponse value) {
        return new JAXBElement<CxwsInfoResponse>(_CxwsInfoResponse_QNAME, CxwsInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FkjzfeedInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "FkjzfeedInfoResponse")
    public JAXBElement<FkjzfeedInfoResponse> createFkjzfeedInfoResponse(FkjzfeedInfoResponse value) {
        // The element name here must stay identical to _FkjzfeedInfoResponse_QNAME and the
        // @XmlElementDecl name, or marshalled and unmarshalled names diverge.
        return new JAXBElement<FkjzfeedInfoResponse>(_FkjzfeedInfoResponse_QNAME, FkjzfeedInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetXzkzgtListResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "getXzkzgtListResponse")
    public JAXBElement<GetXzkzgtListResponse> createGetXzkzgtListResponse(GetXzkzgtListResponse value) {
        return new JAXBElement<GetXzkzgtListResponse>(_GetXzkzgtListResponse_QNAME, GetXzkzgtListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GtfeedXzkzInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "gtfeedXzkzInfoResponse")
    public JAXBElement<GtfeedXzkzInfoResponse> createGtfeedXzkzInfoResponse(GtfeedXzkzInfoResponse value) {
        return new JAXBElement<GtfeedXzkzInfoResponse>(_GtfeedXzkzInfoResponse_QNAME, GtfeedXzkzInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WsInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "wsInfo")
    public JAXBElement<WsInfo> createWsInfo(WsInfo value) {
        return new JAXBElement<WsInfo>(_WsInfo_QNAME, WsInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FkjzfeedInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "FkjzfeedInfo")
    public JAXBElement<FkjzfeedInfo> createFkjzfeedInfo(FkjzfeedInfo value) {
        // Wraps the value under the capitalised element name FkjzfeedInfo; a null value is passed
        // through unchanged.
        return new JAXBElement<FkjzfeedInfo>(_FkjzfeedInfo_QNAME, FkjzfeedInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GtfeedXzcxInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "gtfeedXzcxInfoResponse")
    public JAXBElement<GtfeedXzcxInfoResponse> createGtfeedXzcxInfoResponse(GtfeedXzcxInfoResponse value) {
        return new JAXBElement<GtfeedXzcxInfoResponse>(_GtfeedXzcxInfoResponse_QNAME, GtfeedXzcxInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ZjInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "zjInfoResponse")
    public JAXBElement<ZjInfoResponse> createZjInfoResponse(ZjInfoResponse value) {
        return new JAXBElement<ZjInfoResponse>(_ZjInfoResponse_QNAME, ZjInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WsInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "wsInfoResponse")
    public JAXBElement<WsInfoResponse> createWsInfoResponse(WsInfoResponse value) {
        return new JAXBElement<WsInfoResponse>(_WsInfoResponse_QNAME, WsInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetXzcxGtListResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "getXzcxGtListResponse")
    public JAXBElement<GetXzcxGtListResponse> createGetXzcxGtListResponse(GetXzcxGtListResponse value) {
        return new JAXBElement<GetXzcxGtListResponse>(_GetXzcxGtListResponse_QNAME, GetXzcxGtListResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GtfeedXzcxInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "gtfeedXzcxInfo")
    public JAXBElement<GtfeedXzcxInfo> createGtfeedXzcxInfo(GtfeedXzcxInfo value) {
        return new JAXBElement<GtfeedXzcxInfo>(_GtfeedXzcxInfo_QNAME, GtfeedXzcxInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CxwsInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "cxwsInfo")
    public JAXBElement<CxwsInfo> createCxwsInfo(CxwsInfo value) {
        return new JAXBElement<CxwsInfo>(_CxwsInfo_QNAME, CxwsInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HtInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "htInfoResponse")
    public JAXBElement<HtInfoResponse> createHtInfoResponse(HtInfoResponse value) {
        return new JAXBElement<HtInfoResponse>(_HtInfoResponse_QNAME, HtInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GtfeedXzkzInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "gtfeedXzkzInfo")
    public JAXBElement<GtfeedXzkzInfo> createGtfeedXzkzInfo(GtfeedXzkzInfo value) {
        return new JAXBElement<GtfeedXzkzInfo>(_GtfeedXzkzInfo_QNAME, GtfeedXzkzInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HtInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://gt.service.webService.ckw.tdh/", name = "htInfo")
    public JAXBElement<HtInfo> createHtInfo(HtInfo value) {
        return new JAXBElement<HtInfo>(_HtInfo_QNAME, HtInfo.class, null, value);
    }

}
