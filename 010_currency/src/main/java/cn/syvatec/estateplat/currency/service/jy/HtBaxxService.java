package cn.syvatec.estateplat.currency.service.jy;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.List;

/**
 * Contract filing lookup for existing homes; the four arguments are query filters and the result
 * is a list, so several matching records can come back.
 */
public interface HtBaxxService extends InterfaceCode {
    /**
     * 根据权利人名称、合同编号
     *
     * @param qlrmc
     * @param zjhm
     * @param fwbm
     * @param htbh
     * @return
     */
    List<ClfData> queryHtBaxx(String qlrmc, String zjhm, String fwbm, String htbh);
}
