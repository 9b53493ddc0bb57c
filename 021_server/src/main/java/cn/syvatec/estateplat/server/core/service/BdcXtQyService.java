/*
 * Contract for BdcXtQy records: fetch or delete by the qyid key, list by a matching object, and
 * save or update a record.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXtQy;

import java.util.List;

public interface BdcXtQyService {

    BdcXtQy getBdcXtQyByPrimaryKey(String qyid);

    List<BdcXtQy> selectXyglListByObj(BdcXtQy bdcXtQy);

    void saveOrUpdateBdcXtQy(BdcXtQy bdcXtQy);

    void deleteBdcXtQyByPrimaryKey(String qyid);

}
