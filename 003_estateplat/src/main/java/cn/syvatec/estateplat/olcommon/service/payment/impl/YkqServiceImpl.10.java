package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyTkxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.entity.WctJyTkxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJySqrxxDao wctJySqrxxDao;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    JyTkxxService jyTkxxService;

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Override
    public Map querySfxx(Map dataMap) {
        Map returnMap = Maps.newHashMap();
        Map returnData = Maps.newHashMap();

        List<WctJyJfxx> qlrSfxxmxList = new ArrayList<>();
        List<WctJyJfxx> ywrSfxxmxList = new ArrayList<>();
        // Start at zero so a response with no fee records still reports 0.0 totals.
        Double qlrHj = 0.0;
        Double ywrHj = 0.0;
        //code，0000为正常，2002没有符合条件的数据
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(String.valueOf(slbh));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            //是否可以修改标识
            boolean sfdEditFlag = false;
            //缴费状态名称
            String jfztMc = "未缴费";
            //缴库状态
            String jkztMc = "未缴库";
            String jksbm = "";
            //退款状态
            String tkztMc = "未退款";
            // Only the first application's payment status is read. Any non-blank value other than
            // "7" or "1" keeps "未缴费" and still blocks editing.
            if (StringUtils.isNotBlank(sqxxList.get(0).getJfzt())) {
                if (StringUtils.equals("7", sqxxList.get(0).getJfzt())) {
                    jfztMc = "部分缴费";
                } else if (StringUtils.equals("1", sqxxList.get(0).getJfzt())) {
                    jfztMc = "已缴费";
                }
            } else {
                // Editing is allowed only while the payment status is blank.
                sfdEditFlag = true;
            }
            GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
            gxYySqxxJkxx.setSlbh(slbh);
            List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
            // Only the first tax-payment record decides the status and payment code.
            if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                //缴库状态
                if (StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJkzt()) && StringUtils.equals("1", gxYySqxxJkxxList.get(0).getJkzt())) {
                    jkztMc = "已缴库";
                }
                if (StringUtils.isNotBlank(gxYySqxxJkxxList.get(0).getJksbm())) {
                    jksbm = gxYySqxxJkxxList.get(0).getJksbm();
                }
            }

            //退款信息
            Map queryMap = Maps.newHashMap();
            queryMap.put("slbh", slbh);
            List<WctJyTkxx> wctJyTkxxList = jyTkxxService.queryTkxx(queryMap);
            // Only the first refund record is read. An unknown status value leaves "未退款".
            if (CollectionUtils.isNotEmpty(wctJyTkxxList) && StringUtils.isNotBlank(wctJyTkxxList.get(0).getTkzt())) {
                String tkzt = wctJyTkxxList.get(0).getTkzt();
                //退款状态 1-退款中,2-退款成功,3-退款失败
                if (StringUtils.equals("1", tkzt)) {
                    tkztMc = "退款中";
                } else if (StringUtils.equals("2", tkzt)) {
                    tkztMc = "退款成功";
                } else if (StringUtils.equals("3", tkzt)) {
                    tkztMc = "退款失败";
                }
            }
            returnData.put("jfztMc", jfztMc);
            returnData.put("jkztMc", jkztMc);
            returnData.put("jksbm", jksbm);
            returnData.put("sfdEditFlag", sfdEditFlag);
            returnData.put("tkztMc", tkztMc);

            //查询收费收缴信息
            Map searchSfssxxMap = Maps.newHashMap();
            searchSfssxxMap.put("nwslbh", slbh);
            List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
            List<WctJyJfxx> wctJyJfxxList = new ArrayList<>();

            boolean ahHasjf = true;
            // Plain substring test: the configured list only needs to contain the region code
            // somewhere in its text.
            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
            if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                LOGGER.info("ah.wctJySfssxxList:{}", JSON.toJSONString(wctJySfssxxList));
                //查询收费信息，收费明细
                for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                    //依赖收费收缴 1 权利人，2 义务人 3 双方
                    String qlrlb = wctJySfssxx.getQlrlb();
                    Map searchSfxxMap = Maps.newHashMap();
                    searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                    List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                    if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                        for (WctJyDjxx sfxx : wctJySfxxList) {
                            Map searchSfxxmxMap = Maps.newHashMap();
                            searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                            // Details are looked up by the fee record's own slbh, not the request
                            // value.
                            searchSfxxmxMap.put("slbh", sfxx.getSlbh());
                            List<WctJyJfxx> sfxxmxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
                            //查询收费缴费人
                            HashMap sqrParmasmap = Maps.newHashMap();
                            sqrParmasmap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                            sqrParmasmap.put("qlrlb", wctJySfssxx.getQlrlb());
                            List<WctJySqrxx> sqrList = wctJySqrxxDao.getWctJySqrxxByMap(sqrParmasmap);
                            //给缴费明细赋值缴费人
                            if (CollectionUtils.isNotEmpty(sqrList) && CollectionUtils.isNotEmpty(sfxxmxList)) {
                                StringBuffer sqrmc = new StringBuffer();
                                for (WctJySqrxx sqr : sqrList) {
                                    // A separator is added only once the buffer holds text, so
                                    // names "A" and "B" become "A,B" with no leading comma.
                                    if (StringUtils.isBlank(sqrmc.toString())) {
                                        sqrmc.append(sqr.getSqrmc());
                                    } else {
                                        sqrmc.append(",").append(sqr.getSqrmc());
                                    }
                                }
                                for (WctJyJfxx jfxx : sfxxmxList) {
                                    jfxx.setYjfr(sqrmc.toString());
                                }
                            }

                            // Records marked "3" (both parties) count only towards the
                            // right-holder total and list, not the obligor's.
                            if (StringUtils.equals("1", qlrlb) || StringUtils.equals("3", qlrlb)) {
                                qlrHj += sfxx.getHj();
                                qlrSfxxmxList.addAll(sfxxmxList);
                            } else if (StringUtils.equals("2", qlrlb)) {
                                ywrHj += sfxx.getHj();
                                ywrSfxxmxList.addAll(sfxxmxList);
                            }

                            // Every detail goes into this combined list whatever the party value,
                            // so values other than 1, 2 or 3 are checked below but appear in
                            // neither party list nor total.
                            if (CollectionUtils.isNotEmpty(sfxxmxList)) {
                                wctJyJfxxList.addAll(sfxxmxList);
                            }
                        }
                    }

                    // Checked once per charge-collection record, but the list it scans keeps
                    // everything gathered so far. A single failing pass clears the flag for good,
                    // and that record's own payment status can let earlier entries pass.
                    if (isAh) {
                        String ahYzJffs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("ah.yzjffs");
                        LOGGER.info("ah.yzjffs:{},wctJyJfxxList:{}", ahYzJffs, JSON.toJSONString(wctJyJfxxList));
                        // With the config key blank, or no fee details gathered yet, the flag is
                        // cleared.
                        if (StringUtils.isBlank(ahYzJffs) || CollectionUtils.isEmpty(wctJyJfxxList)) {
                            ahHasjf = false;
                        } else {
                            for (WctJyJfxx jfxx : wctJyJfxxList) {
                                // An entry passes if its payment method matches the configured
                                // value, or if the current record's status is "1".
                                if (applyTsService.yzSqlx(ahYzJffs, jfxx.getJffs()) || StringUtils.equals("1", wctJySfssxx.getJfzt())) {
                                    //存在成功繳費的缴费信息
                                } else {
                                    ahHasjf = false;
                                }
                            }
                        }
                    }
                }

                // Set only when charge-collection records exist and every pass succeeded.
                // Otherwise the key is absent, not "0".
                if (isAh && ahHasjf) {
                    returnData.put("ahYzJffs", "1");
                }
            }
        } else {
            // Even with no application, the lists and zero totals below are still returned under
            // "data".
            code = "2002";
        }
        returnData.put("qlrSfxxmxList", qlrSfxxmxList);
        returnData.put("ywrSfxxmxList", ywrSfxxmxList);
        returnData.put("qlrHj", qlrHj);
        returnData.put("ywrHj", ywrHj);

        returnMap.put("code", code);
        returnMap.put("data", returnData);
        return returnMap;
    }

}
