package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The parcels (KTT_ZDJBXX) of the national access.
 */
@Repository
public interface KttZdjbxxMapper {

    /** The parcels of the units of the project ywh (the unit bdcdyh where given). */
    List<KttZdjbxx> queryKttZdjbxxList(Map map);
}
