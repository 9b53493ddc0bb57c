/*
 * Save, update and query for GxYyDiyixx. The BySqid query's parameter is named slbh.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;

public interface GxYyDiyixxService {
  void saveGxYyDiyixx(GxYyDiyixx gxYyDiyixx);

  void updateGxYyDiyixx(GxYyDiyixx gxYyDiyixx);

  GxYyDiyixx queryDiyixxBySqid(String slbh);

}
