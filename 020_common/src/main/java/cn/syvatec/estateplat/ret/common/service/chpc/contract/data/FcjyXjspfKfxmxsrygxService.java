package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxmxsrygx;

import java.util.List;

/**
 * Link table between projects and personnel, keyed by the xmid and ryid pair.
 */
public interface FcjyXjspfKfxmxsrygxService {
    /**
     * 根据相关人员id查询相关相关相关项目信息
     * @param ryid
     * @return
     */
    String[] getXmidsByRyid(String ryid);

    /**
     * 保存项目表与相关人员中间表信息
     * @param fcjyXjspfKfxmxsrygx
     */
    void saveFcjyXjspfKfxmxsrygx(FcjyXjspfKfxmxsrygx fcjyXjspfKfxmxsrygx);

    /**
     * 根据项目id和人员id查找项目表与相关人员中间表信息
     * @param xmid
     * @param ryid
     * @return
     */
    List<FcjyXjspfKfxmxsrygx> getFcjyXjspfKfxmxsrygxByXmidUserId(String xmid, String ryid);

    /**
     * 根据项目id和人员id删除项目表与相关人员中间表信息
     * @param xmid
     * @param ryid
     */
    void deleteFcjyXjspfKfxmxsrygx(String xmid, String ryid);
}
