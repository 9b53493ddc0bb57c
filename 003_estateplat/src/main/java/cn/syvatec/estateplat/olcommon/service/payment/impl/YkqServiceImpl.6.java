package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YkqServiceImpl implements YkqService {
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    WctJySfssxxDao wctJySfssxxDao;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    PushWordYqSaveServiceImpl pushWordYqSaveService;
    @Autowired
    GxYyFwXxService fwXxService;


    /**
     * Builds the print data for the fee and tax payment voucher of one slbh. The header fields
     * cover region, parties, acceptance time, address and building area. The per-tax due, relief
     * and paid amounts are split into obligor and rights-holder totals. The fee rows, the fee
     * total in numbers and in words, and the payment code go into the "ewm" field.
     */
    private OfficeDataToPrintXml bdcJfpzOfficeDataToPrintXml(List<Map> resultDataList, List<Sqxx> sqxxList, String slbh) {
        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> detail = new ArrayList<>();
        FdcqDzxxPage djfDetail = new FdcqDzxxPage();
        List<FdcqDzxx> djfRow = new ArrayList<>();
        List<XmlData> dataSourceDataList = new ArrayList<>();

        // Only the first entry of resultDataList is read, and only for its jkm. An empty or null
        // list returns a print object with no page at all.
        if (CollectionUtils.isNotEmpty(resultDataList)) {
            Map result = resultDataList.get(0);
            String jkm = CommonUtil.formatEmptyValue(result.get("jkm"));
            // When the result row has no jkm, the jksbm of the first payment record stored under
            // the same slbh is used. This value fills the "ewm" field, and it stays blank if
            // neither source has one.
            if (StringUtils.isBlank(jkm)) {
                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                gxYySqxxJkxx.setSlbh(slbh);
                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                    jkm = gxYySqxxJkxxList.get(0).getJksbm();
                }
            }
            String xzqhmc = "";
            String ywrmc = "";
            String ywrzjh = "";
            String qlrmc = "";
            String qlrzjh = "";
            String slsj = "";
            String zl = "";
            String jzmj = "";
            // Every tax amount starts at 0 so that a tax with no matching detail row prints as
            // "0.0". Each value is printed with String.valueOf on a Double, so 1234.5 prints as
            // "1234.5" and 10000000.0 prints as "1.0E7".
            Double ynsezzs = 0d;
            Double jmsezzs = 0d;
            Double sjnsezzs = 0d;

            Double ynsejyf = 0d;
            Double jmsejyf = 0d;
            Double sjnsejyf = 0d;

            Double ynsedfjy = 0d;
            Double jmsedfjy = 0d;
            Double sjnsedfjy = 0d;

            Double ynsecswh = 0d;
            Double jmsecswh = 0d;
            Double sjnsecswh = 0d;

            Double ynsegrsd = 0d;
            Double jmsegrsd = 0d;

            Double ynseqs = 0d;
            Double jmseqs = 0d;
            Double sjnseqs = 0d;

            Double ynseyhs = 0d;
            Double jmseyhs = 0d;
            Double sjnseyhs = 0d;

            Double sjnsegrsd = 0d;

            Double ynsehjywr = 0d;
            Double jmsehjywr = 0d;
            Double sjyzseywr = 0d;

            Double ynsehjqlr = 0d;
            Double jmsehjqlr = 0d;
            Double sjyzhjqlr = 0d;
            Double qlrywrsfhjxx = 0d;

            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = new Sqxx();
                // The last sqxx whose type has sfdy "1" is the one used. The type code is taken
                // from sqdjlx when present, else from sqlx. If none match, an empty Sqxx stays in
                // place, so the region, party, date, address and area lookups below all come out
                // empty.
                for (Sqxx xx : sqxxList) {
                    Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(xx.getSqdjlx()) ? xx.getSqdjlx() : xx.getSqlx());
                    if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                        sqxx = xx;
                    }
                }
                if (StringUtils.isNotBlank(sqxx.getQydm())) {
                    xzqhmc = zdService.getXzqhMcByDm(sqxx.getQydm());
                }
                LOGGER.info("YkqServiceImpl bdcJfpzOfficeDataToPrintXml, sqxx:{} ", JSON.toJSONString(sqxx));
                List<Qlr> qlrList = new ArrayList<>();
                if (StringUtils.isNotBlank(sqxx.getSqid())) {
                    Qlr param = new Qlr();
                    param.setSqid(sqxx.getSqid());
                    qlrList = qlrService.selectQlrList(param);
                }
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    LOGGER.info("YkqServiceImpl bdcJfpzOfficeDataToPrintXml, qlrList:{} ", JSON.toJSONString(qlrList));

                    StringJoiner qlrmcSb = new StringJoiner(",");
                    StringJoiner ywrmcSb = new StringJoiner(",");
                    StringJoiner qlrzjhSb = new StringJoiner(",");
                    StringJoiner ywrzjhSb = new StringJoiner(",");
                    for (Qlr qlr : qlrList) {
                        // ID numbers are stored encrypted and decrypted here with the shared AES
                        // key before printing. Parties with a qlrlx other than "1" or "2" are
                        // skipped. With no parties of a type, the joined names and numbers for
                        // that type stay empty strings.
                        String qlrzjhJm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrmcSb.add(qlr.getQlrmc());
                            qlrzjhSb.add(qlrzjhJm);
                        }
                        if (StringUtils.equals("2", qlr.getQlrlx())) {
                            ywrmcSb.add(qlr.getQlrmc());
                            ywrzjhSb.add(qlrzjhJm);
                        }
                    }
                    ywrmc = ywrmcSb.toString();
                    ywrzjh = ywrzjhSb.toString();
                    qlrmc = qlrmcSb.toString();
                    qlrzjh = qlrzjhSb.toString();
                }
                if (null != sqxx.getCreateDate()) {
                    // The acceptance time is the creation date of the chosen sqxx, and it stays
                    // blank when that date is null.
                    slsj = DateUtils.formatTime(sqxx.getCreateDate(), DateUtils.DATETIME_FORMAT);
                }
                zl = sqxx.getZl();
                HashMap fwMap = new HashMap();
                fwMap.put("slbh", sqxx.getSlbh());
                fwMap.put("sqid", sqxx.getSqid());
                // The building area comes from the first house record found by slbh and sqid, and
                // it stays blank when none exists.
                GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                if (fwxx != null) {
                    jzmj = fwxx.getJzmj();
                }
                Map searchSfssxxMap = Maps.newHashMap();
                searchSfssxxMap.put("nwslbh", slbh);
                // Fee records are looked up by the slbh argument as nwslbh, while the house record
                // above is looked up by the slbh and sqid of the chosen sqxx.
                List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                    for (WctJySfssxx wctJySfssxx : wctJySfssxxList) {
                        Map searchSfxxMap = Maps.newHashMap();
                        searchSfxxMap.put("sfssxxid", wctJySfssxx.getSfssxxid());
                        List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxMap);
                        if (CollectionUtils.isNotEmpty(wctJySfxxList)) {
                            for (WctJyDjxx sfxx : wctJySfxxList) {
                                // Only fee records whose qlrlb is "1" produce fee rows and count
                                // toward the total.
                                if (StringUtils.equals("1", sfxx.getQlrlb())) {

                                    Map searchSfxxmxMap = Maps.newHashMap();
                                    searchSfxxmxMap.put("sfxxid", sfxx.getSfxxid());
                                    searchSfxxmxMap.put("slbh", sfxx.getSlbh());

                                    List<WctJyJfxx> sfxxmxTempList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);

                                    for (WctJyJfxx wctJyJfxx : sfxxmxTempList) {
                                        FdcqDzxx bdcsfxm = new FdcqDzxx();
                                        List<XmlData> xmlDataList = new ArrayList();
                                        // The payer name is chosen by the qlrlb of the enclosing
                                        // sfssxx record, not the fee record. Value "1" prints the
                                        // joined rights-holder names, and anything else prints the
                                        // obligor names.
                                        xmlDataList.add(pushWordYqSaveService.zzData("jkf", "String", StringUtils.equals("1", wctJySfssxx.getQlrlb()) ? qlrmc : ywrmc));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfxmmc", "String", wctJyJfxx.getSfxmmc()));
                                        xmlDataList.add(pushWordYqSaveService.zzData("jkjs", "String", wctJyJfxx.getSl()));
                                        // A blank share defaults to 100, and a percent sign is
                                        // appended, so "50" prints as "50%".
                                        xmlDataList.add(pushWordYqSaveService.zzData("bl", "String", (StringUtils.isNotBlank(wctJyJfxx.getSfbl()) ? wctJyJfxx.getSfbl() : "100") + "%"));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfje", "String", String.valueOf(wctJyJfxx.getHsje())));
                                        xmlDataList.add(pushWordYqSaveService.zzData("sfdwmc", "String", String.valueOf(wctJySfssxx.getZsdwmc())));
                                        bdcsfxm.setXmlDataList(xmlDataList);
                                        bdcsfxm.setId(wctJyJfxx.getJfxxid());
                                        djfRow.add(bdcsfxm);
                                    }

                                    // This running sum covers every qlrlb "1" fee record across
                                    // all sfssxx records of the slbh. It is added once per fee
                                    // record, not once per fee row, and the same amount feeds both
                                    // the numeric and the written-out total.
                                    qlrywrsfhjxx += sfxx.getHj();
                                }
                            }
                        }

                        // A tax record is tied to a party by comparing its nsrsbh with the party's
                        // decrypted ID number. Each party is compared in turn, so a record whose
                        // number appears on two parties is read twice.
                        List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxBySfssxxid(wctJySfssxx.getSfssxxid());
                        for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                            for (Qlr qlr : qlrList) {
                                // match the tax record to the party by decrypted ID number
                                if (StringUtils.equals(wctJyHsxx.getNsrsbh(),AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY))) {
                                    Map hsxxHashMap = new HashMap();
                                    hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                                    List<WctJyHsxxmx> wctJyHsxxmxTempList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                                    for (WctJyHsxxmx wctJyHsxxmx : wctJyHsxxmxTempList) {

                                        String mxzl = wctJyHsxxmx.getMxzl();
                                        String mxzlMc = wctJyHsxxmx.getMxzlmc();
                                        // The tax detail rows are matched on either the code in
                                        // mxzl or the Chinese name in mxzlmc, so a row carrying
                                        // only one of them still lands in its slot. Each match
                                        // overwrites the slot instead of adding to it, so when
                                        // several records or parties match, the last row read
                                        // wins.
                                        if (StringUtils.equals("10101", mxzl) || StringUtils.equals("增值税", mxzlMc)) {
                                            ynsezzs = wctJyHsxxmx.getYnse();
                                            jmsezzs = wctJyHsxxmx.getJmse();
                                            sjnsezzs = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("30203", mxzl) || StringUtils.equals("教育费附加", mxzlMc)) {
                                            ynsejyf = wctJyHsxxmx.getYnse();
                                            jmsejyf = wctJyHsxxmx.getJmse();
                                            sjnsejyf = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("30216", mxzl) || StringUtils.equals("地方教育附加", mxzlMc)) {
                                            ynsedfjy = wctJyHsxxmx.getYnse();
                                            jmsedfjy = wctJyHsxxmx.getJmse();
                                            sjnsedfjy = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10109", mxzl) || StringUtils.equals("城市维护建设税", mxzlMc)) {
                                            ynsecswh = wctJyHsxxmx.getYnse();
                                            jmsecswh = wctJyHsxxmx.getJmse();
                                            sjnsecswh = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10106", mxzl) || StringUtils.equals("个人所得税", mxzlMc)) {
                                            ynsegrsd = wctJyHsxxmx.getYnse();
                                            jmsegrsd = wctJyHsxxmx.getJmse();
                                            sjnsegrsd = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10119", mxzl) || StringUtils.equals("契税", mxzlMc)) {
                                            ynseqs = wctJyHsxxmx.getYnse();
                                            jmseqs = wctJyHsxxmx.getJmse();
                                            sjnseqs = wctJyHsxxmx.getSjnse();
                                        }
                                        if (StringUtils.equals("10111", mxzl) || StringUtils.equals("印花税", mxzlMc)) {
                                            ynseyhs = wctJyHsxxmx.getYnse();
                                            jmseyhs = wctJyHsxxmx.getJmse();
                                            sjnseyhs = wctJyHsxxmx.getSjnse();
                                        }
                                    }
                                    // Totals go to the obligor fields for qlrlx "2" and to the
                                    // rights-holder fields for qlrlx "1". As with the details, a
                                    // later match replaces an earlier one. A party with any other
                                    // type contributes only its detail rows.
                                    if (StringUtils.equals("2",qlr.getQlrlx())){
                                        ynsehjywr = wctJyHsxx.getYnsehj();
                                        jmsehjywr = wctJyHsxx.getJmsehj();
                                        sjyzseywr = wctJyHsxx.getSjyzhj();
                                    }
                                    if (StringUtils.equals("1",qlr.getQlrlx())){
                                        ynsehjqlr = wctJyHsxx.getYnsehj();
                                        jmsehjqlr = wctJyHsxx.getJmsehj();
                                        sjyzhjqlr = wctJyHsxx.getSjyzhj();
                                    }
                                }
                            }
                        }
                    }
                }
                // The fee table keeps the id "bdcsfxm" and its rows only when sqxxList is not
                // empty. Otherwise the page still gets one detail entry with no rows and no id.
                djfDetail.setRow(djfRow);
                djfDetail.setId("bdcsfxm");
            }
            dataSourceDataList.add(pushWordYqSaveService.zzData("xzqh", "String", xzqhmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ywrmc", "String", ywrmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ywrzjh", "String", ywrzjh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrmc", "String", qlrmc));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrzjh", "String", qlrzjh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("slsj", "String", slsj));
            dataSourceDataList.add(pushWordYqSaveService.zzData("zl", "String", zl));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jzmj", "String", jzmj));

            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsezzs", "String", String.valueOf(ynsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsejyf", "String", String.valueOf(ynsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsedfjy", "String", String.valueOf(ynsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsecswh", "String", String.valueOf(ynsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsegrsd", "String", String.valueOf(ynsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsehjywr", "String", String.valueOf(ynsehjywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsezzs", "String", String.valueOf(jmsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsejyf", "String", String.valueOf(jmsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsedfjy", "String", String.valueOf(jmsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsecswh", "String", String.valueOf(jmsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsegrsd", "String", String.valueOf(jmsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsehjywr", "String", String.valueOf(jmsehjywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsezzs", "String", String.valueOf(sjnsezzs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsejyf", "String", String.valueOf(sjnsejyf)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsedfjy", "String", String.valueOf(sjnsedfjy)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsecswh", "String", String.valueOf(sjnsecswh)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnsegrsd", "String", String.valueOf(sjnsegrsd)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjyzseywr", "String", String.valueOf(sjyzseywr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("ynseqs", "String", String.valueOf(ynseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynseyhs", "String", String.valueOf(ynseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ynsehjqlr", "String", String.valueOf(ynsehjqlr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("jmseqs", "String", String.valueOf(jmseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmseyhs", "String", String.valueOf(jmseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("jmsehjqlr", "String", String.valueOf(jmsehjqlr)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnseqs", "String", String.valueOf(sjnseqs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjnseyhs", "String", String.valueOf(sjnseyhs)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("sjyzhjqlr", "String", String.valueOf(sjyzhjqlr)));

            // BigDecimal.valueOf takes the double's shortest decimal form, so a sum of 1250.5
            // reaches the converter as exactly 1250.5.
            BigDecimal decimalD = BigDecimal.valueOf(qlrywrsfhjxx);
            String qlrywrsfhjdx = NumberToCnUtil.number2CNMontrayUnit(decimalD);
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrywrsfhjdx", "String", String.valueOf(qlrywrsfhjdx)));
            dataSourceDataList.add(pushWordYqSaveService.zzData("qlrywrsfhjxx", "String", String.valueOf(qlrywrsfhjxx)));

            dataSourceDataList.add(pushWordYqSaveService.zzData("slbh", "String", slbh));
            dataSourceDataList.add(pushWordYqSaveService.zzData("ewm", "String", jkm));

            detail.add(djfDetail);
            officeXmlPage.setDetail(detail);
            officeXmlPage.setData(dataSourceDataList);
            officeDataToPrintXml.setPage(officeXmlPage);

        }
        return officeDataToPrintXml;
    }
}
