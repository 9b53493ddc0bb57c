package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import cn.syvatec.estateplat.model.server.core.Dwxx;

import java.util.HashMap;
import java.util.List;

import org.springframework.ui.Model;

/**
 * 物流信息表service
 */
public interface BdcWlxxService {

    /**
     * Fills the given Spring model instead of returning data.
     */
    void initBdcEmsWlxx(Model model,String proid);

    public List<BdcWlxx> getBdcEmsWlxx(HashMap filter);

    public void saveBdcWlxx(BdcWlxx bdcWlxx);

    /**
     * 通用获取登记结果信息
     * @param proid 项目id
     * @param bdcdyid 不动产单元
     * @param qlid 权利id
     * @return hashmap
     */
    HashMap getDjjgxx(String proid, String bdcdyid, String qlid);

    /**
     * // 根据xzqdm获取下一级区域
     * @param proid
     * @param xzqdm
     */
    List<Dwxx> getAreaList(String proid, String xzqdm);
}
