package cn.syvatec.estateplat.service.pub.wechat;

import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;

import java.util.List;

/**
 * 不动产权证和证明: the registration's certificates, read for the public certificate query.
 */
public interface SysBdcqzService {
    /**
     * 根据权利人和申请编号查询权证
     *
     * @param qlr  权利人
     * @param slbh 申请编号
     */
    List<Bdcqz> queryBdcqzList(String qlr, String slbh);

    /**
     * 根据权利人和申请编号查询证明
     *
     * @param qlr  权利人
     * @param slbh 申请编号
     */
    List<Bdczms> queryBdczmsList(String qlr, String slbh);
}
