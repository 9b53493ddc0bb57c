package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 权利人的mybatis
 */
@Component
public interface EtlQlrMapper {
    /**
     * TE-ETL 权利人 of a project
     */
    List<GdQlr> getQlrByProid(String proid);
}
