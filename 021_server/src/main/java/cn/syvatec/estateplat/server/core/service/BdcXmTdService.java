/*
 * Contract for reading, saving or updating, and deleting BdcXmtd records; the lookup takes its
 * criteria in a HashMap.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmtd;

import java.util.HashMap;

public interface BdcXmTdService {


    BdcXmtd getBdcXmTdByMap(HashMap map);

    void saveOrUpdateBdcXmtd(BdcXmtd bdcXmtd);

    void deleteBdcXmtd(BdcXmtd bdcXmtd);
}
