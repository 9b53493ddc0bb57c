/*
 * Serves the lookup tables: code lists, Dict entries by type, role, djzx or sqlx, GxyyDjzx and
 * GxyyYysd records, DictFj lists, GxYyZdXzqy areas, banks, and names found by code. It also
 * batch-saves and Map-updates the GxYyZdDsf, GxYyZdJfxm and GxYyZdSfzh tables, saves GxYyZdZxrxx
 * lists, and inserts or updates GxYyZdDz.
 */
package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdBank;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDsf;
import cn.syvatec.estateplat.register.common.entity.GxYyZdZxrxx;
import cn.syvatec.estateplat.register.common.entity.User;
import java.util.*;

public interface ZdDao {

    ArrayList<String> getDictionaryCodeList();

    List<Dict> getGxYyZdTypeList(String arg0);

    List<String> getGxYyZdDzSjlyList();

    List<GxYyZdDz> gettGxYyZdDzList(String arg0);

    ArrayList<String> getDataDictionaryCodeList();

    /**
     * This parameter is typed HashMap, as in several methods below, so a variable declared only as
     * Map is rejected at compile time; pass a HashMap or cast it.
     */
    List<Dict> getDictByMap(HashMap<String,Object> arg0);

    List<GxyyDjzx> getGxyyDjzxByMap(HashMap arg0);

    List<Dict> getGxYyDjzxList();

    List<GxyyDjzx> getGxYyDjzx();

    List<Dict> getGxYyYysdList();

    List<GxyyYysd> getGxyyYysdByMap(Map arg0);

    List<GxYyZdBank> getGxYyZdBankList();

    /**
     * Raw List return: the element type is unchecked, so callers cast each element themselves.
     */
    List getGxYyZdByMap(HashMap<String,Object> arg0);

    List<Dict> getFjDictBySqlx(String arg0);

    List<DictFj> getFjZdBySqlx(String arg0);

    List<DictFj> getFjZdBySqlxMap(Map arg0);

    List<DictFj> getHyFjZdBySqlxMap(HashMap arg0);

    List<GxyyDjzx> getGxYyDjzxByQyDm(HashMap arg0);

    List<Dict> getSqlxByRole(Map arg0);

    List<ZdDjyyEntity> getDjyy(Map arg0);

    List<Dict> getSqlxByRoleAndDjlx(Map arg0);

    List<Dict> getGxYyZdWithRole(HashMap arg0);

    Dict getDjlxBySqlx(String arg0);

    List<Dict> getSqlxByDjzx(Map arg0);

    List<Dict> getDjlxByDjzx(Map arg0);

    List<GxYyZdDz> queryZdDzByMap(Map arg0);

    List<Dict> getDjlx(Map arg0);

    String getZdMcByDm(Map arg0);

    List<Map> getZdByType(Map arg0);

    List<GxYyZdXzqy> getGxYyZdXzqyhfdj(Map arg0);

    List<GxYyZdXzqy> getGxYyZdYjdz(Map arg0);

    List<GxYyZdSfzh> getGxYyZdSfzhByMap(HashMap arg0);

    List<GxYyZdJfxm> getGxYyZdJfxmByMap(HashMap arg0);

    List<Map> getWxblTk(String blzt);

    List<Map> getDjzxOrgRel(Map map);

    String getDjsqlxByMap(Map map);

    /**
     * These batch saves and Map updates return void, so callers get no row count back to confirm
     * that anything was written.
     */
    void saveGxYyZdDsfBatch(List<GxYyZdDsf> gxYyZdDsfList);

    void updateGxYyZdDsf(Map map);

    void saveGxYyZdJfxmBatch(List<GxYyZdJfxm> gxYyZdJfxmList);

    void updateGxYyZdJfxm(Map map);

    void saveGxYyZdSfzhBatch(List<GxYyZdSfzh> gxYyZdSfzhList);

    void updateGxYyZdSfzh(Map map);

    String getXzqhMcByDm(String xzqhDm);

    List<GxyyDjzx> getGxYyDjzxBydjzxdmList(List<String> djzxDmList);

    List<DictFj> getFjZdByRole(HashMap map);

    List<GxYyZdXzqy> getGxYyZdXzqy(Map map);

    List<Map> getShrByRole();

    List<Map> getGxYyZdZxrxxByZxrmc(String zxrmc);

    void saveGxYyZdZxrxx(List< GxYyZdZxrxx > gxYyZdZxrxxList);

    List<Map> getQfjfZdByXzqydm(String xzqydm);

    /**
     * Returns boolean rather than a row count, as updateGxYyZdCfjg does too.
     */
    boolean saveGxYyZdCfjg(HashMap hashMap);

    boolean updateGxYyZdCfjg(HashMap hashMap);

    /**
     * Returns one raw HashMap rather than a list, so a query that matches several rows cannot be
     * fully represented in the result.
     */
    HashMap cfjgs(HashMap map);

    void saveDjrydz(User user);

    int insertGxYyZdDz(GxYyZdDz gxYyZdDz);

    int updateGxYyZdDz(GxYyZdDz gxYyZdDz);
}
