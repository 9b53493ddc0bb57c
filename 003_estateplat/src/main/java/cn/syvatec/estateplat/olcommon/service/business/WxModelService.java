/*
 * Most members take and return loosely typed HashMaps, so the keys they read and write are fixed
 * only by an implementation. The void members that take an HttpServletResponse have no return
 * value and can answer only through that response. A few return typed entities
 * (ResponseZdtHstData, ResponseZdtHstDataEntity, ResponseTzZsXxDataEntity) or raw bytes wrapped in
 * a ResponseEntity.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Zs.ResponseTzZsXxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstData;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseZdtHstDataEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.http.ResponseEntity;

/**
 * The WeChat side of the part (宗地图, 户室图, 证书, 配置): the service its callers use, its members as they call them.
 */
public interface WxModelService {

    HashMap getHstxx(HashMap hashMap);

    HashMap getJssdkParam(HashMap hashMap);

    HashMap getMyCzConfig(HashMap hashMap);

    HashMap getMyCzXcxConfig(HashMap hashMap);

    String getPdfFromDj(HashMap hashMap);

    HashMap queryBdcqz(HashMap hashMap);

    HashMap queryBdcqzs(HashMap hashMap);

    Map queryBdczm(Map map);

    /**
     * Returns nothing, so any result has to be written to the response it receives.
     */
    void queryFcfht(String readid, HttpServletResponse httpServletResponse);

    void queryHst(HashMap hashMap, HttpServletResponse httpServletResponse, String str);

    List<HashMap> queryHstAh(RequestXzqlMainEntity requestXzqlMainEntity);

    void queryHstByBdcdyh(String bdcdyh, HttpServletResponse httpServletResponse);

    void queryHstByBh(String bh, HttpServletResponse httpServletResponse);

    Map queryHstByDyh(String dyh);

    /**
     * Same parameter shape as queryZdtByNwslbh below: a number plus a region code, answering
     * ResponseZdtHstData.
     */
    ResponseZdtHstData queryHstByNwslbh(String bh, String xzqydm);

    HashMap queryHstYzm(HashMap hashMap, HttpServletRequest httpServletRequest);

    HashMap queryJtBdcqzs(HashMap hashMap);

    ResponseTzZsXxDataEntity queryTzZsyz(HashMap hashMap);

    void queryYzDzzzPdf(String downloadUrl, String siteId, HttpServletResponse httpServletResponse);

    /**
     * Unlike queryYzDzzzPdf, this returns the bytes in a ResponseEntity while still receiving the
     * response object.
     */
    ResponseEntity<byte[]> queryYzDzzzPdfsj(String downloadUrl, String siteId, String slbh,
                                            HttpServletResponse httpServletResponse);

    void queryZdt(HashMap hashMap, HttpServletResponse httpServletResponse, String str);

    void queryZdtByBdcdyh(String bdcdyh, HttpServletResponse httpServletResponse);

    void queryZdtByBh(String bh, HttpServletResponse httpServletResponse);

    void queryZdtByCqzh(HashMap hashMap, HttpServletResponse httpServletResponse);

    ResponseZdtHstData queryZdtByNwslbh(String bh, String xzqydm);

    ResponseZdtHstDataEntity showHst(HashMap hashMap);

    ResponseZdtHstDataEntity showZdt(HashMap hashMap);

    ResponseZdtHstDataEntity showZdtByBdcdyh(HashMap hashMap);

    /**
     * Takes both the response and the request and also returns a HashMap, so it can answer through
     * either channel.
     */
    HashMap yzdxAndGetHstxx(HashMap hashMap, HttpServletResponse httpServletResponse,
                            HttpServletRequest httpServletRequest);
}
