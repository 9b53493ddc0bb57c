package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  存量房买卖合同申请书
 */
@Service
public class PushPdfYqMmhtsqsServiceImpl implements PushCoreService {
    /**
     * Each 45f step moves the next signature image along the x axis. The default anchors used when
     * the keyword is missing are 330f for the buyer side and 100f for the seller side, both at y
     * 320f on page 1.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfYqMmhtsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    UserService userService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    private ApplyTsService applyTsService;
    @Autowired
    PushPdfYqZjhServiceImpl pushPdfYqZjhService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    HtxxService htxxService;

    /**
     * Builds the existing-housing sale contract PDF for one acceptance number (slbh), applies the
     * optional CA signatures, writes the file and records it as an attachment. Nothing happens
     * when the number has no Sqxx rows, and the method always returns null.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PushPdfYqMmhtsqsServiceImpl买卖合同申请书服务实现 {}", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        LOGGER.info("sqxxList:{}", JSON.toJSONString(sqxxList));
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            String sqid = "";
            String createUser = "";
            // The type code comes from the first Sqxx row unless the push itself carries a Sqlx.
            // It selects the signature types, the output file name and the template data.
            String sqlxdm = sqxxList.get(0).getSqlx();
            if(push.getSqlx() != null){
                sqlxdm = push.getSqlx().getDm();
            }
            String grQzlx = "";
            String qyQzlx = "";
            String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
            if (StringUtils.isNotBlank(grqyQzlx)) {
                // The configured value is "personal,enterprise". For example, "hlw,ahcakhdpdfqz"
                // gives grQzlx "hlw" and qyQzlx "ahcakhdpdfqz". A value with no comma leaves
                // qyQzlx empty.
                String[] grqyQzlxSplit = grqyQzlx.split(",");
                grQzlx = grqyQzlxSplit[0];
                if (grqyQzlxSplit.length > 1) {
                    qyQzlx = grqyQzlxSplit[1];
                }
            }

            Map htxx = new HashMap();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            List<Map> qlrxxListHlw = new ArrayList<>();
            List<Map> ywrxxListHlw = new ArrayList<>();
            // Becomes true only when at least one Sqxx qualifies in the loop below. Without it, no
            // PDF or attachment is produced.
            boolean scpdf = false;
            String fkfs = "";
            String htjyjg = "";
            String htjyjgDx = "";
            StringBuffer cmrmc = new StringBuffer();
            StringBuffer cmrzjzl = new StringBuffer();
            StringBuffer cmrzjh = new StringBuffer();
            StringBuffer msrmc = new StringBuffer();
            StringBuffer msrzjzl = new StringBuffer();
            StringBuffer msrzjh = new StringBuffer();
            StringBuilder qszsh = new StringBuilder();

            List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
            LOGGER.info("sqxxModelList==" + JSON.toJSONString(sqxxModelList));
            // Seller and buyer names, payment method and price are taken only from models whose
            // Sqlx has sfdy "1". When several such models exist, fkfs, htjyjg and htjyjgDx come
            // from the last one.
            for (SqxxModel sqxxModel : sqxxModelList) {

                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                boolean sfdy = sqlx != null && StringUtils.equals("1", sqlx.getSfdy());
                List<Qlr> qlrList = sqxxModel.getQlrList();

                if (sfdy) {

                    fkfs = sqxxModel.getSqxx().getFkfsMc();
                    htjyjg = CommonUtil.formatEmptyValue(sqxxModel.getSqxx().getJyjg());
                    if (sqxxModel.getSqxx().getJyjg() != null) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxxModel.getSqxx().getJyjg().doubleValue());
                        htjyjgDx = NumberToCnUtil.number2CNMontrayUnit(decimalD);
                    } else {
                        htjyjgDx = "";
                    }

                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("2", qlr.getQlrlx())) {
                            if (cmrmc.indexOf(qlr.getQlrmc()) < 0) {
                                cmrmc.append(",").append(qlr.getQlrmc());
                            }

                            // Id type names are joined with commas. The first one replaces the
                            // empty buffer, so no leading comma is produced.
                            if (StringUtils.isNotBlank(cmrzjzl.toString())) {
                                cmrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                            }else{
                                cmrzjzl = new StringBuffer(qlr.getQlrsfzjzlMc());
                            }


                            if (cmrzjh.indexOf(qlr.getQlrzjh()) < 0) {
                                cmrzjh.append(",").append(qlr.getQlrzjh());
                            }
                        } else if (StringUtils.equals("1", qlr.getQlrlx())) {
                            if (msrmc.indexOf(qlr.getQlrmc()) < 0) {
                                msrmc.append(",").append(qlr.getQlrmc());
                            }

                            if (StringUtils.isNotBlank(msrzjzl.toString())) {
                                msrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                            }else{
                                msrzjzl = new StringBuffer(qlr.getQlrsfzjzlMc());
                            }


                            if(StringUtils.isNotBlank(msrzjh) && msrzjh.indexOf(qlr.getQlrzjh())<0){
                                msrzjh.append("<br/>").append(qlr.getQlrzjh());
                            }else if (StringUtils.isBlank(msrzjh)) {
                                msrzjh = new StringBuffer(qlr.getQlrzjh());
                            }
                        }
                    }
                    // Certificate numbers from every qualifying model are concatenated with no
                    // separator.
                    if (StringUtils.isNotBlank(sqxxModel.getSqxx().getFczhList())) {
                        qszsh.append(sqxxModel.getSqxx().getFczhList());
                    }
                    LOGGER.info("检查原不动产权证号qszsh:{}", qszsh);

                }
            }

            for (Sqxx sqxx : sqxxList) {
                boolean zzsjHtxx = false;
                // Which Sqxx rows feed the contract depends on how many there are. A single row
                // always does. With two rows, only those whose Sqlx has sfdy "1" do. With three or
                // more rows none do, so scpdf stays false and no PDF is made. Every qualifying row
                // writes into the same htxx map, so the last one wins for each key, and sqid and
                // createUser also come from it.
                if (sqxxList.size() == 1) {
                    zzsjHtxx = true;
                } else if (sqxxList.size() == 2) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        zzsjHtxx = true;
                    }
                }

                if (zzsjHtxx) {
                    // The registration centre name fills qddz. When it is missing, an empty value
                    // is used so the template still renders.
                    GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                    if (djzx != null && StringUtils.isNotBlank(djzx.getDjzxmc())) {
                        htxx.put("qddz", djzx.getDjzxmc());
                    } else {
                        htxx.put("qddz", "");
                        LOGGER.error("未查询到预约部门代码,预约号为:{}", sqxx.getSlbh());
                    }
                    scpdf = true;
                    User user = userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user != null) {
                        createUser = user.getUserGuid();
                    }

                    sqid = sqxx.getSqid();
                    if (StringUtils.isNotBlank(sqxx.getFkfs())) {
                        sqxx.setFkfsMc(zdService.getRedisUtilsDictMcByDm("FKFS", sqxx.getFkfs()));
                    }
                    if (StringUtils.isNotBlank(sqxx.getSfdy())) {
                        // Both codes and names are accepted. "0" or "抵押" becomes "抵押", and "1" or
                        // "非抵押" becomes "无抵押". Any other value is left unchanged.
                        if (StringUtils.equals(sqxx.getSfdy(), "0") || StringUtils.equals(sqxx.getSfdy(), "抵押")) {
                            sqxx.setSfdy("抵押");
                        } else if (StringUtils.equals(sqxx.getSfdy(), "1") || StringUtils.equals(sqxx.getSfdy(), "非抵押")) {
                            sqxx.setSfdy("无抵押");
                        }
                    }


                    StringBuffer ywrmc = new StringBuffer();
                    StringBuffer ywrZjh = new StringBuffer();
                    StringBuffer ywrZjzl = new StringBuffer();
                    StringBuffer ywrLxdh = new StringBuffer();
                    StringBuffer qlrmc = new StringBuffer();
                    StringBuffer qlrZjh = new StringBuffer();
                    StringBuffer qlrZjzl = new StringBuffer();
                    StringBuffer qlrLxdh = new StringBuffer();

                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        //获取电子签名图片（添加电子签名时保存下来）
                        String dzqmUrl = "";
                        // The signature image base URL is fetched only when either signature type
                        // is "ahcakhdpdfqz" or "hlw". Otherwise imgSrc stays empty.
                        if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw") || StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                            dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                        }

                        for (Qlr qlr : qlrList) {
                            Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid", qlr.getQlrid());
                            sqxxhqMap.put("slbh", slbh);
                            sqxxhqMap.put("sfqz", "0");//0是签章
                            List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)) {
                                xyqzYz = true;
                            }//是否协议签章

                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            // When no level is stored, one is derived. A name of 2 to 6 characters
                            // whose id type is not "6", "7" or "8" gets "1"; anything else gets
                            // "2". For example, a two-character name with id type "1" gives "1". A
                            // null qlrmc would throw here.
                            if (StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                                //根据姓名长度和证件种类判断是否实名
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8");
                                if (Boolean.TRUE.equals(sryzYz)) {
                                    gxrzldm = "1";
                                } else {
                                    gxrzldm = "2";
                                }
                            }

                            // Only parties that have a SqxxHq record with sfqz "0" for this slbh
                            // go into the signature lists. The two if-chains below are
                            // independent. The first fills the lists used for CA signing on the
                            // PDF; the second fills the hlw lists that go into the template. A
                            // gxrzldm outside "1" to "6" lands in neither list.
                            if (Boolean.TRUE.equals(xyqzYz)) {
                                //实名认证及以上需要电子签章 ，个人省级实名认证（ahcakhdpdfqz）和国网（hlw）
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());//签名证书唯一标识
                                    qlrxx.put("gxrzldm", "2");//实名认证
                                    // 个人的签名
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        // The image file name is the party's qlrid plus ".png"
                                        // under that base URL.
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }

                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }

                                    //免费认证及以上的需要电子签章
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");//免费认证
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }

                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxList.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxList.add(qlrxx);
                                    }
                                }
                                //实名认证及以上需要电子签章 ，个人省级实名认证（ahcakhdpdfqz）和国网（hlw）
                                if (StringUtils.equalsAny(gxrzldm, "2", "3", "4", "5", "6") && StringUtils.equals(qyQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());//签名证书唯一标识
                                    qlrxx.put("gxrzldm", "2");//实名认证
                                    // 个人的签名
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }

                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }

                                    //免费认证及以上的需要电子签章
                                } else if (StringUtils.equals(gxrzldm, "1") && StringUtils.equals(grQzlx, "hlw")) {
                                    Map qlrxx = new HashMap();
                                    qlrxx.put("userName", qlr.getQlrmc());
                                    qlrxx.put("idCard", qlr.getQlrzjh());
                                    qlrxx.put("gxrzldm", "1");//免费认证
                                    if (StringUtils.isNotBlank(dzqmUrl)) {
                                        qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
                                    } else {
                                        qlrxx.put("imgSrc", "");
                                    }

                                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                                        qlrxxListHlw.add(qlrxx);
                                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                        ywrxxListHlw.add(qlrxx);
                                    }
                                }
                            }
                            // The id type name is resolved after the signature entries are built,
                            // so it does not appear in qlrxx maps. Type "2" parties are obligors
                            // and type "1" are right holders.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                ywrLxdh.append(",").append(qlr.getQlrlxdh());
                            } else if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrmc.append(",").append(qlr.getQlrmc());
                                qlrZjh.append(",").append(qlr.getQlrzjh());
                                qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                qlrLxdh.append(",").append(qlr.getQlrlxdh());
                            }
                        }
                    }
                    htxx.put("ywrmc", changeStringBufferFh(ywrmc));
                    // After the leading comma is removed, "A,B" becomes "A,<br/>B", which puts
                    // each id number on its own line.
                    htxx.put("ywrZjh", changeStringBufferFh(ywrZjh).replace(",", ",<br/>"));
                    htxx.put("ywrZjzl", changeStringBufferFh(ywrZjzl));
                    // Phone numbers keep no comma, so "1,2" becomes "1<br/>2".
                    htxx.put("ywrLxdh", changeStringBufferFh(ywrLxdh).replace(",", "<br/>"));
                    htxx.put("qlrmc", changeStringBufferFh(qlrmc));
                    htxx.put("qlrZjh", changeStringBufferFh(qlrZjh).replace(",", ",<br/>"));
                    htxx.put("qlrZjzl", changeStringBufferFh(qlrZjzl));
                    htxx.put("qlrLxdh", changeStringBufferFh(qlrLxdh).replace(",", "<br/>"));

                    // The area on the Sqxx takes priority. The house record's fwmj is used only
                    // when the Sqxx area is missing.
                    if (sqxx.getMj() != null && StringUtils.isNotBlank(sqxx.getMj().toString())) {
                        htxx.put("fwjzmj", sqxx.getMj());
                    }

                    if (StringUtils.isNotBlank(sqxx.getYt())) {
                        htxx.put("fwyt", sqxx.getYt());
                    }
                    htxx.put("bdcdyh", sqxx.getBdcdyh());


                    // 获取土地信息中的土地用途
                    GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                    if (tdxx != null) {
                        htxx.put("tdyt", tdxx.getTdyt());
                    }
                    //获取房屋信息
                    HashMap fwMap = new HashMap();
                    fwMap.put("slbh", sqxx.getSlbh());
                    fwMap.put("sqid", sqxx.getSqid());
                    GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);

                    if (fwxx != null) {
                        // A non-Chinese fwyt is treated as a code and translated through the FWYT
                        // dictionary.
                        if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                            fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                        }
                        htxx.put("fwjg", fwxx.getFwjgmc());
                        htxx.put("fwsh", fwxx.getFwzh());
                        htxx.put("fwszc", fwxx.getFwszc());
                        // The house use from the house record replaces the Sqxx yt whenever yt is
                        // blank or is not Chinese text.
                        if (StringUtils.isBlank(sqxx.getYt()) || !PublicUtil.isChinese(sqxx.getYt())) {
                            htxx.put("fwyt", fwxx.getFwyt());
                        }
                        if (sqxx.getMj() == null || StringUtils.isBlank(sqxx.getMj().toString())) {
                            htxx.put("fwjzmj", fwxx.getFwmj());
                        }
                    }

                    htxx.put("htbh", sqxx.getMmhth());
                    htxx.put("slbh", sqxx.getSlbh());
                    htxx.put("qszsh", qszsh.toString());
                    htxx.put("fwzl", sqxx.getZl());

                    // The pre-wrapped clause text is built only for this unit code. The map values
                    // are read back from htxx so that missing keys become empty strings.
                    if (StringUtils.equals("341802", Constants.register_dwdm)) {
                        // 生成 HTML 内容模板
                        // 获取 map 中的数据，若不存在则使用默认值
                        String fwzlHtml = MapUtils.getString(htxx, "fwzl", "");
                        String fwjzmjHtml = MapUtils.getString(htxx, "fwjzmj", "");
                        String qszshHtml = MapUtils.getString(htxx, "qszsh", "");
                        String tdytHtml = MapUtils.getString(htxx, "tdyt", "");
                        String fwytHtml = MapUtils.getString(htxx, "fwyt", "");

                        // 拼接 HTML 内容，两个控制字符分别标记下划线的起止
                        String htmlContent = "  1、甲方出售位于\u0001" + fwzlHtml + "\u0002给乙方，建筑面积为\u0001" + fwjzmjHtml + "\u0002平方米，不动产证号（房地产权证、国有土地使用证）为\u0001" + qszshHtml +
                                "\u0002，用途（地/房）\u0001" + tdytHtml + "/" + fwytHtml + "\u0002。";
                        htmlContent = PdfCreateUtils.zdzfchh(htmlContent, 43).replace("  ", "");
                        //把标记替换成下划线标签
                        htmlContent = htmlContent.replace("\u0001", "<u>");
                        htmlContent = htmlContent.replace("\u0002", "</u>");
                        htxx.put("htmlContent", htmlContent);
                    }


                    htxx.put("htjyjg", sqxx.getJyjg());
                    // A null price gives an empty uppercase amount instead of a conversion.
                    if (sqxx.getJyjg() != null) {
                        BigDecimal decimalD = BigDecimal.valueOf(sqxx.getJyjg().doubleValue());
                        htxx.put("htjyjgdx", NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    } else {
                        htxx.put("htjyjgdx", "");
                    }
                    htxx.put("fkfs", sqxx.getFkfsMc());
                    htxx.put("dyzt", sqxx.getSfdy());

                }

            }
            if (scpdf) {
                Map root = new HashMap();
                // The share (jyfe) comes from the contract record of the last qualifying sqid.
                GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqid);
                if (null != gxYyHtxx) {
                    root.put("jyfe", gxYyHtxx.getJyfe());
                }

                root.put("cmrmc", changeStringBufferFh(cmrmc));
                root.put("cmrzjh", changeStringBufferFh(cmrzjh).replace(",", ",<br/>"));
                root.put("cmrzjzl", changeStringBufferFh(cmrzjzl));
                root.put("msrmc", changeStringBufferFh(msrmc));
                root.put("msrzjh", changeStringBufferFh(msrzjh).replace(",", ",<br/>"));
                root.put("msrzjzl", changeStringBufferFh(msrzjzl));
                root.put("fkfs", fkfs);
                root.put("htjyjg", htjyjg);
                root.put("htjyjgDx", htjyjgDx);
                root.put("slbh", slbh);
                Calendar cal = Calendar.getInstance();
                // The template receives the hlw lists. The ahcakhdpdfqz lists are used only for
                // stamping after rendering.
                root.put("ywrxx", ywrxxListHlw);
                root.put("qlrxx", qlrxxListHlw);
                root.put("htxx", htxx);
                root.put("sqlxdm", sqlxdm);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH is zero-based, hence the +1.
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));

                String xzqydm = sqxxList.get(0).getQydm();
                // This config lists area codes for which the first six characters of the bdcdyh
                // override the first Sqxx's qydm. For example, a bdcdyh starting "340102" replaces
                // qydm only when the config string contains "340102" and the bdcdyh is longer than
                // 6 characters.
                String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("bdcdyh.hf.xzqy");
                if (StringUtils.isNotBlank(pzxValue)) {
                    String bdcdyhQydm = "";
                    if (StringUtils.isNotBlank(sqxxList.get(0).getBdcdyh()) && sqxxList.get(0).getBdcdyh().length() > 6) {
                        bdcdyhQydm = sqxxList.get(0).getBdcdyh().substring(0, 6);
                    }

                    //pzxValue  包含bdcdyhQydm 才使用不动产单元号前六位
                    if (StringUtils.isNotBlank(bdcdyhQydm) && pzxValue.contains(bdcdyhQydm)) {
                        xzqydm = bdcdyhQydm;
                    }
                }
                String area = zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm);
                root.put("area", area);
                String ftlName = "anhui" + File.separator + "sqxxClfmmht.ftl";

                // 获取签章证件号信息
                Map qzMap = pushPdfYqZjhService.getQzZjhMap(slbh);
                root.put("qzMap", qzMap);

                String filemc = "存量房买卖合同" + slbh;

                // The file name depends on sqlxdm. Both codes are distinct, so at most one
                // override applies; otherwise the default name is kept.
                if (StringUtils.equals("641436", sqlxdm)) {
                    filemc = "商品房买卖合同(预售)确认单" + slbh;
                }

                if (StringUtils.equals("641426", sqlxdm)) {
                    filemc = "商品房买卖合同信息确认单" + slbh;
                }

                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(PublicUtil.hex32());
                fjxm.setSqid(sqid);
                // fjlx "998" becomes part of the storage path and the saved attachment record, so
                // the two stay in step.
                fjxm.setFjlx("998");

                //保存路径先获取系统配置文件中的路径，如果没有，则新建默认路径
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxm.getFjlx(), "fileCenterSqxxSqbd");
                // A configured upload.path wins. Otherwise files go under catalina.home in
                // egov-home/bdc/data.
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath = null;
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                // In test mode, templates are read from the directory above the classpath root
                // instead of the deployed WEB-INF.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    // 从classpath所在目录读取模板
                    basePath = PushPdfWxblServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqMmhtsqsServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfYqMmhtsqsServiceImpl打印数据==" + JSON.toJSONString(root));
                byte[] bytes = null;
                try {
                    // Watermarking needs pdf.is.use.waterMark set to "true".
                    // pdf.waterMark.is.image then chooses a background image over a text
                    // watermark.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }

                    //安徽CA签章方式时在PDF上添加签名
                    if (StringUtils.equals("ahcakhdpdfqz", grQzlx) || StringUtils.equals("ahcakhdpdfqz", qyQzlx)) {
                        //权利人签字
                        if (CollectionUtils.isNotEmpty(qlrxxList)) {
                            Float leftBottomX = 330f;
                            Float leftBottomY = 320f;
                            int pageNum = 1;
                            String keyword = "签字区_权利人";
                            List<float[]> positions = null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // If the keyword occurs several times, the last occurrence gives the
                            // page and anchor. Each position holds {page, x, y}.
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            // 每个签名间隔
                            for (Map<String, String> qlrMap : qlrxxList) {
                                // The shift happens before placing, so the first image sits 45f to
                                // the right of the anchor. For example, an anchor at x=330 gives
                                // 375, 420, 465.
                                leftBottomX = leftBottomX + 45f;
                                String imagePath = qlrMap.get("imgSrc");
                                String gxrzldm = CommonUtil.formatEmptyValue(qlrMap.get("gxrzldm"));
                                Float imgWidth = null;
                                Float imgHeight = null;
                                // Level "1" signatures are drawn at 40f by 40f. All other levels
                                // are drawn at 60f by 60f.
                                if (StringUtils.equals(gxrzldm, "1")) {//免费认证
                                    imgWidth = 40f;
                                    imgHeight = 40f;
                                } else {
                                    imgWidth = 60f;
                                    imgHeight = 60f;
                                }
                                // Each signature is applied to the output of the previous one, so
                                // list order decides the stamping order. A null result keeps the
                                // previous bytes, so a failed signature is skipped rather than
                                // discarding earlier ones.
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(
                                        parentPath.getPath() + "\\" + filemc + ".pdf",
                                        bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, qlrMap.get("userName"), qlrMap.get("idCard"), null, null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }

                            }

                        }
                        //义务人签字
                        if (CollectionUtils.isNotEmpty(ywrxxList)) {
                            Float leftBottomX = 100f;
                            Float leftBottomY = 320f;
                            int pageNum = 1;
                            String keyword = "签字区_义务人";

                            List<float[]> positions = null;
                            try {
                                positions = PdfSearchPositionUtil.findKeywordPostions(bytes, keyword);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (CollectionUtils.isNotEmpty(positions)) {
                                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,positions:{}", JSON.toJSONString(positions));
                                for (float[] position : positions) {
                                    pageNum = (int) position[0];
                                    leftBottomX = position[1];
                                    leftBottomY = position[2];
                                }
                            }
                            for (Map<String, String> ywrMap : ywrxxList) {
                                String gxrzldm = CommonUtil.formatEmptyValue(ywrMap.get("gxrzldm"));
                                Float imgWidth = null;
                                Float imgHeight = null;
                                if (StringUtils.equals(gxrzldm, "1")) {//免费认证
                                    imgWidth = 40f;
                                    imgHeight = 40f;
                                } else {
                                    imgWidth = 60f;
                                    imgHeight = 60f;
                                }

                                leftBottomX = leftBottomX + 45f;
                                String imagePath = ywrMap.get("imgSrc");
                                byte[] bytesQm = ahCaPdfSignService.pdfSignEventCert(
                                        parentPath.getPath() + "\\" + filemc + ".pdf",
                                        bytes, "", imagePath, leftBottomX, leftBottomY, imgWidth, imgHeight, pageNum, ywrMap.get("userName"), ywrMap.get("idCard"), null, null);
                                if (bytesQm != null) {
                                    bytes = bytesQm;
                                }
                            }

                        }

                    }
                    // The PDF is written only after all signatures have been applied. Any
                    // exception in generation or signing is logged here, and no attachment
                    // record is saved.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());

                } catch (Exception e) {
                    LOGGER.error("PushPdfYqBdcdjsqsssServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }


                LOGGER.info("PushPdfYqBdcdjsqsssServiceImpl,保存存量房买卖合同附件 保存路径:{} ", parentPath.getPath());
                // This runs when scpdf is true and the PDF was written without an exception.
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjxm.getFjlx(), filepath);
            }
        }

        return null;
    }

    /**
     * Removes the leading comma left by the ",x" append pattern and drops every "null" substring.
     * For example, ",A,B" gives "A,B". If nothing remains once commas and "null" are removed, as
     * with "" or ",null", it returns a single space.
     */
    private String changeStringBufferFh(StringBuffer stringBuffer) {
        String str = "";
        str = stringBuffer.toString();
        if (StringUtils.isBlank(str.replace(",", "").replace("null", ""))) {
            str = " ";
        } else {
            str = str.replaceFirst(",", "").replace("null", "");
        }
        return str;
    }
}
