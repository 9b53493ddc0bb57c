package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.sftg;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResponseYkqHeadBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestGxjkxxslbhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.RequestHqzhhxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseCxjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg.ResponseHqzhhxxBO;

/**
 * @description: 税费托管事件处理类
 */
public interface SftgEventManager {
    /**
     * 查询缴款信息
     * @param requestCxjkxxBO
     * @return
     */
    ResponseCxjkxxBO cxjkxx(RequestCxjkxxBO requestCxjkxxBO);

    /**
     * 更新缴款信息受理编号
     * @param requestGxjkxxslbhBO
     * @return
     */
    ResponseYkqHeadBO gxjkxxslbh(RequestGxjkxxslbhBO requestGxjkxxslbhBO);

    /**
     * 获取子账户信息
     * @param requestHqzhhxxBO
     * @return
     */
    ResponseHqzhhxxBO hqzhhxx(RequestHqzhhxxBO requestHqzhhxxBO);
}
