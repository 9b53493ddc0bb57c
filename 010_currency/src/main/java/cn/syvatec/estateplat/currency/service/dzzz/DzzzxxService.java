/*
 * Three operations that each take a BdcDzzz and return one: fill it from configuration using BdcXm
 * and BdcZs, fill it from the qlr data of a BdcXm, and convert its codes.
 */
package cn.syvatec.estateplat.currency.service.dzzz;

import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

public interface DzzzxxService {

    // 获取电子证照信息(来源城乡服务配置表)
    public BdcDzzz getBdcDzzzFromXtConfig(BdcDzzz bdcDzzz, BdcXm bdcXm, BdcZs bdcZs);

    // 获取电子证照信息(来源权利人RABC自然人表)
    public BdcDzzz getBdcDzzzFromQlrxx(BdcDzzz bdcDzzz, BdcXm bdcXm);

    // 业务中的代码可能会对不上平台接口中的代码，需要在这里转换成平台接口中可用的代码
    public BdcDzzz turnBdcDzzzDmToMc(BdcDzzz bdcDzzz);

}
