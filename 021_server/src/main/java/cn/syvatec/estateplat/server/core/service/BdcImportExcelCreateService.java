package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.register.DjModel;

/**
 * 表格导入生成项目
 */
public interface BdcImportExcelCreateService {
    /**
     * 根据导入受理项目的xm信息生成发起受理的特殊数据
     */
    public String createProject(DjModel djModel, String proid);
}
