package cn.syvatec.estateplat.reconstruction.olcommon.service.face;

import java.util.Map;

/**
 * Face-recognition notifications, each taking the raw request map.
 */
public interface RlsbjgTzService {

    /**
     * 人脸识别结果通知
     */
    String sxdRlsbjgTz(Map obj);


    /**
     * 人脸识别拍摄照片 推送 外网
     */
    Map rlsbTsWq(Map obj);

    /**
     * 人脸识别通知
     * @param obj
     */
    String zwzxRlsb(Map obj);

}
