/*
 * Loads a model box record (LcpzMxxx) by its model box id.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service;

import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzMxxx;

public interface MxxxService {
    /**根据模箱ID获取模箱信息
     * @param mxid
     */
    LcpzMxxx queryMxxxByMxid(String mxid);
}
