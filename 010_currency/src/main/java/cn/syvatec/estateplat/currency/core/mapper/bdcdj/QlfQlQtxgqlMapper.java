package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlQtxgql;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QlfQlQtxgql of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QlfQlQtxgqlMapper {

    /** The records of the business ywh, of the unit bdcdyh where given. */
    List<QlfQlQtxgql> queryQlfQlQtxgqlList(Map map);
}
