package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The units that the old rights are matched to (gd_ql_dyh_rel), statements in mapper/currency/GdQlDyhRelMapper.xml.
 */
@Repository
public interface GdQlDyhRelMapper {

    List<GdQlDyhRel> queryGdQlDyhRelList(Map map);
}
