package cn.syvatec.estateplat.server.core.mapper;

import org.springframework.stereotype.Repository;

/**
 * 分算税实体映射 factory
 *
 */
@Repository
public interface BdcFwfsssMapper {

}
