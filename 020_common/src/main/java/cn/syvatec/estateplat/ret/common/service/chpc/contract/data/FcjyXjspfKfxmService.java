package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;

import java.util.HashMap;
import java.util.List;

/**
 * Development projects, found by id, enterprise number, name, sales unit or user, plus workflow
 * (Rz) operations.
 */
public interface FcjyXjspfKfxmService {

    /**
     * 根据项目id查询项目表
     * @param xmid
     * @return
     */
    public FcjyXjspfKfxm getFcjyXjspfKfxmByXmid(String xmid);

    /**
     * 根据地产企业查询项目表
     * @param fdckfqybh
     * @return
     */
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmByFdckfqybh(Long fdckfqybh);

    /**
     * 根据项目名称查询项目表
     * @param xmmc
     * @return
     */
    public FcjyXjspfKfxm getFcjyXjspfKfxmByXmmc(String xmmc);

    /**
     * 保存开发项目
     * @param fcjyXjspfKfxm
     */
    public void saveFcjyXjspfKfxm(FcjyXjspfKfxm fcjyXjspfKfxm);

    /**
     * 根据部分项目名称查询项目id
     * @param xmmcArr
     * @return
     */
    public String[] getXmidsByXmmc(String[] xmmcArr, String qymc);

    /**
     * 根据项目id删除开发项目
     * @param xmid
     */
    public void deleyeFcjyXjspfKfxmByXmid(String xmid);

    /**
     * 项目关联生成新的开发项目
     * @param xmid
     * @param xmglbh
     * @return
     */
    public FcjyXjspfKfxm addFcjyXjspfKfxm(String xmid, Long xmglbh);

    /**
     * 流程查询大厅在建项目
     * @param workFlowMap
     */
    public void queryFcjyXjspfKfxmRz(HashMap workFlowMap);

    /**
     * 新增房地产大厅在建项目的流程方法
     * @param fcjyXjspfKfxm
     */
    public void addFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm);

    /**
     * 删除房地产大厅在建项目的流程方法
     * @param fcjyXjspfKfxm
     */
    public void delFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm);

    /**
     * 注销房地产大厅在建项目的流程方法
     * @param fcjyXjspfKfxm
     */
    public void zxFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm);

    /**
     * 保存房地产大厅在建项目的流程方法
     * @param fcjyXjspfKfxm
     */
    public void saveFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm);

    /**
     * 获取全部开发项目
     * @return
     */
    List<FcjyXjspfKfxm> getAllFcjyXjspfKfxm();

    /**
     * 根据用户id获取开发项目
     * @param userId
     * @return
     */
    List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByUserid(String userId);
    /**
     * 根据项目名称
     * @param xmmc
     * @return
     */
    List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByXmmc(String xmmc);

    /**
     * 根据开发商名称查询项目表
     * @param kfsmc
     * @return
     */
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByKfsmc(String kfsmc);

    /**
     * 获取房地产大厅在建项目前五位
     * @return
     */
    List<FcjyXjspfKfxm> getTopFiveFcjyXjspfKfxm();

    /**
     * 获取今天的开发项目
     * @return
     */
    List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInToday();

    /**
     * 获取七天以内的开发项目
     * @return
     */
    List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInSevenDays();

    /**
     * 获取本月的开发项目
     * @return
     */
    List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInThisMonth();

    /**
     * 添加主售单位及其各自的权益占比id
     * @param xmid
     * @param zsdwqyid
     * @param zsdwqqyid_old
     */
    public void saveFcjyXjspfKfxmZsdwqyid(String xmid,String zsdwqyid,String zsdwqqyid_old);

    /**
     * 根据代理公司id查询项目信息
     * @param zsdwqyid
     * @return
     */
    List<FcjyXjspfKfxm> getFcjyXjspfKfxmByZsdwqyid(String zsdwqyid);

    // called by 007_client
    List<FcjyXjspfKfxm> getYshKfxm(Long fdckfqybh);
}
