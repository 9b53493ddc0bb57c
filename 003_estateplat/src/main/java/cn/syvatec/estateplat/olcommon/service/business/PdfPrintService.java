/*
 * Declares the document outputs of the application flow, built from an slbh, SqxxModel lists,
 * response entities or raw maps. Results come back in several shapes: ResponseEntity<byte[]> or
 * byte[] for finished files, OfficeDataToPrintXml or Map for print data, Strings, and void, where
 * the only output path in the signature is a passed HttpServletResponse. Several members come in
 * pairs that differ only in that shape, and byte[] results fit the byte[] input of bdcdjjgQz and
 * dsfQz.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseFwzmxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.BdcdjZmdDto;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestBdcdjSqsEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.http.ResponseEntity;

/**
 * The printing of the part's documents (申请书, 询问笔录, 证明, 合同, 收件单, ...) as PDF or print data: the service its
 * callers use, its members as they call them.
 */
public interface PdfPrintService {

    void createBzClfMmht(Map map);

    /**
     * createBzDySqs and createBzDyht take only the slbh and return nothing, so any file they
     * produce is not handed back to the caller.
     */
    void createBzDySqs(String slbh);

    void createBzDyht(String slbh);

    String createBzSqPdf(Map map);

    String createCzBdcdjsqs(Map map);

    /**
     * The last argument has the type that getPdfSqsHaXml, pdfBdcDjbJyExport and the other Xml
     * builders return, so their output can be passed in here after the five Strings in their
     * declared order.
     */
    String createDyWork(String slbh, String xzqydm, String wjlx, String modelName, String filemc,
                        OfficeDataToPrintXml officeDataToPrintXml);

    void createYqZb(List<String> zjhList, String id, List<FdcqDzxxPage> fdcqDzxxPageList);

    /**
     * Takes the request before the response, as exportLygYcslsqb, pdfCxzmExport and
     * printOtherQueryResult do; downloadAllFj, exportGhht, myBillFjDownload and pdfSJDExport put
     * the response first, so check the order at each call.
     */
    void createZip(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String path);

    /**
     * Six String parameters come before the response; because they share one type, a misplaced
     * argument still compiles.
     */
    void downloadAllFj(String isadmin, String sqid, String ywxtslbh, String sdqghid, String ghdw, String xmid,
                       HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest);

    HashMap exportApplySqxxBankDetail(HashMap<String, String> hashMap);

    void exportBdcdjzm(String zzbs, String bdcdjzmhjq, String xzqydm, HttpServletResponse httpServletResponse);

    /**
     * isDy is a String, not a boolean, and so are isWx, isImg, ismb, isOwn, isXz and sfdy
     * elsewhere, so their accepted values are a convention between caller and implementor; only
     * pdfCqcxExport, the pdfDyDa members, the six-argument pdfDyJtcyfwtcExport and printTzDhcx
     * take a real boolean.
     */
    void exportCyBdcdjsqs(String slbh, String isDy, HttpServletResponse httpServletResponse);

    void exportGhht(String ywxtslbh, String htlx, String xmid, String ghdw, HttpServletResponse httpServletResponse,
                    HttpServletRequest httpServletRequest);

