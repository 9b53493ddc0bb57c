package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import java.util.List;
import java.util.Map;

/**
 * 010's service of the relations of a project to its former projects (bdc_xm_rel).
 */
public interface BdcXmRelService {

    /** the relation of the project to the former project, right and source that it names */
    BdcXmRel creatBdcXmRelFromProject(Project project);

    List<BdcXmRel> queryBdcXmRelByProid(String proid);

    /** the former right (yqlid) of the project, "" when it has none */
    String queryYqlidByProid(String proid);

    /** the relations of the terms given (proid, yproid, yqlid); none without a term */
    List<BdcXmRel> queryBdcXmRel(Map map);

    /** the relations of the projects of the workflow; none for a blank one */
    List<BdcXmRel> queryBdcXmRelListByWiid(String wiid);

    /** the former project (yproid) of the project, "" when it has none */
    String getYproidByProid(String proid);
}
