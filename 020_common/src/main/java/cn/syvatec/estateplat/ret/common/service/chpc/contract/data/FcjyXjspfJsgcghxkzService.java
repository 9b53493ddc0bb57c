package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsgcghxkz;

import java.util.HashMap;
import java.util.Map;

/**
 * Construction engineering planning permits, found either by permit number (xkzh) or by permit id
 * (xkzid).
 */
public interface FcjyXjspfJsgcghxkzService {

    /**
     * 根据许可证号查询建筑工程规划许可证信息
     * @param xkzh
     * @return
     */
    FcjyXjspfJsgcghxkz getFcjyXjspfJsgcghxkzByXkzh(String xkzh);

    /**
     * 根据许可证id查询建筑工程规划许可证信息
     * @param xkzid
     * @return
     */
    FcjyXjspfJsgcghxkz getFcjyXjspfJsgcghxkzByXkzid(String xkzid);

    /**
     * 保存建筑工程规划许可证信息
     * @param fcjyXjspfJsgcghxkz
     */
    void saveFcjyxjspfjzgcghxkz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz);

    /**
     * 根据许可证id删除建筑工程规划许可证
     * @param xkzid
     */
    void deleyeFcjyxjspfjzgcghxkzByXkzid(String xkzid);

    /**
     * 项目关联生成新的建筑工程规划许可证
     * @param xmid
     * @param xmglbh
     * @return
     */
    FcjyXjspfJsgcghxkz addFcjyXjspfJsgcghxkz(String xmid, Long xmglbh);

    /**
     * 流程查询建筑工程规划许可证
     * @param workFlowMap
     */
    void queryFcjyXjspfJsgcghxkzRz(HashMap workFlowMap);

    /**
     *新增建筑工程规划许可证的流程方法
     * @param fcjyXjspfJsgcghxkz
     */
    void addFcjyXjspfJsgcghxkzRz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz);
    /**
     * 删除建筑工程规划许可证的流程方法
     * @param fcjyXjspfJsgcghxkz
     */
    void delFcjyXjspfJsgcghxkzRz(FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz);
    /**
     *  根据项目id获取建设工程规划许可证
     * @param xmid
     * @return
     */
    Map getJsgcghxkzByXmid(String xmid);

    /**
     * 初始化附件文件夹
     * @param bh
     * @return
     */
    Integer initFileFolder(String bh);
}
