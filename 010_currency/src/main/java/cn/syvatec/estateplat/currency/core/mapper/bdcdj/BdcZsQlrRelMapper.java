/*
 * Two list lookups of the same rows, one by project id and one by a map of holder terms; MyBatis
 * returns an empty list when nothing matches.
 */
package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The holders of the certificates (bdc_zs_qlr_rel), statements in mapper/currency/BdcZsQlrRelMapper.xml.
 */
@Repository
public interface BdcZsQlrRelMapper {

    List<BdcZsQlrRel> queryBdcZsQlrRelByProid(String proid);

    List<BdcZsQlrRel> queryBdcZsQlrRelByQlrInfo(Map map);
}
