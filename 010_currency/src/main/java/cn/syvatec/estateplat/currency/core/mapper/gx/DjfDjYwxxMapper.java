/*
 * Declares a repository interface that looks up one DjfDjYwxx record by its ywh string.
 */
package cn.syvatec.estateplat.currency.core.mapper.gx;

import cn.syvatec.estateplat.model.exchange.national.DjfDjYwxx;

import org.springframework.stereotype.Repository;

@Repository
public interface DjfDjYwxxMapper {

    DjfDjYwxx queryDjfdjYwxxByYwh(String ywh);
}
