/*
 * Declares the contract for reading, changing and deleting company and person records, keyed by
 * string qyid and ryid, and the link rows between them. Callers get single records, typed lists or
 * raw Map rows. Each state code and id is passed as a String. The void change methods give the
 * caller no result to confirm a write.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyryglgx;
import cn.syvatec.estateplat.model.employment.subject.LsFcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从业主体: the basic information of companies and persons, their filing and change states.
 */
public interface FcjyCyztService {

    /**
     * Returns an int from the delete, while the other change methods here return void.
     */
    int deleteFcjyCyztCyryjbxxByRyid(String ryid);

    int deleteFcjyCyztCyqyjbxxByQyid(String qyid);

    /**
     * Takes a qyid and a ryid together, so a caller passes both arguments even when only one of
     * them is in use.
     */
    int deleteFcjyCyztCyqyryglgxByQyidOrRyid(String qyid, String ryid);

    FcjyCyztCyqyjbxx getQyjbxxByQyid(String qyid);

    /**
     * Returns the history rows as a list, so a company with several stored changes gives several
     * entries.
     */
    List<LsFcjyCyztCyqyjbxx> getLsQyjbxxListByQyid(String qyid);

    /**
     * The list return allows several companies, or none, for one zzjgdm, so callers must handle
     * any count.
     */
    List<FcjyCyztCyqyjbxx> getQyjbxxByZzjgdm(String zzjgdm);

    FcjyCyztCyryjbxx getRyjbxxByRyid(String ryid);

    /**
     * Both zjlx and zjh are passed, and the list return means zero or several persons may match.
     */
    List<FcjyCyztCyryjbxx> getRyjbxxByZjh(String zjlx, String zjh);

    void changeCyqyBazt(String qyid, String bazt);

    void changelsCyqyBgzt(String qyid, String bgzt);

    void changeCyqyBgzt(String qyid, String bgzt);

    void changeCyryBazt(String ryid, String bazt);

    String getBaztByQyid(String qyid);

    String getBaztByRyid(String ryid);

    FcjyCyztCyqyjbxx getCyqyjbxxByRyid(String ryid);

    void zxCyqy(String qyid, String cyqyzt, String zxr, String zxyj);

    void zxCyry(String ryid, String cyryzt, String zxr, String zxyj);

    /**
     * Takes a raw HashMap of query values, so a mistyped key or value type is not caught at
     * compile time.
     */
    List<FcjyCyztCyqyryglgx> getFcjyCyztCyqyryglgx(HashMap map);

    /**
     * Returns untyped Map rows, so callers read columns by key and cast the values themselves.
     */
    List<Map> getCyqySelectList(String bazt, String ryid, String zqyid);

    List<Map> getAllqyxxByQylbAndBazt(String qyid, String qylb, String bazt);
}
