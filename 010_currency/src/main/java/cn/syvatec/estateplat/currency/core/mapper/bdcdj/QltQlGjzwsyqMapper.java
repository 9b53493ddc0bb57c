package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltQlGjzwsyq;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QltQlGjzwsyq of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QltQlGjzwsyqMapper {

    /** The records of the business ywh, of the unit bdcdyh where given. */
    List<QltQlGjzwsyq> queryQltQlGjzwsyqList(Map map);
}
