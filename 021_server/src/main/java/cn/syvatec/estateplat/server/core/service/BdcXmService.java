package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;

import java.util.List;
import java.util.Map;

/**
 * 不动产登记项目 (bdc_xm): the projects of the registration.
 */
public interface BdcXmService {

    /**
     * The projects whose fields (by their property names) equal the map's values.
     */
    List<BdcXm> getBdcXmList(Map map);

    /**
     * The projects whose fields (by their property names) equal the map's values; an empty map matches all.
     */
    List<BdcXm> andEqualQueryBdcXm(Map map);

    /**
     * The names of the litigation materials (诉讼材料) in the file folder of the project (map: proid, pfname).
     */
    List<String> getSsclByProid(Map map);

    /**
     * The projects whose number (bh) or approval-system number (spxtywh) is slbh.
     */
    List<BdcXm> getBdcXmBySlbhAndSpxtywh(String slbh);

    /**
     * The projects of the workflow instance wiid; none for a blank wiid.
     */
    List<BdcXm> getBdcXmListByWiid(String wiid);

    /**
     * The ids of the projects of the workflow map.wiid, in their order; none without it.
     */
    List<String> getProidsByWiid(Map map);

    /**
     * Deletes the project proid with its relations (bdc_xm_rel); nothing for a blank proid.
     */
    void delBdcXmByProid(String proid);

    /**
     * The project proid; null for a blank or unknown proid.
     */
    BdcXm getBdcXmByProid(String proid);

    /**
     * The projects whose number (bh) is slbh; none for a blank slbh (SysDoStateServiceImpl).
     */
    List<BdcXm> getBdcXmBySlbh(String slbh);

    /**
     * Ends (办结) the project: its state 1, its end time now.
     */
    void endBdcXm(BdcXm bdcXm);

    /**
     * The project of the application project: its saved one (by proid), else a new one, filled with the application's
     * workflow, number, kinds, unit and earlier certificate; state 0 (in process) for a new one.
     */
    BdcXm newBdcxm(Project project);

    /**
     * The registration's sub-kind (djzx) of the earlier project yxmid given to the project bdcXm where it has one.
     * Answers bdcXm.
     */
    BdcXm getYBdcXmDjzx(String yxmid, BdcXm bdcXm);
}
