package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYydj;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QlfQlYydj of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QlfQlYydjMapper {

    /** The records of the business ywh, or of the businesses that ywh follows (yywh); of the unit bdcdyh where given. */
    List<QlfQlYydj> queryQlfQlYydjList(Map map);
}
