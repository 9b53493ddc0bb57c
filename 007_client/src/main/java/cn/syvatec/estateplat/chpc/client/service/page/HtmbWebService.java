package cn.syvatec.estateplat.chpc.client.service.page;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;

import org.springframework.ui.Model;

/**
 * 合同模板相关
 *
 */
public interface HtmbWebService {

    /**
     * 查询合同模板列表
     *
     * @param model
     */
    void initQueryHtmbkfs(Model model);

    /**
     * 保存合同模板
     *
     * @param fcjyXjspfHtmbkfs
     * @return
     */
    String addFcjyXjspfHtmbkfs(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs);
}
