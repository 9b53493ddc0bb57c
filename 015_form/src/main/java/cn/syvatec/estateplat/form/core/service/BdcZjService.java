package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcZj;
import cn.syvatec.estateplat.model.server.core.BdcZjmx;

import java.util.List;

import org.springframework.ui.Model;

/**
 * 质检 (bdc_zj, bdc_zjmx): a project's quality check, its state and its items.
 */
public interface BdcZjService {

    /**
     * Puts the project's check (bdcZj, a new one when it has none), its date (zjrq) and items (bdcZjmxList) into the
     * model.
     */
    void initBdcZj(Model model, String proid);

    BdcZj getBdcZjByProid(String proid);

    void delBdcZjmxByid(String zjmxid);

    /**
     * Saves the items, each without an id given a new one.
     */
    void saveBdcZjmx(List<BdcZjmx> bdcZjmxList);

    /**
     * Sets the state of the project's check, made (checked today) when the project has none.
     */
    void saveBdcZjzt(String proid, String zjzt);
}
