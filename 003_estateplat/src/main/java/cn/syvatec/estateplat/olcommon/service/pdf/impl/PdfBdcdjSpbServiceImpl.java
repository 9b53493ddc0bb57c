/*
 * Assembles a flat map of template values for a PDF form from the application records that share
 * one slbh. The first record supplies the region, co-ownership, owners, reference numbers, dates
 * and the creator's name image. Every record contributes one row of land and house details. Names
 * come from the ZdService dictionary cache, owners from QlrService, land and house rows from
 * TdxxService and GxYyFwXxService, and the creator from UserService. slbh, the current date and
 * the configured print area are added even when no record is found, and the finished map is logged
 * at info level.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSpbService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.TextToImageUtil;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alnerex.config.AppConfig;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfBdcdjSpbServiceImpl implements PdfBdcdjSpbService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfBdcdjSpbServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    UserService userService;

    /**
     * Records passed in are used as given; only a null or empty list triggers a lookup by slbh.
     * The first entry acts as the main record for every single-valued field.
     */
    @Override
    public Map bdcdjspbNtMap(String slbh, List<Sqxx> sqxxList) {
        Map resultMap = new HashMap(3);
        if (CollectionUtils.isEmpty(sqxxList)) {
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxx1 = sqxxList.get(0);
            // 区域代码
            resultMap.put("qydm", sqxx1.getQydm());
            // The region name comes from the XZQH dictionary and the co-ownership mode from GYFS,
            // each looked up by its code.
            resultMap.put("qymc", zdService.getRedisUtilsDictMcByDm("XZQH", sqxx1.getQydm()));
            String gyfs = zdService.getRedisUtilsDictMcByDm("GYFS", sqxx1.getGyfs());
            resultMap.put("gyfs", gyfs);
            // 是否有共有分别持证
            String sqfbcz = "否";
            // Only the exact string "1" gives 是; null or any other value leaves 否.
            if (StringUtils.equals(sqxx1.getSffbcz(), "1")) {
                sqfbcz = "是";
            }
            resultMap.put("sqfbcz", sqfbcz);
            List<Map> qlrMapList = new ArrayList<>();
            //权利人
            List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx1.getSqid());
            if (CollectionUtils.isNotEmpty(qlrSelectList)) {
                Map qlrMap;
                // A map is built for every owner, but only owners whose qlrlx equals "1" are added
                // to the list; the rest are dropped.
                for (Qlr qlr : qlrSelectList) {
                    qlrMap = new HashMap(5);
                    qlrMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 16));
                    qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                    qlrMap.put("qlrzjh", qlr.getQlrzjh());
                    qlrMap.put("qlbl", qlr.getQlbl());
                    qlrMap.put("qlrdh", qlr.getQlrlxdh());
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlrMapList.add(qlrMap);
                    }
                }
            }
            resultMap.put("qlrMapList", qlrMapList);
            // 不动产单元信息
            String dtsj = StringUtils.EMPTY;
            // With more than one application, 等 is appended to values taken from the first record.
            // For example, bdcdyh "X" across two records becomes "X等". Blank values stay empty and
            // get no suffix.
            if (sqxxList.size() > 1) {
                dtsj = "等";
            }
            //不动产单元号
            resultMap.put("bdcdyh", StringUtils.isNotBlank(sqxx1.getBdcdyh()) ? sqxx1.getBdcdyh() + dtsj : StringUtils.EMPTY);
            // This flag lets only the first loop pass fill tdyt, tdqlxz, zdmj, fwxz and syqx.
            Boolean bdcqkYz = false;
            resultMap.put("ybdcqzh", StringUtils.isNotBlank(sqxx1.getYbdcqzh()) ? sqxx1.getYbdcqzh() + dtsj : StringUtils.EMPTY);
            List<Map> fwxxMapList = new ArrayList<>();
            for (Sqxx sqxx : sqxxList) {
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                // A missing land or house row is replaced by an empty object, so the getters below
                // yield nulls instead of failing and the row is still emitted.
                if (gxYyTdxx == null) {
                    gxYyTdxx = new GxYyTdxx();
                }
                GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
                if (gxYyFwXx == null) {
                    gxYyFwXx = new GxYyFwXx();
                }
                // 土地及房屋性质等情况只取第一条申请信息
                if (Boolean.FALSE.equals(bdcqkYz)) {
                    resultMap.put("tdyt", StringUtils.isNotBlank(gxYyTdxx.getTdytmc()) ? gxYyTdxx.getTdytmc() + dtsj : StringUtils.EMPTY);
                    resultMap.put("tdqlxz", StringUtils.isNotBlank(gxYyTdxx.getTdsyqlxMc()) ? gxYyTdxx.getTdsyqlxMc() + dtsj : StringUtils.EMPTY);
                    resultMap.put("zdmj", StringUtils.isNotBlank(gxYyTdxx.getZdmj()) ? gxYyTdxx.getZdmj() + dtsj : StringUtils.EMPTY);
                    resultMap.put("fwxz", StringUtils.isNotBlank(gxYyFwXx.getFwxzmc()) ? gxYyFwXx.getFwxzmc() + dtsj : StringUtils.EMPTY);
                    resultMap.put("syqx", StringUtils.isNotBlank(gxYyTdxx.getTdsyjssj()) ? gxYyTdxx.getTdsyjssj() + dtsj : StringUtils.EMPTY);
                    bdcqkYz = true;
                }
                // 房屋/房屋坐落/土地坐落
                if (StringUtils.isBlank(gxYyFwXx.getFwmj()) && sqxx.getMj() != null) {
                    gxYyFwXx.setFwmj(String.valueOf(sqxx.getMj()));
                }
                if (StringUtils.isBlank(gxYyFwXx.getFwytmc())) {
                    // 如果 sqxx.YT 字段是字典项值，则转成字典项名称后再赋值
                    if (!PublicUtil.isChinese(sqxx.getYt())) {
                        sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                    }
                    gxYyFwXx.setFwytmc(sqxx.getYt());
                }
                Map fwxxMap = new HashMap(8);
                fwxxMap.put("zl", PdfCreateUtils.zdzfchh(sqxx.getZl(), 6));
                fwxxMap.put("tdqlmj", gxYyTdxx.getTdsyqmj());
                fwxxMap.put("dymj", gxYyTdxx.getDytdmj());
                fwxxMap.put("ftmj", gxYyTdxx.getFttdmj());
                fwxxMap.put("fwyt", PdfCreateUtils.zdzfchh(gxYyFwXx.getFwytmc(), 4));
                fwxxMap.put("fwmj", gxYyFwXx.getFwmj());
                fwxxMap.put("zcs", gxYyFwXx.getFwzcs());
                fwxxMap.put("szc", gxYyFwXx.getFwszc());
                fwxxMapList.add(fwxxMap);
            }
            resultMap.put("fwxxMapList", fwxxMapList);
            // 其他
            resultMap.put("fj", StringUtils.isNotBlank(sqxx1.getFj()) ? sqxx1.getFj() + dtsj : StringUtils.EMPTY);
            resultMap.put("csrq", DateUtils.formatTime(sqxx1.getCreateDate(), FastDateFormat.getInstance("yyyy年MM月dd日")));
            String fsrq = StringUtils.EMPTY;
            // fsrq stays empty when yytgsj is null.
            if (sqxx1.getYytgsj() != null) {
                fsrq = DateUtils.formatTime(sqxx1.getYytgsj(), FastDateFormat.getInstance("yyyy年MM月dd日"));
            }
            resultMap.put("fsrq", fsrq);
            User user = userService.selectByPrimaryKey(sqxx1.getCreateUserid());
            if (user != null && StringUtils.isNotBlank(user.getRealName())) {
                // Each newline-separated part of the real name is drawn as one line of text in the
                // image.
                String[] strArr = user.getRealName().split("\n");
                int imageHeight = 35;
                // This is integer division: 35 / 30 gives 1.
                int lineHeight = imageHeight / (imageHeight - 5);
                List<String> fileNames = null;
                try {
                    fileNames = TextToImageUtil.createImage(strArr, new Font("楷体", Font.PLAIN, 42), 300, imageHeight, lineHeight, imageHeight - 5, "");
                } catch (Exception e) {
                    LOGGER.error("bdcdjspbNtMap:TextToImageUtil.createImage:message:" + user.getRealName() + e);
                }
                if (CollectionUtils.isNotEmpty(fileNames)) {
                    resultMap.put("imgSrcFsrq", "file:///" + fileNames.get(0));
                }
            }
        }

        resultMap.put("slbh", slbh);

        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar months start at 0, so 1 is added. Year, month and day reflect the time of the
        // call, not any record date.
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DATE)));

        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area", area);

        LOGGER.info("bdcdjspbNtMap:{}", resultMap);
        return resultMap;
    }
}
