package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.ycsl.th.YcslFjxx;
import cn.syvatec.estateplat.currency.core.model.ycsl.th.YcslSqxm;

import java.util.List;
import java.util.Map;

/**
 * <p>预测受理-项目基本信息</p>
 */
public interface GxWwYcslService {

    /**
     * 根据申请类型代码，获取申请类型
     *
     * @param sqlxdm 申请类型代码
     * @return Map<申请类型名称, 登簿后名称>
     */
    Map getSqlx(String sqlxdm);
    /**
     * 根据项目ID，获取预测受理项目信息
     *
     * @param xmid 项目ID
     * @return YcslSqxm 预测受理项目信息
     */
    YcslSqxm getYcslSqxmByXmid(String xmid);

    /**
     * 根据项目ID，获取预测受理附件信息
     *
     * @param xmid 项目ID
     * @return List<YcslFjxx> 预测受理附件信息
     */
    List<YcslFjxx> getYcslFjxxListByXmid(String xmid);

    /**
     * 保存预测受理数据到网上申请接收接口
     *
     * @param proid   项目ID
     * @param bdcdyh  不动产单元号
     * @return ACTION_LOG_KEY 操作日志
     */
    Map saveYcslToWwxx(String proid, String bdcdyh);

    /**
     * 预测受理项目基本信息入库
     * @param ycslSqxm
     * @return
     */
    int saveYcslSqxm(YcslSqxm ycslSqxm);

}
