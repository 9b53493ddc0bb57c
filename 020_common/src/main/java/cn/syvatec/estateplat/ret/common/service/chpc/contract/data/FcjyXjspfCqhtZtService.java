/*
 * Reads, saves and deletes for FcjyXjspfCqhtZt records: list reads take a cqhtid, a single read
 * takes a ztid, and the two deletes take either a cqhtid or a ztid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqhtZt;

import java.util.List;

public interface FcjyXjspfCqhtZtService {
    List<FcjyXjspfCqhtZt> getFcjyXjspfCqhtZt(String cqhtid, String sxh);

    void saveCqhtZt(FcjyXjspfCqhtZt fcjyXjspfCqhtZt);

    String getCqhtZtXm(String qlr, String qlrsfzh);

    void deleteFcjyXjspfCqhtZtByCqhtid(String id);

    void deleteFcjyXjspfCqhtZtByZtid(String id);

    FcjyXjspfCqhtZt getFcjyXjspfCqhtZtByZtid(String systemKey);

    List<FcjyXjspfCqhtZt> getCqhtZtListByCqhtid(String cqhtid);

    void saveEditNullFcjyXjspfCqhtZt(FcjyXjspfCqhtZt cqhtZt);

    /**
     * Returns a primitive int, so unlike the boxed results elsewhere it cannot signal absence with
     * null.
     */
    int getCqhtZtSxh(String bdcdyh, String qlrlx);
}
