package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcYg;

import java.util.List;
import java.util.Map;

/**
 * 预告 (bdc_yg): the advance notices of the projects; statements in mapper/form/BdcYgMapper.xml.
 */
public interface BdcYgMapper {

    /**
     * The notices of the project "proid", or of the unit "bdcdyh" (in the state "qszt" when the map names one).
     */
    List<BdcYg> getBdcYgList(Map map);

    /**
     * Writes the land-use term (tdsyksqx, tdsyjsqx) of the notice.
     */
    void saveBdcYgTdsyqx(BdcYg bdcYg);
}
