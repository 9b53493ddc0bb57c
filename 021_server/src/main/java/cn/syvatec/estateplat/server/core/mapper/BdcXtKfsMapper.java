/*
 * Spring repository mapper interface that declares no query methods.
 */
package cn.syvatec.estateplat.server.core.mapper;

import org.springframework.stereotype.Repository;

@Repository
public interface BdcXtKfsMapper {
}
