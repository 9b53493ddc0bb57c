/*
 * Declares the service for FcjyXjspfMmhtZt party records of a contract. Parties are grouped by
 * htid and ztlx, and a single party is addressed by its own ztid. The service looks up names, id
 * numbers and sequence numbers for a group, validates id numbers per contract, and deletes by
 * whole contract or by single party. It also copies the parties from one htid to another.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;

import java.util.HashMap;
import java.util.List;

/**
 * 新建商品房买卖合同当事人信息服务层接口
 */
public interface FcjyXjspfMmhtZtService {
    List<FcjyXjspfMmhtZt> getFcjyXjspfMmhtZt(String htid, String ztlx);
    void saveMmhtZt(FcjyXjspfMmhtZt mmhtZt);
    /**
     * Returns a single String for a whole htid and ztlx group, even though the matching lookup
     * returns a list.
     */
    String getMmhtZtXm(String htid, String ztlx);
    FcjyXjspfMmhtZt initFcjyXjspfMmhtZt(String ywhth);
    void deleteFcjyXjspfMmhtZtByHtid(String htid);
    void deleteFcjyXjspfMmhtZtByZtid(String mmhtztid);
    /**
     * Returns a primitive int, so this sequence-number lookup cannot signal absence with null.
     */
    int getMmhtZtSxh(String htid, String ztlx);
    FcjyXjspfMmhtZt getFcjyXjspfMmhtZtByZtid(String ztid);
    //通过证件号码查询合同当事人信息
    List<FcjyXjspfMmhtZt> getFcjyXjspfMmhtZtByDbrzjhm(String dbzjhm);

    //验证当事人证件号码
    boolean validateMmhtZtZjhm(String htid);
    //根据合同id获取当事人列表
    List<FcjyXjspfMmhtZt> getMmhtZtListByHtid(String htid);
    /**
     * Kept apart from saveMmhtZt as a separate save path for the same entity.
     */
    void saveEditNullFcjyXjspfMmhtZt(FcjyXjspfMmhtZt fcjyXjspfMmhtZt);
    //导入备案信息删除
    void delFcjyXjspfMmhtZtRz(HashMap params);
    //获取当事人证件号码
    String getMmhtZtZjhm(String htid, String ztlx);

    //复制合同当事人信息
    void copyFcjyXjspfMmhtZtByHtid(String htid, String copyHtid);
}