    void exportLygYcslsqb(String slbh, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

    void exportPptzd(String cqzh, HttpServletResponse httpServletResponse);

    void exportShWqht(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse);

    /**
     * Takes the same four arguments as exportShWqht, which returns nothing, but returns the file
     * as byte[].
     */
    byte[] exportShWqhtXz(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> exportWfzm(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap<String, String> hashMap);

    ResponseEntity<byte[]> exportWxbl(HashMap<String, String> hashMap, User user);

    Map exportXcQySqs(SqxxModel sqxxModel, User user);

    Map exportXcQyWxbl(SqxxModel sqxxModel, User user, String qlrlx);

    void getCzBdcdjsqs(String slbh, String isImg, HttpServletResponse httpServletResponse);

    Map getCzBdcdjsqsMap(Map map);

    Map getDywqdYzData(Map map);

    void getDzqmPdf(Map map);

    Map getDzqmPdfBefore(Map map);

    void getDzqmPdfByteBefore(String slbh, String type, String zjh, String ismb, String isOwn,
                              HttpServletResponse httpServletResponse);

    String getErmUrl(String content);

    List<Map> getFwqsxxData(String qlrmc, String qlrzjh, String xzqydm);

    /**
     * Takes a SqxxModel list and a SqxxWxbl list side by side; nothing in the types ties their
     * lengths or order together.
     */
    OfficeDataToPrintXml getPdfSqsHaXml(List<SqxxModel> sqxxList, List<SqxxWxbl> sqxxWxblList, String slbh);

    OfficeDataToPrintXml getPdfSqsHljXml(String slbh);

    OfficeDataToPrintXml getPdfSqsQrsXml(String slbh, String qrrxm);

    OfficeDataToPrintXml getPdfTzDhcxXml(HashMap hashMap, String bh);

    OfficeDataToPrintXml getPdfWfzmYcXml(Map map);

    ResponseEntity<byte[]> getPfintBankDetail(HashMap<String, String> hashMap);

    ResponseEntity<byte[]> getPfintDy(List<SqxxModel> sqxxList, String slbh);

    /**
     * getPfintDy wraps its bytes in a ResponseEntity, while this member returns the bare byte[]
     * for the same arguments; getPfintYg and getPfintYgBytes follow the same split.
     */
    byte[] getPfintDyBytes(List<SqxxModel> sqxxList, String slbh);

    ResponseEntity<byte[]> getPfintYg(List<SqxxModel> sqxxList, String slbh);

    byte[] getPfintYgBytes(List<SqxxModel> sqxxList, String slbh);

    /**
     * The getPrint members that take the SqxxModel list and slbh mostly return Map<String,
     * Object>, but getPrintSqs and getPrintSqsDysc return Map<String, String> and getPrintdywqd a
     * raw Map.
     */
    Map<String, Object> getPrintClfZyDyHbDyhtb(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintClfZyDyHbSqs(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintClfZyHbSqs(List<SqxxModel> sqxxList, String slbh);

    List<Map> getPrintSfdDy(Map map);

    Map<String, Object> getPrintSlSqs(List<SqxxModel> sqxxList, String slbh);

    Map<String, String> getPrintSqs(List<SqxxModel> sqxxList, String slbh);

    Map<String, String> getPrintSqsDysc(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintSqsDyzx(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintSqsDyzxzm(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintSqsLqbg(List<SqxxModel> sqxxList, String slbh);

    Map<String, Object> getPrintSqsYgdyZx(List<SqxxModel> sqxxList, String slbh);

    Map getPrintdywqd(List<SqxxModel> sqxxList, String slbh);

    Map getPrintzzqht(List<SqxxModel> sqxxList, String slbh, String jkyt);

    Map getYyd(String slbh);

    /**
     * Takes the same input pair as exportWfzm, except that the map here is a raw HashMap rather
     * than HashMap<String, String>.
     */
    ResponseEntity<byte[]> haPdfDyWfzmExport(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap hashMap);

    Map<String, Object> ktxxDjbExport(HashMap hashMap);

    void myBillFjDownload(String slbh, List<DictFj> fjDictList, HttpServletResponse httpServletResponse,
                          HttpServletRequest httpServletRequest);

    String organizeXwjfxgz(SqxxWxbl sqxxWxbl, String sqlx);

    ResponseEntity<byte[]> pdfBankruptcyDjb(List<ResponseDaDataEntity> responseDaDataEntityList, User user, String xzqydm);

    Map pdfBbBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity);

    OfficeDataToPrintXml pdfBdcDjbJyExport(String qlrmc, String qlrzjh, String bdcdyh);

    byte[] pdfBdcdjSpbExportFromDj(Map map);

    /**
     * Shares its trailing boolean, User, version and sfqz with the five-argument pdfDyDaExport,
     * pdfDyDaExportDq and pdfDyDaNotExport; version and sfqz are both Strings, so swapping them
     * still compiles.
     */
    ResponseEntity<byte[]> pdfCqcxExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                         String version, String sfqz);

    void pdfCxzmExport(Map<String, String> map, HttpServletRequest httpServletRequest,
                       HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> pdfDjbxxListExport(Map map);

    /**
     * This is the only member that declares a checked exception, so every caller must catch or
     * rethrow UnsupportedEncodingException.
     */
    ResponseEntity<byte[]> pdfDjxxExport(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, User user,
                                         String tomcatPath) throws java.io.UnsupportedEncodingException;

    Map pdfDqBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity);

    ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user);

    ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                         String version, String sfqz);

    /**
     * Same parameters as the five-argument pdfDyDaExport, but returns a String rather than the
     * file bytes.
     */
    String pdfDyDaExportDq(ResponseDaDataEntity responseDaDataEntity, boolean value, User user, String version,
                           String sfqz);

    /**
     * The two pdfDyJtcyfwtcExport overloads take five and six arguments, so the compiler picks one
     * by count; this one takes the Object first and the String-map list last, the other takes slbh
     * first, the Object fifth and a boolean last.
     */
    ResponseEntity<byte[]> pdfDyJtcyfwtcExport(Object obj, String sqyt, String ip, User user, List<HashMap<String,
                                               String>> qlrList);

    ResponseEntity<byte[]> pdfDyJtcyfwtcExport(String slbh, String sqyt, String ip, User user, Object obj,
                                               boolean value);

    ResponseEntity<byte[]> pdfDyWfzmExport(String sqyt, String userName, String userZjhm);

    ResponseEntity<byte[]> pdfDyWfzmScExport(String gxrmc, String gxrzjh, String qydm);

    ResponseEntity<byte[]> pdfDyYfzmExport(String gxrmc, String gxrzjh, String qydm);

    byte[] pdfDyYfzmExportBb(String str1, String qlrmc, String qlrzjh, List<ResponseDjbxxDataEntity> responseDjbxxDataEntityList);

    ResponseEntity<byte[]> pdfDyhtExport(String slbh);

    ResponseEntity<byte[]> pdfFwExport(String qlrzjh, String qlrmc, String jbr);

    ResponseEntity<byte[]> pdfFwxxExport(String qlrzjh, String jbr, String fwsl);

    Map<String, String> pdfHcDyExport(List<SqxxModel> sqxxList, String slbh, String sfdy);

    ResponseEntity<byte[]> pdfLygWfzmExport(String qydm, String xzqymc, String userName, String userZjhm);

    /**
     * pdfNOClfzySqsExport and the three pdfNO members after it take only the SqxxModel list, with
     * no slbh.
     */
    ResponseEntity<byte[]> pdfNOClfzySqsExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOPldyDyhtExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOPldySqsExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOWxblExport(List<SqxxModel> list);

    void pdfSJDExport(String slbh, String ywxtslbh, HttpServletResponse httpServletResponse,
                      HttpServletRequest httpServletRequest);

    ResponseEntity<byte[]> pdfSfdDyExport(Map map);

    ResponseEntity<byte[]> pdfShWfzmExport(String userName, String userZjhm);

    /**
     * pdfYfwfExport, pdfYfwfTxExport and yfwfExportForNeiMeng share this request entity, response
     * entity and tomcatPath, with yfwfExportForNeiMeng adding wjlx; pdfYfwfExportLyg replaces
     * tomcatPath with a User and isXz.
     */
    ResponseEntity<byte[]> pdfYfwfExport(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                         ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath);

    ResponseEntity<byte[]> pdfYfwfExportLyg(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                            ResponseFwzmxxEntity responseFwzmxxEntity, User user, String isXz);

    ResponseEntity<byte[]> pdfYfwfTxExport(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                           ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath);

    ResponseEntity<byte[]> pdfYfwfTzExport(ResponseTzJtzfDataEntity responseTzJtzfDataEntity, List<Map> qlrs,
                                           String goal, String region, String tomcatPath);

    ResponseEntity<byte[]> pdfZfcxExportLyg(String slbh, User user, String isXz);

    OfficeDataToPrintXml pdfbdczmJyExport(String qlrmc, String qlrzjh);

    OfficeDataToPrintXml pdfyfwfJyExport(String qlrmc, String qlrzjh);

    byte[] printDqZjCqxx(String qlrmc, String qlrzjh);

    byte[] printNmgWfzm(String qlrmc, String qlrzjh, String cxmd, String qxdm, User user);

    byte[] printNmgYfWf(RequestCqzxxDataEntity requestCqzxxDataEntity, User user, String dylx);

    void printOtherQueryResult(String bdcdyh, String cqzh, String zl, String qydm, User user,
                               HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

    /**
     * The three image values and the score are Strings, not bytes or numbers; printRzresultMap
     * takes a Map instead and returns a Map.
     */
    ResponseEntity<byte[]> printRzresult(String backImagePng, String frontImagePng, String faceImagePng, String score,
                                         HttpServletRequest httpServletRequest);

    Map printRzresultMap(Map map);

    /**
     * Takes a HashMap like getPdfTzDhcxXml does, but returns finished bytes instead of
     * OfficeDataToPrintXml, and adds a boolean.
     */
    byte[] printTzDhcx(HashMap hashMap, HttpServletRequest httpServletRequest, boolean value);

    void saveLogInfoPrintHa(String xzqydm);

    /**
     * sjdExport, sjdHhExport and sjdSLExport each take a map and the request, but the map is typed
     * differently in each: raw HashMap, raw Map and HashMap<String, Object>.
     */
    Map<String, Object> sjdExport(HashMap hashMap, HttpServletRequest httpServletRequest);

    Map sjdHhExport(Map map, HttpServletRequest httpServletRequest);

    Map<String, Object> sjdSLExport(HashMap<String, Object> hashMap, HttpServletRequest httpServletRequest);

    Map<String, Object> spfBahtZm(ResponseSpfwqDataEntity responseSpfwqDataEntity);

    Map<String, Object> tzZysqs(String slbh);

    Map<String, Object> wwZjdSjdExport(HashMap hashMap);

    Map<String, Object> wwZjdXwblExport(HashMap hashMap);

    ResponseEntity<byte[]> yfwfExportForNeiMeng(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                                ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath, String wjlx);

    /**
     * Takes the same three inputs as yfwfExportForNeiMeng without wjlx, and returns a bare byte[]
     * instead of a ResponseEntity.
     */
    byte[] yfwfExportForNeiMengCk(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                                  ResponseFwzmxxEntity responseFwzmxxEntity, String tomcatPath);

    /**
     * Takes bytes and returns bytes, so it can follow any byte[] export here; its third parameter
     * has the same name as the method, and qzMap is a raw Map.
     */
    byte[] bdcdjjgQz(byte[] bytes, String xzqydm, String bdcdjjgQz, String id, Map qzMap);

    /**
     * Also takes and returns byte[], with xzqydm and a signature String in place of an id and a
     * map.
     */
    byte[] dsfQz(byte[] bytes, String xzqydm, String signature);

    BdcdjZmdDto pdfBdcqszmExportFromDj(HashMap hashMap);

    /**
     * Takes realPath and a raw paramMap ahead of the parameters it shares with pdfDyDaExport, and
     * returns a raw Map, not bytes.
     */
    Map pdfDyDaNotExport(String realPath, ResponseDaDataEntity responseDaDataEntity, Map paramMap, boolean value,
                         User user, String version,
                         String sfqz);
}
