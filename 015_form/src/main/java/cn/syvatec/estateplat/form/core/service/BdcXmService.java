package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;
import java.util.Map;

/**
 * 不动产登记项目 (bdc_xm): a project, the projects of a work item (wiid) and the form that a work item is shown in.
 */
public interface BdcXmService {

    BdcXm getBdcXmByProid(String proid);

    List<BdcXm> getBdcXmListByWiid(String wiid);

    void saveBdcXm(BdcXm bdcXm);

    /**
     * The projects of the work item of the project proid (the project alone when it has none).
     */
    List<BdcXm> getBdcXmListByProid(String proid);

    /**
     * The projects of the work item "wiid" (none when the map names none), by creation.
     */
    List<BdcXm> getBdcXmList(Map map);

    /**
     * The ids of the projects of the work item wiid joined by "$".
     */
    String getProidsByProid(String wiid);

    /**
     * The number of units (bdcdyid) of the work item's projects.
     */
    Integer getBdcdyCountByWiid(String wiid);

    /**
     * Whether the project's work item is a merged one (合并): several projects on one unit.
     */
    boolean isHb(String proid);

    /**
     * The form style of a work item (wiid, else the project proid's): "single" for one project, "multi" for several
     * projects on one unit (合并), "list" for projects on several units (批量), "" for none.
     */
    String judgeFormStyle(String proid, String wiid);
}
