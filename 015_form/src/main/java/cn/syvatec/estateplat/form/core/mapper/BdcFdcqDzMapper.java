package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;

import java.util.HashMap;
import java.util.List;

/**
 * 房地产权(多幢) (bdc_fdcq_dz); statements in mapper/form/BdcFdcqDzMapper.xml.
 */
public interface BdcFdcqDzMapper {

    /**
     * The buildings (bdc_fwfzxx) of the project's several-building rights, by building number.
     */
    List<BdcFwfzxx> queryBdcFwfzxxlstByProid(String proid);

    /**
     * The old houses (gd_fw, upper-case columns) joined to the unit's number through gd_dyh_rel.
     */
    List<HashMap> getGdFwfzxxList(String bdcdyid);
}
