/*
 * Declares two ways to initialize BdcBdcdy records: a list from a Project, or a single one from
 * InitVoFromParm together with a BdcBdcdjb.
 */
package cn.syvatec.estateplat.form.service.core;

import cn.syvatec.estateplat.form.model.InitVoFromParm;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.Project;
import java.util.List;

public interface BdcBdcdyCustomService {

    List<BdcBdcdy> initializeBdcBdcdyByQlxx(Project project);

    BdcBdcdy initializeBdcBdcdyByBdcdyh(InitVoFromParm initVoFromParm,BdcBdcdjb bdcdjb);
}
