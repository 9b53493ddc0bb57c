package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

/**
 * 不动产登记项目 (bdc_xm): a project, the projects of a work item (wiid) and the form that a work item is shown in.
 */
public interface BdcXmService {

    BdcXm getBdcXmByProid(String proid);

    List<BdcXm> getBdcXmListByWiid(String wiid);

    /**
     * The form style of a work item (wiid, else the project proid's): "single" for one project, "multi" for several
     * projects on one unit (合并), "list" for projects on several units (批量), "" for none.
     */
    String judgeFormStyle(String proid, String wiid);
}
