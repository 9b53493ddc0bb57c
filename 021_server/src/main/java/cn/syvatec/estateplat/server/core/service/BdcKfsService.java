/*
 * Service contract to delete BdcXtKfs records given an ids string, and to save one record.
 */
package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.core.model.BdcXtKfs;

public interface BdcKfsService {

    void deleteKfsByPrimaryKey(String ids);

    void insertOrUpdateByPrimaryKey(BdcXtKfs bdcXtKfs);

}
