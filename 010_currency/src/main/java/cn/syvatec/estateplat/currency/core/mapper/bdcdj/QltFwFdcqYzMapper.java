package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QltFwFdcqYz of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QltFwFdcqYzMapper {

    /** The records of the business ywh, or of the businesses that ywh follows (yywh); of the unit bdcdyh where given. */
    List<QltFwFdcqYz> queryQltFwFdcqYzList(Map map);
}
