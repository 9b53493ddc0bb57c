/*
 * Declares company and staff list lookups, typed from the ret.common model package, and two
 * int-returning checks over String-keyed criteria maps.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 从业主体备案 (fcjy_cyzt_cyqyjbxx, fcjy_cyzt_cyryjbxx, fcjy_cyzt_cyqyglgx).
 */
@Repository
public interface HtbaCyztMapper {

    List<FcjyCyztCyqyjbxx> getCyqyxxList(String qylxdm);

    List<FcjyCyztCyryjbxx> getCyryListByQybh(HashMap map);

    int checkCyztCqyid(HashMap<String, String> map);

    int checkLoginName(HashMap<String, String> map);
}
