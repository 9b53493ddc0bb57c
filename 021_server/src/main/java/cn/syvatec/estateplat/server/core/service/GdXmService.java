package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.List;

/**
 * 过渡项目: the records of the rights registered before the registration system (gd_*).
 */
public interface GdXmService {

    /**
     * The holders of the kind qlrlx (qlr, ywr) of the old right qlid; none without it.
     */
    List<GdQlr> getGdqlrByQlid(String qlid, String qlrlx);
}
