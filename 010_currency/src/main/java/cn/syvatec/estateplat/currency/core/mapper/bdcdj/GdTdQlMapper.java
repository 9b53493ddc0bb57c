package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.model.server.core.GdTdQl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 010's mapper of the old land rights (gd_td_ql), with the member GdTdQlServiceImpl calls.
 */
@Repository
public interface GdTdQlMapper {

    /** the old land rights of the right (qlid), project (proid), land (tdid) or certificate (tdzh) given */
    List<GdTdQl> getGdTdQlList(Map map);
}
