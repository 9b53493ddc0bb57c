package cn.syvatec.estateplat.olcommon.service.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.register.common.entity.User;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @description 不动产登记导出pdf
 */
public interface PdfExportYcService {
    /**
     * Returns nothing; the PDF is written straight to the given response, so the caller must not
     * commit that response first.
     */
    void showBdcdjPdf(String type, String userGuid, String qlrsfzjhs, HttpServletResponse response);

    /**
     * Takes userGuid, yhmc and the request together; the request is passed along with the
     * identifiers, not in place of them.
     */
    User getUserByUserGuidOrRequest(String userGuid, String yhmc, HttpServletRequest request);

    /**
     * qyjdb is a boxed Integer, so null is a value callers can pass.
     */
    UserAndOrganize getUserAndOrgByUserGuid(String userGuid, String yhmc, Integer qyjdb, HttpServletRequest request);

    /**
     * @Description 受理回执单信息
     * @param map
     * @return java.util.Map
     */
    Map bdcdjSlhzdXxBySlbh(Map<String, String> map);

    /**
     * @Description 组装生成受理回执单信息
     * @param slbh
     * @param response
     */
    void getBdcdjSlhzdOutPutStream(String slbh, HttpServletResponse response);

    /**
     * @Description 不动产登记申请书必要信息
     * @param map
     * @return java.util.Map
     */
    Map bdcDyqScdjBySlbh(Map<String, String> map);

    /**
     * Like getBdcdjSlhzdOutPutStream, this writes to the response, with the extra qr string passed
     * through.
     */
    void getBdcdyqscdjOutPutStream(String slbh, String qr, HttpServletResponse response);

    /**
     * @Description 领取证信息
     * @param slbh
     * @param outputStream
     */
    void getLqzxOutPutStream(String slbh, String lqzxqr, String type, String mmm, String path, String json, String sfReload, HttpServletResponse outputStream);

    /**
     * @Description 不动产登记服务申请书
     * @param sqxxModels
     * @param slbh
     * @return java.util.Map
     */
    Map bdcdjsqsBySqxxModel(List<SqxxModel> sqxxModels, String slbh);


    /**
     * @Description 不动产登记申请书
     * @param slbh
     * @param outputStream
     * @return void
     */
    void getBdcdjsqsOutPutStream(String slbh, HttpServletResponse outputStream);

    /**
     * @Description 生成回执单密码
     * @param slbh
     * @param outputStream
     */
    void getDjydZhOutPutStream(String slbh, HttpServletResponse outputStream);

    /**
     * @Description 生成收件凭证
     * @param slbh
     * @param outputStream
     */
    void getBdcdjSjpzOutPutStream(String slbh, String ywlx,String qr, HttpServletResponse outputStream);

    /**
     * @Description  获取抵押权注销不动产登记申请书生成pdf返回字节流
     * @param slbh
     * @param outputStream
     */
    void getBdcdjsqsZyOutPutStream(String slbh, HttpServletResponse outputStream);

    /**
     * @Description 获取收件凭证信息
     * @param sqxx
     * @param response
     * @param request
     * @return java.util.Map
     */
    Map createSjpzPdf(List<SqxxModel> sqxx, HttpServletResponse response, HttpServletRequest request);

    /**
     * @Description 获取抵押不动产登记申请书返回字节流
     * @param slbh
     * @param outputStream
     * @return void
     */
    void getBdcdjsqsDyscOutPutStream(String slbh, HttpServletResponse outputStream);

    /**
     * @Description 下载附件证明信息
     * @param map
     */
    void downloadFwzmxx(Map map,HttpServletRequest request,HttpServletResponse response);

    /**
     * @Description 更新下载单信息
     * @param map
     */
    void downloadDxxx(Map map,HttpServletRequest request,HttpServletResponse response);

    /**
     * Has the same parameters as downloadDxxx; its output also goes to the response, not a return
     * value.
     */
    void downloadDxxxPdfFromDj(Map map,HttpServletRequest request,HttpServletResponse response);
    /**
     * @Description 不动产权证书重命证明
     * @param map
     * @param request
     * @return void
     */
    void downloadBdcqszms(Map map,HttpServletRequest request, HttpServletResponse response);

    /**
     * @Description 不动产权证书重命证明(批量)
     * @param map
     * @param request
     * @param response
     * @return byte[]
     */
    byte[] downloadBdcqszmsPl(Map map,HttpServletRequest request, HttpServletResponse response);


    /**
     * @Description 银行业务申请单Pdf下载
     * @param slbh
     * @param response
     */
    void getBankSqdOutPutStream(String slbh, HttpServletResponse response);


    /**
     * @Description 银行证明附表Pdf下载
     * @param slbh
     * @param response
     */
    void getBankSjdOutPutStream(String slbh, String type, HttpServletResponse response);

    /**
     * @Description 银行登记证明Pdf下载
     * @param slbh
     * @param response
     */
    void getBankBdcdjZmfbOutPutStream(String slbh, String type, HttpServletResponse response);
    
    
    /**
     * Keyed by dyhtid instead of slbh, unlike the other output-stream methods in this interface.
     */
    void showBdcdjDyhtjPdf(String dyhtid, HttpServletResponse outputStream);
}
