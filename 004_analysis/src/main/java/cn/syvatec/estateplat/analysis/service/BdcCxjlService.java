/*
 * Query records: the insert takes the record, its detail relation and its housing rows together,
 * and the update changes a record from a map of values; both return an int.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcCxjlServiceImpl.
 */
public interface BdcCxjlService {
    int insertBdccxjl(Map<String, Object> psCxjl,Map<String, Object> psDetailRel,List<Map<String, Object>> psZfxx);
    int updateBdccxjl(Map<String, Object> ps);
}
