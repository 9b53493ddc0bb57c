/*
 * Builds one mortgage contract PDF for an acceptance number (slbh) from its application records
 * and saves it as an attachment of type 992. doWork loads every Sqxx for the slbh and decides
 * which records qualify. It folds the qualifying ones into shared maps (htxx, dywxx, zqxx) and
 * into StringBuffers of party and property text. It then renders the anhui .ftl template through
 * PDFExportUtil. When the signing types call for it, the collected ywr signing entries are stamped
 * onto the rendered bytes one after another before the file is written and recorded. Two private
 * helpers turn the comma-joined buffers into display text and insert <br/> breaks at fixed widths.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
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

/**
 * @Description: 生成抵押买卖合同 PDF 附件并保存
 */
@Service
public class PushPdfYqDymmhtsqsServiceImpl implements PushCoreService {
    private final static Logger LOGGER = LoggerFactory.getLogger(PushPdfYqDymmhtsqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    SqxxHqService sqxxHqService;
    /**
     * Used here only to supply the qzMap handed to the template.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    /**
     * Supplies the comma-separated signing-type text that sets grQzlx and qyQzlx.
     */
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    FjxxService fjxxService;

    /**
     * Always returns null, whether the PDF was saved, no record qualified, the list was empty or
     * rendering failed, so the outcome shows only in the log and in the saved attachment.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        // Both stay empty unless the signing-type lookup returns text. Empty values switch off
        // both the signature-image lookup and the stamping step below.
        String grQzlx="";
        String qyQzlx="";
        String slbh=push.getSlbh();
        LOGGER.info("PushPdfYqDymmhtsqsServiceImpl,调用生成PDF 抵押买卖合同申请书 {}",slbh);
        List<Sqxx> sqxxList=sqxxService.getSqidsBySlbh(push.getSlbh());

        if (CollectionUtils.isNotEmpty(sqxxList)){
        	// The lookup uses only the first record's sqlx and is split on commas. Part one goes
        	// to grQzlx and part two, if present, to qyQzlx. For example "hlw,ahcakhdpdfqz" gives
        	// grQzlx "hlw" and qyQzlx "ahcakhdpdfqz", while "hlw" alone leaves qyQzlx empty.
        	String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqxxList.get(0).getSqlx());
        	if(StringUtils.isNotBlank(grqyQzlx)){
        		String[] grqyQzlxSplit = grqyQzlx.split(",");
        		grQzlx=grqyQzlxSplit[0];
        		if(grqyQzlxSplit.length>1){
        			qyQzlx=grqyQzlxSplit[1];
                }
            }
            String sqid="";
            String createUser="";
            // sqlxdm, like the region code and the file-name choices later, comes from the first
            // record only, not from each qualifying record.
            String sqlxdm=sqxxList.get(0).getSqlx();
            // These maps and buffers are shared by all qualifying records. Scalar entries such as
            // dyhth, dymj, bdbzqse and the dates are overwritten, so the last qualifying record's
            // values reach the template.
            Map htxx=new HashMap();
            Map dywxx=new HashMap();
            Map zqxx=new HashMap();
            StringBuffer ywrmc=new StringBuffer();
            StringBuffer ywrZjh=new StringBuffer();
            StringBuffer ywrZjzl=new StringBuffer();
            StringBuffer qlrmc=new StringBuffer();
            StringBuffer qlrZjh=new StringBuffer();
            StringBuffer qlrZjzl=new StringBuffer();
            StringBuffer bdczl=new StringBuffer();
            StringBuffer bdcdyh=new StringBuffer();
            StringBuffer bdcqzh=new StringBuffer();
            List<Map> qlrxxList = new ArrayList<>();
            List<Map> ywrxxList = new ArrayList<>();
            List<Map> qlrxxListHlw = new ArrayList<>();
            List<Map> ywrxxListHlw = new ArrayList<>();
            boolean scpdf=false;
            // Becomes true as soon as any record's Sqlx has sfzh "0", even if that record itself
            // is then skipped. It is passed to the template as is.
            boolean sfzh = false;
            // dqsc decides per record whether it is processed. scpdf records whether any record
            // qualified; after the loop it decides whether a PDF is made at all.
            for (Sqxx sqxx:sqxxList){
                boolean dqsc=false;
                // A lone record is always processed. With several records, one whose Sqlx has sfzh
                // "0" is processed only when the Sqlx for its sqdjlx (or its sqlx when sqdjlx is
                // blank) exists and has sfdy "0". A record whose Sqlx is missing or has another
                // sfzh is always processed.
                if(sqxxList.size() == 1){
                    dqsc=true;
                }else {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())) {
                        sfzh=true;
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(StringUtils.isNotBlank(sqxx.getSqdjlx())?sqxx.getSqdjlx():sqxx.getSqlx());
                        if(sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())){
                            dqsc=true;
                        }
                    }else{
                        dqsc=true;
                    }

                }

                if (dqsc){
                    scpdf=true;
                    // dyhth is set for every qualifying record, so only the last one's mmhth
                    // survives. A blank value is stored as an empty string.
                    if (StringUtils.isNotBlank(sqxx.getMmhth())){
                        htxx.put("dyhth",sqxx.getMmhth());
                    }else {
                        htxx.put("dyhth","");
                    }
                    User user=userService.getUserByLoginName(sqxx.getCreateUser());
                    if (user!=null){
                        createUser=user.getUserGuid();
                    }
                    // sqid ends as the last qualifying record's id. It names the attachment
                    // folder, the PDF file and the Fjxm.
                    sqid=sqxx.getSqid();
                    // Each of these three buffers takes the first qualifying record's value as is,
                    // then "等" once on the second qualifying record, and nothing after that. For
                    // example, zl values A, B, C give "A等".
                    if (StringUtils.isNotBlank(bdcqzh.toString())&&!bdcqzh.toString().contains("等")){
                        bdcqzh.append("等");
                    }else if (StringUtils.isBlank(bdcqzh.toString())){
                        bdcqzh.append(sqxx.getFczh());
                    }
                    if (StringUtils.isNotBlank(bdczl.toString())&&!bdczl.toString().contains("等")){
                        bdczl.append("等");
                    }else if (StringUtils.isBlank(bdczl.toString())){
                        bdczl.append(sqxx.getZl());
                    }
                    if (StringUtils.isNotBlank(bdcdyh.toString())&&!bdcdyh.toString().contains("等")){
                        bdcdyh.append("等");
                    }else if (StringUtils.isBlank(bdcdyh.toString())){
                        bdcdyh.append(sqxx.getBdcdyh());
                    }
                    //根据申请信息初始化电子签名
                    String dzqmUrl = "";
                    // A signature-image base path is fetched only when either signing type is
                    // ahcakhdpdfqz or hlw. Otherwise dzqmUrl stays empty and every entry below
                    // gets an empty imgSrc.
                    if (StringUtils.equals(grQzlx, "ahcakhdpdfqz") || StringUtils.equals(grQzlx, "hlw")||StringUtils.equals(qyQzlx, "ahcakhdpdfqz") || StringUtils.equals(qyQzlx, "hlw")) {
                        dzqmUrl = dzqzService.saveDzqmByGxrzldm(sqxx.getSqid(), slbh);
                    }
                    List<Qlr> qlrList=qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)){
                        for (Qlr qlr:qlrList){
							Map sqxxhqMap = new HashMap();
                            sqxxhqMap.put("qlrid",qlr.getQlrid());
                            sqxxhqMap.put("slbh",slbh);
                            sqxxhqMap.put("sfqz","0");
							// Only a party with at least one SqxxHq row for this qlrid, slbh and
							// sfqz "0" gets a signing entry. A party without such a row still
							// appears in the name and ID text built below.
							List<SqxxHq> sqxxHqList = sqxxHqService.querySqxxHqByMap(sqxxhqMap);
                            Boolean xyqzYz = false;
                            if (CollectionUtils.isNotEmpty(sqxxHqList)){
								xyqzYz = true;
                            }
                            //gxrzldm为空时：姓名长度在2-6之间且证件类型不是6、7、8按一般验证，否则按严格验证
                            String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                            if(StringUtils.isBlank(gxrzldm)) {
                                LOGGER.error("gxrzldm为空qlrid:{} qlrmc:{}",qlr.getQlrid(),qlr.getQlrmc());
                                // 严格证件类型校验
                                boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(),"6") && !StringUtils.equals(qlr.getQlrsfzjzl(),"7")
                                        && !StringUtils.equals(qlr.getQlrsfzjzl(),"8");
                                // For example, a three-character name with qlrsfzjzl "1" gets "1",
                                // while a seven-character name, or any name with qlrsfzjzl "6",
                                // gets "2".
                                if(Boolean.TRUE.equals(sryzYz)){
                                    // 一般验证
                                    gxrzldm="1";
                                }else {
                                    // 严格验证
                                    gxrzldm = "2";
                                }
                            }
							// The first pair of branches fills the ahcakhdpdfqz lists and the
							// second pair fills the hlw lists. In each pair, codes 2 to 6 depend
							// on qyQzlx and code 1 on grQzlx, and the stored gxrzldm is reduced to
							// "2" or "1". Since each signing type holds one value, a party lands
							// in at most one list. A code outside 1 to 6, or a qlrlx other than 1
							// or 2, adds no entry.
							if(Boolean.TRUE.equals(xyqzYz)) {
								if(StringUtils.equalsAny(gxrzldm,"2","3","4","5","6") && StringUtils.equals(qyQzlx, "ahcakhdpdfqz")){
									Map qlrxx=new HashMap();
									qlrxx.put("userName",qlr.getQlrmc());
									qlrxx.put("idCard",qlr.getQlrzjh());
									qlrxx.put("gxrzldm","2");
									//电子签名
									if(StringUtils.isNotBlank(dzqmUrl)) {
										// imgSrc is the base path followed by the party's qlrid
										// and ".png".
										qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
									}else {
										qlrxx.put("imgSrc", "");
									}
									if(StringUtils.equals("1",qlr.getQlrlx())){
										qlrxxList.add(qlrxx);
									}else if(StringUtils.equals("2",qlr.getQlrlx())){
										ywrxxList.add(qlrxx);
									}

								}
								else if(StringUtils.equals(gxrzldm,"1") && StringUtils.equals(grQzlx, "ahcakhdpdfqz")){
									Map qlrxx=new HashMap();
									qlrxx.put("userName",qlr.getQlrmc());
									qlrxx.put("idCard",qlr.getQlrzjh());
									qlrxx.put("gxrzldm","1");
									//电子签名
									if(StringUtils.isNotBlank(dzqmUrl)) {
										qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
									}else {
										qlrxx.put("imgSrc", "");
									}
									if(StringUtils.equals("1",qlr.getQlrlx())){
										qlrxxList.add(qlrxx);
									}else if(StringUtils.equals("2",qlr.getQlrlx())){
										ywrxxList.add(qlrxx);
									}
								}
								if(StringUtils.equalsAny(gxrzldm,"2","3","4","5","6") && StringUtils.equals(qyQzlx, "hlw")){
									Map qlrxx=new HashMap();
									qlrxx.put("userName",qlr.getQlrmc());
									qlrxx.put("idCard",qlr.getQlrzjh());
									qlrxx.put("gxrzldm","2");
									//电子签名
									if(StringUtils.isNotBlank(dzqmUrl)) {
										qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
									}else {
										qlrxx.put("imgSrc", "");
									}
									if(StringUtils.equals("1",qlr.getQlrlx())){
										qlrxxListHlw.add(qlrxx);
									}else if(StringUtils.equals("2",qlr.getQlrlx())){
										ywrxxListHlw.add(qlrxx);
									}
								}
								else if(StringUtils.equals(gxrzldm,"1") && StringUtils.equals(grQzlx, "hlw")){
									Map qlrxx=new HashMap();
									qlrxx.put("userName",qlr.getQlrmc());
									qlrxx.put("idCard",qlr.getQlrzjh());
									qlrxx.put("gxrzldm","1");
									//电子签名
									if(StringUtils.isNotBlank(dzqmUrl)) {
										qlrxx.put("imgSrc", dzqmUrl + qlr.getQlrid() + ".png");
									}else {
										qlrxx.put("imgSrc", "");
									}
									if(StringUtils.equals("1",qlr.getQlrlx())){
										qlrxxListHlw.add(qlrxx);
									}else if(StringUtils.equals("2",qlr.getQlrlx())){
										ywrxxListHlw.add(qlrxx);
									}
								}
							}
                            // A party's fczh is appended only while bdcqzh holds no "等" and does
                            // not already contain that value. Extra numbers therefore come only
                            // from the first qualifying record's parties.
                            if (StringUtils.isNotBlank(qlr.getFczh())&&!bdcqzh.toString().contains(qlr.getFczh())&&!bdcqzh.toString().contains("等")){
                                bdcqzh.append(",").append(qlr.getFczh());
                            }
                            // The ZJLX dictionary name replaces the code for display, and that
                            // name is what goes into the ZJZL buffers.
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX",qlr.getQlrsfzjzl()));
                            if (StringUtils.equals("2",qlr.getQlrlx())){
                                // Duplicates are found by a substring test on the joined ID text,
                                // so a party whose qlrzjh already appears there is listed once
                                // across all records. Each append starts with a comma that
                                // changeStringBufferFh strips later.
                                if (!StringUtils.isBlank(ywrZjh.toString())&&ywrZjh.toString().contains(qlr.getQlrzjh())){
                                    continue;
                                }
                                ywrmc.append(",").append(qlr.getQlrmc());
                                ywrZjh.append(",").append(qlr.getQlrzjh());
                                ywrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                            }else if(StringUtils.equals("1",qlr.getQlrlx())){
                              if (StringUtils.isBlank(qlrZjh.toString())||!qlrZjh.toString().contains(qlr.getQlrzjh())){
                                  qlrmc.append(",").append(qlr.getQlrmc());
                                  qlrZjh.append(",").append(qlr.getQlrzjh());
                                  qlrZjzl.append(",").append(qlr.getQlrsfzjzlMc());
                              }
                            }
                        }
                    }
                    dywxx.put("dymj",sqxx.getMj());
                    // The amount is shown in units of ten thousand, and the undivided value goes
                    // to number2CNMontrayUnit. For example, 1500000 passes 150 to double6ToStr.
                    // When the amount is empty, both entries are empty strings.
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))) {
                        BigDecimal decimalD =BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue());
                        dywxx.put("bdbzqse", TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000));
                        dywxx.put("bdbzqsedx",NumberToCnUtil.number2CNMontrayUnit(decimalD));
                    }else{
                        dywxx.put("bdbzqse", "");
                        dywxx.put("bdbzqsedx","");
                    }

                    zqxx.put("dkfs",sqxx.getDkfs());
                    zqxx.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));

                    // A missing start or end date prints as a row of underscores in the form.
                    if(sqxx.getZwlxqxksrq()!=null){
                        zqxx.put("zwlxqxksrq",DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT));
                    }else{
                        zqxx.put("zwlxqxksrq","__________");
                    }

                    if(sqxx.getZwlxqxjsrq()!=null){
                        zqxx.put("zwlxqxjsrq",DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));
                    }else{
                        zqxx.put("zwlxqxjsrq","__________");
                    }

                    //dyxx begin
                    Map dyxxQueryMap=new HashMap();
                    dyxxQueryMap.put("sqid",sqxx.getSqid());
                    List<GxYySqxxDyxx> gxYySqxxDyxxList=sqxxDyxxService.querySqxxDyxxByMap(dyxxQueryMap);
                    // Only the first GxYySqxxDyxx row per record is read. When register_dwdm
                    // appears in same_dwdm_enum_ah and the sqlx is 100004017, sfjzdyqjdywzrdm
                    // comes from sfczyd instead and dbfw is added. A record with no rows leaves
                    // the earlier record's values in dywxx.
                    if (CollectionUtils.isNotEmpty(gxYySqxxDyxxList)){
                        dywxx.put("sfjzdyqjdywzrdm",gxYySqxxDyxxList.get(0).getSfjzdyqjdywzrdm());
                        boolean ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
                        if (ah && "100004017".equals(sqxx.getSqlx())){  //dbfw
                            dywxx.put("sfjzdyqjdywzrdm",gxYySqxxDyxxList.get(0).getSfczyd());
                            dywxx.put("dbfw",gxYySqxxDyxxList.get(0).getDbfw());
                        }
                    }

                    //dyxx end
                }
            }


            // Nothing is rendered or saved unless at least one record qualified.
            if (scpdf){
                //生成pdf并保存附件
                dywxx.put("bdczl",bdczl.toString());
                dywxx.put("bdcdyh",bdcdyh.toString());
                //超长自动换行
                dywxx.put("bdcqzh", zdzfchh(bdcqzh.toString(), 50));

                htxx.put("ywrmc",zdzfchh(changeStringBufferFh(ywrmc),30));
                htxx.put("ywrZjh",changeStringBufferFh(ywrZjh).replace(",", ",<br/>"));
                htxx.put("ywrZjzl",zdzfchh(changeStringBufferFh(ywrZjzl),10));
                htxx.put("qlrmc",zdzfchh(changeStringBufferFh(qlrmc),30));
                htxx.put("qlrZjh",changeStringBufferFh(qlrZjh).replace(",", ",<br/>"));
                htxx.put("qlrZjzl",zdzfchh(changeStringBufferFh(qlrZjzl),10));

                Map root=new HashMap();
                Calendar cal = Calendar.getInstance();
                //电子签章
                Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
                root.put("qzMap",qzMap);
                // The template receives only the hlw entry lists. The ahcakhdpdfqz entries are
                // applied later by stamping the rendered bytes.
                root.put("qlrxx",qlrxxListHlw);
                root.put("ywrxx",ywrxxListHlw);
                root.put("sqlx",sqlxdm);
                root.put("sfzh",sfzh);

                root.put("slbh",slbh);
                root.put("htxx",htxx);
                root.put("dywxx",dywxx);
                root.put("zqxx",zqxx);
                root.put("year",String.valueOf(cal.get(Calendar.YEAR)));
                // Calendar.MONTH counts from 0, hence the +1. The printed date is the day of
                // rendering.
                root.put("month",String.valueOf(cal.get(Calendar.MONTH)+1));
                root.put("date",String.valueOf(cal.get(Calendar.DATE)));
                // area is the XZQH dictionary name of the first record's qydm.
                String xzqydm=sqxxList.get(0).getQydm();
                String area=zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm);
                root.put("area",area);
                String ftlName = "anhui" + File.separator + "bdcdjDymmht.ftl";

                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("992");
                // The relative path joins fileCenterSqxxSqbd, the sqid and fjlx 992, with date
                // folders added by FilePathUtil. The same relative path is stored with the
                // attachment record, so it must match the folder the file is written to.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+File.separator+fjxm.getSqid()+File.separator+fjxm.getFjlx(),"fileCenterSqxxSqbd");

                // 用于存放生成的附件
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                File parentPath;
                // Files go under upload.path when it is set, otherwise under
                // catalina.home/egov-home/bdc/data. The folder is created if missing, and the
                // mkdirs result is only logged.
                if (StringUtils.isNotBlank(uploadPath)){
                    parentPath=new File(uploadPath+"/"+filepath);
                }else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/"+filepath);
                }
                if (!parentPath.exists()){
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                String basePath = "";

                // Templates are read from the deployed web app's WEB-INF. When whole.test.data is
                // "true", the classpath root with "classes/" removed is used instead.
                basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    basePath = PushPdfYqDymmhtsqsServiceImpl.class.getResource("/").getPath().replaceAll("classes/", "");
                }
                LOGGER.info("PushPdfYqDymmhtsqsServiceImpl,ftlName:{}模板路径:{} ", ftlName, basePath);
                LOGGER.info("PushPdfYqDymmhtsqsServiceImpl,打印数据{}", JSON.toJSONString(root));

                try {
                    byte[] bytes = null;
                    // pdf.is.use.waterMark selects a watermarked render, and
                    // pdf.waterMark.is.image then chooses a background image over a text
                    // watermark. Without either, a plain PDF is produced.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    // Only the ywr entries of the ahcakhdpdfqz lists are stamped. Each stamp is 40
                    // by 40 at y 290, and x grows by 45 before every stamp, so the first lands at
                    // 380, the second at 425 and the third at 470. Each call receives the previous
                    // call's output. A null result keeps the earlier bytes, so the chain
                    // continues.
                    if ((StringUtils.equals("ahcakhdpdfqz",grQzlx)||StringUtils.equals("ahcakhdpdfqz",qyQzlx)) && CollectionUtils.isNotEmpty(ywrxxList)){
                        Float leftBottomX = 335f;
                        Float leftBottomY = 290f;
                        for (Map<String,String>ywrMap:ywrxxList){
                            leftBottomX=leftBottomX+45;
                            String imagePath = ywrMap.get("imgSrc");
                            byte[] bytesQm = null;
                            if(StringUtils.equals("340100",Constants.register_dwdm)){
                                bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath()+"\\借款抵押合同" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                            }
                            else if(StringUtils.equalsAny(sqxxList.get(0).getSqlx(), "16", "17")){
                                bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath()+"\\借款抵押合同" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                            }
                            else{
                                bytesQm = ahCaPdfSignService.pdfSignEventCert(parentPath.getPath()+"\\抵押买卖合同" + sqid + ".pdf", bytes, "", imagePath, leftBottomX, leftBottomY, 40F, 40F, 1, ywrMap.get("userName"), ywrMap.get("idCard"),null,null);
                            }
                            if (bytesQm != null) {
                                bytes = bytesQm;
                            }
                        }
                    }

                    //合肥
                    if(StringUtils.equals("340100",Constants.register_dwdm)) {
                        // The file name depends on register_dwdm and the first record's sqlx.
                        // filemc below repeats this choice, and the two must stay in step or the
                        // attachment record will name a file that was never written.
                        if (!StringUtils.equals(sqxxList.get(0).getSqlx(), "99904086") && !StringUtils.equals(sqxxList.get(0).getSqlx(), "99904006")) {
                            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "借款抵押合同" + sqid + ".pdf", parentPath.getPath());
                        } else {
                            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押合同" + sqid + ".pdf", parentPath.getPath());
                        }
                    }else if(StringUtils.equalsAny(sqxxList.get(0).getSqlx(), "16", "17")){
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "借款抵押合同" + sqid + ".pdf", parentPath.getPath());
                    }
                    else {
                        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "抵押买卖合同" + sqid + ".pdf", parentPath.getPath());
                    }
                } catch (Exception e) {
                    // Any failure while rendering, stamping or writing is logged with the full
                    // template data and ends the call with null, so no attachment record is saved.
                    LOGGER.error("PushPdfYqDymmhtsqsServiceImpl,生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    return null;
                }
                LOGGER.info("PushPdfYqDymmhtsqsServiceImpl,保存存抵押买卖合同附件 保存路径:{} ", parentPath.getPath());

                // Mirrors the naming rules used when writing the file above.
                String filemc="抵押买卖合同"+sqid;
                if(StringUtils.equals("340100",Constants.register_dwdm)) {
                    if (!StringUtils.equals(sqxxList.get(0).getSqlx(), "99904086") && !StringUtils.equals(sqxxList.get(0).getSqlx(), "99904006")) {
                        filemc="借款抵押合同"+sqid;
                    } else {
                        filemc="抵押合同"+sqid;
                    }
                }else if(StringUtils.equalsAny(sqxxList.get(0).getSqlx(), "16", "17")){
                    filemc="借款抵押合同"+sqid;
                }

                // The attachment is recorded under the last qualifying sqid with user 管理员, the
                // .pdf file name, filemc as display name, fjlx 992 and the relative filepath.
                fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc+".pdf", filemc, fjxm.getFjlx(), filepath);
            }
        }
        return null;
    }

    /**
     * Turns a buffer built as ",a,b" into "a,b" by dropping the first comma and every literal
     * "null". A buffer that holds nothing but commas and "null" text becomes a single space. For
     * example, ",A,B" gives "A,B" and ",null" gives " ".
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str = stringBuffer.toString();
        if(StringUtils.isBlank(str.replace(",", "").replace("null", "")))
            str = " ";
        else
            str = str.replaceFirst(",", "").replace("null", "");
        return str;
    }
    /**
     * 自动换行
     * @param hhzfc 原来不带<br/>的字符串
     * @param zdwz 每行最多字数
     * @return 按每行最多字数插入<br/>后的字符串
     */
    private String zdzfchh(String hhzfc,int zdwz){
        if(StringUtils.isNotBlank(hhzfc) && hhzfc.length()>zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // The loop inserts (num-1)/zdwz breaks. With zdwz 30, lengths 31 to 60 get one break
            // and lengths 61 to 90 get two.
            for(int i =1;i<=((num-1)/zdwz);i++){
                // Each earlier insert has already lengthened the string by the 5 characters of
                // "<br/>", so the offset adds (i-1)*5. With zdwz 30 and a 65-character text,
                // breaks go at 30 and then 65 (30*2+5). A length that is an exact multiple, such
                // as 60, gets no "<br/>" at the end. Text no longer than zdwz is returned
                // unchanged.
                sb.insert(zdwz*i + (i-1)*5 , "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

}
