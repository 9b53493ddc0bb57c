package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 房屋所有权的mybatis
 */
@Component
public interface EtlFwsyqMapper {
    /**
     * TE-ETL 房屋所有权 of a project
     */
    List<GdFwsyq> getFwsyqByProid(String proid);
}
