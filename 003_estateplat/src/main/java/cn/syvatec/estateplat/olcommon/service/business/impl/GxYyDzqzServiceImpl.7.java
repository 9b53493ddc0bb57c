package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    QlrService qlrService;
    @Autowired
    EsignHhyService esignHhyService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Builds one account entry per distinct signer for the e-sign service. The signer source
     * depends on qflxs "cns", then on fjlx "983", and otherwise on all holders of slbh. Agents and
     * proxies are always appended.
     */
    private List<Map> getSaaSAccountIdList(String slbh, String sqlx, Map map) {
        List<Map> accountIdList = new ArrayList<>();
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        List<Map> qlrList = new ArrayList<>();
        String qflxs = CommonUtil.formatEmptyValue(map.get("qflxs"));
        String sqidZy = CommonUtil.formatEmptyValue(map.get("sqidZy"));
        if (StringUtils.equals(qflxs, "cns")) {
            Map qzQlrMap = new HashMap(2);
            if (StringUtils.isBlank(sqidZy)) {
                // A main application must exist for slbh, because its sqid is read without a null
                // check.
                Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                qzQlrMap.put("sqid", zySqxx.getSqid());
            } else {
                qzQlrMap.put("sqid", sqidZy);
            }
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else if (StringUtils.equals(fjlx, "983")) {
            List<Map> qlrZcqrList = new ArrayList<>();
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            Sqlx sqlxSqdjlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
            // When jyhtlx is "1", all applicants are loaded. Otherwise only those with qlrlx "1"
            // are loaded. If no application type is found, the list stays empty and no main signer
            // is added.
            if (sqlxSqdjlx != null && StringUtils.equals(sqlxSqdjlx.getJyhtlx(), "1")) {
                //主业务的申请人（全部）
                Map qzQlrMap = new HashMap(2);
                qzQlrMap.put("sqid", zySqxx.getSqid());
                qlrZcqrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
            } else if (sqlxSqdjlx != null) {
                //主业务的申请人（仅权利人）
                Map qzQlrMap = new HashMap(2);
                qzQlrMap.put("sqid", zySqxx.getSqid());
                qzQlrMap.put("qlrlx", "1");
                qlrZcqrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
            }
            //根据主签人标志+权利人类型过滤主签人
            List<Map> qlrZcqrbzList = qlrZcqrList.stream()
                    .filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("zcqrbz")))
                            && StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("QLRLX"))))
                    .collect(Collectors.toList());

            List<Map> ywrZcqrbzList = qlrZcqrList.stream()
                    .filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("zcqrbz")))
                            && StringUtils.equals("2", CommonUtil.formatEmptyValue(qlr.get("QLRLX"))))
                    .collect(Collectors.toList());

            // Exactly one flagged main signer is added as is. With several, the conflict is logged
            // and only the first is added.
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() == 1) {
                qlrList.addAll(qlrZcqrbzList);
            } else if (CollectionUtils.isNotEmpty(qlrZcqrbzList)) {
                //存在多个时取第一个
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrList.add(qlrZcqrbzList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("QLRLX")))).findFirst().orElse(null));
            }

            // This applies the same single-or-first rule to flagged rows of QLRLX "2".
            if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() == 1) {
                qlrList.addAll(ywrZcqrbzList);
            } else if (CollectionUtils.isNotEmpty(ywrZcqrbzList)) {
                //存在多个时取第一个
                LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
                qlrList.add(ywrZcqrbzList.stream().filter(qlr -> StringUtils.equals("2", CommonUtil.formatEmptyValue(qlr.get("QLRLX")))).findFirst().orElse(null));
            }
        } else {
            //所有权利人,不用关注类型
            qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        }

        //不论sqlx，所配置的经办人都加到申请人集合中
        List<Map> qlrJhrList = qlrService.getSqxxHqQzQlrJhr(slbh);
        // Agents and proxies may repeat holders already in the list. The name plus ID number pass
        // below removes those repeats.
        if (CollectionUtils.isNotEmpty(qlrJhrList)) {
            qlrList.addAll(qlrJhrList);
        }

        //不论sqlx，所配置的代理人都加到申请人集合中（集合到一起后去重）
        List<Map> qlrDlrList = qlrService.getSqxxHqQzQlrDlr(slbh);
        if (CollectionUtils.isNotEmpty(qlrDlrList)) {
            qlrList.addAll(qlrDlrList);
        }

        //按个人/企业过滤权利人
        String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
        // "gr" keeps only gxrzldm "1". "qy" keeps every other value, including blank. Any other
        // value leaves the list unfiltered.
        if (StringUtils.isNotBlank(gxrzldmYz)) {
            if (StringUtils.equals(gxrzldmYz, "gr")) {
                qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            } else if (StringUtils.equals(gxrzldmYz, "qy")) {
                qlrList = qlrList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            }
        }
        LOGGER.info("qlrList:" + JSON.toJSONString(qlrList));


        Map qlrlxMap = new HashMap();

        //将多个权利人用名称+证件号去重，并将权利人的QLRLX按证件号连接放入qlrlxMap里面
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // Duplicates are matched on name plus decrypted ID number, and the first occurrence is
            // kept. The type merge below still runs for a removed duplicate, so the kept entry
            // collects every type. For example, one person listed as QLRLX 1 and again as QLRLX 2
            // becomes one entry whose qlrlxMap value is "1,2".
            Iterator<Map> iterable = qlrList.iterator();
            List<String> qlrmcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Map<String, String> qlrMap = iterable.next();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrmcZjh = qlrmc + "_" + qlrzjh;
                if (qlrmcZjhYz.contains(qlrmcZjh)) {
                    iterable.remove();
                } else {
                    qlrmcZjhYz.add(qlrmcZjh);
                }

                //按证件号连接权利人类型
                if (qlrMap.containsKey("QLRLX") && StringUtils.isNotBlank(qlrMap.get("QLRLX"))) {
                    // The key is the ID number alone, so two differently named rows with the same
                    // ID number also have their types joined.
                    if (qlrlxMap.containsKey(qlrzjh)) {
                        qlrlxMap.put(qlrzjh, qlrlxMap.get(qlrzjh) + "," + qlrMap.get("QLRLX"));
                    } else {
                        qlrlxMap.put(qlrzjh, qlrMap.get("QLRLX"));
                    }
                }
            }
        }
        LOGGER.info("qlrlxMap=" + JSONObject.toJSONString(qlrlxMap));

        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Map<String, String> qlrMap : qlrList) {
                Map acctIdMap = new HashMap();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                String qlrlx = qlrMap.get("QLRLX");
                String fddbrhfzr = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRMC"), Constants.AES_KEY);
                String fddbrhfzrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRZJH"), Constants.AES_KEY);
                String fddbrhfzrdh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRDH"), Constants.AES_KEY);
                String dlrsfzjzl = changeEsignHhySfzjzl(qlrMap.get("DLRSFZJZL"));
                String accountId = "";
                String idType = changeEsignHhySfzjzl(qlrsfzjzl);

                //非机构证件种类，创建外部个人用户
                if (!StringUtils.equals("6", qlrsfzjzl)
                        && !StringUtils.equals("7", qlrsfzjzl)
                        && !StringUtils.equals("8", qlrsfzjzl)) {
                    LOGGER.info("---------------------混合云签，创建外部个人用户start-------------------------------" + qlrMap.get("QLRID"));
                    accountId = getOuterAccountId(qlrmc, idType, qlrzjh, qlrlxdh, xzqydm);
                }

                if (StringUtils.equals("6", qlrsfzjzl)
                        || StringUtils.equals("7", qlrsfzjzl)
                        || StringUtils.equals("8", qlrsfzjzl)) {
                    LOGGER.info("---------------------混合云签，先创建外部个人用户start-------------------------------" + qlrMap.get("QLRID"));
                    if (StringUtils.isNoneBlank(fddbrhfzrzjh, fddbrhfzr, fddbrhfzrdh)) {
                        //泰兴存量房转移抵押：用代理人的信息创建外部个人用户
                        if (StringUtils.equals("19", sqlx)
                                && StringUtils.equals(Constants.register_dwdm, "321283")) {
                            LOGGER.info("泰兴中介存量房转移抵押，抵押权人代理人，创建外部个人用户start");
                            String dlrAccountId = getOuterAccountId(fddbrhfzr, "IDCard", fddbrhfzrzjh, fddbrhfzrdh, xzqydm);
                            LOGGER.info("抵押权人代理人accountId:" + dlrAccountId);
                            if (StringUtils.isNotBlank(dlrAccountId)) {
                                Map dlrAcctIdMap = Maps.newHashMap();
                                dlrAcctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                                dlrAcctIdMap.put("qlrlx", "3-1");
                                dlrAcctIdMap.put("accountId", dlrAccountId);
                                dlrAcctIdMap.put("qlrmc", fddbrhfzr);
                                dlrAcctIdMap.put("qlrzjh", fddbrhfzrzjh);
                                accountIdList.add(dlrAcctIdMap);
                            }
                            //处理机构本身的AccountId
                            accountId = this.getOuterAgentAccountsV1(qlrzjh, qlrmc, idType, xzqydm);
                            acctIdMap.put("orgId", this.getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            qlrlx = "3";
                        } else {
                            accountId = getOuterAccountId(fddbrhfzr, dlrsfzjzl, fddbrhfzrzjh, fddbrhfzrdh, xzqydm);
                            LOGGER.info("---------------------混合云签，后创建机构账号start----------------------------------" + qlrMap.get("QLRID"));
                            if (!StringUtils.isNotBlank(accountId)) {
                                throw new WwException("9999", "创建外部用户失败：");
                            }
                            // Only the value "1" selects getOuterOrganizeId. Any other value,
                            // including blank, falls through to getOuterOrganizeIdV2 with the raw
                            // ID kind.
                            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("wbjg.bd.jbr");
                            LOGGER.info("混合云签，wbjg.bd.jbr：{}", pzxValue);
                            if (StringUtils.isNotBlank(pzxValue) && StringUtils.equals("1", pzxValue)) {
                                acctIdMap.put("orgId", getOuterOrganizeId(qlrzjh, accountId, qlrmc, idType, xzqydm));
                            } else if (StringUtils.isNotBlank(pzxValue) && StringUtils.equals("2", pzxValue)) {
                                acctIdMap.put("orgId", getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            } else {
                                acctIdMap.put("orgId", getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            }
                        }
                    }
                }

                // An entry is added only when an account was obtained. An organization row (6, 7
                // or 8) with a blank proxy name, ID number or phone produces no entry here.
                if (StringUtils.isNotBlank(accountId)) {
                    acctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                    // The joined types from qlrlxMap take precedence over qlrlx. A qlrlx of "3"
                    // set in the branch above only appears when qlrlxMap has no non-blank entry
                    // for this ID number.
                    acctIdMap.put("qlrlx", (qlrlxMap.containsKey(qlrzjh) && StringUtils.isNotBlank((CharSequence) qlrlxMap.get(qlrzjh))) ? qlrlxMap.get(qlrzjh) : qlrlx);
                    acctIdMap.put("accountId", accountId);
                    acctIdMap.put("qlrmc", qlrmc);
                    acctIdMap.put("qlrzjh", qlrzjh);
                    accountIdList.add(acctIdMap);
                }
            }
        }
        return accountIdList;
    }

    /**
     * Only the first matching organization and its first agent are read, from a first page of 10.
     * The result is "" when the lookup returns null or empty text. The method throws if the
     * organization has no agents or the first agent ID is blank.
     */
    private String getOuterAgentAccountsV1(String qlrzjh, String qlrmc, String qlrsfzjzl, String xzqydm) {
        String agentUniqueId = "";
        //查询机构的经办人id
        String idType = changeEsignHhyIdType(qlrsfzjzl);
        Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, idType, qlrzjh, xzqydm);
        if (organizeIdJson != null && StringUtils.isNotEmpty(organizeIdJson.toString())) {
            JSONArray agentAccounts = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getJSONArray("agentAccounts");
            if (!Objects.nonNull(agentAccounts) || !CollectionUtils.isNotEmpty(agentAccounts)) {
                throw new WwException("9999", "企业尚未设置经办人，请联系登记中心维护！");
            }
            agentUniqueId = JSON.parseArray(agentAccounts.toString(), JSONObject.class).get(0).getString("agentId");
            if (StringUtils.isBlank(agentUniqueId)) {
                throw new WwException("9999", "企业尚未设置经办人，请联系登记中心维护！");
            }
        }
        return agentUniqueId;
    }

    /**
     * The ID number is passed both as the unique user key and as the ID number. When creation
     * reports that either one already exists, the first account found for that ID number is reused
     * and updated with the current name and phone. Any other failure throws with the creation
     * message.
     */
    private String getOuterAccountId(String qlrmc, String idType, String qlrzjh, String qlrlxdh, String xzqydm) {
        //创建外部个人用户
        JSONObject personAcctJson = esignHhyService.createOuterAccounts(qlrzjh, qlrmc, idType, qlrzjh, qlrlxdh, null, xzqydm);
        String accountId = personAcctJson.getString("accountId");
        if (StringUtils.isBlank(accountId)) {
            String msg = personAcctJson.getString("msg");
            if (StringUtils.equals("用户唯一标识已存在", msg)
                    || StringUtils.equals("证件号已存在", msg)) {
                //用户已存在时查询并更新信息
                JSONObject outerAccountsListJson = esignHhyService.selectOuterAccounts(qlrzjh, xzqydm);
                Object listArray = outerAccountsListJson.getJSONArray("accounts");
                if (listArray instanceof JSONArray) {
                    List<Map> resultMapList = JSON.parseArray(listArray.toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(resultMapList)) {
                        accountId = resultMapList.get(0).get("accountId").toString();
                    }
                }
                if (StringUtils.isNotBlank(accountId)) {
                    esignHhyService.updateOuterAccounts(qlrzjh, accountId, qlrmc, idType, qlrzjh, qlrlxdh, null, xzqydm);
                }
            }
        }
        if (StringUtils.isBlank(accountId)) {
            throw new WwException("9999", "创建外部用户失败：" + personAcctJson.getString("msg"));
        }
        return accountId;
    }

    /**
     * Unlike getOuterOrganizeIdV2, this always ends with an ID or an exception. When the
     * organization already exists with a different agent, the given account is bound to it as an
     * additional agent.
     */
    private String getOuterOrganizeId(String qlrzjh, String accountId, String qlrmc, String idType, String xzqydm) {
        String organizeId = "";
        //创建外部机构用户
        JSONObject orgAcctJson = esignHhyService.createOuterOrgans(qlrzjh, accountId, qlrmc, idType, qlrzjh, xzqydm);
        String orgId = orgAcctJson.getString("organizeId");
        if (StringUtils.isNotBlank(orgId)) {
            organizeId = orgId;
        } else {
            if (StringUtils.equals("机构经办人不一致", orgAcctJson.getString("msg"))) {
                // This lookup uses the fixed type "12", whatever idType was used for creation.
                Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, "12", qlrzjh, xzqydm);
                if (organizeIdJson != null) {
                    orgId = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getString("organizeId");
                }
                if (StringUtils.isNotBlank(orgId)) {
                    List<Map> agentList = new ArrayList<>();
                    Map agentMap = new HashMap(3);
                    agentMap.put("accountId", accountId);
                    agentList.add(agentMap);
                    //增加经办人身份
                    JSONObject outerOrgansBindAgentJson = esignHhyService.outerOrgansBindAgent(orgId, "", agentList, xzqydm);
                    if (Boolean.TRUE.equals(outerOrgansBindAgentJson.getBoolean("success"))) {
                        organizeId = orgId;
                    } else {
                        throw new WwException("9999", "外部机构绑定经办人失败：" + outerOrgansBindAgentJson.getString("msg"));
                    }
                } else {
                    throw new WwException("9999", "创建外部机构失败：机构经办人不一致," + organizeIdJson);
                }
            } else {
                throw new WwException("9999", "创建外部机构失败：" + orgAcctJson.getString("msg"));
            }
        }
        return organizeId;
    }

    /**
     * The lookup runs first and the first match's organizeId is used. Only when nothing is found
     * is the organization created. The creation ID kind goes through changeEsignHhySfzjzl, not the
     * lookup mapping. A failed creation returns "" instead of throwing.
     */
    private String getOuterOrganizeIdV2(String qlrzjh, String accountId, String qlrmc, String qlrsfzjzl, String xzqydm) {
        String organizeId = "";
        String idType = changeEsignHhyIdType(qlrsfzjzl);
        //先查询外部机构
        Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, idType, qlrzjh, xzqydm);
        if (organizeIdJson != null && StringUtils.isNotEmpty(organizeIdJson.toString())) {
            organizeId = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getString("organizeId");
        } else {
            //查询不到时用经办人创建外部机构
            idType = changeEsignHhySfzjzl(qlrsfzjzl);
            JSONObject orgAcctJson = esignHhyService.createOuterOrgans(qlrzjh, accountId, qlrmc, idType, qlrzjh, xzqydm);
            if (orgAcctJson != null && StringUtils.isNotBlank(orgAcctJson.getString("organizeId"))) {
                organizeId = orgAcctJson.getString("organizeId");
            }
        }
        return organizeId;
    }

    /**
     * Any other kind, including null, yields "".
     */
    private String changeEsignHhyIdType(String qlrsfzjzl) {
        String idType = "";
        //证件种类6->11, 7->12, 8->12
        if (StringUtils.equals("6", qlrsfzjzl)) {
            idType = "11";
        } else if (StringUtils.equals("7", qlrsfzjzl)) {
            idType = "12";
        } else if (StringUtils.equals("8", qlrsfzjzl)) {
            idType = "12";
        }
        return idType;
    }

}
