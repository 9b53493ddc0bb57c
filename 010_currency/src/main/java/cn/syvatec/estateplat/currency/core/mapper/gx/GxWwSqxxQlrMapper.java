/*
 * Declares a repository interface that returns the GxWwSqxxQlr rows matching one sbbh string.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface GxWwSqxxQlrMapper {

    List<GxWwSqxxQlr> getGxWwSqxxQlrBySbbh(String sbbh);
}
