/*
 * Declares two contract lookups: one returns untyped map rows, the other returns ClfData records.
 */
package cn.syvatec.estateplat.currency.service.jy.std;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.List;
import java.util.Map;

public interface HtBaxxService extends InterfaceCode {
    public List<Map> getHtBaxx(String htbh);

    /**
     * Takes four string filters in the order qlrmc, zjhm, fwbm, htbh, so callers must keep that
     * order.
     */
    List<ClfData> getClfHtBaxx(String qlrmc, String zjhm, String fwbm, String htbh);
}
