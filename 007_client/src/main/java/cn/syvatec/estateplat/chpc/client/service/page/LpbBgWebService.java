package cn.syvatec.estateplat.chpc.client.service.page;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;

import org.springframework.ui.Model;

/**
 * 楼盘表变更相关
 *
 */
public interface LpbBgWebService {

    /**
     * 初始化变更楼盘表
     *
     * @param model
     * @param lpbid
     * @param bgid
     */
    void initLpbbg(Model model, String lpbid, String bgid);

    /**
     * 保存楼盘表
     *
     * @param fcjyXjspfLpbBg
     * @return
     */
    String saveLpbBg(FcjyXjspfLpbBg fcjyXjspfLpbBg);

    /**
     * 锁定变更楼盘表
     *
     * @param bgid
     * @param sfsd 是否锁定
     */
    void changeLpbBgZt(String bgid, String sfsd);
}
