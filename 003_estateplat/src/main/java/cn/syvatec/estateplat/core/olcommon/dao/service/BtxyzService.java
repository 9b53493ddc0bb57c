/*
 * Looks up the required-field validation record belonging to a model box id.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service;

import cn.syvatec.estateplat.register.core.common.entity.lcpz.LcpzBtxyz;

public interface BtxyzService {
    /**根据模箱ID获取必填项验证信息
     * @param mxid
     */
    LcpzBtxyz queryBtxyzByMxid(String mxid);
}
