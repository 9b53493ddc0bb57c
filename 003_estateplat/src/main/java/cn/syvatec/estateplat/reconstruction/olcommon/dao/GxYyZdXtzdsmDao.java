/*
 * Returns the GxYyZdXtzdsm rows selected by a raw criteria map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdXtzdsm;

import java.util.List;
import java.util.Map;

public interface GxYyZdXtzdsmDao {

    List<GxYyZdXtzdsm> queryXtzdsmList(Map queryMap);
}
