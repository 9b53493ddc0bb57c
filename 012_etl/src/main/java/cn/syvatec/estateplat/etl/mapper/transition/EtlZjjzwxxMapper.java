package cn.syvatec.estateplat.etl.mapper.transition;

import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description: TE-ETL 在建建筑物的mybatis
 */
@Component
public interface EtlZjjzwxxMapper {
    /**
     * TE-ETL buildings under construction of an acceptance number (slbh)
     */
    List<BdcZjjzwxx> getZjjzwxxBySlbh(Map map);
}
