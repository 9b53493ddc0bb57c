/*
 * Save, update, query and slbh-based delete for GxYyYiyixx. The single parameter of
 * queryYiyixxBySqid is named slbh.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyYiyixx;

public interface GxYyYiyixxService {

  void saveGxYyYiyixx(GxYyYiyixx gxYyYiyixx);

  void deleteYiyixxBySlbh(String slbh);

  void updateGxYyYiyixx(GxYyYiyixx gxYyYiyixx);

  GxYyYiyixx queryYiyixxBySqid(String slbh);

}
