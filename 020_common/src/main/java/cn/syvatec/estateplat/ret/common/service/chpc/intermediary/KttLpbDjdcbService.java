/*
 * Declares a single lookup that returns a KttLpbDjdcb for a given lszd string.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary;

import cn.syvatec.estateplat.ret.common.model.chpc.intermediary.KttLpbDjdcb;

public interface KttLpbDjdcbService {

    /**
     * 获取楼盘表地籍调查表
     * @param lszd
     * @return
     */
    KttLpbDjdcb getDjdcbByLszd(String lszd);
}
