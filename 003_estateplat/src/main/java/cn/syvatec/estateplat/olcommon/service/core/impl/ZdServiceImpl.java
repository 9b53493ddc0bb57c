/*
 * Serves code/name dictionary lookups for appointment and registration screens. Many methods hand
 * straight through to ZdDao, and a Redis cache sits over two kinds of table. Type dictionaries are
 * cached as hashes of code to name under "GX_YY_ZD_TYPE:<TABLE>", or as a JSON list under
 * "GX_YY_ZD_TYPE:ZD:<TABLE>". Mapping tables are cached as JSON lists under "GX_YY_ZD_DZ:<CODE>".
 * The hash and mapping readers check the key, load from the DAO on a miss, then check again, so an
 * empty table is never cached and is queried again on each call. getUseGxYyYysdList builds the
 * bookable time slots for one date, trimming them by configuration, the current clock, the
 * getGxyyJjr day lookup and existing booking counts.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.GxYyZdZxrxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDsf;
import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.dao.ZdDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.XzqyhfdjInfo;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdBank;
import cn.syvatec.estateplat.olcommon.entity.GxYyZdXzqy;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TimeUtils;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdJfxm;
import cn.syvatec.estateplat.register.common.entity.GxYyZdSfzh;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZdServiceImpl implements ZdService, GxYyZdTypeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZdServiceImpl.class);
    /**
     * Injected by Spring. apointDao serves slot and booking-count queries, zdDao the dictionary
     * tables and the condition-string queries, and redisUtils the caches named above. sqlxService
     * backs the middle tier of getDjsqlxBySqlxAndDjyy, and yyxxService supplies the per-day
     * getGxyyJjr lookup used when pruning slots.
     */
    @Autowired
    ApointDao apointDao;
    @Autowired
    ZdDao zdDao;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    YyxxService yyxxService;

    @Override
    public ArrayList<String> getDictionaryCodeList() {
        return zdDao.getDictionaryCodeList();
    }

    @Override
    public List<Dict> getGxYyZdTypeList(String zdType) {
        return zdDao.getGxYyZdTypeList(zdType);
    }

    /**
     * Filters the cached code-to-name hash of tableName. With both dm and mc given, an entry must
     * match both; with one given, it must match that one; with neither, every entry is returned.
     * Returns null when tableName is blank or the table has no rows, since nothing is then cached.
     * Otherwise it returns a list, possibly empty, in the order the converted map yields.
     */
    @Override
    public List<Dict> getRedisUtilsDictByMap(String tableName, String dm, String mc) {
        List<Dict> dictList = null;
        if (StringUtils.isNotBlank(tableName)) {
            // tableName is uppercased here and in the loader, so "zd_x" and "ZD_X" share one cache
            // entry.
            String gxYyZdTypeId = "GX_YY_ZD_TYPE:" + tableName.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdTypeId)) {
                LOGGER.info("{}字典项目未加载 DM:{}  MC:{}", tableName.toUpperCase(), dm, mc);
                // Fills the hash from the database. If the table is empty nothing is written, the
                // second hasKey stays false and the method returns null.
                getRedisGxYyZdTypeByTableName(tableName.toUpperCase());
            }
            if (redisUtils.hasKey(gxYyZdTypeId)) {
                dictList = new ArrayList();
                // The raw hash is converted through PublicUtil into a LinkedHashMap that is then
                // read as code to name.
                Map<String, String> gxYyZdTypeIdMap = PublicUtil.getBeanByJsonObj(redisUtils.hmget(gxYyZdTypeId), LinkedHashMap.class);
                for (Map.Entry<String, String> entry : gxYyZdTypeIdMap.entrySet()) {
                    Dict dict = new Dict();
                    //判断代码或名称非空
                    if (StringUtils.isNoneBlank(dm, mc)) {
                        // Only the arguments are trimmed. A stored code or name with surrounding
                        // spaces is compared as it is and so does not match.
                        if (StringUtils.equals(entry.getKey(), dm.trim()) && StringUtils.equals(entry.getValue(), mc.trim())) {
                            dict.setDm(entry.getKey());
                            dict.setMc(entry.getValue());
                            dictList.add(dict);
                        }
                    } else if (StringUtils.isNotBlank(dm)) {
                        if (StringUtils.equals(entry.getKey(), dm.trim())) {
                            dict.setDm(entry.getKey());
                            dict.setMc(entry.getValue());
                            dictList.add(dict);
                        }
                    } else if (StringUtils.isNotBlank(mc)) {
                        if (StringUtils.equals(entry.getValue(), mc.trim())) {
                            dict.setDm(entry.getKey());
                            dict.setMc(entry.getValue());
                            dictList.add(dict);
                        }
                    } else {
                        // Neither filter given: one Dict is built for each cached entry, so the
                        // result mirrors the whole dictionary.
                        dict.setDm(entry.getKey());
                        dict.setMc(entry.getValue());
                        dictList.add(dict);

                    }
                }
            }
        }
        return dictList;
    }

    /**
     * 根据字典项目获取字典
     *
     * @param tableName
     * @return
     */
    @Override
    public List<Dict> getRedisUtilsDictByZdType(String tableName) {
        // Uses the list-shaped cache under the extra "ZD:" segment, which is separate from the
        // hash used above. On a miss the DAO list is returned directly and is cached only when it
        // is non-empty. An empty type therefore goes back to the database on every call, and for
        // it this returns whatever the DAO gave rather than null.
        List<Dict> dictList = null;
        if (StringUtils.isNotBlank(tableName)) {
            String gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD" + ":" + tableName.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdTypeId)) {
                LOGGER.info("{}字典项目未加载", tableName.toUpperCase());
                dictList = getGxYyZdTypeList(tableName.toUpperCase());
                if (CollectionUtils.isNotEmpty(dictList)) {
                    redisUtils.set(gxYyZdTypeId, PublicUtil.getBeanByJsonObj(dictList, Object.class));
                }
            } else {
                // Cache hit: the stored JSON array is rebuilt into Dict objects.
                dictList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
            }
        }
        return dictList;
    }

    /**
     * Translates a code to its name through the cached hash. Returns null only when tableName or
     * dm is blank; if no entry matches or the table is empty, dm itself comes back. Example: dm "
     * 01 " is looked up as key "01"; with no such key the untrimmed " 01 " is returned.
     */
    @Override
    public String getRedisUtilsDictMcByDm(String tableName, String dm) {
        String dictMc = null;
        if (StringUtils.isNoneBlank(tableName, dm)) {
            dictMc = dm;
            String gxYyZdTypeId = "GX_YY_ZD_TYPE:" + tableName.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdTypeId)) {
                LOGGER.info("{}字典项目未加载  DM:{}", tableName.toUpperCase(), dm);
                getRedisGxYyZdTypeByTableName(tableName.toUpperCase());
            }
            if (redisUtils.hasKey(gxYyZdTypeId)) {
                Map<String, String> gxYyZdTypeIdMap = PublicUtil.getBeanByJsonObj(redisUtils.hmget(gxYyZdTypeId), HashMap.class);
                // Scans every entry instead of a direct key lookup. Hash keys are unique, so at
                // most one entry can match.
                for (Map.Entry<String, String> entry : gxYyZdTypeIdMap.entrySet()) {
                    if (StringUtils.equals(entry.getKey(), dm.trim())) {
                        dictMc = entry.getValue();
                    }
                }
            }
        }
        return dictMc;
    }

    /**
     * Loads a type dictionary from the database into the hash "GX_YY_ZD_TYPE:<TABLE>" as code to
     * name. A repeated code keeps the last name, because put overwrites it. An empty result writes
     * nothing, which is how the readers that call this on a miss tell that the table has no rows.
     */
    public void getRedisGxYyZdTypeByTableName(String tableName) {

        List<Dict> dictList = getGxYyZdTypeList(tableName.toUpperCase());
        if (CollectionUtils.isNotEmpty(dictList)) {
            // LinkedHashMap keeps the DAO's row order in the map handed to hmset.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Dict dict : dictList) {
                map.put(dict.getDm(), dict.getMc());
            }
            redisUtils.hmset("GX_YY_ZD_TYPE:" + tableName.toUpperCase(), map);
        } else {
            LOGGER.info("字典项目为空 GX_YY_ZD_TYPE {}", tableName);

        }
    }

    /**
     * Caches every mapping row for one source code as a JSON list under "GX_YY_ZD_DZ:<CODE>", with
     * the code uppercased both for the query and for the key. An empty result leaves the key
     * absent, so the mapping readers fall through to their not-found path.
     */
    public void getRedisGxYyZdDzByTableName(String sjlyZdbm) {
        List<GxYyZdDz> dictList = gettGxYyZdDzList(sjlyZdbm.toUpperCase());
        if (CollectionUtils.isNotEmpty(dictList)) {
            redisUtils.set("GX_YY_ZD_DZ:" + sjlyZdbm.toUpperCase(), PublicUtil.getBeanListByJsonArray(dictList, Object.class));
        } else {
            LOGGER.info("字典项目为空 GX_YY_ZD_DZ {}", sjlyZdbm);

        }
    }

    /**
     * Reverse of getRedisUtilsDictMcByDm: finds the code whose cached name equals the trimmed mc,
     * and otherwise returns mc unchanged. Names need not be unique. When several codes share a
     * name the last one iterated wins, and HashMap iteration order is unspecified, so which code
     * that is depends on the map.
     */
    @Override
    public String getRedisUtilsDictDmByMc(String tableName, String mc) {
        String dictDm = null;
        if (StringUtils.isNoneBlank(tableName, mc)) {
            dictDm = mc;
            String gxYyZdTypeId = "GX_YY_ZD_TYPE:" + tableName.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdTypeId)) {
                LOGGER.info("{}字典项目未加载  MC:{}", tableName, mc);
                getRedisGxYyZdTypeByTableName(tableName.toUpperCase());
            }
            if (redisUtils.hasKey(gxYyZdTypeId)) {
                Map<String, String> gxYyZdTypeIdMap = PublicUtil.getBeanByJsonObj(redisUtils.hmget(gxYyZdTypeId), HashMap.class);
                for (Map.Entry<String, String> entry : gxYyZdTypeIdMap.entrySet()) {
                    if (StringUtils.equals(entry.getValue(), mc.trim())) {
                        dictDm = entry.getKey();
                    }
                }
            }
        }
        return dictDm;
    }

    /**
     * Returns the first cached mapping row of sjlyZdbm whose sjdm and sjmc match, using both when
     * both are given and otherwise whichever one is given. Without a non-blank sjlyZdbm and at
     * least one of sjdm and sjmc it skips Redis, logs and returns null.
     */
    @Override
    public GxYyZdDz getRedisGxYyZdDzBySjdmMc(String sjlyZdbm, String sjdm, String sjmc) {
        if (StringUtils.isNotBlank(sjlyZdbm) && (StringUtils.isNotBlank(sjdm)||StringUtils.isNotBlank(sjmc))) {
            String gxYyZdDzSjlyZdbm = "GX_YY_ZD_DZ:" + sjlyZdbm.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                LOGGER.info("字典项目未加载 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, sjdm, sjmc);
                getRedisGxYyZdDzByTableName(sjlyZdbm);
            }
            if (redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                List<GxYyZdDz> gxYyZdDzList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdDzSjlyZdbm), GxYyZdDz.class);
                // Each call deserializes and scans the whole list. Because of the early return,
                // list order decides which row wins when several match.
                for (GxYyZdDz gxYyZdDz : gxYyZdDzList) {
                    //判断代码或名称非空
                    if (StringUtils.isNoneBlank(sjdm, sjmc)) {
                        if (StringUtils.equals(gxYyZdDz.getSjdm(), sjdm.trim()) && StringUtils.equals(gxYyZdDz.getSjmc(), sjmc.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(sjdm)) {
                        if (StringUtils.equals(gxYyZdDz.getSjdm(), sjdm.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(sjmc)) {
                        if (StringUtils.equals(gxYyZdDz.getSjmc(), sjmc.trim())) {
                            return gxYyZdDz;
                        }
                    }
                }
            } else {
                LOGGER.info("字典项目未配置 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, sjdm, sjmc);
            }
        }
        // Reached for blank arguments, an unconfigured table and a plain miss alike, so this log
        // line covers all three.
        LOGGER.info("字典项目未获取 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, sjdm, sjmc);
        return null;
    }

    /**
     * Same cache key and flow as getRedisGxYyZdDzBySjdmMc, but it compares the row's dm and mc
     * instead of sjdm and sjmc. One mapping list can thus be searched from either side.
     */
    @Override
    public GxYyZdDz getRedisGxYyZdDzByDmMc(String sjlyZdbm, String dm, String mc) {
        if (StringUtils.isNotBlank(sjlyZdbm) && (StringUtils.isNotBlank(dm)||StringUtils.isNotBlank(mc))) {
            String gxYyZdDzSjlyZdbm = "GX_YY_ZD_DZ:" + sjlyZdbm.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                LOGGER.info("字典项目未加载 SJLYZDBM:{}  DM:{} MC:{}", sjlyZdbm, dm, mc);
                getRedisGxYyZdDzByTableName(sjlyZdbm);
            }
            if (redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                List<GxYyZdDz> gxYyZdDzList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdDzSjlyZdbm), GxYyZdDz.class);
                for (GxYyZdDz gxYyZdDz : gxYyZdDzList) {
                    //判断代码或名称非空
                    if (StringUtils.isNoneBlank(dm, mc)) {
                        if (StringUtils.equals(gxYyZdDz.getDm(), dm.trim()) && StringUtils.equals(gxYyZdDz.getMc(), mc.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(dm)) {
                        if (StringUtils.equals(gxYyZdDz.getDm(), dm.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(mc)) {
                        if (StringUtils.equals(gxYyZdDz.getMc(), mc.trim())) {
                            return gxYyZdDz;
                        }
                    }
                }
            } else {
                LOGGER.info("字典项目未配置 SJLYZDBM:{}  DM:{} MC:{}", sjlyZdbm, dm, mc);
            }
        }
        LOGGER.info("字典项目未配置 SJLYZDBM:{}  DM:{} MC:{}", sjlyZdbm, dm, mc);
        return null;
    }

    @Override
    public List<String> getGxYyZdDzSjlyList() {
        return zdDao.getGxYyZdDzSjlyList();
    }

    /**
     * Source of the mapping-list cache: getRedisGxYyZdDzByTableName passes the uppercased code
     * here.
     */
    @Override
    public List<GxYyZdDz> gettGxYyZdDzList(String sjlyZdbm) {
        return zdDao.gettGxYyZdDzList(sjlyZdbm);
    }

    @Override
    public ArrayList<String> getDataDictionaryCodeList() {
        return zdDao.getDataDictionaryCodeList();
    }

    /**
     * @param tableName
     * @return List<Dict>
     * @description 根据代码和名称从对应的表中查询字典
     */
    @Override
    public List<Dict> getDictByMap(String tableName, String dm, String mc) {
        // Builds the condition string that the DAO receives together with tableName. tableName is
        // used as given, not uppercased as on the Redis paths. Example: dm "A'B" and a blank mc
        // give " where 1=1 and dm='A''B'". Any DAO exception is logged and null is returned, so
        // null means a blank tableName or a failed query.
        List<Dict> dictList = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(tableName)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("tableName", tableName);

            // The "1=1" seed lets every optional clause begin with "and" without checking whether
            // it is the first clause.
            stringBuilder.append(" where 1=1 ");
            // 条件拼接进 SQL，单引号需转义
            if (StringUtils.isNotBlank(dm)) {
                stringBuilder.append("and dm='" + StringUtils.replace(dm, "'", "''") + "'");
            }
            if (StringUtils.isNotBlank(mc)) {
                stringBuilder.append("and mc='" + StringUtils.replace(mc, "'", "''") + "'");
            }
            hashMap.put("condition", stringBuilder.toString());
            try {
                dictList = zdDao.getDictByMap(hashMap);
            } catch (Exception e) {
                LOGGER.error("获取字典项目异常 getDictByMap ", e);
            }
        }
        return dictList;
    }

    @Override
    public List<Dict> getRegionByMap(Map map) {
        // Region variant of getDictByMap. The map's "value" becomes the suffix of a gx_yy_zd_
        // table name; dm, mc and sub are optional filters, and only rows with IS_DELETE 0 are
        // selected. Example: value "xzq" and sub "32" give table gx_yy_zd_xzq and condition "where
        // IS_DELETE=0 and sub='32'". The map itself must be non-null, because map.get is called
        // before any check.
        List<Dict> dictList = null;
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("value")))) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("tableName", "gx_yy_zd_" + map.get("value").toString());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("where IS_DELETE=0 ");
            // 条件拼接进 SQL，单引号需转义
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("dm")))) {
                stringBuilder.append("and dm='" + StringUtils.replace(map.get("dm").toString(), "'", "''") + "'");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("mc")))) {
                stringBuilder.append("and mc='" + StringUtils.replace(map.get("mc").toString(), "'", "''") + "'");
            }
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("sub")))) {
                stringBuilder.append("and sub='" + StringUtils.replace(map.get("sub").toString(), "'", "''") + "'");
            }
            hashMap.put("condition", stringBuilder.toString());
            try {
                dictList = zdDao.getDictByMap(hashMap);
            } catch (Exception e) {
                LOGGER.error("获取字典项目异常 getRegionByMap", e);
            }
        }
        return dictList;
    }

    /**
     * @param dm
     * @return
     * @description 根据代码查询预约时段
     */
    @Override
    public GxyyYysd getGxYySdByDm(String dm) {
        // A blank dm returns null without calling the DAO.
        GxyyYysd gxyyYysd = null;
        if (StringUtils.isNotBlank(dm)) {
            gxyyYysd = apointDao.getByYysddm(dm);
        }
        return gxyyYysd;
    }

    /**
     * @param dm
     * @return
     * @description 将缴费状态的代码转名称
     */
    @Override
    public String changeJfztDmToMc(String dm) {
        // Fixed mapping for codes "0" to "3". Any other code, null included, yields null rather
        // than echoing the code back.
        String jfztmc = null;
        if (StringUtils.equals(dm, "0")) {
            jfztmc = "未缴费";
        } else if (StringUtils.equals(dm, "1")) {
            jfztmc = "部分缴费";
        } else if (StringUtils.equals(dm, "2")) {
            jfztmc = "已缴费";
        } else if (StringUtils.equals(dm, "3")) {
            jfztmc = "退款中";
        }
        return jfztmc;
    }

    /**
     * @param dm
     * @param mc
     * @return
     * @description 根据代码和名称查询登记中心
     */
    @Override
    public GxyyDjzx getGxYyDjzx(String dm, String mc) {
        // Both dm and mc go into the query map even when null. Only the first returned row is
        // used, and null comes back when the list is empty.
        GxyyDjzx gxyyDjzx = null;
        HashMap hashMap = new HashMap();
        hashMap.put("dm", dm);
        hashMap.put("mc", mc);
        List<GxyyDjzx> gxyyDjzxList = zdDao.getGxyyDjzxByMap(hashMap);
        if (CollectionUtils.isNotEmpty(gxyyDjzxList)) {
            gxyyDjzx = gxyyDjzxList.get(0);
        }
        return gxyyDjzx;
    }

    @Override
    public List<Dict> getGxYyDjzxList() {
        return zdDao.getGxYyDjzxList();
    }

    @Override
    public List<GxyyDjzx> getGxYyDjzx() {
        return zdDao.getGxYyDjzx();
    }

    @Override
    public List<Dict> getGxYyYysdList() {
        return zdDao.getGxYyYysdList();
    }

    @Override
    public List<GxyyYysd> getGxyyYysdByMap(Map hashMap) {
        return zdDao.getGxyyYysdByMap(hashMap);
    }

    @Override
    public List<GxYyZdBank> getGxYyZdBankList() {
        return zdDao.getGxYyZdBankList();
    }

    /**
     * @param tableName
     * @return List<GxYyZdBank>
     * @description 根据代码和名称从对应的表中查询字典
     */
    @Override
    public List<GxYyZdBank> getGxYyZdByMap(String tableName, String dm, String mc) {
        List<GxYyZdBank> dictList = null;
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(tableName)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("tableName", tableName);

            stringBuilder.append("where 1=1 ");
            // 条件拼接进 SQL，单引号需转义
            if (StringUtils.isNotBlank(dm)) {
                stringBuilder.append("and dm='" + StringUtils.replace(dm, "'", "''") + "'");
            }
            if (StringUtils.isNotBlank(mc)) {
                stringBuilder.append("and mc='" + StringUtils.replace(mc, "'", "''") + "'");
            }
            hashMap.put("condition", stringBuilder.toString());
            try {
                dictList = zdDao.getGxYyZdByMap(hashMap);
            } catch (Exception e) {
                LOGGER.error("获取字典项目异常 getGxYyZdByMap ", e);
            }
        }
        return dictList;
    }

    @Override
    public List<Dict> getFjDictBySqlx(String sqlx){
        return zdDao.getFjDictBySqlx(sqlx);
    }

    @Override
    public List<DictFj> getFjZdBySqlx(String sqlx){
        return zdDao.getFjZdBySqlx(sqlx);
    }

    /**
     * Map overload: the caller builds the criteria, and a different DAO statement from the String
     * overload above serves them.
     */
    @Override
    public List<DictFj> getFjZdBySqlx(Map map){
        return zdDao.getFjZdBySqlxMap(map);
    }
    @Override
    public List<DictFj> getHyFjZdBySqlx(HashMap map){
        return zdDao.getHyFjZdBySqlxMap(map);
    }

    /**
     * Returns the slots still open on the date in "yysj", which must be ISO yyyy-MM-dd because
     * LocalDate.parse reads it. The steps run in this order on one list: base query, optional
     * half-day rerun, closed dates zeroed, same-day pruning, pruning for the next day the
     * getGxyyJjr loop lands on, then booking subtraction. hashMap is changed, since yysd may be
     * added, and is reused for every DAO call. Returns null when hashMap or yysj is null.
     */
    @Override
    public List<GxyyYysd> getUseGxYyYysdList(Map hashMap) {
        List<GxyyYysd> gxyyYysdList = null;
        if (hashMap != null && hashMap.get("yysj") != null) {
            gxyyYysdList = apointDao.getYydjzxAndKyyrs(hashMap);
            // For a yysj listed in the comma-separated yyrq.notjjr, the query is rerun limited to
            // one half-day. yysd.time "am" sets yysd to the morning label and "pm" to the
            // afternoon label; any other value reruns with the map unchanged. The rerun result
            // replaces the first list entirely.
            if (null != AppConfig.getProperty("yysd.time") && null != AppConfig.getProperty("yyrq.notjjr") && null != AppConfig.getProperty("yyrq.notjjr")) {
                List<String> notJjrList = Arrays.asList(AppConfig.getProperty("yyrq.notjjr").split(","));
                for (Object list : notJjrList) {
                    if (null != hashMap.get("yysj") && StringUtils.equals(hashMap.get("yysj").toString(), list.toString())) {
                        if (StringUtils.equals(AppConfig.getProperty("yysd.time"), "am")) {
                            hashMap.put("yysd", "上午");
                        }
                        if (StringUtils.equals(AppConfig.getProperty("yysd.time"), "pm")) {
                            hashMap.put("yysd", "下午");
                        }
                        gxyyYysdList = apointDao.getYydjzxAndKyyrs(hashMap);
                    }
                }
            }

            //不能预约的时间
            String jzyysj = AppConfig.getProperty("jzyysj");
            // jzyysj is a comma-separated list of dates. When yysj is one of them, every slot
            // stays in the list with yyrs set to 0 and sfym set to "Y".
            if (StringUtils.isNotBlank(jzyysj)) {
                List<String> jzyysjList = Arrays.asList(jzyysj.split(","));
                for (String str : jzyysjList) {
                    if (StringUtils.equals(hashMap.get("yysj").toString(), str) && CollectionUtils.isNotEmpty(gxyyYysdList)) {
                        for (GxyyYysd gxyyYysd : gxyyYysdList) {
                            gxyyYysd.setYyrs(0);
                            gxyyYysd.setSfym("Y");
                        }
                    }
                }
            }

            //当天预约空出时间段
            String yysdjg = AppConfig.getProperty("yyxx.yysdjg");
            // dqyysdszsx holds the xh of the slot already under way, started but not ended. When
            // yysdjg is set, the slot that many positions later is also removed. Example: slot 3
            // under way and yysdjg "1" remove slot 4 too. The check only sees slots iterated after
            // the one under way, so it depends on the DAO returning slots in xh order.
            int dqyysdszsx = 0;
            String sfyydt = AppConfig.getProperty("yyxx.sfyydt");
            LocalDate localDate = LocalDate.now();
            String dtqr = localDate.format(TimeUtils.dateTimeFormatter_YYYY_MM_DD);
            // Runs only when yyxx.sfyydt is "true", yysj is today and slots exist. qssj and jssj
            // are read as "HH:mm" by splitting on the colon and are combined with today's date.
            if (StringUtils.isNotBlank(sfyydt) && StringUtils.equals(sfyydt, "true") && StringUtils.equals(dtqr, hashMap.get("yysj").toString()) && CollectionUtils.isNotEmpty(gxyyYysdList)) {
                int gxyySize = gxyyYysdList.size();
                LocalDateTime nowTime = LocalDateTime.now();
                for (Iterator<GxyyYysd> iterator = gxyyYysdList.iterator(); iterator.hasNext(); ) {
                    GxyyYysd next = iterator.next();
                    int dqyysdsx = next.getXh();
                    // The slot with xh 1 is removed while its start time is still ahead of now.
                    if (1 == next.getXh()) {
                        int hour = Integer.parseInt(next.getQssj().split(":")[0]);
                        int minute = Integer.parseInt(next.getQssj().split(":")[1]);
                        LocalDateTime qssjTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                        if (qssjTime.isAfter(nowTime)) {
                            iterator.remove();
                        }
                    }
                    int hour = Integer.parseInt(next.getJssj().split(":")[0]);
                    int minute = Integer.parseInt(next.getJssj().split(":")[1]);
                    LocalDateTime endTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                    // A slot whose end time has passed is removed.
                    if (nowTime.isAfter(endTime)) {
                        iterator.remove();
                    }
                    // A slot that has started but not yet ended is removed, and its xh is kept for
                    // the yysdjg offset rule.
                    if (nowTime.isBefore(endTime)) {
                        hour = Integer.parseInt(next.getQssj().split(":")[0]);
                        minute = Integer.parseInt(next.getQssj().split(":")[1]);
                        endTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                        if (nowTime.isAfter(endTime)) {
                            dqyysdszsx = next.getXh();
                            iterator.remove();
                        }
                    }
                    if (StringUtils.isNotBlank(yysdjg)) {
                        if (dqyysdszsx != 0) {
                            if (dqyysdsx == dqyysdszsx + Integer.parseInt(yysdjg)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            //非当天判断节假日提前一天放号，当天放号的节假日过来的时间段判断
            if (!StringUtils.equals(dtqr, hashMap.get("yysj").toString()) && StringUtils.isNotBlank(yysdjg)) {
                LocalDate ygyyLocalDate = LocalDate.now();
                int i = 1;
                //预约时间判断往后365天
                for (int k = 1; k <= 365; k++) {
                    // Dates for that lookup use the TimeUtils YYYYMMDD formatter, not the
                    // YYYY_MM_DD one that formats today for comparison with yysj.
                    String jjr = ygyyLocalDate.plusDays(k).format(TimeUtils.dateTimeFormatter_YYYYMMDD);
                    GxyyJjr gxyyJjr =yyxxService.getGxyyJjr(jjr);
                    if(gxyyJjr==null){
                        i=k;
                        break;
                    }
                }
                LocalDate yyrq = LocalDate.parse(hashMap.get("yysj").toString());
                if (ygyyLocalDate.plusDays(i).isEqual(yyrq) && CollectionUtils.isNotEmpty(gxyyYysdList)) {
                    // The flag is set when the first slot's start has already passed today, or
                    // when the last slot (xh equal to the list size) is under way now. The times
                    // are read on today's clock, not yysj's. When set, the xh 1 slot is removed
                    // from the target day. Example: slot 1 starts at 08:30, so at 09:00 it drops
                    // out of that day's list.
                    boolean dqsjzhsjd = false;
                    int yysjzs = gxyyYysdList.size();
                    LocalDateTime nowTime = LocalDateTime.now();
                    for (Iterator<GxyyYysd> iterator = gxyyYysdList.iterator(); iterator.hasNext(); ) {
                        GxyyYysd next = iterator.next();
                        if (1 == next.getXh()) {
                            int hour = Integer.parseInt(next.getQssj().split(":")[0]);
                            int minute = Integer.parseInt(next.getQssj().split(":")[1]);
                            LocalDateTime qssjTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                            if (nowTime.isAfter(qssjTime)) {
                                dqsjzhsjd = true;
                            }
                        }
                        if (yysjzs == next.getXh()) {
                            int hour = Integer.parseInt(next.getJssj().split(":")[0]);
                            int minute = Integer.parseInt(next.getJssj().split(":")[1]);
                            LocalDateTime endTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                            if (nowTime.isBefore(endTime)) {
                                hour = Integer.parseInt(next.getQssj().split(":")[0]);
                                minute = Integer.parseInt(next.getQssj().split(":")[1]);
                                endTime = LocalDateTime.of(LocalDate.now(), LocalTime.of(hour, minute));
                                if (nowTime.isAfter(endTime)) {
                                    dqsjzhsjd = true;
                                }
                            }
                        }
                    }
                    if (dqsjzhsjd) {
                        //当前时间在最后时间段
                        for (Iterator<GxyyYysd> iterator2 = gxyyYysdList.iterator(); iterator2.hasNext(); ) {
                            GxyyYysd next = iterator2.next();
                            if (next.getXh() == 1) {
                                iterator2.remove();
                            }
                        }
                    }
                }
            }
            //计算预约人数
            if (CollectionUtils.isNotEmpty(gxyyYysdList)) {
                // Two DAO queries return booking counts per slot, using the same hashMap,
                // including any yysd added above. Each is indexed by yysddm and subtracted from
                // the slot's yyrs. Example: yyrs 10 with counts 4 and 6 reaches 0 and the slot is
                // removed; with counts 4 and 5 it stays with 1.
                List<GxyyYysd> yysdListSqxxYyrs = apointDao.getSqxxYyrs(hashMap);
                List<GxyyYysd> yysdListYyxxYyrs = apointDao.getYyxxYyrs(hashMap);
                // When both count lists are empty nothing is subtracted and no slot is removed
                // here, even one whose yyrs is already 0.
                if (CollectionUtils.isNotEmpty(yysdListSqxxYyrs) || CollectionUtils.isNotEmpty(yysdListYyxxYyrs)) {
                    Map<String, GxyyYysd> SqxxYyrsMap = ListZhMap(yysdListSqxxYyrs);
                    Map<String, GxyyYysd> YyxxYyrsMap = ListZhMap(yysdListYyxxYyrs);
                    for (Iterator<GxyyYysd> iteratorYyrs = gxyyYysdList.iterator(); iteratorYyrs.hasNext(); ) {
                        GxyyYysd gxyyYysd = iteratorYyrs.next();
                        GxyyYysd SqxxYyrs = SqxxYyrsMap.get(gxyyYysd.getYysddm());
                        if (SqxxYyrs != null) {
                            gxyyYysd.setYyrs(gxyyYysd.getYyrs() - SqxxYyrs.getYyrs());
                        }
                        GxyyYysd YyxxYyrs = YyxxYyrsMap.get(gxyyYysd.getYysddm());
                        if (YyxxYyrs != null) {
                            gxyyYysd.setYyrs(gxyyYysd.getYyrs() - YyxxYyrs.getYyrs());
                        }
                        if (gxyyYysd.getYyrs() <= 0) {
                            iteratorYyrs.remove();
                        }
                    }
                }
            }
        }
        return gxyyYysdList;
    }

    /**
     * Indexes slots by yysddm; a later row with the same code replaces the earlier one. Null or
     * empty input gives an empty map, so the lookups above simply return null.
     */
    private Map<String, GxyyYysd> ListZhMap(List<GxyyYysd> list) {
        Map<String, GxyyYysd> childs = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (GxyyYysd cate : list) {
                childs.put(cate.getYysddm(), cate);
            }
        }
        return childs;
    }

    /**
     * @param tableName
     * @param dm
     * @return
     */
    @Override
    public String getZdMcByDm(String tableName, String dm) {
        // Returns "" rather than null for blank input, no row, several rows or a failed query. A
        // name comes back only when exactly one row matches dm.
        String mc = "";
        if (StringUtils.isNotBlank(tableName) && StringUtils.isNotBlank(dm)) {
            List<Dict> dictList = getDictByMap(tableName, dm, null);
            if (CollectionUtils.isNotEmpty(dictList) && dictList.size() == 1) {
                mc = dictList.get(0).getMc();
            }
        }
        return mc;
    }

    @Override
    public String getZdDmByMc(String tableName, String mc) {
        // Unlike getZdMcByDm, several matches are accepted and the first row's code is used.
        String dm = "";
        if (StringUtils.isNotBlank(tableName) && StringUtils.isNotBlank(mc)) {
            List<Dict> dictList = getDictByMap(tableName, null, mc);
            if (CollectionUtils.isNotEmpty(dictList)) {
                dm = dictList.get(0).getDm();
            }
        }
        return dm;
    }

    /**
     * @param hashMap
     * @return
     * @description 根据区域代码查询登记中心
     */
    @Override
    public List<GxyyDjzx> getGxYyDjzxByQyDm(HashMap hashMap) {
        return zdDao.getGxYyDjzxByQyDm(hashMap);
    }

    @Override
    public List<Dict> getSqlxByRole(Map map) {
        return zdDao.getSqlxByRole(map);
    }

    /**
     * @return List<ZdDjyyEntity>
     * @description 根据sqlx查询对应的登记原因
     */
    @Override
    public List<ZdDjyyEntity> getDjyy(Map map){
        return zdDao.getDjyy(map);
    }

    /**
     * @param
     * @return
     * @description 查询配置文件中的字典，并存到HashMap
     */
    @Override
    public HashMap<String, List> initDictByZdType(){
        // For each comma-separated type in init.dict.zdType it tries the list cache first, then
        // getRedisUtilsDictByZdType, which queries and fills that cache. If that is still empty it
        // queries table "GX_YY_ZD_" plus the lowercased type, e.g. "GX_YY_ZD_djlx". Keys are the
        // types as written in the config, untrimmed, so " djlx" and "djlx" differ. A value is null
        // if the fallback query fails.
        HashMap<String, List> dict = new HashMap<>();
        String zdType = AppConfig.getProperty("init.dict.zdType");
        if(StringUtils.isNotBlank(zdType)){
            List<String> zdTypeList = Arrays.asList(zdType.split(","));
            if(CollectionUtils.isNotEmpty(zdTypeList)){
                for (String tableName : zdTypeList) {
                    List<Dict> zdList = null;
                    zdList = new ArrayList<>();
                    String gxYyZdTypeId = "GX_YY_ZD_TYPE:ZD"+ ":" + tableName.toUpperCase();
                    if (redisUtils.hasKey(gxYyZdTypeId)) {
                        zdList =  PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdTypeId), Dict.class);
                    } else {
                        zdList = getRedisUtilsDictByZdType(tableName.toUpperCase());
                        if(CollectionUtils.isEmpty(zdList)){
                            zdList = getDictByMap("GX_YY_ZD_"+tableName.toLowerCase(), null, null);
                        }
                    }
                    dict.put(tableName,zdList);
                }
            }
        }
        return dict;
    }

    @Override
    public List<Dict> getSqlxByRoleAndDjlx(Map map) {
        return zdDao.getSqlxByRoleAndDjlx(map);
    }

    @Override
    public List<Dict> getGxYyZdWithRole(HashMap map) {
        return zdDao.getGxYyZdWithRole(map);
    }

    @Override
    public Dict getDjlxBySqlx(String djlx) {
        return zdDao.getDjlxBySqlx(djlx);
    }

    @Override
    public List<Dict> getSqlxByDjzx(Map map) {
        return zdDao.getSqlxByDjzx(map);
    }

    @Override
    public List<Dict> getDjlxByDjzx(Map map) {
        return zdDao.getDjlxByDjzx(map);
    }

    @Override
    public List<GxYyZdDz> queryZdDzByMap(Map map) {
        return zdDao.queryZdDzByMap(map);
    }

    @Override
    public List<Dict> getDjlx(Map param) {
        return zdDao.getDjlx(param);
    }

    /**
     * Resolves djsqlx in three tiers, each used only while the earlier one gives a blank: the
     * first djyy row for sqlxdm and djyy, then the Sqlx entity's djsqlx, then sqlx itself.
     * Example: a blank djyy and no Sqlx row for "A1" return "A1".
     */
    @Override
    public String getDjsqlxBySqlxAndDjyy(String sqlx,String djyy) {
        String djsqlx = "";
        //优先从登记原因表中获取取登记类型
        if(StringUtils.isNotBlank(djyy)){
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm",sqlx);
            queryMap.put("djyy",djyy);
            List<ZdDjyyEntity> djyyList = getDjyy(queryMap);
            if(CollectionUtils.isNotEmpty(djyyList)){
                djsqlx = djyyList.get(0).getDjsqlx();
            }
            if(StringUtils.isNotBlank(djsqlx)){
                return djsqlx;
            }
        }
        //其次从用户自定义的申请类型中获取取登记类型
        Sqlx sqlxEntity = sqlxService.getSqlxByDm(sqlx);
        if(sqlxEntity != null){
            djsqlx = sqlxEntity.getDjsqlx();
        }
        //最后申请类型就是登记类型
        if(StringUtils.isBlank(djsqlx)){
            djsqlx = sqlx;
        }
        return djsqlx;
    }

    @Override
    public String getZdMcByDm(Map map) {
        return zdDao.getZdMcByDm(map);
    }

    @Override
    public List<Map> getZdByType(Map map){
        return zdDao.getZdByType(map);
    }

    @Override
    public List<GxYyZdXzqy> getGxYyZdXzqyhfdj(Map map) {
        return zdDao.getGxYyZdXzqyhfdj(map);
    }

    @Override
    public List<GxYyZdXzqy> getGxYyZdYjdz(Map map) {
        return zdDao.getGxYyZdYjdz(map);
    }

    /**
    *@description 将区域列表组装为树形结构。
    *@param list 区域列表。
    *@param dj 条件
    *@return 结果list.
    */
    @Override
    public List<XzqyhfdjInfo> treeMenuXzqyhfdjInfo(List<GxYyZdXzqy> list, String dj){
        // Builds the tree in one pass. childs maps a code to its child list; each node takes the
        // list filed under its own dm as sub, so children seen before or after their parent land
        // in the same list. A node whose dj equals the argument becomes a root, and any other node
        // is added under its parentDm. Rows sharing a dm share one child list. A non-root node
        // whose parentDm matches no row stays only in the map and never reaches the result.
        Map<String,List<XzqyhfdjInfo>> childs = new HashMap<>();
        List<XzqyhfdjInfo> res = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(list)){
            for (GxYyZdXzqy cate:list){
                XzqyhfdjInfo categoryInfo = PublicUtil.getBeanByJsonObj(cate,XzqyhfdjInfo.class);
                List<XzqyhfdjInfo> child = null;
                if ((child = childs.get(cate.getDm()))==null){
                    child = new ArrayList<>();
                    childs.put(cate.getDm(), child);
                }
                categoryInfo.setSub(child);
                if (StringUtils.isNotBlank(cate.getDj())&&StringUtils.equals(dj,cate.getDj())){
                    res.add(categoryInfo);
                }else{
                    if (childs.get(cate.getParentDm())==null){
                        childs.put(cate.getParentDm(), new ArrayList<>());
                    }
                    childs.get(cate.getParentDm()).add(categoryInfo);
                }
            }
        }
        return res;
    }

    /**
     * Compares dm and mc over the GX_YY_ZD_DZ cache exactly as getRedisGxYyZdDzByDmMc does; only
     * the log texts differ.
     */
    @Override
    public GxYyZdDz getRedisGxYyZdDzByHlwdmMc(String sjlyZdbm, String dm, String mc) {
        if (StringUtils.isNotBlank(sjlyZdbm) && (StringUtils.isNotBlank(dm)||StringUtils.isNotBlank(mc))) {
            String gxYyZdDzSjlyZdbm = "GX_YY_ZD_DZ:" + sjlyZdbm.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                LOGGER.info("字典项目未加载 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, dm, mc);
                getRedisGxYyZdDzByTableName(sjlyZdbm);
            }
            if (redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                List<GxYyZdDz> gxYyZdDzList = PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdDzSjlyZdbm), GxYyZdDz.class);
                for (GxYyZdDz gxYyZdDz : gxYyZdDzList) {
                    //判断代码或名称非空
                    if (StringUtils.isNoneBlank(dm, mc)) {
                        if (StringUtils.equals(gxYyZdDz.getDm(), dm.trim()) && StringUtils.equals(gxYyZdDz.getMc(), mc.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(dm)) {
                        if (StringUtils.equals(gxYyZdDz.getDm(), dm.trim())) {
                            return gxYyZdDz;
                        }
                    } else if (StringUtils.isNotBlank(mc)) {
                        if (StringUtils.equals(gxYyZdDz.getMc(), mc.trim())) {
                            return gxYyZdDz;
                        }
                    }
                }
            } else {
                LOGGER.info("字典项目未配置 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, dm, mc);
            }
        }
        LOGGER.info("字典项目未获取 SJLYZDBM:{}  SJDM:{} SJMC:{}", sjlyZdbm, dm, mc);
        return null;
    }

    @Override
    public List<GxYyZdSfzh> getGxYyZdSfzhByMap(HashMap hashMap) {
        return zdDao.getGxYyZdSfzhByMap(hashMap);
    }

    @Override
    public List<GxYyZdJfxm> getGxYyZdJfxmByMap(HashMap hashMap) {
        return zdDao.getGxYyZdJfxmByMap(hashMap);
    }

    /** Every entry of the mapping table whose code and/or name (those given) match. */
    @Override
    public List<GxYyZdDz> getRedisGxYyZdDzListBySjdmMc(String sjlyZdbm, String sjdm, String sjmc) {
        // Unlike the single-row lookups, a blank sjdm or sjmc acts as a wildcard and every
        // matching row is collected in cache order. The result is never null: an empty list stands
        // for blank arguments, an unconfigured table or no match.
        List<GxYyZdDz> result = new ArrayList<>();
        if (StringUtils.isNotBlank(sjlyZdbm) && (StringUtils.isNotBlank(sjdm) || StringUtils.isNotBlank(sjmc))) {
            String gxYyZdDzSjlyZdbm = "GX_YY_ZD_DZ:" + sjlyZdbm.toUpperCase();
            if (!redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                getRedisGxYyZdDzByTableName(sjlyZdbm);
            }
            if (redisUtils.hasKey(gxYyZdDzSjlyZdbm)) {
                for (GxYyZdDz gxYyZdDz : PublicUtil.getBeanListByJsonArray(redisUtils.get(gxYyZdDzSjlyZdbm), GxYyZdDz.class)) {
                    if ((StringUtils.isBlank(sjdm) || StringUtils.equals(gxYyZdDz.getSjdm(), sjdm.trim()))
                            && (StringUtils.isBlank(sjmc) || StringUtils.equals(gxYyZdDz.getSjmc(), sjmc.trim()))) {
                        result.add(gxYyZdDz);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<Map> getWxblTk(String blzt) {
        return zdDao.getWxblTk(blzt);
    }

    @Override
    public List<Map> getDjzxOrgRel(Map map) {
        return zdDao.getDjzxOrgRel(map);
    }

    @Override
    public String getDjsqlxByMap(Map map) {
        return zdDao.getDjsqlxByMap(map);
    }

    /**
     * The whole list goes to the DAO in one call. No Redis key is touched here.
     */
    @Override
    public void saveGxYyZdDsfBatch(List<GxYyZdDsf> gxYyZdDsfList) {
        zdDao.saveGxYyZdDsfBatch(gxYyZdDsfList);
    }

    @Override
    public void updateGxYyZdDsf(Map map) {
        zdDao.updateGxYyZdDsf(map);
    }

    @Override
    public void saveGxYyZdJfxmBatch(List<GxYyZdJfxm> gxYyZdJfxmList) {
        zdDao.saveGxYyZdJfxmBatch(gxYyZdJfxmList);
    }

    @Override
    public void updateGxYyZdJfxm(Map map) {
        zdDao.updateGxYyZdJfxm(map);
    }

    @Override
    public void saveGxYyZdSfzhBatch(List<GxYyZdSfzh> gxYyZdSfzhList) {
        zdDao.saveGxYyZdSfzhBatch(gxYyZdSfzhList);
    }

    @Override
    public void updateGxYyZdSfzh(Map map) {
        zdDao.updateGxYyZdSfzh(map);
    }

    @Override
    public String getXzqhMcByDm(String xzqhDm) {
        return zdDao.getXzqhMcByDm(xzqhDm);
    }

    @Override
    public List<GxyyDjzx> getGxYyDjzxBydjzxdmList(List<String> djzxDmList) {
        return zdDao.getGxYyDjzxBydjzxdmList(djzxDmList);
    }

    @Override
    public List<DictFj> getFjZdByRole(HashMap map) {
        return zdDao.getFjZdByRole(map);
    }

    @Override
    public List<GxYyZdXzqy> getGxYyZdXzqy(Map map) {
        return zdDao.getGxYyZdXzqy(map);
    }

    @Override
    public List<Map> getShrByRole() {
        return zdDao.getShrByRole();
    }

    @Override
    public List<Map> getGxYyZdZxrxxByZxrmc(String zxrmc) {
        return zdDao.getGxYyZdZxrxxByZxrmc(zxrmc);
    }

    @Override
    public void saveGxYyZdZxrxx(List< GxYyZdZxrxx > gxYyZdZxrxxList) {
        zdDao.saveGxYyZdZxrxx(gxYyZdZxrxxList);
    }

    @Override
    public List<Map> getQfjfZdByXzqydm(String xzqydm) {
        return zdDao.getQfjfZdByXzqydm(xzqydm);
    }

    @Override
    public boolean saveGxYyZdCfjg(HashMap hashMap) {
        return zdDao.saveGxYyZdCfjg(hashMap);
    }

    @Override
    public boolean updateGxYyZdCfjg(HashMap hashMap) {
        return zdDao.updateGxYyZdCfjg(hashMap);
    }

    @Override
    public HashMap cfjgs(HashMap map) {
        return zdDao.cfjgs(map);
    }

    @Override
    public void saveDjrydz(User user) {
        zdDao.saveDjrydz(user);
    }

    /**
     * Neither insert nor update of a mapping row removes or refreshes a Redis key in this class.
     * The mapping readers keep serving their cached list while "GX_YY_ZD_DZ:<CODE>" exists.
     */
    @Override
    public int insertGxYyZdDz(GxYyZdDz gxYyZdDz) {
        return zdDao.insertGxYyZdDz(gxYyZdDz);
    }

    @Override
    public int updateGxYyZdDz(GxYyZdDz gxYyZdDz) {
        return zdDao.updateGxYyZdDz(gxYyZdDz);
    }

    @Override
    public List<GxyyDjzx> getGxyyDjzxByMap(HashMap map) {
        return zdDao.getGxyyDjzxByMap(map);
    }
}
