/*
 * Declares reading GdCf records by qlid and iszx, filling a Model from qlid, proid, a BdcXm and
 * isJf, and saving a GdCf with its BdcXm.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdCf;
import java.util.List;
import org.springframework.ui.Model;

public interface GdCfService {

    List<GdCf> getGdCfListByQlid(String qlid, Integer iszx);

    Model initGdCf(Model model, String qlid, String proid, BdcXm bdcXm, String isJf);

    void saveSfCdMulGdCfxx(BdcXm bdcXm, GdCf gdCf);
}
