package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records QlfQlDyaq of a business (their tables, as the exchange keeps them).
 */
@Repository
public interface QlfQlDyaqMapper {

    /** The records of the business ywh, or of the businesses that ywh follows (yywh); of the unit bdcdyh where given. */
    List<QlfQlDyaq> queryQlfQlDyaqList(Map map);

    /** The former (过渡) mortgages of the old rights that the project proid follows. */
    List<GdDy> getGdDyByProid(String proid);
}
