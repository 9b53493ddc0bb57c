package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.pub.wechat.Bdcqz;
import cn.syvatec.estateplat.model.pub.wechat.Bdczms;

import java.util.List;

/**
 * 不动产权证和证明: the certificates and proofs of an application's projects that a holder holds.
 */
public interface BdcBdcQzService {

    List<Bdcqz> queryBdcQzByQlrAndSlbh(String qlr, String slbh);

    List<Bdczms> queryBdcQzmsByQlrAndSlbh(String qlr, String slbh);
}
