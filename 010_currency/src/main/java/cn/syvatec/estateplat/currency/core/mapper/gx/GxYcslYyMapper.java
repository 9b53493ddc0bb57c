/*
 * Declares a repository interface that lists row maps for a criteria map and runs an argument-free
 * delete.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYcslYyMapper {

    List<Map> getGxYcslYyList(Map params);

    void deleteGxYcslYy();
}
