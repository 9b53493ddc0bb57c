package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService{

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;

    @Autowired
    GxYyDzqzService gxYyDzqzService;

    /**
     * Both paths are read once when the class loads; later config changes are not seen.
     */
    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private static final String OLCOMMON = AppConfig.getProperty("olcommon");

    private void outPutStream(String ftlName,Map<String, Object> root, HttpServletResponse httpServletResponse, Map esignSaaSMap){
        OutputStream outputStream=null;
        try {
            outputStream= httpServletResponse.getOutputStream();
        } catch (IOException e) {
            LOGGER.error("outPutStream:{}",e);
        }
        byte[] bytes=null;
        // Without an output stream nothing is rendered or written; the error is only logged.
        if(outputStream!=null){
            // basePath is the deployed WEB-INF folder under catalina.home; the template name is
            // resolved against it.
            String basePath = CATALINA_HOME+File.separator+"webapps"+File.separator+OLCOMMON+File.separator+"WEB-INF";
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                // With whole.test.data on, the classpath root with "classes/" removed is used,
                // e.g. ".../WEB-INF/classes/" becomes ".../WEB-INF/".
                basePath = this.getClass().getResource("/").getPath().replaceAll("classes/","");
            }
            // Watermarking uses a background image or a text watermark depending on
            // pdf.waterMark.is.image; with pdf.is.use.waterMark off a plain PDF is made.
            if(StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))) {
                if(StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                    bytes = PDFExportUtil.createPDFWithBGImage(
                            basePath,
                            ftlName,
                            root,
                            null);
                }else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath,
                            ftlName,
                            root, false, "");
                }
            } else {
                bytes = PDFExportUtil.createPDF(
                        basePath,
                        ftlName,
                        root);
            }
            //电子签名
            String dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
            // Signing is tried only for the esignSaaS type. A null result or an exception keeps
            // the unsigned bytes, so the PDF is still written.
            if (StringUtils.equals("esignSaaS",dsfQmLx)){
                try {
                    byte[] bytesQz =gxYyDzqzService.bdcdjjgSaaS(bytes,esignSaaSMap);
                    if (bytesQz != null){
                        bytes = bytesQz;
                    }
                } catch (Exception e){
                    LOGGER.info("outPutStream,签章失败",e);
                }
            }
            try {
                outputStream.write(bytes);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("outPutStream",e);
            }finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LOGGER.error("outPutStream",e);
                }
            }
        }
    }

    @Override
    public Map bdcdjsqsBySqxxModel(List<SqxxModel> sqxxModelList,String isdy) {
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Map resultMap = new HashMap(3);
        Map bdcxxMap = new HashMap();
        Map dyxxMap = new HashMap();
        Map sqrxxxxMap = new HashMap();
        Map qtxxMap = new HashMap();
        //抵押权人
        List<String> dyqrMc = new ArrayList<>();
        List<String> dyqrZjzl = new ArrayList<>();
        List<String> dyqrZjh = new ArrayList<>();
        List<String> dyqrFddbr = new ArrayList<>();
        List<String> dyqrDlrmc = new ArrayList<>();
        List<String> dyqrDlrlxdh = new ArrayList<>();
        //义务人
        List<String> ywrMc = new ArrayList<>();
        List<String> ywrZjzl = new ArrayList<>();
        List<String> ywrZjh = new ArrayList<>();
        List<String> ywrFddbr = new ArrayList<>();
        List<String> ywrDlrmc = new ArrayList<>();
        List<String> ywrDlrlxdh = new ArrayList<>();
        //权利人信息
        ArrayList qlrxxList = new ArrayList();
        //其他
        //受理编号
        qtxxMap.put("slbh",sqxxModelList.get(0).getSlbh() );

        Calendar cal = Calendar.getInstance();
        qtxxMap.put("year",String.valueOf(cal.get(Calendar.YEAR))); //得到年
        qtxxMap.put("month",String.valueOf(cal.get(Calendar.MONTH)+1)); //得到月，因为从0开始的，所以要加1
        qtxxMap.put("date",String.valueOf(cal.get(Calendar.DAY_OF_MONTH))); //得到天
        // Per-model keys such as slsj, bdczl and fwjzmj are overwritten by each model, so the last
        // model wins. The person lists accumulate across all models.
        for(SqxxModel sqxxModel : sqxxModelList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if (sqxx != null) {
                // A missing create date is filled with now on the Sqxx itself, so slsj is never
                // left empty for a present Sqxx.
                if (sqxx.getCreateDate() == null){
                    sqxx.setCreateDate(new Date());
                }
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                // Only isdy "0" and "1" fill bdcxx; any other value leaves bdczl and bdcdyh
                // absent, and the same holds for the person maps below.
                if(StringUtils.equals("0",isdy)){
                    bdcxxMap.put("bdczl", zdzfchh(sqxx.getZl(),35));
                    bdcxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(),35));
                }
                if(StringUtils.equals("1",isdy)){
                    bdcxxMap.put("bdczl", sqxx.getZl());
                    bdcxxMap.put("bdcdyh", sqxx.getBdcdyh());
                }
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                // When sfzh is "0" the type is looked up again by sqdjlx, and that second type
                // decides the mortgage branches below.
                if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }

            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if (gxYyFwXx != null) {
                //建筑面积为空时取预测建筑面积
                if(StringUtils.isBlank(gxYyFwXx.getJzmj())&&StringUtils.isNotBlank(gxYyFwXx.getYcjzmj())){
                    gxYyFwXx.setJzmj(gxYyFwXx.getYcjzmj());
                }
                bdcxxMap.put("fwjzmj", gxYyFwXx.getJzmj());
                bdcxxMap.put("glmj", gxYyFwXx.getGlmj());
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if (gxYyTdxx != null) {
                bdcxxMap.put("tdsyqmj", gxYyTdxx.getTdsyqmj());
            }
            // sqlx stays null when the model has no Sqxx, so both the sfdy "1" and sfdy "0"
            // branches are skipped for it.
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                for (Qlr qlr : qlrList) {
                    // In this branch qlrlx "1" rows become one table row each, while qlrlx "2"
                    // rows are only collected for a joined obligor line.
                    if(StringUtils.equals("1", qlr.getQlrlx())) {
                        Map qlrxxMap = new HashMap( );
                        // Dictionary names are looked up only when the name is blank and a code
                        // exists, so names the caller already set are kept.
                        if(StringUtils.isBlank(qlr.getQlrsfzjzlMc())&&StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                            qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                        }
                        if(StringUtils.isBlank(qlr.getGyfsMc())&&StringUtils.isNotBlank(qlr.getGyfs())) {
                            qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                        }
                        // The "%" suffix is written into the Qlr itself, so the caller's objects
                        // change; a ratio already written as a fraction like "1/2" is left
                        // unchanged.
                        if(StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("/")){
                            qlr.setQlbl(qlr.getQlbl()+"%");
                        }
                        if(StringUtils.equals("0",isdy)){
                            qlrxxMap.put("qlrmc", zdzfchh(qlr.getQlrmc(),5));
                            qlrxxMap.put("qlrsfzjzlMc", zdzfchh(qlr.getQlrsfzjzlMc(),6));
                            qlrxxMap.put("qlrzjh", zdzfchh(qlr.getQlrzjh(),18));
                            qlrxxMap.put("gyfsMc", zdzfchh(qlr.getGyfsMc(),4));
                            qlrxxMap.put("qlbl", zdzfchh(qlr.getQlbl(),10));
                            qlrxxMap.put("qlrlxdh", zdzfchh(qlr.getQlrlxdh(),11));
                        }
                        if(StringUtils.equals("1",isdy)){
                            qlrxxMap.put("qlrmc", qlr.getQlrmc());
                            qlrxxMap.put("qlrsfzjzlMc", qlr.getQlrsfzjzlMc());
                            qlrxxMap.put("qlrzjh", qlr.getQlrzjh());
                            qlrxxMap.put("gyfsMc", qlr.getGyfsMc());
                            qlrxxMap.put("qlbl", qlr.getQlbl());
                            qlrxxMap.put("qlrlxdh", qlr.getQlrlxdh());
                        }
                        qlrxxList.add(qlrxxMap);

                    }else if(StringUtils.equals("2", qlr.getQlrlx())){
                        ywrMc.add( qlr.getQlrmc());
                        ywrZjzl.add(qlr.getQlrsfzjzlMc());
                        ywrZjh.add(qlr.getQlrzjh());
                        ywrFddbr.add(qlr.getFddbrhfzr());
                        ywrDlrmc.add(qlr.getDlrmc());
                        ywrDlrlxdh.add(qlr.getDlrdh());
                    }

                }
                qtxxMap.put("mmhth",sqxx.getMmhth());
            }
            //抵押信息
            if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                List<Qlr> qlrList = sqxxModel.getQlrList();
                // In the mortgage branch only qlrlx "1" is read, as mortgagee; obligor lists are
                // filled only by the sfdy "1" branch.
                for(Qlr qlr : qlrList ){
                    if(StringUtils.equals("1", qlr.getQlrlx())) {
                        dyqrMc.add( qlr.getQlrmc());
                        dyqrZjzl.add(qlr.getQlrsfzjzlMc());
                        dyqrZjh.add(qlr.getQlrzjh());
                        dyqrFddbr.add(qlr.getFddbrhfzr());
                        dyqrDlrmc.add(qlr.getDlrmc());
                        dyqrDlrlxdh.add(qlr.getDlrdh());
                    }
                }
            DecimalFormat df = new DecimalFormat("#.000000");
                List<GxYySqxxDyxx> gxYySqxxDyxxList = sqxxModel.getDyxxList();
                // Without mortgage entries the amount and term come from the Sqxx itself; each
                // value is set only when present.
                if(CollectionUtils.isEmpty(gxYySqxxDyxxList)){
                    if ( sqxx.getBdbzzqse() != null ) {
                        // Amounts are stored in yuan and shown in ten-thousands with six decimals,
                        // e.g. 1500000 becomes "150.000000"; a value below 1, such as 5000, prints
                        // as ".500000" because the pattern has no leading zero.
                        Double bdbzzqse = BigDecimal.valueOf(sqxx.getBdbzzqse()).divide(BigDecimal.valueOf(10000)).doubleValue();
                        dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                    }
                    if (sqxx.getZwlxqxksrq() != null) {
                        dyxxMap.put("zwlxqxksrq", sdf.format(sqxx.getZwlxqxksrq()));
                    }
                    if (sqxx.getZwlxqxjsrq() != null) {
                        dyxxMap.put("zwlxqxjsrq", sdf.format(sqxx.getZwlxqxjsrq()));
                    }
                }
                if(CollectionUtils.isNotEmpty(gxYySqxxDyxxList)){
                    // Each mortgage entry overwrites the same keys, so with several entries the
                    // last one with a value wins; dyfs is overwritten on every entry, even with
                    // null.
                    for(GxYySqxxDyxx gxYySqxxDyxx:gxYySqxxDyxxList){
                        if(gxYySqxxDyxx.getDyje()!=null){
                            Double bdbzzqse = BigDecimal.valueOf(gxYySqxxDyxx.getDyje()).divide(BigDecimal.valueOf(10000)).doubleValue();
                            dyxxMap.put("bdbzzqse", df.format(bdbzzqse));
                        }

                        if(StringUtils.isNotBlank(gxYySqxxDyxx.getDykssj())){
                            String zwlxqxksrq = cn.syvatec.estateplat.utils.DateUtils.formatTime(cn.syvatec.estateplat.utils.DateUtils.parse(gxYySqxxDyxx.getDykssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxksrq",zwlxqxksrq);
                        }

                        if(StringUtils.isNotBlank(gxYySqxxDyxx.getDyjssj())){
                            String zwlxqxjsrq = cn.syvatec.estateplat.utils.DateUtils.formatTime(cn.syvatec.estateplat.utils.DateUtils.parse(gxYySqxxDyxx.getDyjssj()), FastDateFormat.getInstance("yyyy年MM月dd日"));
                            dyxxMap.put("zwlxqxjsrq",zwlxqxjsrq);
                        }
                        dyxxMap.put("dyfs",gxYySqxxDyxx.getDyfsdm());
                    }
                }
            }
        }    Map dyqrxxMap = new HashMap( );
        // Empty lists join to an empty string, and null elements join as empty strings between the
        // commas.
        if(StringUtils.equals("0",isdy)){
            dyqrxxMap.put("dyqrMc",zdzfchh(StringUtils.join(dyqrMc, ","),35));
            dyqrxxMap.put("dyqrZjzl",zdzfchh(StringUtils.join(dyqrZjzl, ","),8));
            dyqrxxMap.put("dyqrZjh",zdzfchh(StringUtils.join(dyqrZjh, ","),15));
            dyqrxxMap.put("dyqrFddbr",zdzfchh(StringUtils.join(dyqrFddbr, ","),8));
            dyqrxxMap.put("dyqrDlrmc",zdzfchh(StringUtils.join(dyqrDlrmc, ","),4));
            dyqrxxMap.put("dyqrDlrlxdh",zdzfchh(StringUtils.join(dyqrDlrlxdh, ","),11));
        }
        if(StringUtils.equals("1",isdy)){
            dyqrxxMap.put("dyqrMc",StringUtils.join(dyqrMc, ","));
            dyqrxxMap.put("dyqrZjzl",StringUtils.join(dyqrZjzl, ","));
            dyqrxxMap.put("dyqrZjh",StringUtils.join(dyqrZjh, ","));
            dyqrxxMap.put("dyqrFddbr",StringUtils.join(dyqrFddbr, ","));
            dyqrxxMap.put("dyqrDlrmc",StringUtils.join(dyqrDlrmc, ","));
            dyqrxxMap.put("dyqrDlrlxdh",StringUtils.join(dyqrDlrlxdh, ","));
        }

        Map ywrxxMap = new HashMap( );
        if(StringUtils.equals("0",isdy)){
            ywrxxMap.put("ywrMc",zdzfchh(StringUtils.join(ywrMc, ","),35));
            ywrxxMap.put("ywrZjzl",zdzfchh(StringUtils.join(ywrZjzl, ","),8));
            ywrxxMap.put("ywrZjh",zdzfchh(StringUtils.join(ywrZjh, ","),15));
            ywrxxMap.put("ywrFddbr",zdzfchh(StringUtils.join(ywrFddbr, ","),8));
            ywrxxMap.put("ywrDlrmc",zdzfchh(StringUtils.join(ywrDlrmc, ","),4));
            ywrxxMap.put("ywrDlrlxdh",zdzfchh(StringUtils.join(ywrDlrlxdh, ","),11));
        }
        if(StringUtils.equals("1",isdy)){
            ywrxxMap.put("ywrMc",StringUtils.join(ywrMc, ","));
            ywrxxMap.put("ywrZjzl",StringUtils.join(ywrZjzl, ","));
            ywrxxMap.put("ywrZjh",StringUtils.join(ywrZjh, ","));
            ywrxxMap.put("ywrFddbr",StringUtils.join(ywrFddbr, ","));
            ywrxxMap.put("ywrDlrmc",StringUtils.join(ywrDlrmc, ","));
            ywrxxMap.put("ywrDlrlxdh",StringUtils.join(ywrDlrlxdh, ","));
        }
        sqrxxxxMap.put("ywrxx",ywrxxMap);
        sqrxxxxMap.put("dyqrxx",dyqrxxMap);
        sqrxxxxMap.put("qlrxxList",qlrxxList);
        //申请人信息行数
        qtxxMap.put("qlrxxSize",qlrxxList.size()+1);
        qtxxMap.put("sqrxxSize",qlrxxList.size()+8);
        resultMap.put("qtxx",qtxxMap);
        resultMap.put("sqrxx",sqrxxxxMap);
        resultMap.put("bdcxx",bdcxxMap);
        resultMap.put("dyxx",dyxxMap);
        // The code is always "2001"; no path here returns another value.
        resultMap.put("code",code);
        return resultMap;
    }

}
