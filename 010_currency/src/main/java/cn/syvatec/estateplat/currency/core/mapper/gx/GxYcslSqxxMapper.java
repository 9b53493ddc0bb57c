/*
 * Declares a repository interface with two map-driven queries returning row maps, plus an
 * argument-free delete.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYcslSqxxMapper {

    List<Map> getGxYcslSqxxList(Map params);

    void deleteGxYcslSqxx();

    List<Map> getGxYcslSqxxByBdcdybh(Map params);
}
