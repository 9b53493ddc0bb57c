/*
 * Declares listing GxYyYyPzxxDO records by example object and deleting every record of one djzxdm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyPzxxDO;

import java.util.List;

public interface GxYyYyPzxxDao {

    List<GxYyYyPzxxDO> queryYyPzxxList(GxYyYyPzxxDO params);


    void deleteGxYyPzxxByDjzxdm(String djzxdm);


}
