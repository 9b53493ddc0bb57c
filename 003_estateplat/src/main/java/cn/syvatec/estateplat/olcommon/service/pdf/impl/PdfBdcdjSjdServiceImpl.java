package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSjdService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.BarCodeUtils;
import cn.syvatec.estateplat.olcommon.util.qz.BairunEsignUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alnerex.config.AppConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfBdcdjSjdServiceImpl implements PdfBdcdjSjdService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PdfBdcdjSjdServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    FjService fjService;
    @Autowired
    ApplyQueryService applyQueryService;

    /**
     * Returns a raw HashMap whose keys the form template reads; a null or empty list is replaced
     * by a query result.
     */
    @Override
    public Map bdcdjsjdNtMap(String slbh, List<Sqxx> sqxxList) {
        String code = "2001";
        Map resultMap = new HashMap(3);
        // When the query also finds nothing, the whole block below is skipped and only slbh, the
        // date parts and area are returned.
        if (CollectionUtils.isEmpty(sqxxList)) {
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // This QR code of slbh goes under the webapp's static images folder, and BarCode1
            // holds only the name generateQRCode returns, without the folder.
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            String codeImgPath = tomcatPath + "/static/images/";
            String barCode = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", codeImgPath);
            resultMap.put("BarCode1", barCode);
            //电子签章单独处理
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
            }
            String filePath = BairunEsignUtil.getBairunEsignFilePath();
            String codeFileName = "";
            // imgSrcEwm and imgSrcTxm are only set for a non-blank slbh.
            if (StringUtils.isNotBlank(slbh)) {
                codeFileName = PDFExportUtil.generateQRCode(slbh, 200, 200, "png", filePath + File.separator);
                resultMap.put("imgSrcEwm", "file:///" + filePath + File.separator + codeFileName);
                BufferedImage image = BarCodeUtils.getBarCodeWithWords(slbh, "", "", "");
                String txmlj = filePath + File.separator + "txm" + File.separator + slbh + ".jpg";
                File parentPath = new File(filePath + File.separator + "txm");
                // The txm subfolder is created on first use because ImageIO cannot create the jpg
                // inside a missing folder; the mkdirs result is only logged.
                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    LOGGER.debug("mkdirs:{}", mkdirs);
                }
                //字节流
                try {
                    // On an IOException the stack trace is printed and imgSrcTxm is left out,
                    // while the rest of the map is still built.
                    ImageIO.write(image, "jpg", new File(txmlj));
                    resultMap.put("imgSrcTxm", "file:///" + txmlj);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 权利人 义务人
            String qlrs = "";
            String ywrs = "";
            List qlrmc = new ArrayList();
            List ywrmc = new ArrayList();
            // Names are taken in list order and blank ones skipped; one record can add to both
            // sides.
            for (Sqxx s : sqxxList) {
                if (StringUtils.isNotBlank(s.getQlrmc())) {
                    qlrmc.add(s.getQlrmc());
                }
                if (StringUtils.isNotBlank(s.getYwrmc())) {
                    ywrmc.add(s.getYwrmc());
                }
            }
            // 去重
            qlrmc = Arrays.asList(qlrmc.stream().distinct().collect(Collectors.toList()));
            ywrmc = Arrays.asList(ywrmc.stream().distinct().collect(Collectors.toList()));
            qlrs = StringUtils.join(qlrmc, ",");
            ywrs = StringUtils.join(ywrmc, ",");
            // Obligors come before rights holders. If one side is empty, only the other side is
            // printed, e.g. no obligors gives "A, B".
            String ywrStr = StringUtils.strip(ywrs.toString(), "[]");
            String qlrStr = StringUtils.strip(qlrs.toString(), "[]");
            resultMap.put("qlrmcs", StringUtils.isNotEmpty(ywrStr) && StringUtils.isNotEmpty(qlrStr) ? ywrStr + "," + qlrStr : ywrStr + qlrStr);

            // Only the first record supplies the creation date, location and application type for
            // the whole map.
            Sqxx sqxx = sqxxList.get(0);
            String slsj = "";
            // ksyyDate starts as the creation date; slsj is formatted from it before the
            // pickup-date code below moves it forward.
            Date ksyyDate = sqxx.getCreateDate();
            if (ksyyDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                slsj = sdf.format(ksyyDate);
            }
            resultMap.put("slsj", slsj);
            if (sqxxList.size() > 1) {
                resultMap.put("zl", sqxx.getZl() + "等");
            } else {
                resultMap.put("zl", sqxx.getZl());
            }
            String sqlxmc = "";
            String cnqx = "";
            // If no Sqlx matches, sqlxmc and cnqx are not put and cnqx stays empty, which leaves
            // lzrq empty.
            Sqlx sqlxxx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if (null != sqlxxx) {
                sqlxmc = sqlxxx.getMc();
                cnqx = sqlxxx.getCnqx();
                resultMap.put("sqlxmc", sqlxmc);
                resultMap.put("cnqx", cnqx);
            }
            String lzrq = "";
            // cnqx must hold a non-negative integer: other text fails Integer.parseInt, and a
            // negative value makes the LinkedHashSet constructor throw.
            if (StringUtils.isNotBlank(cnqx) && ksyyDate != null) {
                // Finds the start day, the first of the creation date and the 365 days after it
                // with no GxyyJjr record; if all 366 days have one, the start stays the creation
                // date.
                for (int k = 0; k <= 365; k++) {
                    Date date = DateUtils.addDay(ksyyDate, k);
                    GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                    if (gxyyJjr == null) {
                        ksyyDate = date;
                        break;
                    }
                }
                // 获取法定工作日
                LinkedHashSet<String> set = new LinkedHashSet<String>(Integer.parseInt(cnqx));
                //获取可预约时间段
                List<String> ksyysjList = new ArrayList<>();
                int j = 1;
                // Steps a day at a time from the day after the start, keeping days with no GxyyJjr
                // record, until cnqx are collected; each step queries getGxyyJjr and there is no
                // day limit.
                while (ksyysjList.size() < Integer.parseInt(cnqx)) {
                    Date date = DateUtils.addDay(ksyyDate, j);
                    GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                    if (gxyyJjr == null) {
                        set.add(cn.syvatec.estateplat.utils.DateUtils.formatTime(date,
                                cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                    }
                    ksyysjList.clear();
                    ksyysjList.addAll(set);
                    j++;
                }
                // Example with cnqx 3: start D0, D1 and D2 have records, D3, D4, D5 do not, so the
                // list is [D3, D4, D5] and lzrq is D5 as yyyy年MM月dd日; cnqx 0 leaves lzrq empty.
                if (Integer.parseInt(cnqx) >= 1) {
                    ksyyDate = DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(cnqx) - 1));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    lzrq = sdf.format(ksyyDate);
                }

            }
            resultMap.put("lzrq", lzrq);
            // 附件信息
            List<Map> fjxxList = new ArrayList<>();
            // Each attachment type becomes one row whose clfs is its file count as a string, "0"
            // when it has no files, and fjSize totals the files over all types.
            List<Fjxm> fjxmList = fjService.getFjlxBySlbh(slbh);
            int fjSize = 0;
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                for (Fjxm fjxm : fjxmList) {
                    Map<String, String> fjxx = new HashMap<>(2);
                    fjxx.put("fjlxdm", fjxm.getFjlx());
                    fjxx.put("fjlxmc", fjxm.getFjlxmc());
                    fjxx.put("cllx", fjxm.getCllx());
                    List<Fjxx> fjxxs = fjService.getFjxxBySlbhAndFjlx(slbh, fjxm.getFjlx());
                    fjxx.put("clfs", "0");
                    if (CollectionUtils.isNotEmpty(fjxxs)) {
                        fjxx.put("clfs", String.valueOf(fjxxs.size()));
                        fjSize = fjSize + fjxxs.size();
                    }
                    fjxxList.add(fjxx);
                }
            }
            resultMap.put("fjSize", fjSize);
            resultMap.put("fjxxList", fjxxList);
            // 银行交费凭证二维码
            if (StringUtils.equals("20004018", sqxx.getSqlx()) || StringUtils.equals("20004049", sqxx.getSqlx())) {
                List<Map<String, String>> jfrxmQlrList = new ArrayList<>();
                List<Map<String, String>> jfrxmYwrList = new ArrayList<>();
                // The fee query uses the first record's own slbh and qydm, while image names below
                // use the slbh parameter.
                HashMap sfssxx = applyQueryService.getSfssxxJfzt(sqxx.getSlbh(), sqxx.getQydm());
                List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = PublicUtil.getBeanListByJsonArray(sfssxx.get("sfssxxList"), ResponseSfssxxDataEntity.class);
                if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                    for (ResponseSfssxxDataEntity sfssxxDataEntity : responseSfssxxDataEntityList) {
                        List<ResponseBdcSfxxDtos> bdcSfxxDTOSList = sfssxxDataEntity.getBdcSfxxDTOS();
                        if (CollectionUtils.isNotEmpty(bdcSfxxDTOSList)) {
                            for (ResponseBdcSfxxDtos bdcSfxxDTOS : bdcSfxxDTOSList) {
                                ResponseBdcSlSfxxDO bdcSlSfxxDO = bdcSfxxDTOS.getBdcSlSfxxDO();
                                if (bdcSlSfxxDO != null) {
                                    if (StringUtils.isNotBlank(bdcSlSfxxDO.getJfsewmurl())) {
                                        Map<String, String> jfsewm = new HashMap<>();
                                        jfsewm.put("jfrxm", PdfCreateUtils.zdzfchh(bdcSlSfxxDO.getJfrxm(), 8));
                                        jfsewm.put("jfsewmurl", bdcSlSfxxDO.getJfsewmurl());
                                        // 缴费授权书二维码
                                        String jfsFileName = PDFExportUtil.generateQRCodeOtherName(slbh + bdcSlSfxxDO.getJfrxm(), bdcSlSfxxDO.getJfsewmurl(), 200, 200, "png", filePath + File.separator);
                                        jfsewm.put("jfsEwm", "file:///" + filePath + File.separator + jfsFileName);
                                        // Role is matched by code or by label; an entry matching
                                        // neither "1"/权利人 nor "2"/义务人 is built but added to no
                                        // list.
                                        if (StringUtils.equals("1", bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("权利人", bdcSlSfxxDO.getQlrlbmc())) {
                                            jfrxmQlrList.add(jfsewm);
                                        } else if (StringUtils.equals("2", bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("义务人", bdcSlSfxxDO.getQlrlbmc())) {
                                            jfrxmYwrList.add(jfsewm);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both lists, possibly empty, are put only when the fee query returned at
                    // least one entry; otherwise the keys are absent.
                    resultMap.put("jfrxmQlrList", jfrxmQlrList);
                    resultMap.put("jfrxmYwrList", jfrxmYwrList);
                }
            }

        }


        // These keys are set in every call, even when no records were found.
        resultMap.put("slbh", slbh);
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded, e.g.
        // March 5 gives "3" and "5".
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area", area);
        LOGGER.info("bdcdjsjdNtMap:{}", resultMap);
        return resultMap;

    }
}
