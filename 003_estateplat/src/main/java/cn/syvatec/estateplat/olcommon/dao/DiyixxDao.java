/*
 * Saves, updates and fetches GxYyDiyixx records, looking one up by its sqid.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;

public interface DiyixxDao {

    void saveGxYyDiyixx(GxYyDiyixx gxYyDiyixx);

    void updateGxYyDiyixx(GxYyDiyixx gxYyDiyixx);

    GxYyDiyixx queryDiyixxBySqid(String sqid);

}
