/*
 * Lookups over two subject models, FcjyCyztCyqyjbxx and FcjyCyztCyryjbxx, each reachable through
 * several string keys such as userid, qybh, rybh, ljzid or tyshxybm. Keyed lookups return one
 * model, while getCyztQyxxList and getCyztRyxxByQybh return lists. The remaining methods return a
 * String, a List of String ids or a list of string-to-string maps instead of models, so callers
 * get no model fields from them.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.List;
import java.util.Map;

public interface FcjyXjspfCyztService {

    FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid);
    List<FcjyCyztCyqyjbxx> getCyztQyxxList(String qymc);
    FcjyCyztCyryjbxx getCyztRyxxByUserid(String userid);
    List<FcjyCyztCyryjbxx> getCyztRyxxByQybh(String qybh);
    FcjyCyztCyqyjbxx getCyztQyxxByQybh(String qybh);
    FcjyCyztCyryjbxx getCyztRyxxByRybh(String rybh);
    String getCyztQyorRyByUserid(String userid);

    List<String> getCyztqybhListByUserid(String userid) ;
    List<String> getCyztKfsqybhListByUserid(String userid);
    List<Map<String,String>> getKfsList();
    String checkIfZsRy(String zjh);
    String checkIfZsQy(String tyshxybm);
    FcjyCyztCyqyjbxx getCyztQyxxByYyzzhm(String zzjgdm);
    FcjyCyztCyryjbxx getRyxxByXmzjh(String ryid,String cyry);

    FcjyCyztCyqyjbxx getCyztQyxxByLjzid(String ljzid);
    FcjyCyztCyqyjbxx getCyztQyxxByTyshxybh(String tyshxybm);
}
