package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房地产权(多幢) (bdc_fdcq_dz): the house right of a project over several buildings.
 */
public interface BdcFdcqDzService {
    /**
     * The several-building house right of the project proid, null when it has none.
     */
    BdcFdcqDz getBdcFdcqDz(String proid);

    /**
     * The several-building house rights matching each key the map names ("qlid", "proid", "bdcdyid", "qszt").
     */
    List<BdcFdcqDz> getBdcFdcqDzList(Map map);

    /**
     * The old houses (gd_fw) joined to the unit bdcdyid's number through gd_dyh_rel.
     */
    List<HashMap> getGdFwfzxxList(String bdcdyid);

    /**
     * The natures (FWXZ) of the old houses, each once, joined by "/".
     */
    String getGdFwfzxx(List<HashMap> gdFwfzxxList);
}
