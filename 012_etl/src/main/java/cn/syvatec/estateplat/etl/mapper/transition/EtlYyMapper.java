package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdYy;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 异议的mybatis
 */
@Component
public interface EtlYyMapper {
    /**
     * TE-ETL 异议 of a project
     */
    List<GdYy> getYyByProid(String proid);
}
