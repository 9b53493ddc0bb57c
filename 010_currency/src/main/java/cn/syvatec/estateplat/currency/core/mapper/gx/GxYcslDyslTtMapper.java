/*
 * Declares a repository interface with one query mapping a criteria map to row maps.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYcslDyslTtMapper {

    List<Map> getGxYcslDyslTtList(Map params);
}
