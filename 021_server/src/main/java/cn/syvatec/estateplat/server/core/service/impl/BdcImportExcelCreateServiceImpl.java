package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.register.DjModel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.service.BdcImportExcelCreateService;
import cn.syvatec.estateplat.service.server.ProjectManageService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表格导入生成项目: the projects of an imported application made through the project management.
 */
@Service
public class BdcImportExcelCreateServiceImpl implements BdcImportExcelCreateService {
    @Autowired
    private ProjectManageService projectManageService;

    /**
     * Makes the application's projects, created by the user proid names; answers how many and their workflow, or why none.
     */
    @Override
    public String createProject(DjModel djModel, String proid) {
        if (djModel == null || djModel.getSqxxModelList() == null || djModel.getSqxxModelList().isEmpty()) {
            return "创建失败：没有申请信息！";
        }
        List<BdcXm> bdcXmList = projectManageService.createProject(Collections.singletonList(djModel), proid);
        return "创建成功：" + bdcXmList.size() + "个项目，工作流" + bdcXmList.get(0).getWiid();
    }
}
