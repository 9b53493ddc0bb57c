package cn.syvatec.estateplat.bank.service.remote;

import cn.syvatec.estateplat.bank.model.RequestJsonEntity;

import java.util.List;
import java.util.Map;

/**
 * 公用接口
 */
public interface PublicRemoteService {
    /**获取房屋信息(含有野户)
     *
     * @param requestBdcdyhJsonEntity
     * @return
     */
    List<Map> getfwzhsByBdcdyh(RequestJsonEntity requestBdcdyhJsonEntity);

    /**获取不动产权证书
     *
     * @param params
     * @return
     */
    List<Map> getBdcqzxx(Map params);

    /**取小区信息
     *
     * @param params
     * @return
     */
    List<Map> getXzxxByBdcqzhBdcdyh(Map params);
}
