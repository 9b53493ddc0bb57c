package cn.syvatec.estateplat.currency.service.jy;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

/**
 * @description 获取合同数据Facade服务接口
 */
public interface HtBaDataDozerService extends InterfaceCode {

    /**
     * @return cn.syvatec.estateplat.currency.core.model.htba.HtBaxx
     * @description 从合同备案系统获取合同信息
     */
    HtBaxx getSpfHtBaxx(String htbh);

    /**
     * @return cn.syvatec.estateplat.currency.core.model.htba.HtBaxx
     * @description 根据合同编号，权利人名称，获取合同备案信息
     */
    HtBaxx getClfHtBaxx(String htbh, String qlrmc);
}
