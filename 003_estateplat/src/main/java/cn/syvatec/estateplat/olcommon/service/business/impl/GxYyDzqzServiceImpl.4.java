package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
    EsignService esignService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    MbpzService mbpzService;


    /**
     * Builds one e-sign account entry per signing party of the case slbh. Only entries with a
     * non-blank accountId are returned. With no parties, the result is an empty list.
     */
    private List<Map> getAccountIdList(String slbh, String sqlx, Map map) {
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        List<Map> accountIdList = new ArrayList<>();
        List<Map> qlrList = new ArrayList<>();
        // The branches set precedence: fjlx 983 wins over sqlx 17, which wins over a qlrlx key in
        // map. Anything else falls back to a lookup by slbh.
        if (StringUtils.equals(fjlx, "983")) {
            String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
            Map qzQlrMap = new HashMap<>(2);
            qzQlrMap.put("sqid", zySqid);
            // The 983 path always asks for qlrlx "1" and ignores any qlrlx passed in map.
            qzQlrMap.put("qlrlx", "1");
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else if (StringUtils.equals(sqlx, "17")) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            // Only the first Sqxx's sqid is used. With no Sqxx, qlrList stays empty and only the
            // agents below can produce accounts.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                qlrList = qlrService.getSqxxHqQzQlrListBySqid(sqxxList.get(0).getSqid());
            }
        } else if (map.containsKey("qlrlx")) {
            String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
            Map qzQlrMap = new HashMap<>(2);
            qzQlrMap.put("sqid", zySqid);
            qzQlrMap.put("qlrlx", map.get("qlrlx"));
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else {
            qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        }


        String esignKeyWord = AppConfig.getProperty("esign.key.word");
        List<Map> qlrDlrList = qlrService.getSqxxHqQzQlrDlr(slbh);
        if (CollectionUtils.isNotEmpty(qlrDlrList)) {
            // Agents are appended after the parties, so in the duplicate pass below a party row is
            // kept over an agent row with the same name and id number.
            qlrList.addAll(qlrDlrList);
        }

        // Drop parties with missing data (321000 only) and duplicates by name + id number
        if (CollectionUtils.isNotEmpty(qlrList) && StringUtils.equals("签字区_sfzjhm", esignKeyWord)) {
            Iterator<Map> iterable = qlrList.iterator();
            List<String> qlrmcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Map<String, String> qlrMap = iterable.next();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                // The key uses the decrypted id number. A missing name or number turns into the
                // text "null", so two rows with the same name and no number count as duplicates,
                // e.g. "A_null".
                String qlrmcZjh = qlrmc + "_" + qlrzjh;
                // The blank check reads the raw stored fields, not the decrypted ones. It runs
                // before the duplicate check, so a dropped incomplete row never records its key,
                // and a later complete row with the same name and number is kept.
                if (StringUtils.equals(Constants.register_dwdm, "321000") && StringUtils.isAnyBlank(qlrMap.get("QLRMC"), qlrMap.get("QLRZJH"), qlrMap.get("QLRLXDH"))) {
                    LOGGER.info("getAccountIdList=== qlr信息存在信息为空，QLRID：" + qlrMap.get("QLRID"));
                    // Removing through the iterator is what allows deletion mid-loop without a
                    // ConcurrentModificationException.
                    iterable.remove();
                    continue;
                }

                if (qlrmcZjhYz.contains(qlrmcZjh)) {
                    iterable.remove();
                    continue;
                }
                qlrmcZjhYz.add(qlrmcZjh);
            }
        }

        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Map<String, String> qlrMap : qlrList) {
                Map acctIdMap = new HashMap<>();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                //定义两种类型的accountId
                String accountId = "";
                // Certificate types 6, 7 and 8 take the organisation path below. Any other value,
                // including null, gets a personal account for the party itself.
                if(!StringUtils.equals("6",qlrsfzjzl) && !StringUtils.equals("7",qlrsfzjzl) && !StringUtils.equals("8",qlrsfzjzl)){
                    //创建个人账号
                    LOGGER.info("---------------------创建个人账号start-------------------------------"+qlrMap.get("QLRID"));
                    // The decrypted id number is passed as both the first and the fourth argument.
                    JSONObject personAcctJson = esignService.createPersonAcct(qlrzjh, qlrmc, null, qlrzjh, qlrlxdh, null);
                    accountId = personAcctJson.getString("accountId");
                }
                // For types 6, 7 and 8, the personal account is created for the person named in
                // the DLR fields. All three of those fields, name included, are decrypted. The
                // organisation account needs that accountId, so this order must stay. The returned
                // accountId is the person's; the organisation's id goes under orgId.
                if(StringUtils.equals("6",qlrsfzjzl) || StringUtils.equals("7",qlrsfzjzl) || StringUtils.equals("8",qlrsfzjzl)) {
                    //先创建个人账号
                    LOGGER.info("---------------------先创建个人账号start-------------------------------"+qlrMap.get("QLRID"));
                    String fddbrhfzr = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRMC"), Constants.AES_KEY);
                    String fddbrhfzrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRZJH"), Constants.AES_KEY);
                    String fddbrhfzrdh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRDH"), Constants.AES_KEY);
                    JSONObject personAcctJson = esignService.createPersonAcct(fddbrhfzrzjh, fddbrhfzr, null, fddbrhfzrzjh, fddbrhfzrdh, null);
                    accountId = personAcctJson.getString("accountId");

                    LOGGER.info("---------------------后创建机构账号start----------------------------------"+qlrMap.get("QLRID"));
                    JSONObject orgAcctJson = esignService.createOrgAcct(qlrzjh, accountId, qlrmc, null, qlrzjh);
                    String orgId = orgAcctJson.getString("orgId");
                    acctIdMap.put("orgId", orgId);
                }
                //将accountId放入acctIdMap
                if (StringUtils.isNotBlank(accountId)) {
                    acctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                    acctIdMap.put("qlrlx", qlrMap.get("QLRLX"));
                    acctIdMap.put("accountId", accountId);
                    acctIdMap.put("qlrmc", qlrmc);
                    acctIdMap.put("qlrzjh", qlrzjh);
                    accountIdList.add(acctIdMap);
                }
            }
        }
        return accountIdList;
    }

    @Override
    public List<Map> getFileIdList(String slbh, String sqlxdm, Map map) {
        LOGGER.info("getFileIdList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String qmlx = CommonUtil.formatEmptyValue(map.get("qmlx"));

        List<Map> fileIdList = new ArrayList<>();

        if (StringUtils.equals(fjlx, "983")) {
            Map fileIdMap = getFjPathByFjid(slbh, fjlx, "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        } else {
            String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
            // This branch returns even when no template matched, so the property-driven list below
            // is never reached while gxrzldmYz is set.
            if (StringUtils.isNotBlank(gxrzldmYz)) {
                GxYyZdMbpz queryParam = new GxYyZdMbpz();
                queryParam.setQydm(Constants.register_dwdm);
                queryParam.setSfqzmb("1");
                queryParam.setSqlxdm(sqlxdm);
                List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
                LOGGER.info("getFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxes)) {
                        // Only the first Sqxx's registration reason is used. A blank reason leaves
                        // all templates unfiltered.
                        String djyydm = sqxxes.get(0).getDjyy();
                        if (StringUtils.isNotBlank(djyydm)) {
                            // Prefer templates matching the registration reason, otherwise those without one
                            List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                            if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                                gxYyZdMbpzs = gxYyZdMbpzList;
                                LOGGER.info("getFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                            } else {
                                // Example: reason A with templates A, B and blank keeps only A.
                                // With templates B and blank it keeps only blank. With B alone the
                                // list becomes empty and an empty result is returned.
                                gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                        String fjlxdm = gxYyZdMbpz.getFjlxdm();
                        String filemc = "";
                        // Code 999 gets the file name "询问笔录" + slbh, the same name the
                        // non-template path uses further down.
                        if (StringUtils.equals(fjlxdm, "999")) {
                            filemc = "询问笔录" + slbh;
                        }
                        Map fileIdMap = getFjPathByFjid(slbh, fjlxdm, filemc, qmlx);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", gxYyZdMbpz.getMbmc());
                            fileIdList.add(fileIdMap);
                        }
                    }
                }
                return fileIdList;
            }
        }

        //询问笔录
        boolean sqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqxxWxblYz:{}", slbh, sqxxWxblYz);
        if (Boolean.TRUE.equals(sqxxWxblYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "999", "询问笔录" + slbh, "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxwxbl.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean sqxxrzdaYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqxxrzdaYz:{}", slbh, sqxxrzdaYz);
        if (Boolean.TRUE.equals(sqxxrzdaYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "996", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxRzda.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean bcyxYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bcyx"), sqlxdm);
        if (Boolean.TRUE.equals(bcyxYz)) {
        }

        boolean scdjYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(scdjYz)) {
        }

        boolean fsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(fsYz)) {
        }


        boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},kfstyYz:{}", slbh, kfstyYz);
        if (Boolean.TRUE.equals(kfstyYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqbKfsty.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean shYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sh"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},shYz:{}", slbh, shYz);
        if (Boolean.TRUE.equals(shYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqb.ftl");
                // When register_dwdm is 321000, the template name set just above is replaced.
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsZydj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }


        boolean dyYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dy"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},dyYz:{}", slbh, dyYz);
        if (Boolean.TRUE.equals(dyYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjDySqb.ftl");
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsDydj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }

        boolean zhYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zh"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},zhYz:{}", slbh, zhYz);
        if (Boolean.TRUE.equals(zhYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                // Outside 321000 this entry keeps an empty pdfmc.
                fileIdMap.put("pdfmc", "");
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsZhdj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }

        boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dyht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},dyhtYz:{}", slbh, dyhtYz);
        if (Boolean.TRUE.equals(dyhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "992", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjDyMmht.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean djydYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.djyd"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},djydYz:{}", slbh, djydYz);
        if (Boolean.TRUE.equals(djydYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "988", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcDjyd.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean clfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.clfht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},clfhtYz:{}", slbh, clfhtYz);
        if (Boolean.TRUE.equals(clfhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "998", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxClfmmht.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean spfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spfht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},spfhtYz:{}", slbh, spfhtYz);
        if (Boolean.TRUE.equals(spfhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "998", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "spfwsrgbaqrd.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean spfYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spf"), sqlxdm);
        if (Boolean.TRUE.equals(spfYz)) {
        }

        boolean sqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqsYz:{}", slbh, sqsYz);
        if (Boolean.TRUE.equals(sqsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqs");
                fileIdList.add(fileIdMap);
            }
        }

        boolean cnsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},cnsYz:{}", slbh, cnsYz);
        if (Boolean.TRUE.equals(cnsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "swzmsxgzcns");
                fileIdList.add(fileIdMap);
            }
        }

        boolean cqzxYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cqzx"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},cqzxYz:{}", slbh, cqzxYz);
        if (Boolean.TRUE.equals(cqzxYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "yzBdcdjsqsCqzx.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean qthsqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.qthsqs"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},qthsqsYz:{}", slbh, qthsqsYz);
        if (Boolean.TRUE.equals(qthsqsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqs");
                fileIdList.add(fileIdMap);
            }
        }

        return fileIdList;
    }
}
