package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLpbBg;

/**
 * Building-table change records, keyed by the workflow change id (bgid).
 */
public interface FcjyXjspfLpbBgService {
    /**
     *  根据工作流变更id获取楼盘变更表信息
     * @param bgid
     * @return FcjyXjspfLpbBg
     */
    FcjyXjspfLpbBg getFcjyXjspfLpbBgByBgid (String bgid);

    /**
     * 保存楼盘表变更信息
     * @param fcjyXjspfLpbBg
     */
    void saveFcjyXjspfLpbBg (FcjyXjspfLpbBg fcjyXjspfLpbBg);

    /**
     * 工作流刪除楼盘表变更信息
     * @param bgid
     */
    void delLpbBgByBgid (String bgid);
}
