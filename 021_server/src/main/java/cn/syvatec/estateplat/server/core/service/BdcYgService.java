package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcYg;

import java.util.List;

/**
 * 预告: the advance notices (bdc_yg).
 */
public interface BdcYgService {

    /**
     * The advance notice of the project proid; null when it has none.
     */
    BdcYg getBdcYgByProid(String proid);

    /**
     * The notices (bdc_yg) on the unit number bdcdyh in the state qszt (all states for a blank one); none for a blank
     * number.
     */
    List<BdcYg> getBdcYgList(String bdcdyh, String qszt);
}
