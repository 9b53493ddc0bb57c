package cn.syvatec.estateplat.analysis.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data access of 004_analysis: the methods its callers use.
 */
public interface BdcSpxxDao {
    List<HashMap<String, Object>> queryZhsByBdcdyh(Map<String, Object> map);
}
