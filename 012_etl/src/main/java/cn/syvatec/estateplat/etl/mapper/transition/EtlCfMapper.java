package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdCf;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 查封的mybatis
 */
@Component
public interface EtlCfMapper {
    /**
     * TE-ETL 查封 of a project
     */
    List<GdCf> getCfByProid(String proid);
}
