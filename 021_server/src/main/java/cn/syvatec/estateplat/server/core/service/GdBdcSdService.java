/*
 * Declares reading and writing of GdBdcSd rows for a BdcXm. In the implementation, initGdBdcSd
 * runs initGdBdcSdFromBdcXmRel once per relation of the project, and each run creates rows with
 * xzzt 1 for the relation's yqlid and its linked rights. cancelGdBdcSdFromBdcXmRel sets xzzt to 0
 * on rows with that yqlid.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcSd;

import java.util.HashMap;
import java.util.List;

public interface GdBdcSdService {
    /**
     * @return List<GdBdcSd>
     * @description 获取冻结信息
     */
    List<GdBdcSd> getGdBdcSdList(HashMap map);

    /**
     * @description 初始化不动产转移登记的业务信息 对应的冻结信息
     */
    void initGdBdcSd(BdcXm bdcXm, String yy, String xztype);

    /**
     * @description 取消前一个不动产转移登记的业务信息的冻结信息
     */
    void cancelGdBdcSdFromBdcXmRel(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName);

    /**
     * @description 初始化前一个不动产转移登记的业务信息 对应的冻结信息
     */
    void initGdBdcSdFromBdcXmRel(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName, String yy, String xztype);

}
