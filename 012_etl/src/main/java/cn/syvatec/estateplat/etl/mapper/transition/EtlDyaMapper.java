package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdDy;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 抵押的mybatis
 */
@Component
public interface EtlDyaMapper {
    /**
     * TE-ETL 抵押 of a project
     */
    List<GdDy> getDyaByProid(String proid);
}
