package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.List;

/**
 * 过渡权利人 (gd_qlr): the holders of an old right.
 */
public interface GdQlrService {
    /**
     * The holders of the old right qlid of the kind qlrlx ("qlr" holders, "ywr" obligors).
     */
    List<GdQlr> queryGdQlrs(String qlid, String qlrlx);

    /**
     * The holders' names joined by "、", each holder once.
     */
    String combinationQlr(List<GdQlr> gdQlrList);
}
