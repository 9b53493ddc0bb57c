package cn.syvatec.estateplat.form.core.mapper;

import cn.syvatec.estateplat.model.server.core.BdcDyaq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抵押权 (bdc_dyaq): the mortgages of the projects; statements in mapper/form/BdcDyaqMapper.xml.
 */
public interface BdcDyaqMapper {

    /**
     * The mortgages of the project "proid".
     */
    List<BdcDyaq> queryBdcDyaq(Map map);

    /**
     * The collateral of a batch mortgage: a row a project of the work item "wiid" (upper-case names).
     */
    List<HashMap> getPldyDyawqd(Map map);

    /**
     * The same rows for one project.
     */
    List<HashMap> getPldyDyawqdByPorid(String proid);

    /**
     * Clears the land's mortgaged area of the project "proid".
     */
    void setTddyMjNull(HashMap map);
}
