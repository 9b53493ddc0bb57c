/*
 * Declares the FcjyXjspfZshtZt party service. Parties are grouped by contract and ztlx and
 * addressed singly by ztid. The service fetches and saves them, reads names and sequence numbers,
 * and deletes by contract or by party.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZshtZt;

import java.util.List;

/**
 * 赠与合同当事人信息服务层接口
 */
public interface FcjyXjspfZshtZtService {
    List<FcjyXjspfZshtZt> getFcjyXjspfZshtZt(String yhth, String ztlx);
    void saveZshtZt(FcjyXjspfZshtZt fcjyXjspfZshtZt);
    String getZshtZtXm(String yhth, String ztlx);
    /**
     * The method name says ByZshtid but the parameter is named yhth; the value passed is the
     * contract key either way.
     */
    void deleteFcjyXjspfZshtZtByZshtid(String yhth);
    void deleteFcjyXjspfZshtZtByZtid(String zshtztid);
    FcjyXjspfZshtZt getFcjyXjspfZshtZtByZtid(String ztid);
    //根据合同id获取当事人列表
    List<FcjyXjspfZshtZt> getZshtZtListByZshtid(String zshtid);
    /**
     * A separate save path beside saveZshtZt for the same entity.
     */
    void saveEditNullFcjyXjspfZshtZt(FcjyXjspfZshtZt fcjyXjspfZshtZt);
    //根据赠与合同及主体类型查询赠与人和受赠人顺序号
    int getZshtZtSxh(String yhth, String ztlx);
}
