package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdYg;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 预告的mybatis
 */
@Component
public interface EtlYgMapper {
    /**
     * TE-ETL 预告 of a project
     */
    List<GdYg> getYgByProid(String proid);
}
