package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.HashMap;
import java.util.List;

/**
 * 过渡权利人: the holders (gd_qlr) of a right of the old registration data.
 */
public interface GdQlrService {

    /**
     * Deletes the holders of the right qlid; nothing for a blank qlid.
     */
    void delGdQlrByQlid(String qlid);

    /**
     * The holders of kind qlrlx (qlr, ywr) of the right qlid; none for a blank qlid.
     */
    List<GdQlr> queryGdQlrs(String qlid, String qlrlx);

    /**
     * The holders (qlrlx qlr) by the name map.qlr and the ID number map.qlrzjh, each when given; none when neither is.
     */
    List<GdQlr> getGdqlrByQlrAndZjh(HashMap map);

    /**
     * The names of the holders of kind qlrlx of the old project proid, joined by ","; "" for none.
     */
    String getGdQlrsByProid(String proid, String qlrlx);

    /**
     * The old holders (gd_qlr) read as holders of the register (bdc_qlr): name, document, share, co-ownership and kind;
     * no project and a new id, in their order (sxh).
     */
    List<BdcQlr> readGdQlrs(List<GdQlr> gdQlrList);
}
