package cn.syvatec.estateplat.olcommon.service.compare;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Calls the external compare endpoint and fetches ID card data with its images.
 */
public interface CompareService {
    /**
     * 走摩科比对接口
     * @param url
     * @param file
     * @param appId
     * @param sign
     * @param name
     * @param idCard
     * @return
     */
    String compare(String url, MultipartFile file, String appId, String sign, String name, String idCard);

    /**
     * 调用接口获取并保存身份证正反面图片
     * @return
     */
    Map idcardInfo();
}
