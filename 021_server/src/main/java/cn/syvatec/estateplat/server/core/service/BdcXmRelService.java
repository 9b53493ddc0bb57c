package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.List;

/**
 * 项目关系 (bdc_xm_rel): a project and the earlier project (yproid) it registers on.
 */
public interface BdcXmRelService {

    /**
     * The relations of the projects of the workflow instance wiid; none for a blank wiid.
     */
    List<BdcXmRel> getBdcXmRelListByWiid(String wiid);

    /**
     * The relations of the project proid; none for a blank proid.
     */
    List<BdcXmRel> queryBdcXmRelByProid(String proid);

    /**
     * The relations of the project proid, as queryBdcXmRelByProid (BdcSjclServerImpl's name).
     */
    default List<BdcXmRel> getBdcXmRelByProid(String proid) {
        return queryBdcXmRelByProid(proid);
    }

    /**
     * The relations that come from the earlier project yproid; none for a blank yproid.
     */
    List<BdcXmRel> queryBdcXmRelByYproid(String yproid);

    /**
     * The earlier project (yproid) of the first relation of the project proid; null for none (BdcCfBzServiceImpl).
     */
    String getYproid(String proid);

    /**
     * The relations of the application project to the projects it follows: each of its relations (project.bdcXmRelList)
     * for the project, else one to its earlier project (yxmid, else the old project gdproid) with the earlier right yqlid,
     * the source xmly and the survey id djId. Nothing is saved.
     */
    List<BdcXmRel> creatBdcXmRelFromProject(Project project);

    /**
     * The relations of the application project to the mortgage notices (抵押预告, Constants.YG_YGDJZL_DY) in force on its unit
     * (bdcdyh), each notice's project and right, from the registration (ydjxmly 1). Nothing is saved.
     */
    List<BdcXmRel> creatBdcXmRelFromDyaYg(Project project);
}
