/*
 * Declares storage operations for Fjxx and Fjxm records and GxYyFjxxZxgl entries. They are
 * selected and changed mostly by sqid, slbh, xmid or fjid. Some lookups return FjxModel views, Fj
 * entries or raw maps instead of entities.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import java.util.*;

public interface FjxxDao {

    int updateFjxxByFjid(Fjxx arg0);

    List<Fjxx> getFjxxByMap(Map arg0);

    int insertSelective(Fjxx arg0);

    int insertFjxm(Fjxm arg0);

    /**
     * This takes only an fjid, so the value it writes is fixed by its statement, not passed in by
     * the caller.
     */
    int updateFjxxWscByFjid(String arg0);

    int updateFjxxBySqid(Fjxx arg0);

    int saveGxYyFjxxZxgl(GxYyFjxxZxgl arg0);

    int deleteFjxmBySqid(String arg0);

    int deleteFjxxBySqid(String arg0);

    int deleteFjxxZxglById(String arg0);

    int deleteFjxmByXmid(String arg0);

    int deleteByxmid(String arg0);

    int deleteByPrimarykey(String arg0);

    int deleteGxYyFjxxBySqid(Map arg0);

    int deleteGxYyFjxxBySlbh(Map arg0);

    int deleteFjxmNotFjxxBySqid(Map arg0);

    java.util.List<cn.syvatec.estateplat.olcommon.entity.Fjxm> getFjxmByMap(HashMap arg0);

    List<Fjxm> getFjxmBySlbh(String arg0);

    int updateFjxmByMap(HashMap arg0);

    java.util.List<cn.syvatec.estateplat.register.common.entity.Fjxx> listByXmid(String arg0);

    List<Fjxx> getGxYyFjxxJsswFcjyBySlbh(Map arg0);

    Fjxm listFjxmById(String arg0);

    Fjxx selectByPrimaryKey(String arg0);

    List<GxYyFjxxZxgl> selectGxYyFjxxZxglByNewsId(String arg0);

    List<GxYyFjxxZxgl> selectGxYyFjxxZxglByMap(Map arg0);

    GxYyFjxxZxgl selectGxYyFjxxZxglById(String arg0);

    Fjxm getFjxmByFjid(String arg0);

    List<Fjxm> getFjxmBySlbhAndCreateUser(HashMap arg0);

    List<Fjxm> getFjxmPdfBySlbh(HashMap arg0);

    /**
     * These two-string lookups and updates cannot catch swapped arguments at compile time, so keep
     * the argument order the statements expect.
     */
    List<Fjxx> getFjxxBySqidAndFjlx(String arg0, String arg1);

    List<Fjxx> getFjxxBySlbhAndFjlx(String arg0, String arg1);

    int updateFjxmBySqid(String arg0, String arg1);

    List<Fjxm> getFjxmBySlbhAndFjlx(String arg0, String arg1);

    List<Fjxm> getFjxmBySlbhFjlxMap(Map arg0);

    List<FjxModel> getFjListBySlbh(HashMap arg0);

    List<FjxModel> getFjListBySlbhFdx(HashMap arg0);

    List<Fj> getFjxxBySlbhAndQsrwid(Map arg0);

    int updateFjxxSqidBySqid(String arg0, String arg1);

    List<Map> queryFjYqxxList(HashMap arg0);

    List<Map> queryFjYqFromFjxxList(HashMap arg0);

    List<Fjxm> getFjlxBySlbh(String arg0);

    List<Fjxm> getZxppFjxmBySlbh(String arg0);

    /**
     * This takes only an sqid, so the value it sets comes from its statement rather than from the
     * caller.
     */
    int updateFjxxYsxBySqid(String arg0);

    List<Fjxm> getDjFjxmBySlbh(String arg0);

}
