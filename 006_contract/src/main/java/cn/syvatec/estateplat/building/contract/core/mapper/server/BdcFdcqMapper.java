/*
 * Data-access interface used by BdcFdcqServiceImpl. Each method receives a map holding a lowercase
 * bdcdyh key and, for one query, an fwbm key.
 */
package cn.syvatec.estateplat.building.contract.core.mapper.server;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface BdcFdcqMapper {

    public List<Map<String, Object>> getFdcqAndFwsyq(Map ps);

    public List<Map<String, Object>> getzxFdcq(Map ps);

    public String getFwQlr(Map ps);
}
