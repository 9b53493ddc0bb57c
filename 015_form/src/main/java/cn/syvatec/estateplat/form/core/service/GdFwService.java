package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.GdYy;

import java.util.List;

import org.springframework.ui.Model;

/**
 * 过渡房屋 (gd_*): the house and land rights registered before the registration system, with their holders. Where
 * a look-up takes iszx (注销: 0 in force, 1 cancelled), a null one asks for either.
 */
public interface GdFwService {

    GdFwsyq getGdFwsyqByQlid(String qlid);

    /**
     * The houses of the right qlid: those that name it and those related to it (gd_bdc_ql_rel).
     */
    List<GdFw> getGdFwByQlid(String qlid);

    /**
     * Puts the holders (gdQlrList, qlrlx "qlr") and obligors (gdYwrList, "ywr") of the right qlid into the model.
     */
    Model initGdqlxx(Model model, String qlid);

    /**
     * The right with the id qlid, of whichever kind (房屋所有权, 土地权利, 抵押, 查封, 预告, 异议, 林权): a list of one, else
     * empty.
     */
    List getGdQlListByQlid(String qlid, Integer iszx);

    GdCf getGdCfByCfid(String cfid, Integer iszx);

    GdDy getGdDyByDyid(String dyid, Integer iszx);

    GdYg getGdYgByYgid(String ygid, Integer iszx);

    GdYy getGdYyByYyid(String yyid, Integer iszx);

    /**
     * The seizures of the project proid.
     */
    List<GdCf> getGdcfByGdproid(String proid, Integer iszx);

    /**
     * Puts the house fwid (gdFw, a new one of the project proid when missing) and the house dictionaries into the model.
     */
    Model initGdFwxx(Model model, String fwid, String proid);

    /**
     * Puts the land tdid (gdTd, a new one when missing) into the model.
     */
    Model initGdTdxx(Model model, String tdid);
}
