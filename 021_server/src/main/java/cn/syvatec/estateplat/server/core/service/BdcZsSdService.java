package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

/**
 * Creates and releases freeze records on the existing certificates inherited by a transfer item.
 */
public interface BdcZsSdService {


    /**
     * 初始化不动产权利证明（已有证） 首次不动产转移登记创建项目后初始化，继承前业不动产权利证明的冻结信息
     *
     * @param bdcXm 独立项目
     * @param yy 原因
     * @param xztype 限制类型
     */
    void initBdcBdcZsSd(BdcXm bdcXm, String yy, String xztype);

    /**
     * 解封不动产权利证明（已有证）限制起封，自动释放临时解封
     *
     * @param bdcXm    独立项目
     * @param bdcXmRel 工作流关联项目
     * @param userName 当前用户名称
     */
    void cancelBdcBdcZsSd(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName);
}
