package cn.syvatec.estateplat.ret.common.service.employment.subject;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyYhjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.List;
import java.util.Map;

public interface FcjyCyztRemoteService {
    /**
     * 根据文创产业ID获取产业主体基本信息
     * @param wcid
     * @return
     */
    FcjyCyztCyqyjbxx getCyztQyxxByUserid(String wcid);

    /**
     * 文创产业企业信息列表
     * @param wcid
     * @return
     */
    List<FcjyCyztCyqyjbxx> getCyztQyxxList(String wcid);

    /**
     * 根据文创产业ID获取产业主体人员基本信息
     * @param wcid
     * @return
     */
    FcjyCyztCyryjbxx getCyztRyxxByUserid(String wcid);

    /**
     * 根据企业编号获取从业人员基本信息
     * @param qybh
     * @return
     */
    List<FcjyCyztCyryjbxx> getCyztRyxxByQybh(String qybh);

    /**
     * 根据企业编号获取产业主体企业基本信息
     * @param qybh
     * @return
     */
    FcjyCyztCyqyjbxx getCyztQyxxByQybh(String qybh);

    /**
     * 根据人员编号获取产业主体人员基本信息
     * @param rybh
     * @return
     */
    FcjyCyztCyryjbxx getCyztRyxxByRybh(String rybh);

    /**
     * 判断从业主体是企业还是人员
     * @param userId
     * @return
     */
    String getCyztQyorRyByUserid(String userId);

    /**
     * 查询用户所属的从业主体企业list
     * @param wcid
     * @return
     */
    List<String> getCyztqybhListByUserid(String wcid);

    /**
     * 获取用户所能看到的从业主体企业list(主要用于轮候)
     * @param
     * @return
     */
    List<String> getCyztKfsqybhListByUserid(String wcid);

    /**
     * 获取人员银行列表
     * @return
     */
    List<FcjyCyztCyqyYhjbxx> getYhList();

    /**
     * 根据用户编号获取分行列表
     * @param yhbh
     * @return
     */
    List<FcjyCyztCyqyYhjbxx> getZhListByYhbh(String yhbh);

    /**
     * 根据用户编号获取银行信息
     * @param wcid
     * @return
     */
    FcjyCyztCyqyYhjbxx getYhxxByUserid(String wcid);

    /**
     * 获取用户所属的所属银行数据
     * @param wcid
     * @return
     */
    List<FcjyCyztCyqyYhjbxx> getSsyhListByUserid(String wcid);

    /**
     * 获取用户所属的托收银行数据
     * @param wcid
     * @return
     */
    List<FcjyCyztCyqyYhjbxx> getTsyhListByUserid(String wcid);

    /**
     * 获取用户分配的客服列表
     * @param
     * @return
     */
    List<Map<String,String>> getKfsList();

    /**
     * 获取用户所属范围
     * @param wcid
     * @return
     */
    Map getUserSslb(String wcid);

    /**
     * 根据营业执照号码获取企业信息
     * @param yyzzhm
     * @return
     */
    public FcjyCyztCyqyjbxx getCyztQyxxByYyzzhm(String yyzzhm);

    /**
     * 根据证件号和证件类型获取人员信息
     * @param xmzjh
     * @param zjlx
     * @return
     */
    FcjyCyztCyryjbxx getRyxxByXmzjh(String xmzjh, String zjlx);

    /**
     * 根据统一社会信用编码获取企业信息
     * @param tyshxybh
     * @return
     */
    FcjyCyztCyqyjbxx getCyztQyxxByTyshxybh(String tyshxybh);

}
