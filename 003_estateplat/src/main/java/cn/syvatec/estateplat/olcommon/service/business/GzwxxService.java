/*
 * Save, update and query for GxYyGzwxx. The query takes a parameter named slbh despite its BySqid
 * name.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.GxYyGzwxx;

public interface GzwxxService {

  void saveGxYyGzwxx(GxYyGzwxx gxYyGzwxx);

  void updateGxYyGzwxx(GxYyGzwxx gxYyGzwxx);

  GxYyGzwxx queryGzwxxBySqid(String slbh);

}
