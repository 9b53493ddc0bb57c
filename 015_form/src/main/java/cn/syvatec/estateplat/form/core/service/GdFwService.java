package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdFwsyq;

import org.springframework.ui.Model;

/**
 * 过渡房屋 (gd_*): the house rights registered before the registration system, with their holders.
 */
public interface GdFwService {

    GdFwsyq getGdFwsyqByQlid(String qlid);

    /**
     * Puts the holders (gdQlrList, qlrlx "qlr") and obligors (gdYwrList, "ywr") of the right qlid into the model.
     */
    Model initGdqlxx(Model model, String qlid);
}
