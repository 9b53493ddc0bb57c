package cn.syvatec.estateplat.currency.service.jy.std;

import cn.syvatec.estateplat.currency.core.model.jy.std.yz.YzData;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.ZscxData;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.List;

/**
 * 查询不动产单元号、售房单位代码、待生效预告的接口类
 */
public interface QueryZscxDataService extends InterfaceCode {


    /**
     * 从产权系统中获取权证标识
     *
     * @param wfslid 方式类型
     * @param bdczjh 产权编号
     * @param qlrmc  权力人名称
     * @return 获取的查询信息
     */
    List<ZscxData> queryZscxData(String wfslid, String bdczjh, String qlrmc);


    /**
     * 从接口中获取预告信息
     *
     * @param wfslid 方式类型
     * @param bdczjh 产权编号
     * @param yzData 预告信息
     * @return 获取的查询信息
     */
    YzData getYzData(String wfslid, String bdczjh, YzData yzData);

}
