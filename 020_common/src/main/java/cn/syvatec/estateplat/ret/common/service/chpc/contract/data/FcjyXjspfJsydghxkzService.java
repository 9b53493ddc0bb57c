package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydghxkz;

import java.util.HashMap;

/**
 * Construction land planning permits; the parameter names reuse the engineering permit naming, but
 * the type is FcjyXjspfJsydghxkz.
 */
public interface FcjyXjspfJsydghxkzService {
    /**
     * 根据许可证号查询建设用地规划许可证
     * @param xkzh
     * @return
     */
    FcjyXjspfJsydghxkz getFcjyXjspfJsydghxkzByXkzh(String xkzh);

    /**
     * 根据许可证id查询建设用地规划许可证
     * @param xkzid
     * @return
     */
    FcjyXjspfJsydghxkz getFcjyXjspfJsydghxkzByXkzid(String xkzid);

    /**
     * 保存建设用地规划许可证
     * @param fcjyXjspfJsgcghxkz
     */
    void saveFcjyXjspfJsydghxkz(FcjyXjspfJsydghxkz fcjyXjspfJsgcghxkz);

    /**
     * 根据许可证id删除建设用地规划许可证
     * @param xkzid
     */
    void delFcjyXjspfJsydghxkzByXkzid(String xkzid);

    /**
     * 项目关联生成新的建设用地划许可证
     * @param xmid
     * @param xmglbh
     * @return
     */
    FcjyXjspfJsydghxkz addFcjyXjspfJsydghxkz(String xmid, Long xmglbh);

    /**
     * 流程查询建设用地规划许可证
     * @param workFlowMap
     */
    void queryFcjyXjspfJsydghxkzRz(HashMap workFlowMap);

    /**
     * 新增建设用地划许可证的流程方法
     * @param fcjyXjspfJsgcghxkz
     */
    void addFcjyXjspfJsydghxkzRz(FcjyXjspfJsydghxkz fcjyXjspfJsgcghxkz);
    /**
     * 删除建设用地划许可证的流程方法
     * @param fcjyXjspfJsgcghxkz
     */
    void delFcjyXjspfJsydghxkzRz(FcjyXjspfJsydghxkz fcjyXjspfJsgcghxkz);
}
