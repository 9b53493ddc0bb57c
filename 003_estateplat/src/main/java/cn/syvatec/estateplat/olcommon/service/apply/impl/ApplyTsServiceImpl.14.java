package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushDaqingPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushNanTongWxdPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBcxyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsSpfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsfssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDaclrzServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDjydServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfJzqsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfLqbgsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushQthsqsPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushRuDongPdfZhSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfBgSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfScSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfSsSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZhSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZxSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushZjgDyDjGrSqsPdfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsClfsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsGrxxcjbServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan.PushKsXggzscnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushDbAreaPdfWxblserviceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjsqsslServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alnerex.config.AppConfig;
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
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring service that builds the cloud-sign PDF attachments for one application, identified by
 * slbh. It picks the generators either from an explicit list of document types or from configured
 * sqlx lists, combined with the region code in Constants.register_dwdm.
 */
@Service
public class ApplyTsServiceImpl implements  ApplyTsService{
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PushPdfMmhtsqsServiceImpl pushPdfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsfssServiceImpl pushPdfBdcdjsqsfssService;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    PushPdfDaclrzServiceImpl pushPdfDaclrzService;
    @Autowired
    PushPdfLqbgsqsServiceImpl pushPdfLqbgsqsServiceImpl;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfBcxyServiceImpl pushPdfBcxyService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    PushYangZhouPdfZySqsServiceImpl pushYangZhouPdfZySqsService;
    @Autowired
    PushYangZhouPdfDySqsServiceImpl pushYangZhouPdfDySqsService;
    @Autowired
    PushYangZhouPdfBgSqsServiceImpl pushYangZhouPdfBgSqsService;
    @Autowired
    PushXuanChengPdfDySqsServiceImpl pushXuanChengPdfDySqsService;
    @Autowired
    PushXuanChengPdfDyhtServiceImpl pushXuanChengPdfDyhtService;
    @Autowired
    PushYangZhouPdfZhSqsServiceImpl pushYangZhouPdfZhSqsService;
    @Autowired
    PushPdfYqBdcdjsqsslServiceImpl pushPdfYqBdcdjsqsslService;
    @Autowired
    PushZjgDyDjGrSqsPdfServiceImpl pushZjgDyDjGrSqsPdfServiceImpl;
    @Autowired
    PushYangZhouPdfSsSqsServiceImpl pushYangZhouPdfSsSqsService;
    @Resource
    private HtxxService htxxService;
    @Autowired
    PushPdfBdcdjsqsSpfServiceImpl pushPdfBdcdjsqsSpfService;
    @Autowired
    PushPdfDjydServiceImpl pushPdfDjydService;
    @Autowired
    PushTaiXingPdfSqsServiceImpl pushTaiXingPdfSqsService;
    @Autowired
    PushDaqingPdfSqsServiceImpl pushDaqingPdfSqsService;
    @Autowired
    PushTaiXingPdfCnsServiceImpl pushTaiXingPdfCnsService;
    @Autowired
    PushTaiXingPdfSqsCnsServiceImpl pushTaiXingPdfSqsCnsService;
    @Autowired
    PushTaiXingPdfSqsDyhtServiceImpl pushTaiXingPdfSqsDyhtService;
    @Autowired
    PushTaiZhouPdfDyhtServiceImpl pushTaiZhouPdfSqsDyhtService;
    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;
    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PushPdfJzqhtServiceImpl pushPdfJzqhtService;
    @Autowired
    PushPdfJzqsqsServiceImpl pushPdfJzqsqsService;
    @Autowired
    PushRuDongPdfZhSqsServiceImpl pushRuDongPdfZhSqsService;
    @Autowired
    PushNanTongWxdPdfSqsServiceImpl pushNanTongWxdPdfSqsService;
    @Autowired
    PushQthsqsPdfSqsServiceImpl pushQthsqsPdfSqsService;
    @Autowired
    PushYangZhouPdfScSqsServiceImpl pushYangZhouPdfScSqsService;
    @Autowired
    PushYangZhouPdfZxSqsServiceImpl pushYangZhouPdfZxSqsService;
    @Autowired
    PushDbAreaPdfWxblserviceImpl pushDbAreaPdfWxblservice;
    @Autowired
    PushKsXggzscnsServiceImpl pushKsXggzscnsService;
    @Autowired
    PushKsClfsqsServiceImpl pushKsClfsqsService;
    @Autowired
    PushKsGrxxcjbServiceImpl pushKsGrxxcjbService;

