/*
 * Spring service for GxYyCxjl records. Plain CRUD calls go straight to GxYyCxjlDao, and two list
 * methods page their results through the shared Repo with named statements. selectGxYyCxjlBySlbh
 * builds one display map from a stored record. It takes the first record that matches the number,
 * flattens the persons in its cxjson, labels each xyjson entry, and, when isDy is set, breaks long
 * values with zdzfchh. Last it adds the user name, a formatted date and dictionary names. Both
 * paged methods fall back to page 0 with 10 rows when no Pageable can be built from the request.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyCxjlDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyCxjl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCxjlService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class GxYyCxjlServiceImpl implements GxYyCxjlService {

    /**
     * Runs the named paging statements for selectSqxxList and queryCxjlRzList and returns rows
     * plus a total count.
     */
    @Autowired
    Repo repository;

    @Autowired
    private GxYyCxjlDao gxYyCxjlDao;

    @Autowired
    UserService userService;

    @Autowired
    ZdService zdService;

    /**
     * Used only by queryCxjlRzList to turn a real name or an org id into user GUIDs.
     */
    @Autowired
    UserDao userDao;

    /**
     * This method and the four after it hand their argument straight to GxYyCxjlDao and return its
     * result unchanged, with no checks of their own.
     */
    @Override
    public GxYyCxjl selectGxYyCxjlById(String id) {
        return gxYyCxjlDao.selectGxYyCxjlById(id);
    }

    @Override
    public List<GxYyCxjl> selectGxYyCxjlList(GxYyCxjl gxYyCxjl) {
        return gxYyCxjlDao.selectGxYyCxjlList(gxYyCxjl);
    }

    @Override
    public int insertGxYyCxjl(GxYyCxjl gxYyCxjl) {
        return gxYyCxjlDao.insertGxYyCxjl(gxYyCxjl);
    }

    @Override
    public int updateGxYyCxjl(GxYyCxjl gxYyCxjl) {
        return gxYyCxjlDao.updateGxYyCxjl(gxYyCxjl);
    }

    @Override
    public int deleteGxYyCxjlById(String id) {
        return gxYyCxjlDao.deleteGxYyCxjlById(id);
    }

    @Override
    public Map selectSqxxList(Map map) {
        Map resultMap = new HashMap<>();
        Pageable pageable = PublicUtil.getPageable(map);

        // PublicUtil.getPageable may return null, so the default first page of 10 rows keeps the
        // paging call working.
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        // The config value must be numeric when not blank, or Integer.parseInt throws
        // NumberFormatException. A blank value gives the default of 720.
        String sqyxq = AppConfig.getProperty("wdck.sqyxq");
        if(StringUtils.isNotBlank(sqyxq)) {
            map.put("sqyxq", Integer.parseInt(sqyxq));
        } else {
            //默认是720小时，一个月的有效期
            map.put("sqyxq", 720);
        }

        Page<Map> listPage = repository.selectPaging("selectSqxxListByPage", map, pageable);
        resultMap.put("cxjlList", listPage.getRows());
        resultMap.put("totalNum", listPage.getRecords());

        return resultMap;
    }

    @Override
    public Map selectGxYyCxjlBySlbh(String slbh, boolean isDy) {
        GxYyCxjl searchGxYyCxjl = new GxYyCxjl();
        searchGxYyCxjl.setSlbh(slbh);
        List<GxYyCxjl> gxYyCxjlList = gxYyCxjlDao.selectGxYyCxjlList(searchGxYyCxjl);
        Map map = Maps.newHashMap();

        if (CollectionUtils.isNotEmpty(gxYyCxjlList)) {
            GxYyCxjl gxYyCxjl = gxYyCxjlList.get(0);
            // The map starts as the whole entity turned into a Map, so every entity field is
            // returned. The raw cxjson and xyjson strings are removed just before returning.
            map = PublicUtil.getBeanByJsonObj(gxYyCxjl, Map.class);
            List<Map> XyjsonNullOrEmptyList = new ArrayList<>();

            // True when xyjson is blank or parses to an empty array. Only then is the flattened
            // person list returned, under xyjsonNullOrEmptyObject.
            boolean isXyjsonNullOrEmpty = false;

            //判断信用信息是否为空
            if (StringUtils.isBlank(gxYyCxjl.getXyjson())) {
                isXyjsonNullOrEmpty = true;
            } else if (CollectionUtils.isEmpty(JSONObject.parseArray(gxYyCxjl.getXyjson(), Map.class))) {
                isXyjsonNullOrEmpty = true;
            }
            List<String> bcxrList = Lists.newArrayList();
            // cxjsonObject keeps xzqydm and xzqymc, defaulting to "" when missing, plus whichever
            // of qlr and jtcy are present.
            if (gxYyCxjl.getCxjson() != null) {
                Map cxjsonObject = Maps.newHashMap();
                Map cxjsonMap = JSON.parseObject(gxYyCxjl.getCxjson(), HashMap.class);
                String xzqydm = MapUtils.getString(cxjsonMap, "xzqydm", "");
                String xzqymc = MapUtils.getString(cxjsonMap, "xzqymc", "");
                cxjsonObject.put("xzqydm", xzqydm);
                cxjsonObject.put("xzqymc", xzqymc);
                if (cxjsonMap.containsKey("qlr")) {
                    Map qlrMap = PublicUtil.getBeanByJsonObj(cxjsonMap.get("qlr"), Map.class);
                    cxjsonObject.put("qlr", qlrMap);
                    //XyjsonNullOrEmptyTempMap存放“信用”为空或者null的情况下，查询信息的存放
                    Map XyjsonNullOrEmptyTempMap = Maps.newHashMap();

                    // With isDy, names break every 3 characters and ID numbers every 10. For
                    // example, an 18-character number gets one "<br/>" after its 10th character.
                    if (isDy) {
                        XyjsonNullOrEmptyTempMap.put("qlrmc", zdzfchh(CommonUtil.formatEmptyValue(qlrMap.get("qlrmc")), 3));
                        XyjsonNullOrEmptyTempMap.put("qlrzjh", zdzfchh(CommonUtil.formatEmptyValue(qlrMap.get("zjh")), 10));
                    } else {
                        XyjsonNullOrEmptyTempMap.put("qlrmc", CommonUtil.formatEmptyValue(qlrMap.get("qlrmc")));
                        XyjsonNullOrEmptyTempMap.put("qlrzjh", CommonUtil.formatEmptyValue(qlrMap.get("zjh")));
                    }

                    // The raw, unbroken name goes into bcxrmc. StringUtils.join writes a missing
                    // name as an empty string between commas.
                    bcxrList.add(MapUtils.getString(qlrMap, "qlrmc"));
                    if (isXyjsonNullOrEmpty) {
                        XyjsonNullOrEmptyList.add(XyjsonNullOrEmptyTempMap);
                    }
                }
                // Each jtcy member is mapped to the same qlrmc and qlrzjh keys as the main person,
                // so the flattened list has one uniform shape.
                if (cxjsonMap.containsKey("jtcy")) {
                    List<Map> jtcyList = PublicUtil.getBeanListByJsonArray(cxjsonMap.get("jtcy"), Map.class);
                    cxjsonObject.put("jtcy", jtcyList);
                    if (CollectionUtils.isNotEmpty(jtcyList)) {
                        for (Map tempMap : jtcyList) {
                            Map XyjsonNullOrEmptyTempMap = Maps.newHashMap();
                            if (isDy) {
                                XyjsonNullOrEmptyTempMap.put("qlrmc", zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("jtcymc")), 3));
                                XyjsonNullOrEmptyTempMap.put("qlrzjh", zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("jtcyzjh")), 10));
                            } else {
                                XyjsonNullOrEmptyTempMap.put("qlrmc", CommonUtil.formatEmptyValue(tempMap.get("jtcymc")));
                                XyjsonNullOrEmptyTempMap.put("qlrzjh", CommonUtil.formatEmptyValue(tempMap.get("jtcyzjh")));
                            }

                            bcxrList.add(MapUtils.getString(tempMap, "jtcymc"));
                            if (isXyjsonNullOrEmpty) {
                                XyjsonNullOrEmptyList.add(XyjsonNullOrEmptyTempMap);
                            }
                        }
                    }
                }
                // bcxrmc and cxjsonObject are set only when cxjson is non-null.
                map.put("bcxrmc", StringUtils.join(bcxrList, ","));
                map.put("cxjsonObject", cxjsonObject);
            }
            if (gxYyCxjl.getXyjson() != null) {
                List<Map> xyjsonList = JSONObject.parseArray(gxYyCxjl.getXyjson(), Map.class);
                if (CollectionUtils.isNotEmpty(xyjsonList)) {
                    for (Map tempMap : xyjsonList) {
                        String zsztmc = null;
                        // Sets a label only when sfcf or sfdy is present. Both equal to "是" gives
                        // the combined label with a break, either one alone gives its own label,
                        // and anything else gives "正常".
                        if (tempMap.containsKey("sfcf") || tempMap.containsKey("sfdy")) {
                            if ("是".equals(CommonUtil.formatEmptyValue(tempMap.get("sfcf"))) && "是".equals(CommonUtil.formatEmptyValue(tempMap.get("sfdy")))) {
                                zsztmc = "抵押<br></br>查封";
                            } else if ("是".equals(CommonUtil.formatEmptyValue(tempMap.get("sfcf")))) {
                                zsztmc = "查封";
                            } else if ("是".equals(CommonUtil.formatEmptyValue(tempMap.get("sfdy")))) {
                                zsztmc = "抵押";
                            } else {
                                zsztmc = "正常";
                            }
                            tempMap.put("zsztmc", zsztmc);
                        }
                        // Names and IDs keep the person order, duplicates included. Certificate
                        // numbers go through a HashSet, so they are deduplicated in no fixed
                        // order. The plain cqzh key is overwritten on each pass and ends with the
                        // last person's value.
                        if (tempMap.containsKey("qlr")) {
                            List<Map> qlrList = PublicUtil.getBeanListByJsonArray(tempMap.get("qlr"), Map.class);
                            if (CollectionUtils.isNotEmpty(qlrList)) {
                                List<String> qlrmcList = new ArrayList<>();
                                List<String> qlrzjhList = new ArrayList<>();
                                Set<String> cqzhSet = new HashSet<>();
                                for (Map qlrMap : qlrList) {
                                    qlrmcList.add(CommonUtil.formatEmptyValue(qlrMap.get("qlrmc")));
                                    qlrzjhList.add(CommonUtil.formatEmptyValue(qlrMap.get("qlrzjh")));
                                    cqzhSet.add(CommonUtil.formatEmptyValue(qlrMap.get("cqzh")));

                                    tempMap.put("cqzh",CommonUtil.formatEmptyValue(qlrMap.get("cqzh")));
                                }
                                tempMap.put("qlrmcZh", StringUtils.join(qlrmcList, ","));
                                tempMap.put("qlrzjhZh", StringUtils.join(qlrzjhList, ","));
                                tempMap.put("cqzhZh", StringUtils.join(cqzhSet, ","));

                                tempMap.put("qlr", qlrList);
                            }
                        }

                        // Break widths by field: 12 for zl, bdcdyh, cqzh and qlrzjhZh; 11 for
                        // tdqxZh and cqzhZh; 3 for qlrmcZh; 6 for mj; 2 for ghytMc. Absent keys
                        // are left absent.
                        if (isDy) {
                            if (tempMap.containsKey("zl")) {
                                tempMap.put("zl" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("zl")),12));
                            }
                            if (tempMap.containsKey("bdcdyh")) {
                                tempMap.put("bdcdyh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("bdcdyh")),12));
                            }
                            if (tempMap.containsKey("cqzh")) {
                                tempMap.put("cqzh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("cqzh")),12));
                            }
                            // When both dates are present, the term text is "start起end止". With
                            // only an end date it is "end止". Otherwise it is "". tdqxZh is
                            // therefore set on every entry when isDy is true.
                            if (tempMap.containsKey("tdsyksqx") && tempMap.containsKey("tdsyjsqx")
                                    && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(tempMap.get("tdsyksqx")))
                                    && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(tempMap.get("tdsyjsqx")))
                            ) {
                                tempMap.put("tdqxZh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("tdsyksqx")) + "起"+CommonUtil.formatEmptyValue(tempMap.get("tdsyjsqx")) + "止",11));
                            } else if (tempMap.containsKey("tdsyjsqx") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(tempMap.get("tdsyjsqx")))) {
                                tempMap.put("tdqxZh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("tdsyjsqx")) + "止",11));
                            } else {
                                tempMap.put("tdqxZh" , "");
                            }

                            if (tempMap.containsKey("ghytMc")) {
                                tempMap.put("ghytMc", zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("ghytMc")), 2));
                            }

                            if (tempMap.containsKey("qlrmcZh")) {
                                tempMap.put("qlrmcZh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("qlrmcZh")),3));
                            }

                            if (tempMap.containsKey("qlrzjhZh")) {
                                tempMap.put("qlrzjhZh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("qlrzjhZh")),12));
                            }


                            if (tempMap.containsKey("mj")) {
                                tempMap.put("mj" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("mj")),6));
                            }

                            if (tempMap.containsKey("cqzhZh")) {
                                tempMap.put("cqzhZh" , zdzfchh(CommonUtil.formatEmptyValue(tempMap.get("cqzhZh")),11));
                            }

                        }
                    }
                }
                map.put("xyjsonObject", xyjsonList);
            }
            // The user found by cxUserGuid must not be null, because its fields are read directly.
            User user = userService.selectUserInfoByPrimaryKey(gxYyCxjl.getCxUserGuid());
            String cxUserName = null;
            // Gives "org(real name)" when both values exist. Otherwise it gives the real name
            // alone, which may itself be null.
            if (user.getOrgName() != null && user.getRealName() != null) {
                cxUserName = user.getOrgName() + "(" +user.getRealName() + ")";
            } else {
                cxUserName = user.getRealName();
            }
            map.put("cxUserName", cxUserName);
            // The pattern writes year, month, day, hour and minute with Chinese unit characters.
            // createDate must be non-null for format to succeed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
            map.put("createDate", sdf.format(gxYyCxjl.getCreateDate()));
            // Turns the cxyt and slzt codes into display names through the CXYT and SLZT
            // dictionaries.
            map.put("cxytmc", zdService.getRedisUtilsDictMcByDm("CXYT", gxYyCxjl.getCxyt()));
            map.put("slztmc", zdService.getRedisUtilsDictMcByDm("SLZT", gxYyCxjl.getSlzt()));

            if (isXyjsonNullOrEmpty) {
                map.put("xyjsonNullOrEmptyObject", XyjsonNullOrEmptyList);
            }
            map.remove("cxjson");
            map.remove("xyjson");
            return map;
        } else {
            throw new WwException("0004");
        }
    }

    /**
     * 按查询人、时间段、组织机构分页查询查询记录日志
     * @param map
     * @return
     */
    @Override
    public Map queryCxjlRzList(Map map) {
        // Only userGuidList, kssj and jssj go into requestMap. No other key of the caller's map
        // reaches the statement.
        Map requestMap = Maps.newHashMap();
        String cxrName = CommonUtil.formatEmptyValue(map.get("cxrName"));
        String kssj = CommonUtil.formatEmptyValue(map.get("kssj"));
        String jssj = CommonUtil.formatEmptyValue(map.get("jssj"));
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        // A name with no matching users ends the call early with an empty list and totalNum 0,
        // unless an orgId is also given. In that case the org filter below still runs.
        if(StringUtils.isNotBlank(cxrName)) {
            // 先查询用户
            Map param = new HashMap<>();
            param.put("realName", cxrName);
            List<User> userList = userDao.selectUsers(param);
            if (CollectionUtils.isNotEmpty(userList)) {
                List<String> userGuidList = userList.stream().map(user -> user.getUserGuid()).collect(Collectors.toList());
                requestMap.put("userGuidList", userGuidList);
            } else if (StringUtils.isBlank(orgId)) {
                Map emptyMap = new HashMap<>();
                emptyMap.put("cxjlList", new ArrayList<>());
                emptyMap.put("totalNum", 0);
                return emptyMap;
            }
        }
        if(StringUtils.isNotBlank(kssj)) {
            // The start date is widened to 00:00:00 and the end date to 23:59:59, so both days are
            // inclusive. Both dates are expected as yyyy-MM-dd.
            requestMap.put("kssj", DateUtils.StringToDate(kssj + " 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }
        if(StringUtils.isNotBlank(jssj)) {
            requestMap.put("jssj", DateUtils.StringToDate(jssj + " 23:59:59", "yyyy-MM-dd HH:mm:ss"));
        }
        if(StringUtils.isNotBlank(orgId)) {
            // Replaces any name-based userGuidList, so when both a name and an orgId are given,
            // only the org's users filter the results.
            List<String> userGuidList = userDao.getUserGuidListByOrgId(orgId);
            requestMap.put("userGuidList", userGuidList);
        }

        Map resultMap = new HashMap<>();
        // Paging comes from the caller's map, while the filters come from requestMap.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }

        Page<Map> listPage = repository.selectPaging("selectCxjlRzListByPage", requestMap, pageable);
        resultMap.put("cxjlList", listPage.getRows());
        resultMap.put("totalNum", listPage.getRecords());
        return resultMap;
    }

    /**
     * 每隔指定个数的字符在字符串中插入<br/>换行（主要是为了展示查询证明中的信息）
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Inserts "<br/>" after every zdwz characters of the original text. The offset adds 5 for
        // each tag already inserted. Looping (num-1)/zdwz times avoids a trailing tag. For
        // example, "ABCDEFG" with 3 becomes "ABC<br/>DEF<br/>G", and "ABCDEF" with 3 becomes
        // "ABC<br/>DEF". Blank text, or text no longer than zdwz, comes back unchanged. zdwz must
        // be positive, and callers here pass 2 to 12.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            //在原来指定的位置后插入<br/>（原位置是指除去之前插入的长度，5为<br/>的长度）
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz*i + (i-1)*5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
