package cn.syvatec.estateplat.currency.service.jy.tc;

import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;

import com.alibaba.fastjson.JSONObject;

/**
 * @Description: 网上申请过程中，获取交易信息类接口服务
 */
public interface CreateWwsqJyhtxxService {

    /**
     * @param json
     * @param proid
     * @description 创建网上申请
     */
    public ResponseEntity createWwsq(JSONObject json, String proid);

    /**
     * 合同备案系统查询存量房合同信息
     *
     * @param fwbm 房屋编码
     * @return 交易信息响应
     */
    ResponseEntity uploadJyhtxxFj(String fwbm,String proid);
    /**
     * 合同备案系统获取家庭成员信息
     *
     * @param jyhtbh 交易合同编号
     * @return 交易信息响应
     */
    Object getJtcyfwxx(String jyhtbh);

    /**
     * Uploads tax attachments for the given trade contract number.
     */
    Object uploadSwxxFj(String jyhtbhhe);
}
