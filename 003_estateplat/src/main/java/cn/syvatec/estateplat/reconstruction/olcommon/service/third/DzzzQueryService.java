/*
 * Declares the electronic-certificate operations of the implementation. Some queries return
 * certificate lists or models for a request map. Downloads answer the file bytes as a Spring
 * ResponseEntity, and other variants write the file straight to the servlet response instead. Two
 * helpers work only on Base64 text and need no region or request.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.DzzzModel;
import cn.syvatec.estateplat.register.common.entity.currency.response.ResponseCurrencyDzzzXzDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzCxDataEntity;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.http.ResponseEntity;

/**
 * The service that DzzzQueryServiceImpl implements (its methods as it has them).
 */
public interface DzzzQueryService {

    List<ResponseDj3DzzzCxDataEntity> zzxxTzQuery(Map<String, String> requestDzzzxx);

    ResponseEntity<byte[]> zzxxxz(String zzbs, String zzmc, String xzqydm, HttpServletRequest request);

    ResponseEntity<byte[]> zzxxXzAh(String zzbs, String zzmc, String xzqydm, HttpServletRequest request);

    /**
     * This overload takes no xztype; the next overload adds one before the region code.
     */
    void getDzzzOutPutStream(String zzbs, String xzqydm, HttpServletResponse httpServletResponse);

    void getDzzzOutPutStream(String zzbs, String xztype, String xzqydm, HttpServletResponse httpServletResponse);

    /**
     * Looks a certificate up by bdcqzh instead of zzbs and writes it to the response the same way.
     */
    void getDzzzOutPutStreamByBdcqzh(String bdcqzh, String xztype, String xzqydm, HttpServletResponse httpServletResponse);

    void getDzzzUrlBb(String slbh, String type, HttpServletResponse response);

    Map zzysjQuery(Map requestMap);

    List<DzzzModel> zzxxByCqzh(Map requestDzzzxx);

    List<DzzzModel> zzxxCurrencyByCqzh(Map requestDzzzxx);

    List<ResponseDj3DzzzCxDataEntity> zzxxCurrencyAh(Map requestDzzzxx);

    /**
     * Takes a zzbs and a wjlx and answers plain strings rather than entities.
     */
    List<String> zzxxByZzbs(String zzbs, String wjlx);

    String replaceBase64StrData(String base64str);

    String getFileTypeByBase64(String base64);

    ResponseEntity<byte[]> zzxxXzXc(String zzbs, String bdcqzh, String xzqydm,HttpServletRequest request);

    ResponseCurrencyDzzzXzDataEntity getWwsqZzxxxz(String zzbs);
}
