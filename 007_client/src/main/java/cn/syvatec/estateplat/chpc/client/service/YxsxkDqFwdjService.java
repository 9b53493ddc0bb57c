package cn.syvatec.estateplat.chpc.client.service;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;

/**
 * @Description: 定期查询 有效售销证是否过期  项目是否 被登记解冻
 */
public interface YxsxkDqFwdjService {

    /**
     * @Description: 遍历审核中的项目 找到对应的售销卡证
     */
    void xxsjdqFwdj();

    /**
     * @param yxsxk
     * @Description: 解冻流向是否正常
     */
    void yxsxbgFwjd(FcjyXjspfYxsxk yxsxk);
}
