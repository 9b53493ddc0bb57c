package cn.syvatec.estateplat.currency.service.jy.jiangyin;

import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.Buyer;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.JyxxData;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.JyxxResponseModel;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Trade information service: queries the external trade system by contract number or house code
 * and writes what it returns into the registration project, holders and obligors.
 */
public interface TsJyxxService {

    /**
     * @param proid
     * @param qlrmc
     * @return java.lang.String
     * @description 向江阴天使系统查询该合同号下是否可以进行交易
     */
    String tsjyxx(String proid, String qlrmc);

    /**
     * @param fwbm
     * @param htbh
     * @return cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy.JyxxResponseModel
     * @description 根据房屋编码，合同编号获取进行查询交易信息
     */
    JyxxResponseModel getJyxxByFwbm(String fwbm, String htbh, String zjzl, String zjhm);

    /**
     * @param proid
     * @description 将交易信息插入到不动产模型中，包括：不动产登记项目，买方信息
     */
    void saveJyxxToBdc(String proid);

    /**
     * @param fwbm
     * @param qlrmc
     * @return boolean
     * @description 检查查封状态 查封状态仅仅限制不能交易，不进入不动产登皮面
     */
    boolean checkJyzt(String fwbm, String qlrmc);

    /**
     * @param zd
     * @return java.lang.String
     * @description 查询房屋限制信息
     */
    String checkHouseZt(JSONObject zd);


    /**
     * @param bdcXm
     * @description 获取交易信息插入至bdcql中交易信息字段
     */
    void saveJyxxToBdcQl(BdcXm bdcXm, JyxxData jyxxData);


    /**
     * @param bdcXm
     * @param buyers
     * @description 将买受人信息保存到不动产权利人表中
     */
    List<BdcQlr> saveJyxxToBdcQlr(BdcXm bdcXm, List<Buyer> buyers);


    /**
     * @param bdcXm
     * @param jyxxData
     * @description 将卖方信息保存到不动产义务人表中
     */
    void saveJyxxToBdcYwr(BdcXm bdcXm, JyxxData jyxxData);
}
