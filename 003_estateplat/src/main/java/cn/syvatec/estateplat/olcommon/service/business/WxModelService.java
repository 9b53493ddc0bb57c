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

    void queryFcfht(String str, HttpServletResponse httpServletResponse);

    void queryHst(HashMap hashMap, HttpServletResponse httpServletResponse, String str);

    List<HashMap> queryHstAh(RequestXzqlMainEntity requestXzqlMainEntity);

    void queryHstByBdcdyh(String str, HttpServletResponse httpServletResponse);

    void queryHstByBh(String str, HttpServletResponse httpServletResponse);

    Map queryHstByDyh(String str);

    ResponseZdtHstData queryHstByNwslbh(String str1, String str2);

    HashMap queryHstYzm(HashMap hashMap, HttpServletRequest httpServletRequest);

    HashMap queryJtBdcqzs(HashMap hashMap);

    ResponseTzZsXxDataEntity queryTzZsyz(HashMap hashMap);

    void queryYzDzzzPdf(String str1, String str2, HttpServletResponse httpServletResponse);

    ResponseEntity<byte[]> queryYzDzzzPdfsj(String str1, String str2, String str3,
                                            HttpServletResponse httpServletResponse);

    void queryZdt(HashMap hashMap, HttpServletResponse httpServletResponse, String str);

    void queryZdtByBdcdyh(String str, HttpServletResponse httpServletResponse);

    void queryZdtByBh(String str, HttpServletResponse httpServletResponse);

    void queryZdtByCqzh(HashMap hashMap, HttpServletResponse httpServletResponse);

    ResponseZdtHstData queryZdtByNwslbh(String str1, String str2);

    ResponseZdtHstDataEntity showHst(HashMap hashMap);

    ResponseZdtHstDataEntity showZdt(HashMap hashMap);

    ResponseZdtHstDataEntity showZdtByBdcdyh(HashMap hashMap);

    HashMap yzdxAndGetHstxx(HashMap hashMap, HttpServletResponse httpServletResponse,
                            HttpServletRequest httpServletRequest);
}