    /**
     * There are two exclusive modes. If param carries a non-empty qflxList, only those document
     * types are built and none of the configured lists are consulted. Otherwise each configured
     * list is checked in turn, so one sqlxdm can produce several PDFs, built in the order of the
     * blocks below. param must be non-null, because get is called on it directly.
     */
    @Override
    public void createYqSqxxSqsPdf(String slbh,String sqlxdm,String userGuid,Map param) {
        // One Push holding only slbh is shared by every generator that takes a Push. Generators
        // that take a map get a separate map built at their call site.
        Push push =new Push();
        push.setSlbh(slbh);
        //根据qflx类型生成对应的PDF附件，未传qflx时按配置的申请类型生成
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(param.get("qflxList"),String.class);
        // An absent or empty qflxList falls through to the configuration-driven branch at 237.
        if(CollectionUtils.isNotEmpty(qflxList)){
            // Entries are handled in list order. Unrecognised values are skipped, and a repeated
            // value builds the same PDF again.
            for(String qflx : qflxList){
                if(StringUtils.equals("sqs", qflx)){
                    // For "sqs" only the three region codes below do anything; any other region
                    // builds nothing. In 321200, a sqlxdm that matches neither list also builds
                    // nothing.
                    if(StringUtils.equals("321200", Constants.register_dwdm)){
                        boolean isSqsZh = StringUtils.equalsAny(sqlxdm, "99904003", "641439", "20004025", "641440", "20004002", "20004004", "20004007", "20004009", "90004026", "15", "20004004", "20004007","99904027","99904015","99904022","99904021","99904023","99904066","99904076","99904004","99904026","70004004");
                        if(isSqsZh){
                            pushTaiZhouPdfSqsZhService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "10004001", "70004010", "100004011")){
                            pushTaiZhouPdfSqsDyqdjService.doWork(push);
                        }

                    }else if(StringUtils.equals("321283", Constants.register_dwdm)){
                        pushTaiXingPdfSqsService.doWork(push);
                    } else if(StringUtils.equals("320583", Constants.register_dwdm)){
                        logger.info("昆山生成云签附件");
                        // This expects a transfer application record to exist for slbh, because
                        // its sqid is used directly to look up the contract.
                        Sqxx zySqxx=sqxxService.getSqxxZyBySlbh(slbh);
                        GxYyHtxx htxx =htxxService.queryHtxxBySqid(zySqxx.getSqid());
                        //存量转备案生成附件
                        if(null!=htxx&&StringUtils.equals("0",htxx.getBaztdm())){
                            pushKsGrxxcjbService.doWork(push);
                            pushKsClfsqsService.doWork(push);
                            if(StringUtils.equalsAny(sqlxdm, "2000420", "19")){
                                pushKsXggzscnsService.doWork(push);
                            }
                            // Codes 20004060 and 99904103 add further documents on top of the two
                            // built above. An extra one is added only when sfzjjg is "1".
                            if(StringUtils.equalsAny(sqlxdm,"20004060","99904103")){
                                pushKsClfjyqysService.doWork(push);
                                if(StringUtils.equals(htxx.getSfzjjg(),"1")){
                                    pushKsFqzjtgsmServiceImpl.doWork(push);
                                }

                            }
                        }
                        //生成问询笔录
                        pushKsPdfWxblService.doWork(push);
                        //生成授权书
                        pushKsShouquanService.doWork(push);
                        //不动产转移登记、存量转备案      自然人代持房登记商品房转用承诺书
                        if(StringUtils.equalsAny(sqlxdm, "2000420", "19", "20004060", "99904103")){
                            // Codes 2000420, 19, 20004060 and 99904103 reach this branch whether
                            // or not the contract block above ran. With a matching contract they
                            // therefore get both sets of documents.
                            pushTaiXingPdfZfcxbzsService.doWork(push);
                            pushkunshanPdfSqsZyService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "70004025","99904105")){ //自然人代持房终止
                            pushKsSqsYgService.doWork(push);
                        }else if(StringUtils.equalsAny(sqlxdm, "20004061","90004039","99904104","99904106")){
                            pushKsJtzfcxbzsService.doWork(push);
                            pushKsPdfSqsSpfZyService.doWork(push);
                        }
                        //房改房抵押
                        if(StringUtils.equalsAny(sqlxdm, "60")){
                            // This check is separate from the chain above, so code 60 adds the
                            // mortgage application without excluding anything else.
                            pushkunshanPdfSqsDyService.doWork(push);
                        }

                    }
                }else if(StringUtils.equals("cns", qflx)){
                    // cns, sqscns and tzdyht ignore the region code and always use the same
                    // generator.
                    pushTaiXingPdfCnsService.doWork(push);
                }else if(StringUtils.equals("sqscns", qflx)){
                    pushTaiXingPdfSqsCnsService.doWork(push);
                }else if(StringUtils.equals("sqsdyht", qflx)){
                    if(StringUtils.equals("320583", Constants.register_dwdm)){
                        // In 320583 the local mortgage application is built in addition to the one
                        // at 230, not instead of it. If qflxList holds both "sqs" and "sqsdyht"
                        // and sqlxdm is 60, the local one is built twice.
                        pushkunshanPdfSqsDyService.doWork(push);
                    }
                    pushTaiXingPdfSqsDyhtService.doWork(push);
                }else if(StringUtils.equals("tzdyht", qflx)){
                    pushTaiZhouPdfSqsDyhtService.doWork(push);
                }
            }
        }else{

            // From here on, each block reads its own property and acts only when sqlxdm is listed
            // in it. The blocks are plain sequential ifs, so they never exclude one another.
            if(StringUtils.equals("321000", Constants.register_dwdm)){
                logger.info("扬州生成林权申请书");
                if(StringUtils.equals("30012001", sqlxdm)||StringUtils.equals("10012001", sqlxdm)||StringUtils.equals("40012001", sqlxdm)){
                    pushPdfLqbgsqsServiceImpl.doWork(push);
                }
                // If 40004002 also appears in yq.sqxx.sqs.pdf.up.zxdjsqs, the same generator runs
                // again at 292.
                if(StringUtils.equals("40004002", sqlxdm)){
                    pushYangZhouPdfZxSqsService.doWork(push);
                }
            }
            boolean sqxxrzdaYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
            // The primitive result is boxed here, so this is the same as testing it directly.
            if (Boolean.TRUE.equals(sqxxrzdaYz)) {
                pushPdfDaclrzService.doWork(push);
            }
            boolean sqxxWxblYz = yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
            // The wjqs property only picks which record variant is used at 260. It builds nothing
            // by itself here, because a record is made only for codes also in the wxbl sqlx list.
            // The same property is read again at 414 to build an application.
            boolean wjqswxblyz = yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.wjqs"), sqlxdm);
            if (Boolean.TRUE.equals(sqxxWxblYz)) {
                // The record generators take a map rather than a Push. sfqz "Y" marks the record
                // as signed, and userGuid is passed through.
                HashMap<String, String> wxblMap = new HashMap<>();
                wxblMap.put("sqlx", sqlxdm);
                wxblMap.put("sfqz", "Y"); //是否签字
                wxblMap.put("slbh", slbh);
                wxblMap.put("userGuid", userGuid);
                logger.info("云签将询问笔录内容生成PDF创建到服务器上");

                if(Boolean.TRUE.equals(wjqswxblyz)){
                    pushDbAreaPdfWxblservice.doWork(wxblMap);
                }else {
                    pushPdfWxblService.doWork(wxblMap);
                }
            }
            boolean bcyxYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bcyx"), sqlxdm);
            if (Boolean.TRUE.equals(bcyxYz)) {
                pushPdfBcxyService.doWork(push);
            }
            boolean scdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
            if (Boolean.TRUE.equals(scdjYz)) {
                pushPdfBdcdjScdjService.doWork(push);
            }
            boolean fsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.fs"), sqlxdm);
            if (Boolean.TRUE.equals(fsYz)) {
                pushPdfBdcdjsqsfssService.doWork(push);
            }
            boolean kfstyYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
            if (Boolean.TRUE.equals(kfstyYz)) {
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }
            boolean bgdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bgdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(bgdjYz)) {
                pushYangZhouPdfBgSqsService.doWork(push);
            }
            boolean yzScdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(yzScdjYz)) {
                pushYangZhouPdfScSqsService.doWork(push);
            }
            boolean yzZxdjYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zxdjsqs"), sqlxdm);
            if (Boolean.TRUE.equals(yzZxdjYz)) {
                pushYangZhouPdfZxSqsService.doWork(push);
            }
            boolean shYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sh"), sqlxdm);
            if (Boolean.TRUE.equals(shYz)) {
                // 321000 is tested before this flag, so it never reaches the flag branch. The flag
                // regions use the map-based generator with only slbh set.
                boolean flag = StringUtils.equals("231200", Constants.register_dwdm) || StringUtils.equals("230700", Constants.register_dwdm) || StringUtils.equals("230500", Constants.register_dwdm) || StringUtils.equals("230726", Constants.register_dwdm) || StringUtils.equals("230723", Constants.register_dwdm) || StringUtils.equals("230724", Constants.register_dwdm) || StringUtils.equals("230725", Constants.register_dwdm) || StringUtils.equals("231282", Constants.register_dwdm) || StringUtils.equals("231283", Constants.register_dwdm) || StringUtils.equals("231123", Constants.register_dwdm);
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfZySqsService.doWork(push);
                }else if(flag){
                    Map pushMap = new HashMap();
                    pushMap.put("slbh",slbh);
                    // The same generator runs at 418 for codes in the wjqs list, so a code in both
                    // lists builds this application twice.
                    pushPdfYqBdcdjsqsslService.doWork(pushMap);
                } else {
                    pushPdfBdcdjsqsssService.doWork(push);
                }
            }
            boolean dyYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dy"), sqlxdm);
            if (Boolean.TRUE.equals(dyYz)) {
                // 341600 joins this group only for sqlxdm 100004005. Its other codes go to
                // pdfPrintService at 315.
                boolean flag = StringUtils.equals("341822", Constants.register_dwdm) || StringUtils.equals("340221", Constants.register_dwdm) || StringUtils.equals("341800", Constants.register_dwdm) || (StringUtils.equals("341600",  Constants.register_dwdm)&& StringUtils.equals("100004005",sqlxdm));
                if (flag) {
                    pushXuanChengPdfDySqsService.doWork(push);
                } else if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfDySqsService.doWork(push);
                }else if(StringUtils.equals("341600",  Constants.register_dwdm)){
                    pdfPrintService.createBzDySqs(slbh);
                }else if(StringUtils.equals("320582",  Constants.register_dwdm)){
                    ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                    pushZjgDyDjGrSqsPdfServiceImpl.doWork(push);
                }
                else {
                    // Any region not named above falls back to the generic mortgage application.
                    pushPdfDyBdcdjsqsService.doWork(push);
                }
            }
            boolean zhYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zh"), sqlxdm);
            if (Boolean.TRUE.equals(zhYz)) {
                // Only 321000 and 320623 act on this list; other regions build nothing for it.
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    pushYangZhouPdfZhSqsService.doWork(push);
                }
                if(StringUtils.equals("320623", Constants.register_dwdm)){
                    pushRuDongPdfZhSqsService.doWork(push);
                }
            }
            boolean ssYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ss"), sqlxdm);
            if (Boolean.TRUE.equals(ssYz)) {
                pushYangZhouPdfSsSqsService.doWork(push);
            }
            boolean dyhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dyht"), sqlxdm);
            if (Boolean.TRUE.equals(dyhtYz)) {
                // This is the same region grouping as at 309. 341600 uses the shared generator
                // only for 100004005.
                boolean flag = StringUtils.equals("341822", Constants.register_dwdm) || StringUtils.equals("340221", Constants.register_dwdm) || StringUtils.equals("341800", Constants.register_dwdm) || (StringUtils.equals("341600",  Constants.register_dwdm)&& StringUtils.equals("100004005",sqlxdm));
                if(flag){
                    pushXuanChengPdfDyhtService.doWork(push);
                }else if(StringUtils.equals("341600",  Constants.register_dwdm)) {
                    pdfPrintService.createBzDyht(slbh);
                }else if(!StringUtils.equals("341600",  Constants.register_dwdm)){
                    // This branch is reached by every region except the flag group and 341600.
                    pushPdfDyMmhtsqsService.doWork(push);
                }

            }
            boolean clfhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.clfht"), sqlxdm);
            if (Boolean.TRUE.equals(clfhtYz)) {
                // Exactly one contract generator runs per call. Other regions always use the
                // generic one. In 341600, codes 641436 and 641426 use the generic one at 362, and
                // all other codes use createBzClfMmht with the full param.
                if(!StringUtils.equals("341600",  Constants.register_dwdm)){
                    pushPdfMmhtsqsService.doWork(push);
                }

                boolean flag = !StringUtils.equals("641436",sqlxdm)&&!StringUtils.equals("641426",sqlxdm)&&StringUtils.equals("341600", Constants.register_dwdm);
                if (flag) {
                    pdfPrintService.createBzClfMmht(param);
                }

                boolean flag1 = (StringUtils.equals("641436",sqlxdm)||StringUtils.equals("641426",sqlxdm))&&StringUtils.equals("341600", Constants.register_dwdm);
                if (flag1) {
                    pushPdfMmhtsqsService.doWork(push);
                }
            }
            boolean spfhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spfht"), sqlxdm);
            if (Boolean.TRUE.equals(spfhtYz)) {
                pushPdfSpfMmhtsqsService.doWork(push);
            }
            boolean spfYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spf"), sqlxdm);
            if (Boolean.TRUE.equals(spfYz)) {
                pushPdfBdcdjsqsSpfService.doWork(push);
            }
            boolean djydYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.djyd"), sqlxdm);
            if (Boolean.TRUE.equals(djydYz)) {
                pushPdfDjydService.doWork(push);
            }
            // Only 230600, 231000 and 321283 act on the base list; any other region builds nothing
            // here.
            boolean sqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
            if (Boolean.TRUE.equals(sqsYz)) {
                if(StringUtils.equals("230600", Constants.register_dwdm)||StringUtils.equals("231000", Constants.register_dwdm)){
                    pushDaqingPdfSqsService.doWork(push);
                }else if(StringUtils.equals("321283", Constants.register_dwdm)){
                    // This is the same generator the "sqs" entry uses at 182 for this region.
                    pushTaiXingPdfSqsService.doWork(push);
                }
            }
            boolean cnsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
            if (Boolean.TRUE.equals(cnsYz)) {
                // cns, sqscns and sqsdyht mirror the qflx entries at 223 to 230, but are gated by
                // configuration instead. The 320583 extra at 228 has no counterpart here.
                pushTaiXingPdfCnsService.doWork(push);
            }
            boolean sqscnsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqscns"), sqlxdm);
            if (Boolean.TRUE.equals(sqscnsYz)) {
                pushTaiXingPdfSqsCnsService.doWork(push);
            }
            boolean sqsdyhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqsdyht"), sqlxdm);
            if (Boolean.TRUE.equals(sqsdyhtYz)) {
                pushTaiXingPdfSqsDyhtService.doWork(push);
            }
            boolean jzqhtYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.jzqht"), sqlxdm);
            if (Boolean.TRUE.equals(jzqhtYz)) {
                pushPdfJzqhtService.doWork(push);
            }
            boolean jzqsqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.jzqsqs"), sqlxdm);
            if (Boolean.TRUE.equals(jzqsqsYz)) {
                pushPdfJzqsqsService.doWork(push);
            }

            boolean ntwxdsqsYz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"), sqlxdm);
            if (Boolean.TRUE.equals(ntwxdsqsYz)) {
                pushNanTongWxdPdfSqsService.doWork(push);
            }
            boolean qthsqsyz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.qthsqs"), sqlxdm);
            if (Boolean.TRUE.equals(qthsqsyz)) {
                pushQthsqsPdfSqsService.doWork(push);
            }
            boolean wjqssqsyz = yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.wjqs"), sqlxdm);
            if (Boolean.TRUE.equals(wjqssqsyz)) {
                // The map carries only slbh, matching the call at 302.
                Map pushMap = new HashMap();
                pushMap.put("slbh",slbh);
                pushPdfYqBdcdjsqsslService.doWork(pushMap);
            }
            // This is logged only in the configuration-driven mode; the qflx mode returns without
            // a log line.
            logger.info("createYqSqxxSqsPdf.End");
        }
    }

}
