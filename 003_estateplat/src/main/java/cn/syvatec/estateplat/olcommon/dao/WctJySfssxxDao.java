/*
 * Keeps WctJySfssxx records: a list query by raw Map, single and batch saves, and three updates
 * that differ in the fields they name (Zsdw, Jfzt and a general one). It has two deletes, keyed by
 * sfssxxid and by nwslbh.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import java.util.*;

public interface WctJySfssxxDao {

    List<WctJySfssxx> querySfssxxByMap(Map arg0);

    int saveSfssxx(WctJySfssxx arg0);

    int updateWctJySfssxxZsdw(WctJySfssxx arg0);

    int updateWctJySfssxx(WctJySfssxx arg0);

    int saveSfssxxBatch(List<WctJySfssxx> arg0);

    int deleteSfssxxBySfssxxid(String sfssxxid);

    int deleteSfssxx(String nwslbh);

    int updateWctJySfssxxJfzt(WctJySfssxx arg0);
}
