package cn.syvatec.estateplat.form.core.service;

import java.util.List;
import java.util.Map;

/**
 * 土地 (bdc_td): the parcel of a project's unit, with its registration book.
 */
public interface BdcTdService {

    /**
     * The parcel (宗地) of the project proid's unit: its book (DJBID, ZDZHH), the parcel (TDID) and the unit
     * (BDCDYID, BDCDYH).
     */
    List<Map> getBdcZdxxList(String proid);
}
