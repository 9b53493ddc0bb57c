package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFpbh;

import java.util.List;
import java.util.Map;

/**
 * 发票编号
 *
 */
public interface BdcFpbhService {

    /**
     * 据发票号码查询发票编号
     * @param map
     * @return
     */
    public List<BdcFpbh> getBdcFpBhListByBhfw(Map map);

    /**
     * 校验并且保存发票编号
     * @param bdcFpbhs
     * @param qsbh
     * @param jsbh
     * @return
     */
    String checkAndSaveFpbh(List<BdcFpbh> bdcFpbhs,BdcFpbh bdcFpbh, String qsbh, String jsbh);

    /**
     * 校验发票号
     * @param bdcFpbh
     * @return
     */
    String checkFpbh(BdcFpbh bdcFpbh,String sfxxid);

    /**
     * 改予使用状态
     *
     * @param fpbh
     */
    void changeBhZt(String fpbh);

}
