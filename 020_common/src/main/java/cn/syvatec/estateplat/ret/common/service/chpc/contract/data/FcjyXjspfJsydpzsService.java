package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydpzs;

import java.util.HashMap;

/**
 * Construction land approval documents; the delete method takes an approval id (pzsid) even though
 * its name says Xkzid.
 */
public interface FcjyXjspfJsydpzsService {
    /**
     * 根据批准号查询建设用地批准书
     * @param pzsh
     * @return
     */
    FcjyXjspfJsydpzs getFcjyXjspfJsydpzsByPzsh(String pzsh);

    /**
     * 根据批准书id查询建设用地批准书
     * @param pzsid
     * @return
     */
    FcjyXjspfJsydpzs getFcjyXjspfJsydpzsByPzsid(String pzsid);

    /**
     * 保存建设用地批准书
     * @param fcjyXjspfJsydpzs
     */
    void saveFcjyXjspfJsydpzs(FcjyXjspfJsydpzs fcjyXjspfJsydpzs);

    /**
     * 根据批准书id删除建设用地批准书
     * @param pzsid
     */
    void delFcjyXjspfJsydpzsByXkzid(String pzsid);

    /**
     * 项目关联生成新的建设用地批准书
     * @param xmid
     * @param xmglbh
     * @return
     */
    FcjyXjspfJsydpzs addFcjyXjspfJsydpzs(String xmid, Long xmglbh);

    /**
     * 流程查询建设用地批准书
     * @param workFlowMap
     */
    void queryFcjyXjspfJsydpzsRz(HashMap workFlowMap);

    /**
     * 新增建设用地批准书的流程方法
     * @param fcjyXjspfJsydpzs
     */
    void addFcjyXjspfJsydpzsRz(FcjyXjspfJsydpzs fcjyXjspfJsydpzs);
    /**
     * 删除建设用地批准书的流程方法
     * @param fcjyXjspfJsydpzs
     */
    void delFcjyXjspfJsydpzsRz(FcjyXjspfJsydpzs fcjyXjspfJsydpzs);
}
