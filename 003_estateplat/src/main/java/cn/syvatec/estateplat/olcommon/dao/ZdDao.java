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
import java.util.*;

public interface ZdDao {

    ArrayList<String> getDictionaryCodeList();

    List<Dict> getGxYyZdTypeList(String arg0);

    List<String> getGxYyZdDzSjlyList();

    List<GxYyZdDz> gettGxYyZdDzList(String arg0);

    ArrayList<String> getDataDictionaryCodeList();

    String getDictByMap(HashMap<String,Object> arg0);

    List<GxyyDjzx> getGxyyDjzxByMap(HashMap arg0);

    List<Dict> getGxYyDjzxList();

    List<GxyyDjzx> getGxYyDjzx();

    List<Dict> getGxYyYysdList();

    List<GxyyYysd> getGxyyYysdByMap(Map arg0);

    List<GxYyZdBank> getGxYyZdBankList();

    String getGxYyZdByMap(HashMap<String,Object> arg0);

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

}
