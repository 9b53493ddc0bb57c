package cn.syvatec.estateplat.building.contract.core.service;

import cn.syvatec.estateplat.building.contract.core.model.HtbaSpf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.ui.Model;

/**
 * Filing operations on htba_spf records.
 */
public interface HtbaxxService {

    void initHtbaxx(Model model, String baid);

    void saveHtbaSpf(HtbaSpf htbaSpf);

    /**
     * Returns a list of strings from the filing step.
     */
    List<String> ba(String baid, String slbh, String fwbm);

    void delHtba(String baid);

    /**
     * Returns true or false for the htbh/fwbm pair.
     */
    boolean sfba(String htbh, String fwbm);

    /**
     * Returns a map from the deletion check for the given filing.
     */
    Map delCheck(String baid);
    //    回写房屋表是否备案
    boolean saveFwfsss(String baid, String sfba);

    String getBdcdyhs(String baid);

    List<String> getBaidByFwzl(String fwzl);
    /**
     * 查询合同备案数据
     * @param map
     * @return
     */
    List getHtbaSpfList(HashMap map);

    /**
     * Takes no arguments, unlike the mapper query, which needs nyr.
     */
    String getSlbh();
}
