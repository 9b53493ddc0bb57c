package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcFdcq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房地产权 (bdc_fdcq): the house rights of the projects; statements in mapper/form/BdcFdcqMapper.xml.
 */
public interface BdcFdcqMapper {

    /**
     * The house rights of the keys the map names: "qlid", "proid", "bdcdyid", "qszt", the work item "wiid", the
     * certificate kind "fzlx" (none when it names none).
     */
    List<BdcFdcq> getBdcFdcq(Map map);

    /**
     * The land-use term of the project's house rights (SYKSQX, SYJSQX).
     */
    List<Map<String, Object>> getTdsyqx(String proid);

    /**
     * The land-use term (SYKSQX, SYJSQX) of the unit's current house right.
     */
    Map<String, Object> getTdsyqxByBdcdyid(String bdcdyid);

    /**
     * The projects of the current (现势) house rights of the unit "bdcdyid".
     */
    List<String> getXsQlProid(HashMap map);

    /**
     * Sets the certificate kind "fzlx" of the project "proid"'s house rights.
     */
    void updateFzlx(HashMap map);

    void setJyjgNull(String qlid);

    /**
     * Writes the land-use term (tdsyksqx, tdsyjsqx) of the house right.
     */
    void saveFdcqTdsyqx(BdcFdcq bdcFdcq);
}
