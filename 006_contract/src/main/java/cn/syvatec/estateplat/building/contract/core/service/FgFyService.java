package cn.syvatec.estateplat.building.contract.core.service;

import java.util.List;
import java.util.Map;

/**
 * Passes the contract query map straight through.
 */
public interface FgFyService {

    List<Map> selectFgHtfyxx(Map map);
}
