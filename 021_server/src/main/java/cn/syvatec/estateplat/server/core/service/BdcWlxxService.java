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
     * 按编码查询登记机构及其地区代码等信息
     * @param blbm 办理部门
     * @param blbmbm 办理部门编码
     * @param zwfwzxbm 政务服务中心编码
     * @return hashmap
     */
    HashMap getDjjgxx(String blbm, String blbmbm, String zwfwzxbm);

    /**
     * // 根据dwdm获取下一级区域
     * @param dwdm
     * @param xzjb
     */
    List<Dwxx> getAreaList(String dwdm, String xzjb);
}
