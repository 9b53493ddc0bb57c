package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjzxsrygx;

import java.util.List;

/**
 * Link table between buildings and personnel, keyed by the ljzid and ryid pair.
 */
public interface FcjyXjspfLjzXsrygxService {
    /**
     * 根据相关人员ID查询相关幢号
     * @param xsryid
     * @return
     */
    List<FcjyXjspfLjzxsrygx> getFcjyXjspfLjzxsrygxListByRyid (String xsryid);

    /**
     * 根据相关人员ID查询相关幢id
     * @param xsryid
     * @return
     */
    List<String> getLjzidListByRyid (String xsryid);
    /**
     * 根据lpbid和ryid查询相关幢信息
     * @param lpbid
     * @param ryid
     * @return FcjyXjspfLjzxsrygx
     */
    FcjyXjspfLjzxsrygx getFcjyXjspfLjzxsrygxByLjzidAndRyid (String lpbid, String ryid);

    /**
     * 根据幢id集合和ry_id查询相关幢信息
     * @param ljzidList
     * @return
     */
    List<String> getLjzidListByRyidAndLjz (List<String> ljzidList,String ryId);

    /**
     *
     *
     * 通过楼盘id查询相关人员楼盘对照表信息list
     *
     * @param ljzid
     * @param ryid
     */
    List<FcjyXjspfLjzxsrygx> getFcjyXjspfLjzxsrygxByLjzid(String ljzid,String ryid);

    /**
     * 保存楼盘相关人员
     * @param fcjyXjspfLjzxsrygx
     */
    void saveFcjyXjspfLjzxsrygx(FcjyXjspfLjzxsrygx fcjyXjspfLjzxsrygx);

    /**
     * 删除楼盘相关人员
     * @param ljzid
     * @param ryid
     */
    void deleteFcjyXjspfLjzXsrygx(String ljzid,String ryid);
}
