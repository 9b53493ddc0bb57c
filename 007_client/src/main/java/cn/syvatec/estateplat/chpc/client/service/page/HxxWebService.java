package cn.syvatec.estateplat.chpc.client.service.page;

import java.util.HashMap;
import java.util.Map;

/**
 * 户信息相关
 *
 */
public interface HxxWebService {

    /**
     * 校验买卖合同相关的房屋
     *
     * @param htId
     * @param map
     */
    void checkMmht(String htId, Map<String, Object> map);

    /**
     * 根据不动产单元号获取户相关信息
     * @param bdcdyh
     * @param parmaMap
     * @return
     */
    HashMap getHsxx(String bdcdyh,String parmaMap);
}
