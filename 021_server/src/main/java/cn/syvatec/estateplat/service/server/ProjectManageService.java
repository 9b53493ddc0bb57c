package cn.syvatec.estateplat.service.server;

import cn.syvatec.estateplat.model.register.DjModel;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.List;

/**
 * 项目管理: registration projects made from applications.
 */
public interface ProjectManageService {

    /**
     * Makes the projects of each registration (a workflow each), one project a application: the project (bdc_xm, its
     * number the application's sqh), its relation, its approval information, its right (of the table of its right type,
     * temporary, with the application's values) and the holders and obligors of the application (those of no
     * application named go with each); created by the user userId. Answers the projects made.
     */
    List<BdcXm> createProject(List<DjModel> djModelList, String userId);
}
