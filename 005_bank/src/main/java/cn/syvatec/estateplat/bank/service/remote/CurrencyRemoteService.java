package cn.syvatec.estateplat.bank.service.remote;

import cn.syvatec.estateplat.bank.entity.xmCheck.BdcXmCheckInitParam;
import cn.syvatec.estateplat.bank.entity.xmCheck.ResponseCheckBdcxxDataEntity;

import java.util.Map;

/**
 * 公共接口
 */
public interface CurrencyRemoteService {

    /**
     * 获取登记信息
     *
     * @param request
     * @return
     */
    public ResponseCheckBdcxxDataEntity checkWwsqxx(BdcXmCheckInitParam request);

    /**
     * 征收丰基金信息
     * @param map
     * @return
     */
    public Map zzsfjf(Map map);
}
