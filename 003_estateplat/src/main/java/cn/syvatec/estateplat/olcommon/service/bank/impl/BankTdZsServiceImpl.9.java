package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the print data (DataToPrintXml) for bank-submitted land and house applications: the
 * transfer application form, the registration approval sheet, and the certificate. Each method
 * fills a flat list of named fields plus, where needed, detail pages whose names the print
 * template refers to.
 */
@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    UserService userService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    /**
     * Read once when the bean is created. It is the base address for the image fields, which the
     * print engine fetches as URLs instead of carrying the picture in the XML.
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");
    Logger logger = Logger.getLogger(BankTdZsServiceImpl.class);

    @Override
    public DataToPrintXml getZySqsBySlbh(List<Sqxx> sqxxList) {
        // Header fields come from the first application only, so an empty list throws
        // IndexOutOfBoundsException.
        Sqxx sqxx1 = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

        String slsj = "";
        List<String> zl = new ArrayList<String>();
        List<String> tdqlmj = new ArrayList<String>();
        List<String> jzmj = new ArrayList<String>();

        // At most the first three applications are listed. With five applications, zl holds three
        // locations followed by "等".
        int i = 1;
        for (Sqxx sqxx : sqxxList) {
            if (i > 3) {
                break;
            } else {
                zl.add(sqxx.getZl());
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                // The land area is added only when a land record exists and its area is not blank.
                // tdqlmj can therefore hold fewer entries than zl and jzmj, and its joined
                // positions need not line up with theirs.
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                    tdqlmj.add(gxYyTdxx.getTdsyqmj());
                }
                jzmj.add(String.valueOf(sqxx.getMj()));
            }
            i++;
        }

        // Only shown when something was cut off. With exactly three applications, no "等" is added.
        if (sqxxList.size() > 3) {
            zl.add("等");
            tdqlmj.add("等");
            jzmj.add("等");
        }

        dataSourceDataList.add(zzData("qllx", "String", "4"));
        dataSourceDataList.add(zzData("djlx", "String", "200"));
        dataSourceDataList.add(zzData("dlrmc1", "String", ""));
        dataSourceDataList.add(zzData("dlrzjzl1", "String", ""));
        dataSourceDataList.add(zzData("slbh", "String", sqxx1.getSlbh()));
        dataSourceDataList.add(zzData("dlrzjh1", "String", ""));
        dataSourceDataList.add(zzData("dh1", "String", ""));
        dataSourceDataList.add(zzData("sqfbcz", "String", sqxx1.getSffbcz()));
        dataSourceDataList.add(zzData("zl", "String", StringUtils.join(zl, ";")));
        dataSourceDataList.add(zzData("tdqlmj", "String", StringUtils.join(tdqlmj, ";")));
        dataSourceDataList.add(zzData("jzmj", "String", StringUtils.join(jzmj, ";")));
        dataSourceDataList.add(zzData("bz1", "String", ""));
        dataSourceDataList.add(zzData("bz", "String", ""));
        dataSourceDataList.add(zzData("slr", "String", ""));
        dataSourceDataList.add(zzData("slsj", "String", ""));
        dataSourceDataList.add(zzData("dlrmc2", "String", ""));
        dataSourceDataList.add(zzData("dlrzjzl2", "String", ""));
        dataSourceDataList.add(zzData("dlrzjh2", "String", ""));
        dataSourceDataList.add(zzData("dh2", "String", ""));
        dataSourceDataList.add(zzData("lzr", "String", ""));
        dataSourceDataList.add(zzData("lzrzjh", "String", ""));


        List<FdcqDzxxPage> qlrYwrPageList = new ArrayList<FdcqDzxxPage>();
        List<FdcqDzxx> qlrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> ywrPageList = new ArrayList<FdcqDzxx>();
        //权利人
        List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx1.getSqid());
        if (CollectionUtils.isNotEmpty(qlrSelectList)) {
            int qlrXh = 1;
            int ywrXh = 1;
            for (Qlr qlr : qlrSelectList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.add(zzData("qlrmc", "String", qlr.getQlrmc()));
                xmlDataList.add(zzData("qlrzjzl", "String", qlr.getQlrsfzjzlMc()));
                xmlDataList.add(zzData("qlrzjh", "String", qlr.getQlrzjh()));
                xmlDataList.add(zzData("qlbl", "String", qlr.getQlbl()));
                xmlDataList.add(zzData("qlrdh", "String", qlr.getQlrlxdh()));

                // Type "1" goes to the right-holder list and "2" to the obligor list. Any other
                // type is dropped. Each list numbers its rows from 1.
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlrPageList.add(zzDzxx(xmlDataList, String.valueOf(qlrXh)));
                    qlrXh++;
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrPageList.add(zzDzxx(xmlDataList, String.valueOf(ywrXh)));
                    ywrXh++;
                }
            }
        }
        // The template expects at least one row in each list, so an empty side gets a row of "\"
        // marks. Both filler rows share the same field list.
        if (CollectionUtils.isEmpty(qlrPageList) || CollectionUtils.isEmpty(ywrPageList)) {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("qlrmc", "String", "\\"));
            xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
            xmlDataList.add(zzData("qlrzjh", "String", "\\"));
            xmlDataList.add(zzData("qlbl", "String", "\\"));
            xmlDataList.add(zzData("qlrdh", "String", "\\"));
            if (CollectionUtils.isEmpty(qlrPageList)) {
                qlrPageList.add(zzDzxx(xmlDataList, "1"));
            }
            if (CollectionUtils.isEmpty(ywrPageList)) {
                ywrPageList.add(zzDzxx(xmlDataList, "1"));
            }
        }

        // The page names must match the template's detail bands. dyaqxx is always sent empty.
        qlrYwrPageList.add(zzDzxxPage(qlrPageList, "qlrlist"));
        qlrYwrPageList.add(zzDzxxPage(ywrPageList, "ywrlist"));
        qlrYwrPageList.add(zzDzxxPage(new ArrayList<FdcqDzxx>(), "dyaqxx"));

        dataToPrintXml.setDetail(qlrYwrPageList);
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getBdcdjspbBySlbh(List<Sqxx> sqxxList) {
        Sqxx sqxx1 = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

        String slsj = "";
        String dtsj = "";
        // With more than one application, "等" is appended to the single-valued fields below. These
        // fields show only the first application's values.
        if (sqxxList.size() > 1) {
            dtsj = "等";
        }
        String gyfs = zdService.getRedisUtilsDictMcByDm("GYFS", sqxx1.getGyfs());
        String sqfbcz = "否";
        // Anything other than "1", including null, prints as "否".
        if (StringUtils.equals(sqxx1.getSffbcz(), "1")) {
            sqfbcz = "是";
        }
        GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx1.getSqid());
        // Missing land, house or user records are replaced by empty objects. Their getters then
        // yield null instead of failing, and the fields print blank.
        if (gxYyTdxx == null) {
            gxYyTdxx = new GxYyTdxx();
        }
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx1.getSqid());
        if (gxYyFwXx == null) {
            gxYyFwXx = new GxYyFwXx();
        }

        User user = userService.selectByPrimaryKey(sqxx1.getCreateUserid());
        if (user == null) {
            user = new User();
        }

        String fsrq = "";
        if (sqxx1.getYytgsj() != null) {
            fsrq = DateUtils.formatTime(sqxx1.getYytgsj(), FastDateFormat.getInstance("yyyy年MM月dd日"));
        }

        dataSourceDataList.add(zzData("slbh", "String", sqxx1.getSlbh()));
        dataSourceDataList.add(zzData("qllx", "String", "国有建设用地使用权/房屋所有权"));
        dataSourceDataList.add(zzData("djlx", "String", "转移登记"));
        // This is the dictionary name. A second "gyfs" entry is appended at the end, after the
        // right-holder fallback, so the data list carries the key twice.
        dataSourceDataList.add(zzData("gyfs", "String", gyfs));
        dataSourceDataList.add(zzData("sqfbcz", "String", sqfbcz));
        dataSourceDataList.add(zzData("bdcdyh", "String", StringUtils.isNotBlank(sqxx1.getBdcdyh()) ? sqxx1.getBdcdyh() + dtsj : ""));
        dataSourceDataList.add(zzData("tdyt", "String", StringUtils.isNotBlank(gxYyTdxx.getTdytmc()) ? gxYyTdxx.getTdytmc() + dtsj : ""));
        dataSourceDataList.add(zzData("tdqlxz", "String", StringUtils.isNotBlank(gxYyTdxx.getTdsyqlxMc()) ? gxYyTdxx.getTdsyqlxMc() + dtsj : ""));
        dataSourceDataList.add(zzData("zdzhmj", "String", StringUtils.isNotBlank(gxYyTdxx.getZdmj()) ? gxYyTdxx.getZdmj() + dtsj : ""));
        dataSourceDataList.add(zzData("fwxz", "String", StringUtils.isNotBlank(gxYyFwXx.getFwxzmc()) ? gxYyFwXx.getFwxzmc() + dtsj : ""));
        dataSourceDataList.add(zzData("syqx", "String", StringUtils.isNotBlank(gxYyTdxx.getTdsyjssj()) ? gxYyTdxx.getTdsyjssj() + dtsj : ""));
        dataSourceDataList.add(zzData("zzrq", "String", ""));
        dataSourceDataList.add(zzData("ybdcqzh", "String", StringUtils.isNotBlank(sqxx1.getYbdcqzh()) ? sqxx1.getYbdcqzh() + dtsj : ""));
        dataSourceDataList.add(zzData("fj", "String", ""));
        dataSourceDataList.add(zzData("qlqtzk", "String", ""));
        dataSourceDataList.add(zzData("csyj", "String", "手续齐全、产权清晰，符合登记条件，建议予以登记。"));
        try {
            // The reviewer's name is URL-encoded into a text-to-image link. A null name becomes an
            // empty text. The random parameter makes every URL differ, so a previously fetched
            // image is not reused.
            String realName = URLEncoder.encode(StringUtils.defaultString(user.getRealName()), "utf-8");
            dataSourceDataList.add(zzData("csr", "Image", olcommonUrl + "/api/v2/fr3PrintModel/textToImage?textnr=" + realName + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("getBdcdjspbBySlbh", e);
        }
        dataSourceDataList.add(zzData("csrq", "String", DateUtils.formatTime(sqxx1.getCreateDate(), FastDateFormat.getInstance("yyyy年MM月dd日"))));
        dataSourceDataList.add(zzData("fsyj", "String", "同意登记发证。"));
        dataSourceDataList.add(zzData("fsrq", "String", fsrq));
        dataSourceDataList.add(zzData("shyj", "String", ""));
        dataSourceDataList.add(zzData("shrq", "String", ""));

        List<FdcqDzxxPage> detail = new ArrayList<FdcqDzxxPage>();
        List<FdcqDzxx> qlrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> ywrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> fwxxPageList = new ArrayList<FdcqDzxx>();

        int i = 1;
        // Unlike the application form, every application gets a row here, numbered from 1 in list
        // order.
        for (Sqxx sqxx : sqxxList) {
            GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if (tdxx == null) {
                tdxx = new GxYyTdxx();
            }
            GxYyFwXx fwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
            if (fwXx == null) {
                fwXx = new GxYyFwXx();
            }

            // When the house record has no area, the application's area is used. It stays blank
            // when both are missing.
            if (StringUtils.isBlank(fwXx.getFwmj()) && sqxx.getMj() != null) {
                fwXx.setFwmj(String.valueOf(sqxx.getMj()));
            }

            if (StringUtils.isBlank(fwXx.getFwytmc())) {
                // A use code that is not already Chinese text is turned into its FWYT dictionary
                // name. This writes back into the caller's Sqxx object.
                if (!PublicUtil.isChinese(sqxx.getYt())) {
                    sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                }
                fwXx.setFwytmc(sqxx.getYt());
            }

            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("xh", "String", String.valueOf(i)));
            xmlDataList.add(zzData("zl", "String", sqxx.getZl()));
            xmlDataList.add(zzData("tdqlmj", "String", tdxx.getTdsyqmj()));
            xmlDataList.add(zzData("dymj", "String", tdxx.getDytdmj()));
            xmlDataList.add(zzData("ftmj", "String", tdxx.getFttdmj()));
            xmlDataList.add(zzData("fwyt", "String", fwXx.getFwytmc()));
            xmlDataList.add(zzData("fwmj", "String", fwXx.getFwmj()));
            xmlDataList.add(zzData("zcs", "String", fwXx.getFwzcs()));
            xmlDataList.add(zzData("szc", "String", fwXx.getFwszc()));
            fwxxPageList.add(zzDzxx(xmlDataList, String.valueOf(i)));
            i++;
        }


        //权利人
        List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx1.getSqid());
        if (CollectionUtils.isNotEmpty(qlrSelectList)) {
            int qlrXh = 1;
            int ywrXh = 1;
            for (Qlr qlr : qlrSelectList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.add(zzData("qlrmc", "String", qlr.getQlrmc()));
                xmlDataList.add(zzData("qlrzjzl", "String", qlr.getQlrsfzjzlMc()));
                xmlDataList.add(zzData("qlrzjh", "String", qlr.getQlrzjh()));
                xmlDataList.add(zzData("qlbl", "String", qlr.getQlbl()));
                xmlDataList.add(zzData("qlrdh", "String", qlr.getQlrlxdh()));

                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    // The first right-holder's co-ownership name fills in gyfs only when the
                    // dictionary lookup gave nothing.
                    if (StringUtils.isBlank(gyfs)) {
                        gyfs = qlr.getGyfsMc();
                    }
                    qlrPageList.add(zzDzxx(xmlDataList, String.valueOf(qlrXh)));
                    qlrXh++;
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrPageList.add(zzDzxx(xmlDataList, String.valueOf(ywrXh)));
                    ywrXh++;
                }
            }
        }
        // Same filler rows as on the application form, so neither party table prints empty.
        if (CollectionUtils.isEmpty(qlrPageList) || CollectionUtils.isEmpty(ywrPageList)) {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("qlrmc", "String", "\\"));
            xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
            xmlDataList.add(zzData("qlrzjh", "String", "\\"));
            xmlDataList.add(zzData("qlbl", "String", "\\"));
            xmlDataList.add(zzData("qlrdh", "String", "\\"));
            if (CollectionUtils.isEmpty(qlrPageList)) {
                qlrPageList.add(zzDzxx(xmlDataList, "1"));
            }
            if (CollectionUtils.isEmpty(ywrPageList)) {
                ywrPageList.add(zzDzxx(xmlDataList, "1"));
            }
        }

        dataSourceDataList.add(zzData("gyfs", "String", gyfs));
        // Detail order and names must match the approval-sheet template.
        detail.add(zzDzxxPage(fwxxPageList, "fwxxlist"));
        detail.add(zzDzxxPage(qlrPageList, "qlrlist"));
        detail.add(zzDzxxPage(ywrPageList, "ywrlist"));
        dataToPrintXml.setDetail(detail);
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getZsZmTd(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        // A missing FZRQ defaults to an empty string before it is parsed. The year, month and day
        // fields are derived from that parsed date.
        String fzrq = MapUtils.getString(result, "FZRQ", "");
        Date date = CalendarUtil.formatDate(fzrq);
        String YEAR = String.valueOf(CalendarUtil.getDateYear(date));
        String MONTH = String.valueOf(CalendarUtil.getDateMonth(date));
        String DAY = String.valueOf(CalendarUtil.getDateDay(date));
        dataSourceDataList.add(zzData("NF", "String", MapUtils.getString(result, "NF", "")));
        dataSourceDataList.add(zzData("SQSJC", "String", MapUtils.getString(result, "SQSJC", "")));
        dataSourceDataList.add(zzData("SZSXQC", "String", MapUtils.getString(result, "SZSXQC", "")));
        dataSourceDataList.add(zzData("ZHLSH", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qzysxlh", "String", MapUtils.getString(result, "qzysxlh", "")));
        dataSourceDataList.add(zzData("YEAR", "String", YEAR));
        dataSourceDataList.add(zzData("MONTH", "String", MONTH));
        dataSourceDataList.add(zzData("DAY", "String", DAY));
        dataSourceDataList.add(zzData("QLR", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("YWR", "String", MapUtils.getString(result, "YWR", "")));
        dataSourceDataList.add(zzData("GYQK", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("ZL", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("BDCDYH", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("BDCQZH", "String", MapUtils.getString(result, "BDCQZH", "")));
        dataSourceDataList.add(zzData("ZSBH", "String", MapUtils.getString(result, "ZSBH", "")));
        dataSourceDataList.add(zzData("QLLX", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("QLXZ", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("FZRQ", "String", MapUtils.getString(result, "FZRQ", "")));
        dataSourceDataList.add(zzData("YT", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("MJ", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("SYQX", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("QLQTZK", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("FJ", "String", MapUtils.getString(result, "FJ", "")));
        String s = null;
        try {
            // Unlike the other keys, EWMNR has no default. A missing value throws
            // NullPointerException. Its content is URL-encoded into a QR-code image link, and the
            // random parameter keeps each URL distinct.
            s = URLEncoder.encode(result.get("EWMNR").toString(), "utf-8");
            dataSourceDataList.add(zzData("EWMNR", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + s + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

}
