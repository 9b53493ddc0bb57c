/*
 * Declares six operations keyed by bdcdyh values: five take one or a list of them and return a
 * String, and one takes an untyped Map and returns nothing.
 */
package cn.syvatec.estateplat.ret.common.service.config;

import java.util.List;
import java.util.Map;

public interface QlztService {
    /**
     * 更新不动产单元状态
     * @param bdcdyhs
     * @param zt
     * @return
     */
    String updateBdcdyZtByBdcdyh(List<String> bdcdyhs, String zt);

    String updateKsYsByBdcdyh(String bdcdyh);

    String bdcdySd(String bdcdyh);

    String bdcdyJs(String bdcdyh);

    String bdcdySfba(String bdcdyh);

    /**
     * 查封消封
     * @param xfcfMap
     */
    void updateXscfcsByBdcdyh(Map xfcfMap);
}
