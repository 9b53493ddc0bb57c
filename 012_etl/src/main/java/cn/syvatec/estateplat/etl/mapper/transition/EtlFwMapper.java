package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdFw;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 房屋的mybatis
 */
@Component
public interface EtlFwMapper {
    /**
     * TE-ETL 房屋 of a project
     */
    List<GdFw> getFwByProid(String proid);
}
