/*
 * Contract with one void method that takes a BdcCjlb, so results appear only as side effects.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcCjlb;

public interface BdcCjlbService {

    void insertCjlbOrUpdateByPrimaryKey(BdcCjlb bdcCjlb);
}
