/*
 * Two queries that take the same raw criteria map and each return a list of GxYyZdMbpz template
 * records.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyZdMbpzDao {
    List<GxYyZdMbpz> queryAllMbxxByMap(Map queryMap);

    List<GxYyZdMbpz> queryAllMbxxByMapYc(Map queryMap);
}
