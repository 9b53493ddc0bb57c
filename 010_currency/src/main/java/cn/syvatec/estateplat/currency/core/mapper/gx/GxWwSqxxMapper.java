/*
 * Declares a repository interface with two GxWwSqxx list queries, both driven by an untyped
 * criteria Map instead of typed parameters.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxWwSqxxMapper {

     List<GxWwSqxx> getGxWwSqxxListBySlbh(Map params);

     List<GxWwSqxx> queryGxWwSqxxByMap(Map params);

}
