/*
 * Declares one query whose filters arrive in a HashMap, not any Map.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implemented by PfOrganDaoimpl.
 */
public interface PfOrganDao {
    List<Map<String, Object>> getPfOrgan(HashMap<String,Object> map);
}
