/*
 * A save, plus a read and a delete each keyed by a single string id, over FcjyXjspfHZt models.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfHZt;

public interface FcjyXjspfHZtService {
    void saveFcjyXjspfHZt(FcjyXjspfHZt zt);

    FcjyXjspfHZt getFcjyXjspfHZtByBdcdyh(String id);

    void delFcjyXjspfHZtByBdcdyh(String id);
}
