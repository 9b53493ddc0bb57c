package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongYfWfPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Resource
    private HtxxService htxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    EsignAnswszwfwptService esignAnswszwfwptService;

    @Autowired
    GxYyDzqzService dzqzService;

    @Autowired
    EsignTongyongService esignTongyongService;

    @Autowired
    QueryNtbtswFcjyService queryNtbtswFcjyService;

    @Autowired
    PushNanTongYfWfPdfServiceImpl pushNanTongYfWfPdfService;

    /**
     * 推送登记前根据slbh验证申请信息，验证通过返回0000，否则返回对应的结果编码
     */
    private String yzTransSqxxToDj(String slbh, String sfbt) {
        // yzzt is the overall result. yzHqwc separately decides whether the failure branch at the
        // end may start signing or tax work. Checks that fail only on a contract number, an
        // unsigned applicant or a cloud signature leave yzHqwc true. Every other failure clears
        // it.
        String createUserid = "";
        logger.info("进入验证:slbh{}", slbh);
        Boolean yzzt = true;
        Boolean yzHqwc = true;
        String sqlxdm = "";
        String sqidZy = "";
        Integer slzt = Integer.parseInt("0");
        // The result is "0000" on success, 80228 or 80229 from the early returns, and "2001" for
        // every other failure.
        String code = "2001";
        // A blank slbh skips every check and goes straight to the failure branch with yzHqwc
        // false.
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = this.sqxxService.getSqidsBySlbh(slbh);
            logger.info("进入验证sqxxList:{}", JSON.toJSONString(sqxxList));
            if (sqxxList == null || sqxxList.isEmpty()) {
                yzzt = false;
                yzHqwc = false;
            } else {
                //昆山验证资金托管状态
                if(StringUtils.equals("320583", Constants.register_dwdm)){
                    logger.info("昆山验证资金托管状态:{}", slbh);
                    List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(slbh);
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        logger.info("昆山验证资金托管状态:getSfzjjg={}", gxYyHtxxList.get(0).getSfzjjg());
                        if("1".equals(gxYyHtxxList.get(0).getSfzjjg())){
                            String jybh = gxYyHtxxList.get(0).getJybh();
                            if(StringUtils.isBlank(jybh)){
                                code = "80229";
                                return code;
                            }else {
                                // The ksjyxt access token is sent as "BasicAuth <token>" in the
                                // Authorization header.
                                String ticket = tokenModelService.getRealestateAccessToken("ksjyxt");
                                HashMap req = new HashMap();
                                req.put("YWBH", jybh);
                                HashMap<String, String> header = new HashMap();
                                header.put("Authorization", "BasicAuth " + ticket);
                                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ks.swxt.zjtgzthq"));
                                String result = publicModelService.sendGet(url, req, header);
                                // Only an exact Message of "未到账" blocks. A non-JSON reply or any
                                // other message lets validation continue.
                                if (PublicUtil.isJson(result)) {
                                    HashMap hashMap = JSON.parseObject(result, HashMap.class);
                                    if("未到账".equals(CommonUtil.formatEmptyValue(hashMap.get("Message")))){
                                        code = "80228";
                                        return code;
                                    }
                                }
                            }
                        }
                    }
                }

                // The first record supplies createUserid and sqlxdm, which are used after the loop
                // for the signing and tax decisions.
                createUserid = sqxxList.get(0).getCreateUserid();
                sqlxdm = sqxxList.get(0).getSqlx();
                sqidZy = sqxxList.get(0).getSqid();
                slzt = sqxxList.get(0).getSlzt();
                // Every record under the slbh is checked in turn. The first failing check breaks
                // out, so that check alone sets yzzt and yzHqwc, and later records are not looked
                // at.
                for (Sqxx sqxx : sqxxList) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    logger.info("进入验证sqlx:{}", JSON.toJSONString(sqlx));
                    //校验是否配置不需预约
                    String cancleValidateAppointment = AppConfig.getProperty("beforePush.cancleValidateAppointment.enable");
                    // Setting beforePush.cancleValidateAppointment.enable to "true" turns off the
                    // appointment requirement for every type.
                    if (StringUtils.equals("1", sqlx.getSfxyyy()) && !StringUtils.equals(cancleValidateAppointment, "true")) {
                        GxyyYyxx searchYy = yyxxService.getYyxxBySlbh(slbh);
                        if (searchYy == null || StringUtils.isBlank(searchYy.getYyh())) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,sfxyyy,是否需要预约配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //是否验证已推送合同
                    if (StringUtils.equals("1", sqlx.getSfyztsht()) && StringUtils.isBlank(sqxx.getMmhth())) {
                        yzzt = false;
                        logger.info("gx_yy_zd_sqlx表,sfyztsht,是否验证推送合同,配置,1,（0:否，1:是）:{}", slbh);
                        break;
                    }
                    // For register_dwdm 321200, sftsjy "1" also requires a contract number.
                    if ("321200".equals(Constants.register_dwdm)) {
                        if (StringUtils.equals("1", sqlx.getSftsjy()) && StringUtils.isBlank(sqxx.getMmhth())) {
                            yzzt = false;
                            logger.info("是否合同号是否为空:{}", slbh);
                            break;
                        }
                    }
                    //校验是否存在未签章的申请人
                    if (StringUtils.equals("1", sqlx.getSfxyqz())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("sfqz", "0");
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxHqMap);
                        if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                            yzzt = false;
                            logger.info("gx_yy_zd_sqlx表,sfxyqz,是否需要签章,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //组合申请类型按申请登记类型取配置
                    if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                        sqlx = this.sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        //当子项的受理编号下存在单个登记类型是主项的情况
                        if (StringUtils.equals(sqlx.getSfdy(), "1")) {
                            sqidZy = sqxx.getSqid();
                        }
                    }
                    //校验权利人是否通过核权
                    if (StringUtils.equals("1", sqlx.getQlrsfhq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfrz", "0");
                        int qlrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,qlrsfhq,权利人是否会签,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //校验义务人是否通过核权
                    if (StringUtils.equals("1", sqlx.getYwrsfhq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfrz", "0");
                        int ywrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("gx_yy_zd_sqlx表,ywrsfhq,义务人是否需要会签,配置,1,（0:否，1:是）:{}", slbh);
                            break;
                        }
                    }
                    //校验权利人义务人是否通过核权
                    Map qlrywrsqxxHqMap = new HashMap<>();
                    qlrywrsqxxHqMap.put("slbh", sqxx.getSlbh());
                    qlrywrsqxxHqMap.put("sqid", sqxx.getSqid());
                    int qlrywrzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                    qlrywrsqxxHqMap.put("sfrz", "0");
                    int qlrywrrztgzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                    if (qlrywrrztgzs != qlrywrzs) {
                        yzzt = false;
                        yzHqwc = false;
                        logger.info("权利人AND义务人是否需要会签（0:否，1:是）:{}", slbh);
                        break;
                    }

                    //校验权利人义务人监护人、代理人是否需要云签
                    if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) &&
                            StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                        // This reuses the map from the check above. Dropping sfrz and adding sfqz
                        // "1" counts signed parties, and that count is compared with the
                        // unfiltered total qlrywrzs.
                        qlrywrsqxxHqMap.remove("sfrz");
                        qlrywrsqxxHqMap.put("sfqz", "1");
                        int qlrywrQzzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                        if (qlrywrQzzs != qlrywrzs) {
                            yzzt = false;
                            logger.info("权利人AND义务人是否需要云签(0:是，1：否):{}", slbh);
                            break;
                        }

                        // For guardians, the signed count comes from selectApplyJhrHqCount while
                        // the total comes from selectApplyHqCount.
                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人AND义务人,监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                        // Only the rightholder guardian flag asks for signing here, so the counts
                        // are limited to qlrlx "1".
                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                        // Only the obligor guardian flag asks for signing here, so the counts are
                        // limited to qlrlx "2".
                        if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("义务人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }

                    }


                    //进行申请人验证
                    if (StringUtils.equals("0", sqlx.getQlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int qlrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            logger.info("权利人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                        if (StringUtils.equals("0", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("1", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "1");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("权利人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }
                    }

                    // Only obligors need to cloud-sign, so the counts use qlrlx "2".
                    if (StringUtils.equals("0", sqlx.getYwrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int ywrrztgzs = this.sqxxHqService.selectApplyHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            logger.info("义务人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                        if (StringUtils.equals("1", sqlx.getQlrjhrsfxyyq()) &&
                                StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            Map qlrywrJhrsqxxHqMap = new HashMap<>();
                            qlrywrJhrsqxxHqMap.put("slbh", sqxx.getSlbh());
                            qlrywrJhrsqxxHqMap.put("sqid", sqxx.getSqid());
                            qlrywrJhrsqxxHqMap.put("qlrlx", "2");
                            int qlrywrJhrzs = this.sqxxHqService.selectApplyHqCount(qlrywrJhrsqxxHqMap);
                            qlrywrJhrsqxxHqMap.put("sfqz", "1");
                            int qlrywrJhrQzzs = this.sqxxHqService.selectApplyJhrHqCount(qlrywrJhrsqxxHqMap);
                            if (qlrywrJhrQzzs != qlrywrJhrzs) {
                                yzzt = false;
                                logger.info("义务人监护人是否需要云签(0:是，1：否):{}", slbh);
                                break;
                            }
                        }
                    }


                    // Agent checks count through selectApplyDlrHqCount for both the total and the
                    // signed number.
                    if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) &&
                            StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                        Map qlrywrsqxxHqDlrMap = new HashMap<>();
                        qlrywrsqxxHqDlrMap.put("slbh", sqxx.getSlbh());
                        qlrywrsqxxHqDlrMap.put("sqid", sqxx.getSqid());
                        int qlrywrDlrzs = this.sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
                        qlrywrsqxxHqDlrMap.put("sfqz", "1");
                        int qlrywrQzzs = this.sqxxHqService.selectApplyDlrHqCount(qlrywrsqxxHqDlrMap);
                        if (qlrywrQzzs != qlrywrDlrzs) {
                            yzzt = false;
                            logger.info("权利人(义务人)代理人是否需要云签(0:是，1：否):{}", slbh);
                            break;
                        }
                    }


                    if (StringUtils.equals("0", sqlx.getQlrdlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "1");
                        int qlrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int qlrrztgzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (qlrrztgzs != qlrzs) {
                            yzzt = false;
                            logger.info("权利人代理人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }
                    }


                    if (StringUtils.equals("0", sqlx.getYwrdlrsfxyyq()) &&
                            StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "2");
                        int ywrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        sqxxHqMap.put("sfqz", "1");
                        int ywrrztgzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (ywrrztgzs != ywrzs) {
                            yzzt = false;
                            logger.info("义务人代理人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }

                    }

                    if (StringUtils.equals("0", sqlx.getJkrsfxyyq())) {
                        logger.info("验证借款人是否云签");
                        // This reuses the same map again. It removes sfrz and sets sfqz "1" and
                        // qlrlx "4". The total it is compared with comes from
                        // selectApplyDlrHqCount on a fresh map.
                        qlrywrsqxxHqMap.remove("sfrz");
                        qlrywrsqxxHqMap.put("sfqz", "1");
                        qlrywrsqxxHqMap.put("qlrlx", "4");
                        int jkrQzzs = this.sqxxHqService.selectApplyHqCount(qlrywrsqxxHqMap);
                        Map sqxxHqMap = new HashMap<>();
                        sqxxHqMap.put("slbh", sqxx.getSlbh());
                        sqxxHqMap.put("sqid", sqxx.getSqid());
                        sqxxHqMap.put("qlrlx", "4");
                        int jkrzs = this.sqxxHqService.selectApplyDlrHqCount(sqxxHqMap);
                        if (jkrQzzs != jkrzs) {
                            yzzt = false;
                            logger.info("借款人需要云签验证不通过（0:是，1：否）:{}", slbh);
                            break;
                        }
                    }



                    //配置中的申请类型不通过验证
                    String sqlxPz = AppConfig.getProperty("wdck.sqlx");
                    if (StringUtils.isNotBlank(sqlxPz)) {
                        String[] sqlxList = sqlxPz.split(",");
                        for (String btsSqlx : sqlxList) {
                            if (StringUtils.equals(btsSqlx, sqlx.getDm())) {
                                yzzt = false;
                                yzHqwc = false;
                                if (StringUtils.equals("641430", sqlx.getDm()) || StringUtils.equals("90004011", sqlx.getDm())) {
                                    Sqxx updateSqxx = new Sqxx();
                                    updateSqxx.setSlbh(slbh);
                                    updateSqxx.setSlzt(Integer.parseInt("8"));
                                    this.sqxxService.examineSqxx(updateSqxx);
                                }
                                break;
                            }
                        }
                    }


                    //sfxyys为1需要预审：sqxx.yszdsh为true时不验证预审，
                    //否则优先按创建人所属部门的配置确定是否需要预审
                    String yszdsh = AppConfig.getProperty("sqxx.yszdsh");
                    String bmsfxyys = "";
                    // The department setting is looked up only for ssyhlx 3, 4 or 5 with a
                    // non-blank createOrgId. A null ssyhlx becomes "null" and matches none of
                    // them.
                    boolean flag = (StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(5)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(4)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()), String.valueOf(3))) && StringUtils.isNotBlank(sqxx.getCreateOrgId());
                    if (flag) {
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("sqlx", sqlx.getDm());
                        hashMap.put("orgid", sqxx.getCreateOrgId());
                        List<Map> sfxyysList = sqxxService.getSfxyyyBySqlx(hashMap);
                        if (CollectionUtils.isNotEmpty(sfxyysList)) {
                            Map sfxyyy = sfxyysList.get(0);
                            if (null != sfxyyy && null != sfxyyy.get("SFXYYS")) {
                                bmsfxyys = sfxyyy.get("SFXYYS").toString();
                            }
                        }
                    }
                    boolean sfxyys = false;
                    if (!StringUtils.equals("true", yszdsh)) {
                        if (StringUtils.equals("1", bmsfxyys)) {
                            sfxyys = true;
                        } else {
                            if (StringUtils.isBlank(bmsfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1")) {
                                sfxyys = true;
                            } else {
                                sfxyys = false;
                            }
                        }
                    }

                    // This also requires sqlx sfxyys to be "1", so a department value of "1" only
                    // has an effect when the type's own flag is "1" as well.
                    if (Boolean.TRUE.equals(sfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1") && !StringUtils.equals("true", yszdsh)) {
                        // A record already at slzt 4, 12 or 3 skips review and sets yzzt back to
                        // true.
                        if (Integer.parseInt("4") != sqxx.getSlzt().intValue() && Integer.parseInt("12") != sqxx.getSlzt().intValue() && Integer.parseInt("3") != sqxx.getSlzt().intValue()) {

                            //申请获取
                            Map sqxxHqMap = new HashMap<>();
                            //1:是 0:否
                            sqxxHqMap.put("sfrz", 1);
                            sqxxHqMap.put("slbh", sqxx.getSlbh());
                            List<SqxxHq> sqxxHqList = this.sqxxHqService.selectApplyHqData(sqxxHqMap);
                            //0--否  1--是
                            boolean flag1 = (StringUtils.equals("0", sqlx.getQlrsfhq()) && StringUtils.equals("0", sqlx.getYwrsfhq())) || CollectionUtils.isEmpty(sqxxHqList);
                            if (flag1) {
                                Sqxx updateSqxx = new Sqxx();
                                updateSqxx.setSlbh(slbh);
                                updateSqxx.setSlzt(Integer.parseInt("8"));
                                this.sqxxService.examineSqxx(updateSqxx);
                            }
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("否需要预审,0否，1是:{},slzt:{},", slbh, sqxx.getSlzt());
                            code = "2001";
                            logger.info("预审发送短信:{}", slbh);
                            //发送预审短信
                            if (StringUtils.equals("230600", Constants.register_dwdm)) {
                                sendMsgToYs(sqxxList);
                            }
                            break;
                        } else {
                            yzzt = true;
                        }
                    }
                    // sqxx.ts.slzt.yz is a comma list of allowed slzt values. For example, "3,4"
                    // with sfbt "Y" becomes "3,4,12". Entries are compared as exact strings, so
                    // spaces in the property do not match.
                    String sqxxTsSlztYz = AppConfig.getProperty("sqxx.ts.slzt.yz");
                    if (StringUtils.isNotBlank(sqxxTsSlztYz)) {
                        //根据配置验证推送时允许的受理状态，sfbt为Y时另允许12
                        if (StringUtils.equals(sfbt, "Y")) {
                            sqxxTsSlztYz = sqxxTsSlztYz + "," + String.valueOf(Integer.parseInt("12"));
                        }
                        List<String> slztListYz = Arrays.asList(sqxxTsSlztYz.split(","));
                        if (!slztListYz.contains(String.valueOf(sqxx.getSlzt()))) {
                            logger.info("{}:申请信息推送受理状态验证不满足验证:{}", slbh, sqxx.getSlzt());
                            yzzt = false;
                            yzHqwc = false;
                            break;
                        }
                    }

                    String swzt = sqxx.getSwzt();

                    // Tax and payment checks apply only to these four register_dwdm values.
                    if ("321200".equals(Constants.register_dwdm) || "321283".equals(Constants.register_dwdm) || StringUtils.equals("321183",Constants.register_dwdm) || StringUtils.equals("321181", Constants.register_dwdm)) {
                        String jfzt = sqxx.getJfzt();
                        //判断缴费方式
                        Map map = Maps.newHashMap();
                        map.put("slbh",slbh);
                        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(map);
                        logger.info("{}:申请信息税务状态和缴费状态验证,wctJyDjxxList:{}", slbh,JSON.toJSONString(wctJyDjxxList));
                        if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                            boolean flag1;
                            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                String jkfs = wctJyDjxx.getJkfs();
                                // A blank jkfs is treated as 50, as the log says.
                                if (StringUtils.isBlank(jkfs)){
                                    logger.info("{}:申请信息缴款方式为空。默认50：线上缴费", slbh);
                                    jkfs = "50";
                                }
                                // With sfxyns "1" this fails unless swzt is "0", or swzt is "3"
                                // with jkfs 51 or 52, or swzt is "3" with jkfs 50 and jfzt "1".
                                // For example, swzt 3, jkfs 50 and jfzt 0 fails. One failing trade
                                // record is enough.
                                flag1 = (StringUtils.equals("1", sqlx.getSfxyns()) && !StringUtils.equals(swzt, "0") && (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "51")) && (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "52"))&& (!StringUtils.equals(swzt, "3") || !StringUtils.equals(jkfs, "50") || !StringUtils.equals(jfzt, "1")));
                                if (flag1) {
                                    logger.info("{}:申请信息推送税务状态验证不满足验证,swzt:{}, jkfs:{}, jfzt:{}", slbh, swzt,jkfs, jfzt);
                                    yzzt = false;
                                    yzHqwc = false;
                                    break;
                                }
                            }
                        }else{
                            // With no trade records and sfxyns "1", this passes only when swzt is
                            // "0" or "3", or jfzt is "1".
                            boolean flag1 = (StringUtils.equals("1", sqlx.getSfxyns()) && !StringUtils.equals(swzt, "0") && !StringUtils.equals(swzt, "3") && !StringUtils.equals(jfzt, "1"));
                            if (flag1) {
                                logger.info("{}:申请信息推送税务状态验证不满足验证,swzt:{}, jfzt:{}", slbh, swzt, jfzt);
                                yzzt = false;
                                yzHqwc = false;
                                break;
                            }
                        }
                    }

                    //需要预受理且受理状态不为4
                    if (StringUtils.equals(sqlx.getSfxyysl(), "1") && Integer.parseInt("4") != sqxx.getSlzt().intValue()) {
                        if (!StringUtils.isNotBlank(AppConfig.getProperty("sfxyysl.skip.qydm")) || !Arrays.asList(StringUtils.split(AppConfig.getProperty("sfxyysl.skip.qydm"), ",")).contains(sqxx.getQydm())) {
                            // zdsh may run, but this record still fails below unless the Anhui
                            // exception applies. The check uses sqlxdm from the first record, not
                            // the current one.
                            String pzxValue= hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("znsh.sqlxdm");
                            logger.info("获取hlw_pz_pzx表znsh.sqlxdm:{}",pzxValue);
                            if(StringUtils.isNotBlank(pzxValue)){
                                // 验证是否是自动化审核的申请类型 如果是则自动审核
                                boolean sqlxdmYz = yzSqlx(pzxValue, sqlxdm);
                                if(Boolean.TRUE.equals(sqlxdmYz)){
                                    zdsh(slbh);
                                }
                            }
                            //安徽登记不通过时重新推送
                            if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) && Integer.parseInt("3") == sqxx.getSlzt().intValue()){
                                logger.info("安徽 登记不通过 重新手动推送:{}", slbh);
                                continue;
                            }
                            yzzt = false;
                            yzHqwc = false;
                            logger.info("预受理验证不通过（0:否，1：是）:{}", slbh);
                            break;
                        }
                    }
                }
            }
        } else {
            yzzt = false;
            yzHqwc = false;
        }

        // On success slzt becomes 12 for the slbh. Status 12 is later exempt from review and is
        // accepted by the status check when sfbt is "Y".
        if (Boolean.TRUE.equals(yzzt)) {
            //验证通过
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSlbh(slbh);
            updateSqxx.setSlzt(Integer.parseInt("12"));
            this.sqxxService.examineSqxx(updateSqxx);
            logger.info("yzTransSqxxToDj,验证通过:{}", slbh);
            code = "0000";
        } else {
            //需要签章的申请类型
            String sqxxSqlx = AppConfig.getProperty("qztx.sqxx.sj.sqlx");
            Boolean yzEsgin = yzSqlx(sqxxSqlx, sqlxdm);
            // 验证是否是会签完成后推送税务的申请类型
            String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
            Boolean yzTssw = yzSqlx(sqlxdmYz, sqlxdm);
            logger.info("createYqSqxxSqsPdf,验证sqxxSqlx:{},yzEsgin:{},yzTssw:{},yzHqwc:{}", sqxxSqlx, yzEsgin, yzTssw, yzHqwc);

            // The tax push takes precedence: if the type is in both hywc.ts.sw.sqlxdm and
            // qztx.sqxx.sj.sqlx, only the tax branch runs. Both lists are tested against the first
            // record's type, and only when yzHqwc is still true.
            if(Boolean.TRUE.equals(yzHqwc) && Boolean.TRUE.equals(yzTssw)){
                // For swxt.type "ntbtsw" the PDF is generated before the trade information is
                // saved. Other values only log.
                if(StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type"))) {
                    Push push = new Push();
                    push.setSlbh(slbh);
                    //生成pdf
                    pushNanTongYfWfPdfService.doWork(push);
                    //查询房产交易信息
                    Map resultMap = queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy(slbh);
                    logger.info("queryNtbtswFcjyService.saveBdcjySqxxNtbtswFcjy:{}", JSON.toJSONString(resultMap));
                }else{
                    logger.info("daikaifa:{}", slbh);
                }

            }else if (Boolean.TRUE.equals(yzHqwc) && Boolean.TRUE.equals(yzEsgin)) {
                //配置了个人企业签名类型时发送云签信息，否则生成申请书并获取签名地址
                String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
                if (StringUtils.isNotBlank(grqyQzlx)) {
                    //个人企业
                    esignTongyongService.sendYqxxAhty(slbh, sqlxdm, "1");
                } else {
                    //签名相关
                    createYqSqxxSqsPdf(slbh, sqlxdm, createUserid, new HashMap<>());
                    // dsf.qm.lx picks the signing provider, and a blank value is treated as esign.
                    // An unrecognised value leaves result as the empty map.
                    String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                    Map result = new HashMap<>(1);
                    RequestMainEntity requestMainEntity = new RequestMainEntity();
                    Map tsRsgin = new HashMap<>(1);
                    tsRsgin.put("slbh", slbh);
                    tsRsgin.put("sqlx", sqlxdm);
                    requestMainEntity.setData(tsRsgin);
                    if (StringUtils.equals("esignSaaS", dsfQmLx)) {
                        result = dzqzService.queryYqSaaSignUrl(requestMainEntity);
                    } else if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)) {
                        result = esignAnswszwfwptService.queryYqAnswszwfwptUrl(requestMainEntity);
                    }else if(StringUtils.equals("esign", dsfQmLx) || StringUtils.isBlank(dsfQmLx)){
                        //调接口签章
                        result = dzqzService.queryYqSignUrlPl(requestMainEntity);
                    }

                    logger.info("推送e签名:{}", result);
                }
            }
            // Whatever the branches above did, a failed validation returns "2001".
            code = "2001";
        }
        return code;

    }

}
