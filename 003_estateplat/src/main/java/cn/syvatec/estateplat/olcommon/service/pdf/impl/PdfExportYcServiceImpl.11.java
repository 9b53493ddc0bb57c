package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    YyxxService yyxxService;

    /**
     * Builds the mortgage certificate fields from the bank query. Returns an empty map when zzmc
     * is blank, the response is not JSON, head is null or no usable record comes back; callers
     * must tolerate missing keys.
     */
    private Map getBankBdcdjZmfbBySlbh(Map<String, String> processInsMap) {
        String bdcdjzmhjq = processInsMap.get("zzmc");
        Map resultMap = new HashMap(3);
        if (StringUtils.isNotBlank(bdcdjzmhjq)) {
            String xzqydm = CommonUtil.formatEmptyValue(processInsMap.get("xzqydm"));
            String jkgjz = "wwsq.query.dyxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntityArrayList = new ArrayList<RequestScDyZxCxCqzEntity>();
            RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity = new RequestScDyZxCxCqzEntity();
            // A single request carrying only the certificate number; the result may still list
            // several property records.
            requestScDyZxCxCqzEntity.setOrgId(null);
            requestScDyZxCxCqzEntity.setBdcdjzmhjq(bdcdjzmhjq);
            requestScDyZxCxCqzEntityArrayList.add(requestScDyZxCxCqzEntity);
            String result = bankDyService.bdczmcx(requestScDyZxCxCqzEntityArrayList, jkglModel, "false");

            if (PublicUtil.isJson(result)) {
                ResponeDyZxCxCqxxMainEntity cqxxMainEntity = JSON.parseObject(result, ResponeDyZxCxCqxxMainEntity.class);

                if (cqxxMainEntity != null && cqxxMainEntity.getHead() != null) {
                    // Either code field equal to "0000" counts as success, since the two response
                    // shapes carry the code under different names.
                    if (StringUtils.equals("0000", cqxxMainEntity.getHead().getReturncode())
                            || StringUtils.equals("0000", cqxxMainEntity.getHead().getStatusCode())) {

                        // Only the first record's bdcdjzmh is checked and used; later records
                        // contribute property rows and names only.
                        if (cqxxMainEntity.getData() != null && !CollectionUtils.isEmpty(cqxxMainEntity.getData()) && !StringUtils.isBlank(cqxxMainEntity.getData().get(0).getBdcdjzmh())) {
                            ResponeDyZxCqxxEntity data = cqxxMainEntity.getData().get(0);
                            resultMap.put("bdczmh",PdfCreateUtils.zdzfchh(data.getBdcdjzmh(),24));

                            List<Map> cqzList = new ArrayList<>();
                            List<String> dyrmcList = new ArrayList<>();
                            List<String> dyqrmcList = new ArrayList<>();
                            // cqzList keeps one row per returned record, in response order, with
                            // no deduplication.
                            for (ResponeDyZxCqxxEntity cqxx : cqxxMainEntity.getData()) {
                                Map cqzMap = new HashMap();
                                cqzMap.put("fczh",PdfCreateUtils.zdzfchh(cqxx.getFczh(),24));
                                cqzMap.put("zl",PdfCreateUtils.zdzfchh(cqxx.getZl(),35));
                                cqzList.add(cqzMap);

                                List<DyYwrEntity> dyrList = cqxx.getQlr();
                                List<DyQlrEntity> dyqrList = cqxx.getDyqlr();
                                if (CollectionUtils.isNotEmpty(dyrList)){
                                    for (DyYwrEntity dyr : dyrList) {
                                        // Names are deduplicated in first-seen order across all
                                        // records, e.g. records with mortgagors [A] and [A, B]
                                        // give "A,B".
                                        if (!dyrmcList.contains(dyr.getQlrmc())){
                                            dyrmcList.add(dyr.getQlrmc());
                                        }
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(dyqrList)){
                                    for (DyQlrEntity dyqr : dyqrList) {
                                        if (!dyqrmcList.contains(dyqr.getQlrmc())){
                                            dyqrmcList.add(dyqr.getQlrmc());
                                        }
                                    }
                                }
                            }
                            resultMap.put("dyrmc",StringUtils.join(dyrmcList, ","));
                            // The mortgagee names go through zdzfchh with 15, while the mortgagor
                            // names are joined as they are.
                            resultMap.put("dyqrmc",PdfCreateUtils.zdzfchh(StringUtils.join(dyqrmcList, ","),15));
                            resultMap.put("cqzList",cqzList);
                        } else {
                            LOGGER.error("getBankBdcdjZmfbBySlbh 返参为空,jkgjz:{}", jkgjz);

                        }
                    } else {
                        LOGGER.error("getBankBdcdjZmfbBySlbh 接口返回错误,jkgjz:{},returncode:{}", jkgjz, cqxxMainEntity.getHead().getReturncode());
                    }
                }
            } else {
                LOGGER.error("getBankBdcdjZmfbBySlbh 返参json格式错误,jkgjz:{},result:{}", jkgjz, result);
            }
        }
        return resultMap;
    }

    /**
     * Builds the land resale contract data. year, month, date and area are always set; htxx and
     * sqlxdm only when at least one sqxx is found.
     */
    public Map tdclfmmhtMap(String slbh, List<Sqxx> sqxxList) {
        String code = "2001";
        Map resultMap = new HashMap(3);

        // An empty or null list passed in is replaced by a lookup on slbh.
        if (CollectionUtils.isEmpty(sqxxList)) {
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            // The type code is taken from the first sqxx even when that entry is later skipped by
            // the selection below.
            String sqlxdm = sqxxList.get(0).getSqlx();
            Map htxx = new HashMap();
            List<String> ywrmc = new ArrayList<>();
            List<String> ywrZjh = new ArrayList<>();
            List<String> ywrZjzl = new ArrayList<>();
            List<String> ywrLxdh = new ArrayList<>();
            List<String> qlrmc = new ArrayList<>();
            List<String> qlrZjh = new ArrayList<>();
            List<String> qlrZjzl = new ArrayList<>();
            List<String> qlrLxdh = new ArrayList<>();
            List<String> zlList = new ArrayList<>();
            List<String> ytList = new ArrayList<>();
            List<String> mjList = new ArrayList<>();
            List<String> qszshList = new ArrayList<>();
            List<String> bdcdyhList = new ArrayList<>();
            List<String> htjyjgList = new ArrayList<>();
            List<String> htjyjgdxList = new ArrayList<>();
            List<String> fkfsList = new ArrayList<>();
            List<Map> tdxxList = new ArrayList<>();
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(slbh);
            // Defaults to an empty string so the key is present even without a registration centre
            // name.
            htxx.put("qddz", "");
            if (djzx != null && StringUtils.isNotBlank(djzx.getDjzxmc())) {
                htxx.put("qddz", djzx.getDjzxmc());
            }

            for (Sqxx sqxx : sqxxList) {
                // One sqxx is always used. With two, only those whose Sqlx has sfdy "1" are used.
                // With three or more, none are, so every list below stays empty.
                boolean zzsjHtxx = false;
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }
                if (zzsjHtxx){
                    if (StringUtils.isNotBlank(sqxx.getFkfs())){
                        // Writes the dictionary name back onto the sqxx object, so the caller's
                        // list sees it too.
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    List<String> qszsh = new ArrayList<>();
                    // The sqxx's own certificate number comes first, then distinct ones from its
                    // parties.
                    if (StringUtils.isNotBlank(sqxx.getFczh())) {
                        qszsh.add(sqxx.getFczh());
                    }
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.isNotBlank(qlr.getFczh()) && !qszsh.contains(qlr.getFczh())) {
                                qszsh.add(qlr.getFczh());
                            }
                            // Type "2" fills the ywr lists and type "1" the qlr lists. Duplicates
                            // are judged by ID number across all selected sqxx, and the four lists
                            // of each side are appended together so index i refers to one person.
                            // A second party with a null ID number is skipped as a duplicate.
                            if (StringUtils.equals("2", qlr.getQlrlx()) && !ywrZjh.contains(qlr.getQlrzjh())) {
                                ywrmc.add(qlr.getQlrmc());
                                ywrZjh.add(qlr.getQlrzjh());
                                ywrZjzl.add(qlr.getQlrsfzjzlMc());
                                ywrLxdh.add(qlr.getQlrlxdh());
                            } else if (StringUtils.equals("1", qlr.getQlrlx()) && !qlrZjh.contains(qlr.getQlrzjh())) {
                                qlrmc.add(qlr.getQlrmc());
                                qlrZjh.add(qlr.getQlrzjh());
                                qlrZjzl.add(qlr.getQlrsfzjzlMc());
                                qlrLxdh.add(qlr.getQlrlxdh());
                            }
                        }
                    }
                    Map tdxxMap = new HashMap();
                    tdxxMap.put("zl",sqxx.getZl());
                    tdxxMap.put("qszsh",StringUtils.join(qszsh, "、"));
                    tdxxMap.put("bdcdyh",sqxx.getBdcdyh());
                    zlList.add(sqxx.getZl());
                    qszshList.add(StringUtils.join(qszsh, "、"));
                    bdcdyhList.add(sqxx.getBdcdyh());
                    GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    // Without tdxx the yt and mj keys are absent, and ytList/mjList become shorter
                    // than zlList, so positions no longer line up across lists.
                    if (tdxx != null) {
                        tdxxMap.put("yt",tdxx.getTdytmc());
                        tdxxMap.put("mj",tdxx.getZdmj());
                        ytList.add(tdxx.getTdytmc());
                        mjList.add(tdxx.getZdmj());
                    }
                    // A null or zero price adds nothing to either price list, so both stay aligned
                    // with each other but not with zlList.
                    if (sqxx.getJyjg() != null && sqxx.getJyjg().doubleValue() != 0.0) {
                        htjyjgList.add(String.valueOf(sqxx.getJyjg()));
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        htjyjgdxList.add(NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }
                    if (StringUtils.isNotBlank(sqxx.getFkfsMc())) {
                        fkfsList.add(sqxx.getFkfsMc());
                    }
                    tdxxList.add(tdxxMap);
                }
            }
            htxx.put("tdxxList",tdxxList);
            // Empty lists map to null rather than an empty string. Fields joined with ",<br/>"
            // break onto separate lines when the value is rendered as HTML.
            htxx.put("zlList", CollectionUtils.isNotEmpty(zlList) ? StringUtils.join(zlList, ",<br/>") : null);
            htxx.put("qszshList", CollectionUtils.isNotEmpty(qszshList) ? StringUtils.join(qszshList, ",") : null);
            htxx.put("bdcdyhList", CollectionUtils.isNotEmpty(bdcdyhList) ? StringUtils.join(bdcdyhList, ",") : null);

            htxx.put("ytList", CollectionUtils.isNotEmpty(ytList) ? StringUtils.join(ytList, ",")  : null);
            htxx.put("mjList", CollectionUtils.isNotEmpty(mjList) ? StringUtils.join(mjList, ",") : null);
            htxx.put("htjyjgList", CollectionUtils.isNotEmpty(htjyjgList) ? StringUtils.join(htjyjgList, ",") : null);
            htxx.put("htjyjgdxList", CollectionUtils.isNotEmpty(htjyjgdxList) ? StringUtils.join(htjyjgdxList, ",") : null);
            htxx.put("fkfsList", CollectionUtils.isNotEmpty(fkfsList) ? StringUtils.join(fkfsList, ",") : null);

            htxx.put("ywrmc", CollectionUtils.isNotEmpty(ywrmc) ? StringUtils.join(ywrmc, ",") : null);
            htxx.put("ywrZjh", CollectionUtils.isNotEmpty(ywrZjh) ? StringUtils.join(ywrZjh, ",<br/>") : null);
            htxx.put("ywrZjzl", CollectionUtils.isNotEmpty(ywrZjzl) ? StringUtils.join(ywrZjzl, ",<br/>") : null);
            htxx.put("ywrLxdh", CollectionUtils.isNotEmpty(ywrLxdh) ? StringUtils.join(ywrLxdh, ",<br/>") : null);

            htxx.put("qlrmc", CollectionUtils.isNotEmpty(qlrmc) ? StringUtils.join(qlrmc, ",") : null);
            htxx.put("qlrZjh", CollectionUtils.isNotEmpty(qlrZjh) ? StringUtils.join(qlrZjh, ",<br/>") : null);
            htxx.put("qlrZjzl", CollectionUtils.isNotEmpty(qlrZjzl) ? StringUtils.join(qlrZjzl, ",<br/>") : null);
            htxx.put("qlrLxdh", CollectionUtils.isNotEmpty(qlrLxdh) ? StringUtils.join(qlrLxdh, ",<br/>") : null);

            resultMap.put("htxx", htxx);
            resultMap.put("sqlxdm", sqlxdm);
        }

        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH starts at 0, so March is 2 and is stored as "3". Values are not
        // zero-padded.
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DATE)));

        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area.clf");
        resultMap.put("area", area);

        return resultMap;
    }
}
