package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import java.util.List;
import java.util.Map;

/**
 * 申请信息获取(会签)状态: the holders' records of authentication and signature (gx_yy_sqxx_hq).
 */
public interface GxYySqxxHqService {

    /** The records of the holders whose ids the request's data names (qlrids: a list, or ids separated by commas). */
    List<Map> querySqxxHqztByQlrIds(RequestMainEntity requestData);

    /**
     * 更新会签是否认证状态: the records of the application of the number slbh that wait for authentication (sfrz 1)
     * are marked done (sfrz 0) where its type sqlx asks no face check of the holder's side (qlrsfrzbd for the holders
     * of type 1 and 3, ywrsfrzbd for the others).
     */
    void updateGxYySqxxHqSfrz(String slbh, String sqlx);
}
