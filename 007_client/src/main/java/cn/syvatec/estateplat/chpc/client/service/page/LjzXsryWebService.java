package cn.syvatec.estateplat.chpc.client.service.page;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.List;

/**
 * 楼幢销售人员相关
 *
 */
public interface LjzXsryWebService {

    /**
     * 根据人员姓名查询楼幢下的从业人员
     *
     * @param ryxm  人员姓名
     * @param ljzid 楼幢id
     * @return
     */
    List<FcjyCyztCyryjbxx> getFcjyCyztCyryjbxxByRyxm(String ryxm, String ljzid);

    /**
     * 根据人员姓名查询子公司及代理机构的销售人员
     *
     * @param ryxm  人员姓名
     * @param ljzid 楼幢id
     * @return
     */
    List<FcjyCyztCyryjbxx> getSubCompAndAgencyXsryByRyxm(String ryxm, String ljzid);

    /**
     * 取消楼幢与销售人员的绑定
     *
     * @param ljzid
     * @param xsryid
     */
    String qxsqLjzXsry(String ljzid, String xsryid);

    /**
     * 判断楼幢与销售人员是否已授权
     * @param ljzid
     * @param xsryid
     * @return
     */
    String ljzSfsq(String ljzid, String xsryid);

    /**
     * 保存楼幢下销售人员绑定
     *
     * @param ljzid
     * @param xsryid
     * @param csryid
     */
    void saveFcjyXjspfLjzxsrygx(String ljzid, String xsryid, String csryid);
}
