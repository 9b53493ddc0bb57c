package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;

import java.util.List;

/**
 * The relations of units (bdcdyh) to the old (过渡) rights: gd_ql_dyh_rel, a unit's old right qlid and the land right
 * tdqlid under it.
 */
public interface BdcGdDyhRelService {

    /**
     * The relations of the unit bdcdyh, the old right qlid and the land right tdqlid, each condition where given; none
     * when none is given.
     */
    List<GdQlDyhRel> getGdQlDyhRel(String bdcdyh, String qlid, String tdqlid);

    /**
     * The links (gd_dyh_rel) of the unit bdcdyh and/or the old house or land gdid; none when both are blank.
     */
    List<BdcGdDyhRel> getGdDyhRel(String bdcdyh, String gdid);
}
