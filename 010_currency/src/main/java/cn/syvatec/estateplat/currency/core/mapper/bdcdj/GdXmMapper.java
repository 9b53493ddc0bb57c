package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttFwH;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlCfdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlTdsyq;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYydj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * The national access records of a project whatever its unit (the NoBdcdyh data sources): those of the project proid,
 * or of the projects that the project yproid follows (bdc_xm_rel), as the exchange keeps them.
 */
@Repository
public interface GdXmMapper {

    List<QlfQlCfdj> queryQlfQlCfdjNoBdcdyhList(Map map);

    List<QlfQlDyaq> queryQlfQlDyaqNoBdcdyhList(Map map);

    List<QlfQlYgdj> queryQlfQlYgdjNoBdcdyhList(Map map);

    List<QlfQlYydj> queryQlfQlYydjNoBdcdyhList(Map map);

    List<QltFwFdcqYz> queryQltFwFdcqYzNoBdcdyhList(Map map);

    List<QlfQlJsydsyq> queryQlfQlJsydsyqNoBdcdyhList(Map map);

    List<QlfQlTdsyq> queryQlfQlTdsyqNoBdcdyhList(Map map);

    List<KttZdjbxx> queryKttZdjbxxNoBdcdyhList(Map map);

    List<KttFwH> queryKttFwHNoBdcdyhList(Map map);
}
