package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;

import java.util.List;

/**
 * 创建项目: the records that make up a registration project, built and saved.
 */
public interface CreatProjectService {

    /**
     * The right (权利) that the project registers, to be saved: the one it has, else a new temporary one (qszt 0) of the
     * table of its right type (qllx), with the project's id, unit, business number and right type; none for a right type
     * that has no table of its own.
     */
    List<InsertVo> copyBdcxxListFromBdcxm(BdcXm bdcXm);

    /**
     * Saves each record: updates the one whose key stands (its non-null values), inserts the others.
     */
    void insertProjectDate(List<InsertVo> insertVos);

    /**
     * Adds the units of the earlier projects yxmids (comma separated; bdcdyhs their unit numbers, in the same order) to
     * the mortgage of the workflow wiid: for each one not in it yet, a project like the workflow's first, on that unit,
     * related to the earlier project (ydjxmly its source), with the unit's approval information, the workflow's right
     * and mortgagees, and the earlier project's holders as its obligors. Refused for a workflow without projects or an
     * unknown earlier project.
     */
    void addBdcdyToDyByYxmids(String yxmids, String bdcdyhs, String wiid, String ydjxmly);

    /**
     * The records of a new project built from its application (a Project) and the earlier project it follows: the
     * project, its relations, the register book, land and unit, the approval information, the right, and the earlier
     * project's holders as its holders. Nothing is saved; none for anything but a Project.
     */
    List<InsertVo> initVoFromOldData(Xmxx xmxx);

    /**
     * Brings the workflow of the project xmxx up to date with it (its name, its remark); the default kind keeps the
     * workflow as it stands. Answers xmxx.
     */
    Xmxx updateWorkFlow(Xmxx xmxx);

    /**
     * Saves each record like insertProjectDate: updates the one whose key stands, inserts the others.
     */
    void saveOrUpdateProjectDate(List<InsertVo> insertVos);
}
