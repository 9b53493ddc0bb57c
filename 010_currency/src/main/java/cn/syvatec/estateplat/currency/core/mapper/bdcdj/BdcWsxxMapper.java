/*
 * Reads BdcWsxx records by workflow id or project id, and deletes the wsmx rows of one wsxxid.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcWsxx;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcWsxxMapper{
    List<BdcWsxx> getBdcWsxxListByWiid(String wiid);

    BdcWsxx getBdcWsxxByProid(String proid);

    void deleteWsmxByWsxxid(String wsxxid);
}
