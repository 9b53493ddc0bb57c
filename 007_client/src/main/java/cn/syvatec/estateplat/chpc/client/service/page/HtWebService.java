package cn.syvatec.estateplat.chpc.client.service.page;

import org.springframework.ui.Model;

/**
 * 合同相关
 *
 */
public interface HtWebService {

    /**
     * 初始化合同
     *
     * @param model
     * @param htid
     * @param mbid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initHt(Model model, String htid, String mbid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同主体信息
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtZt(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同标的基本情况
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtJbqk(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同价款
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtJk(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同交付条件事项
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtJftjsx(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同面积差异处理
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtMjcycl(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同规划设计变更
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtGhsjbg(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同质量保修责任
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtZlbxzr(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同合同备案与房屋登记
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtHtbafwdj(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同前期物业管理
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx
     */
    void initFcjyXjspfMmhtQqwygl(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 买卖合同其他事项
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param lx lx
     */
    void initFcjyXjspfMmhtQtsx(Model model, String htid, String xmid, String jsmc, String lx);

    /**
     * 初始化附件
     *
     * @param model
     * @param htid
     * @param xmid
     * @param jsmc
     * @param fjlx
     * @param lx
     */
    void initFj(Model model, String htid, String xmid, String jsmc, String fjlx, String lx);

    /**
     * 合同附件信息
     *
     * @param model
     * @param htid
     * @param xmid
     * @param sfjzhfhs
     * @param jsmc
     * @param fjlx
     */
    void initFcjyXjspfMmhtFjxx(Model model, String htid, String xmid, int sfjzhfhs, String jsmc, String fjlx);
}
