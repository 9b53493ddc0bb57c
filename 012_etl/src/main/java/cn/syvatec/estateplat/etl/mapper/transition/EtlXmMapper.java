package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdXm;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 项目的mybatis
 */
@Component
public interface EtlXmMapper {
    /**
     * TE-ETL project
     */
    GdXm getGdxmByProid(String proid);

    /**
     * Name of a TE-ETL registration type code
     */
    String getFwXmDjlx(String dm);
}
