package cn.syvatec.estateplat.currency.service.jy.std;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.jy.std.request.JyhtRequestData;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * 合同之后交易信息提供者接口类
 */
public interface GetJyxxService extends InterfaceCode {


    /**
     * 根据合同编号获取交易信息
     *
     * @param htbh 合同编号
     * @return 交易信息实体
     */
    HtBaxx getJyxx(String htbh, String fwbm, String qlrmc);

    /**
     * 交易信息数据导入不动产（cache.db）
     *
     * @param htBaxx
     * @param proid
     * @return 是否成功
     */
    String saveJyxxIntoBdc(HtBaxx htBaxx, String proid);

    /**
     * 根据请求数据入库
     *
     * @param requestData
     * @param jgsj
     */
    void importJyxx(JyhtRequestData requestData, String jgsj);

}
