/*
 * Declares save, an equality-filtered query, and an initialising call for FcjyXjspfSh review
 * records.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;

import java.util.List;
import java.util.Map;

public interface FcjyXjspfShService {
    void saveFcjyXjspfSh(FcjyXjspfSh fcjyXjspfSh);
    /**
     * Params map entries are matched by equality, going by the method name; the keys are the
     * caller's responsibility.
     */
    List<FcjyXjspfSh> andEqualQueryFcjyXjspfSh(Map<String, Object> params);
    //初始化审核表审核信息
    void initFcjyXjspfSh(FcjyXjspfSh fcjyXjspfSh);
}
