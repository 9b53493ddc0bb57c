package cn.syvatec.estateplat.bank.service.remote;

import cn.syvatec.estateplat.model.server.core.Project;

import java.util.Map;

/**
 * Remote calls into the registration server; most take and return loosely typed maps or strings.
 */
public interface ServerRemoteService {


    /**
     * 获取当前用户所关联的不动产信息
     * 参数有userId（用户ID）,ywlsh|监管号|不动产权证|不动产单元号|权利人|所有权人|出让人|抵押人
     * @param map
     * @return
     */
    String bankGetBackXm(Map map);

    /**
     * 上传一次性pdf文件
     * @param map
     * @return
     */
    Map uploadYhBdcqzmsPdf(Map map);

    /**
     * 不动产证更正备案，券种号截取实现
     * @param map
     * @return
     */
    String yhZdbj(Map map);

    /**
     * 作废证书编号
     * @param map
     * @return
     */
    Map invalidZsbh(Map map);

    /**
     * 作废编号
     * @param map
     * @return
     */
    Map bankCancelMatch(Map map);

    /**
     * 工行创建项目预检查
     */
    String checkBankCreateXm(Map map);

    /**
     * 查询工作流网无需查封项目列表
     * @param project
     * @return
     */
    String wwCheckXmByProject(Project project);
}
