package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqDzXm;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqDz;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QlfFwFdcqDzXm, QltFwFdcqDz of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QltFwFdcqDzMapper {

    /** The records of the business ywh, or of the businesses that ywh follows (yywh); of the unit bdcdyh where given. */
    List<QltFwFdcqDz> queryQltFwFdcqDzList(Map map);

    /** The records of the business ywh, of the unit bdcdyh where given. */
    List<QlfFwFdcqDzXm> queryQlfFwFdcqDzXmList(Map map);
}
