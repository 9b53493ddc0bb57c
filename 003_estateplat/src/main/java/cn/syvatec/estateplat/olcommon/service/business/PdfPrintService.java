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

    void createBzDySqs(String str);

    void createBzDyht(String str);

    String createBzSqPdf(Map map);

    String createCzBdcdjsqs(Map map);

    String createDyWork(String str1, String str2, String str3, String str4, String str5,
                        OfficeDataToPrintXml officeDataToPrintXml);

    void createYqZb(List<String> list1, String str, List<FdcqDzxxPage> list2);

    void createZip(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String str);

    void downloadAllFj(String str1, String str2, String str3, String str4, String str5, String str6,
                       HttpServletResponse httpServletResponse, HttpServletRequest httpServletRequest);

    HashMap exportApplySqxxBankDetail(HashMap<String, String> hashMap);

    void exportBdcdjzm(String str1, String str2, String str3, HttpServletResponse httpServletResponse);

    void exportCyBdcdjsqs(String str1, String str2, HttpServletResponse httpServletResponse);

    void exportGhht(String str1, String str2, String str3, String str4, HttpServletResponse httpServletResponse,
                    HttpServletRequest httpServletRequest);

    void exportLygYcslsqb(String str, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

    void exportPptzd(String str, HttpServletResponse httpServletResponse);

    void exportShWqht(String str1, String str2, String str3, HttpServletResponse httpServletResponse);

    byte[] exportShWqhtXz(String str1, String str2, String str3, HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> exportWfzm(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap<String, String> hashMap);

    ResponseEntity<byte[]> exportWxbl(HashMap<String, String> hashMap, User user);

    Map exportXcQySqs(SqxxModel sqxxModel, User user);

    Map exportXcQyWxbl(SqxxModel sqxxModel, User user, String str);

    void getCzBdcdjsqs(String str1, String str2, HttpServletResponse httpServletResponse);

    Map getCzBdcdjsqsMap(Map map);

    Map getDywqdYzData(Map map);

    void getDzqmPdf(Map map);

    Map getDzqmPdfBefore(Map map);

    void getDzqmPdfByteBefore(String str1, String str2, String str3, String str4, String str5,
                              HttpServletResponse httpServletResponse);

    String getErmUrl(String str);

    List<Map> getFwqsxxData(String str1, String str2, String str3);

    OfficeDataToPrintXml getPdfSqsHaXml(List<SqxxModel> list1, List<SqxxWxbl> list2, String str);

    OfficeDataToPrintXml getPdfSqsHljXml(String str);

    OfficeDataToPrintXml getPdfSqsQrsXml(String str1, String str2);

    OfficeDataToPrintXml getPdfTzDhcxXml(HashMap hashMap, String str);

    OfficeDataToPrintXml getPdfWfzmYcXml(Map map);

    ResponseEntity<byte[]> getPfintBankDetail(HashMap<String, String> hashMap);

    ResponseEntity<byte[]> getPfintDy(List<SqxxModel> list, String str);

    byte[] getPfintDyBytes(List<SqxxModel> list, String str);

    ResponseEntity<byte[]> getPfintYg(List<SqxxModel> list, String str);

    byte[] getPfintYgBytes(List<SqxxModel> list, String str);

    Map<String, Object> getPrintClfZyDyHbDyhtb(List<SqxxModel> list, String str);

    Map<String, Object> getPrintClfZyDyHbSqs(List<SqxxModel> list, String str);

    Map<String, Object> getPrintClfZyHbSqs(List<SqxxModel> list, String str);

    List<Map> getPrintSfdDy(Map map);

    Map<String, Object> getPrintSlSqs(List<SqxxModel> list, String str);

    Map<String, String> getPrintSqs(List<SqxxModel> list, String str);

    Map<String, String> getPrintSqsDysc(List<SqxxModel> list, String str);

    Map<String, Object> getPrintSqsDyzx(List<SqxxModel> list, String str);

    Map<String, Object> getPrintSqsDyzxzm(List<SqxxModel> list, String str);

    Map<String, Object> getPrintSqsLqbg(List<SqxxModel> list, String str);

    Map<String, Object> getPrintSqsYgdyZx(List<SqxxModel> list, String str);

    Map getPrintdywqd(List<SqxxModel> list, String str);

    Map getPrintzzqht(List<SqxxModel> list, String str1, String str2);

    Map getYyd(String str);

    ResponseEntity<byte[]> haPdfDyWfzmExport(RequestCqzxxDataEntity requestCqzxxDataEntity, HashMap hashMap);

    Map<String, Object> ktxxDjbExport(HashMap hashMap);

    void myBillFjDownload(String str, List<DictFj> list, HttpServletResponse httpServletResponse,
                          HttpServletRequest httpServletRequest);

    String organizeXwjfxgz(SqxxWxbl sqxxWxbl, String str);

    ResponseEntity<byte[]> pdfBankruptcyDjb(List<ResponseDaDataEntity> list, User user, String str);

    Map pdfBbBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity);

    OfficeDataToPrintXml pdfBdcDjbJyExport(String str1, String str2, String str3);

    byte[] pdfBdcdjSpbExportFromDj(Map map);

    ResponseEntity<byte[]> pdfCqcxExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                         String str1, String str2);

    void pdfCxzmExport(Map<String, String> map, HttpServletRequest httpServletRequest,
                       HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> pdfDjbxxListExport(Map map);

    ResponseEntity<byte[]> pdfDjxxExport(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity, User user,
                                         String str) throws java.io.UnsupportedEncodingException;

    Map pdfDqBdcdjsqsExport(RequestBdcdjSqsEntity requestBdcdjSqsEntity);

    ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user);

    ResponseEntity<byte[]> pdfDyDaExport(ResponseDaDataEntity responseDaDataEntity, boolean value, User user,
                                         String str1, String str2);

    String pdfDyDaExportDq(ResponseDaDataEntity responseDaDataEntity, boolean value, User user, String str1,
                           String str2);

    ResponseEntity<byte[]> pdfDyJtcyfwtcExport(Object obj, String str1, String str2, User user, List<HashMap<String,
                                               String>> list);

    ResponseEntity<byte[]> pdfDyJtcyfwtcExport(String str1, String str2, String str3, User user, Object obj,
                                               boolean value);

    ResponseEntity<byte[]> pdfDyWfzmExport(String str1, String str2, String str3);

    ResponseEntity<byte[]> pdfDyWfzmScExport(String str1, String str2, String str3);

    ResponseEntity<byte[]> pdfDyYfzmExport(String str1, String str2, String str3);

    byte[] pdfDyYfzmExportBb(String str1, String str2, String str3, List<ResponseDjbxxDataEntity> list);

    ResponseEntity<byte[]> pdfDyhtExport(String str);

    ResponseEntity<byte[]> pdfFwExport(String str1, String str2, String str3);

    ResponseEntity<byte[]> pdfFwxxExport(String str1, String str2, String str3);

    Map<String, String> pdfHcDyExport(List<SqxxModel> list, String str1, String str2);

    ResponseEntity<byte[]> pdfLygWfzmExport(String str1, String str2, String str3, String str4);

    ResponseEntity<byte[]> pdfNOClfzySqsExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOPldyDyhtExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOPldySqsExport(List<SqxxModel> list);

    ResponseEntity<byte[]> pdfNOWxblExport(List<SqxxModel> list);

    void pdfSJDExport(String str1, String str2, HttpServletResponse httpServletResponse,
                      HttpServletRequest httpServletRequest);

    ResponseEntity<byte[]> pdfSfdDyExport(Map map);

    ResponseEntity<byte[]> pdfShWfzmExport(String str1, String str2);

    ResponseEntity<byte[]> pdfYfwfExport(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                         ResponseFwzmxxEntity responseFwzmxxEntity, String str);

    ResponseEntity<byte[]> pdfYfwfExportLyg(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                            ResponseFwzmxxEntity responseFwzmxxEntity, User user, String str);

    ResponseEntity<byte[]> pdfYfwfTxExport(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                           ResponseFwzmxxEntity responseFwzmxxEntity, String str);

    ResponseEntity<byte[]> pdfYfwfTzExport(ResponseTzJtzfDataEntity responseTzJtzfDataEntity, List<Map> list,
                                           String str1, String str2, String str3);

    ResponseEntity<byte[]> pdfZfcxExportLyg(String str1, User user, String str2);

    OfficeDataToPrintXml pdfbdczmJyExport(String str1, String str2);

    OfficeDataToPrintXml pdfyfwfJyExport(String str1, String str2);

    byte[] printDqZjCqxx(String str1, String str2);

    byte[] printNmgWfzm(String str1, String str2, String str3, String str4, User user);

    byte[] printNmgYfWf(RequestCqzxxDataEntity requestCqzxxDataEntity, User user, String str);

    void printOtherQueryResult(String str1, String str2, String str3, String str4, User user,
                               HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> printRzresult(String str1, String str2, String str3, String str4,
                                         HttpServletRequest httpServletRequest);

    Map printRzresultMap(Map map);

    byte[] printTzDhcx(HashMap hashMap, HttpServletRequest httpServletRequest, boolean value);

    void saveLogInfoPrintHa(String str);

    Map<String, Object> sjdExport(HashMap hashMap, HttpServletRequest httpServletRequest);

    Map sjdHhExport(Map map, HttpServletRequest httpServletRequest);

    Map<String, Object> sjdSLExport(HashMap<String, Object> hashMap, HttpServletRequest httpServletRequest);

    Map<String, Object> spfBahtZm(ResponseSpfwqDataEntity responseSpfwqDataEntity);

    Map<String, Object> tzZysqs(String str);

    Map<String, Object> wwZjdSjdExport(HashMap hashMap);

    Map<String, Object> wwZjdXwblExport(HashMap hashMap);

    ResponseEntity<byte[]> yfwfExportForNeiMeng(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                                ResponseFwzmxxEntity responseFwzmxxEntity, String str1, String str2);

    byte[] yfwfExportForNeiMengCk(RequestFwzmxDataEntity requestFwzmxDataEntity,
                                                  ResponseFwzmxxEntity responseFwzmxxEntity, String str);

    byte[] bdcdjjgQz(byte[] bytes, String xzqydm, String bdcdjjgQz, String id, Map qzMap);

    byte[] dsfQz(byte[] bytes, String xzqydm, String str);

    BdcdjZmdDto pdfBdcqszmExportFromDj(HashMap hashMap);

    Map pdfDyDaNotExport(String realPath, ResponseDaDataEntity responseDaDataEntity, Map paramMap, boolean value,
                         User user, String str1,
                         String str2);
}
