package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJzgcsgxkz;

import java.util.HashMap;
import java.util.Map;

/**
 * Construction works permits, with the same method set as the engineering planning permit service.
 */
public interface FcjyXjspfJzgcsgxkzService {

    /**
     * 根据许可证号查询建筑工程施工许可证信息
     * @param xkzh
     * @return
     */
    FcjyXjspfJzgcsgxkz getFcjyXjspfJzgcsgxkzByXkzh(String xkzh);

    /**
     * 根据许可证id查询建筑工程施工许可证信息
     * @param xkzid
     * @return
     */
    FcjyXjspfJzgcsgxkz getFcjyXjspfJzgcsgxkzByXkzid(String xkzid);

    /**
     * 保存建筑工程施工许可证信息
     * @param fcjyXjspfJzgcsgxkz
     */
    void saveFcjyxjspfjzgcsgxkz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz);

    /**
     * 根据许可证id删除施工许可证信息
     * @param xkzid
     */
    void deleyeFcjyxjspfjzgcsgxkzByXkzid(String xkzid);

    /**
     * 项目关联生成新的施工许可证信息
     * @param xmid
     * @param xmglbh
     * @return
     */
    FcjyXjspfJzgcsgxkz addFcjyXjspfJzgcsgxkz(String xmid, Long xmglbh);

    /**
     * 流程查询施工许可证信息
     * @param workFlowMap
     */
    void queryFcjyXjspfJzgcsgxkzRz(HashMap workFlowMap);

    /**
     *新增施工许可证信息的流程方法
     * @param fcjyXjspfJzgcsgxkz
     */
    void addFcjyXjspfJzgcsgxkzRz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz);

    /**
     * 删除施工许可证信息的流程方法
     * @param fcjyXjspfJzgcsgxkz
     */
    void delFcjyXjspfJzgcsgxkzRz(FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz);

    /**
     * 根据项目id获取建筑工程施工许可证
     * @param xmid
     * @return
     */
    Map getJzgcsgxkzByXmid(String xmid);

    /**
     * 初始化附件文件夹
     * @param bh
     * @return
     */
    Integer initFileFolder(String bh);
}
