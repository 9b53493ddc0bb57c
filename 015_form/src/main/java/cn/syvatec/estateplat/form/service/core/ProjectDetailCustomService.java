/*
 * Declares the steps that build a project's records from a Project or an InitVoFromParm. Most
 * record kinds come in a ByBdcdyh form and a ByQlxx form, and the ByQlxx forms return lists. A map
 * of custom services can be set, and one can be looked up by a service object. The last three
 * methods work on a whole work item by wiid: updating qszt (which may throw), reverting it, and
 * generating certificates.
 */
package cn.syvatec.estateplat.form.service.core;

import cn.syvatec.estateplat.form.model.InitVoFromParm;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcSqr;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.Project;
import java.util.List;
import java.util.Map;

public interface ProjectDetailCustomService {

    void setDjDetailCustomServiceMap(Map<String, List<Object>> djDetailCustomServiceMap);

    Object getDjDetailCustomService(Object service);

    BdcXm initializeBdcXmByBdcdyh(Project project);

    List<BdcXmRel> initializeBdcXmRelByBdcdyh(Project project);

    BdcSpxx initializeBdcSpxxByBdcdyh(InitVoFromParm initVoFromParm,BdcSpxx bdcSpxx);

    BdcSjxx initializeBdcSjxxByBdcdyh(Project project);

    BdcBdcdjb initializeBdcBdcdjbByBdcdyh(InitVoFromParm initVoFromParm);

    BdcTd initializeBdcTdByBdcdyh(InitVoFromParm initVoFromParm);

    BdcBdcdy initializeBdcdyByBdcdyh(InitVoFromParm initVoFromParm,BdcBdcdjb bdcdjb);

    List<BdcQlr> initializeBdcQlrByBdcdyh(Project project);

    List<BdcSqr> initializeBdcSqrByBdcdyh(Project project);

    List<BdcXm> initializeBdcXmByQlxx(Project project);

    List<BdcXmRel> initializeBdcXmRelByQlxx(Project project);

    List<BdcSpxx> initializeBdcSpxxByQlxx(Project project);

    List<BdcSjxx> initializeBdcSjxxByQlxx(Project project);

    List<BdcBdcdjb> initializeBdcBdcdjbByQlxx(Project project);

    /**
     * Takes the BdcBdcdjb list that initializeBdcBdcdjbByQlxx returns, so that call must come
     * first.
     */
    List<BdcBdcdy> initializeBdcdyByQlxx(Project project, List<BdcBdcdjb> bdcBdcdjbList);

    List<BdcQlr> initializeBdcQlrByQlxx(Project project);

    List<BdcSqr> initializeBdcSqrByQlxx(Project project);

    void updateProjectQszt(String wiid) throws Exception ;

    void revertProjectQszt(String wiid);

    /**
     * Same parameters as ProjectLifeManageService.generateProjectZs: wiid, sfYzdf and sfDdy.
     */
    void generateProjectZs(String wiid, String sfYzdf, String sfDdy);
}
