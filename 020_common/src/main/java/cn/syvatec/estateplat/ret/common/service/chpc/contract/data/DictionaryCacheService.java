/*
 * Lookups within a dmlb category: getMcByDm takes dm and getDmByMc takes mc, each returning a
 * String, and two methods return rows as a List of raw HashMaps.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import java.util.HashMap;
import java.util.List;

public interface DictionaryCacheService {
    String getMcByDm(String dmlb, String dm);
    String getDmByMc(String dmlb, String mc);
    List<HashMap> getDicMap(String dmlb);
    List<HashMap> getDicMapByFieldName(String dmlb, String fieldName, String fieldValue);
}
