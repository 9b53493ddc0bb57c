/*
 * Operations around FcjyXjspfKfxm, FcjyCyztCyqyjbxx and FcjyCyztCyryjbxx: saveProjectManage takes
 * a whole model, the subject lookups return lists of those subject models by a name or company id,
 * and the rest are keyed by string ids such as kfsId, kfxmId, ljzId, userId and rybm.
 * saveProjectManage, sfsq, qxsq, ljzSfsq and deleteXm return a String, checkFcjyXjspfKfxm returns
 * a raw HashMap, and the others return nothing.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.HashMap;
import java.util.List;

public interface XmglService {


    String saveProjectManage(FcjyXjspfKfxm fcjyXjspfKfxm);

    List<FcjyCyztCyryjbxx> getFcjyCyztCyryjbxxByRyxm(String name, String subcompanyId);

    void saveFcjyXjspfKfxmxsrygx(String providerId, String kfxmId, String isPrimaryContact);

    String sfsq(String kfsId, String kfxmId);

    String qxsq(String kfsId, String kfxmId);

    void zxProjectManage(String rybm, String kfxmId, String xsdryId);

    HashMap checkFcjyXjspfKfxm(String kfsId);

    String ljzSfsq(String userId, String ljzId);

    void saveFcjyXjspfLjzxsrygx(String kfsId, String ljzId, String ryid);

    List<FcjyCyztCyqyjbxx> getFcjyCyztCyqyjbxxByQymc(String developCompId);

    List<FcjyCyztCyryjbxx> getSubCompAndAgencyXsryByRyxm(String ryxm, String developComId);

    String deleteXm(String loginName);

    /**
     * sqXsryRz and qxsqXsryRz take a raw HashMap, so the compiler cannot check which keys or value
     * types they expect.
     */
    void sqXsryRz(HashMap params);

    void qxsqXsryRz(HashMap params);
}
