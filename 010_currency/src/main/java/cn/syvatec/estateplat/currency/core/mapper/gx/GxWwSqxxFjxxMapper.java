/*
 * Declares a repository interface that inserts one GxWwSqxxFjxx entity and returns nothing to the
 * caller.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;

import org.springframework.stereotype.Repository;

@Repository
public interface GxWwSqxxFjxxMapper {

    void insertGxWwSqxxFjxx(GxWwSqxxFjxx sqxxFjxx);
}
