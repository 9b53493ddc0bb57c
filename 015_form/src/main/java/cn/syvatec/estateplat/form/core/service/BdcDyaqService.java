/*
 * Mortgage (bdc_dyaq) service contract of the form; queryBdcDyaq, getPldyDyawqd,
 * getPldyDyawqdByPorid and setTddyMjNull repeat BdcDyaqMapper's names and parameter types, beside
 * save, update and form-model methods.
 */
package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdDy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.ui.Model;

public interface BdcDyaqService {

    void saveBdcDyaq(BdcDyaq bdcDyaq);

    Model initBdcDyaqForPl(Model model, String qlid, BdcXm bdcXm);

    List<BdcDyaq> queryBdcDyaq(Map map);

    void updateBdcDyaqAll(BdcDyaq bdcDyaq, BdcXm bdcXm);

    /**
     * One string-keyed map built from two record kinds, a BdcDyaq and a GdDy.
     */
    Map<String, Object> getDyInfoFromBdcAndGd(BdcDyaq bdcDyaq, GdDy gdDy);

    List<HashMap> getPldyDyawqd(Map map);

    List<HashMap> getPldyDyawqdByPorid(String proid);

    void dealPldyFwdyMj(BdcXm bdcXm);

    void setTddyMjNull(HashMap map);

    void dealDyfs(String wiid, BdcDyaq bdcDyaq);
}
