package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;

import java.util.List;

import org.springframework.ui.Model;

/**
 * 质检: the quality check of a registration (bdc_zj) of a check project proid, and its items (bdc_zjmx).
 */
public interface BdcZjService {

    /**
     * The page's model: the check of the project (a new one when none stands), its day and its items.
     */
    void initBdcZj(Model model, String proid);

    /**
     * The check of the project; null for none.
     */
    BdcZj getBdcZjByProid(String proid);

    void delBdcZjmxByid(String zjmxid);

    /**
     * Each item saved by its id, a new one given to an item without it.
     */
    void saveBdcZjmx(List<BdcZjmx> bdcZjmxList);

    /**
     * The state zjzt of the project's check, made on this day when none stands; nothing for a blank proid.
     */
    void saveBdcZjzt(String proid, String zjzt);

    /**
     * A check project proid of the workflow wiid on the project yxmid that it checks (its relation's yproid), with its
     * check of this day; nothing without proid or yxmid.
     */
    void initBdcZjxx(String proid, String yxmid, String wiid);

    void delBdcZjmxByProid(String proid);

    void delBdcZjByProid(String proid);
}
