package cn.syvatec.estateplat.currency.service.rygf;

import com.alibaba.fastjson.JSONObject;

/**
 * Result types are Object, so callers must know the concrete shape.
 */
public interface RygfqkService {
    /**
     * 查询人员购房情况
     * @param param
     * @return
     */
    Object queryRygf(JSONObject param);

    /**
     * 查询税总队受理情况
     * @return
     */
    Object querySzdsl();

    /**
     * 查询家庭成员购房情况
     * @param param
     * @return
     */
    Object queryJtcygf(JSONObject param);

}
