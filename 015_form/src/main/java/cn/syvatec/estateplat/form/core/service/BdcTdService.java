package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.HashMap;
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

    /**
     * The land-use term (SYKSQX, SYJSQX) of the land matched (匹配) to the unit: the current construction-land right
     * (bdc_jsydzjdsyq) of the unit's parcel (the first 19 characters of its number); empty when none.
     */
    HashMap getPpTdSyqx(BdcXm bdcXm, BdcBdcdy bdcBdcdy);
}
