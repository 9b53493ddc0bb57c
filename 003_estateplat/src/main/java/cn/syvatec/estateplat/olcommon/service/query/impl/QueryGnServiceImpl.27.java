package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * Rewrites the fields of djbxxDataEntity in place for PDF layout and returns the same
     * instance. Every list is skipped when null or empty.
     */
    private ResponseDjbxxDataEntity fwxxPdfByZlDjbxxHh(ResponseDjbxxDataEntity djbxxDataEntity) {
        // Each field is passed to zdzfchh with a fixed width, and the same field always uses the
        // same width.
        String zl = PdfCreateUtils.zdzfchh(djbxxDataEntity.getZl(), 22);
        djbxxDataEntity.setZl(zl);

        // For example "2020-05-01 13:45:00" becomes "2020-05-01". On a parse failure the value is
        // logged and left unchanged.
        if (StringUtils.isNotBlank(djbxxDataEntity.getFczfzsj())) {
            try {
                // A new SimpleDateFormat is created on each call because instances are not
                // thread-safe and this service is a shared bean.
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .parse(djbxxDataEntity.getFczfzsj());
                String fczfzsjLongDate =
                        new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                djbxxDataEntity.setFczfzsj(fczfzsjLongDate);
            } catch (ParseException e) {
                logger.error("fwxxPdfByZlDjbxxHh时间转换失败,fczfzsj:{}",
                        djbxxDataEntity.getFczfzsj());
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                // 权利人
                String qlrmc = PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 7);
                qlr.setQlrmc(qlrmc);
                // 产权证号
                String cqzh = PdfCreateUtils.zdzfchh(qlr.getCqzh(), 10);
                qlr.setCqzh(cqzh);
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                String bdcdjzmh = PdfCreateUtils.zdzfchh(dyxx.getBdcdjzmh(), 10);
                dyxx.setBdcdjzmh(bdcdjzmh);

                String dyqr = PdfCreateUtils.zdzfchh(dyxx.getDyqr(), 10);
                dyxx.setDyqr(dyqr);

                if (StringUtils.isNotBlank(dyxx.getDykssj())) {
                    try {
                        Date dykssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(dyxx.getDykssj());
                        String dykssjLongDate =
                                new SimpleDateFormat("yyyy-MM-dd").format(dykssjFormat);
                        dyxx.setDykssj(dykssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dykssj:{}",
                                dyxx.getDykssj());
                    }
                }

                if (StringUtils.isNotBlank(dyxx.getDyjssj())) {
                    try {
                        Date dyjssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                .parse(dyxx.getDyjssj());
                        String dyjssjLongDate =
                                new SimpleDateFormat("yyyy-MM-dd").format(dyjssjFormat);
                        dyxx.setDyjssj(dyjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dyjssj:{}",
                                dyxx.getDyjssj());
                    }
                }

                // Divides by 10000, for example "1500000" becomes "150.0". The division always
                // terminates, but a non-numeric dyje throws NumberFormatException out of this
                // method.
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    Double dyje = new BigDecimal(dyxx.getDyje())
                            .divide(BigDecimal.valueOf(10000))
                            .doubleValue();
                    dyxx.setDyje(String.valueOf(dyje));
                }

            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity jzq : djbxxDataEntity.getJzqxx()) {
                if (StringUtils.isNotBlank(jzq.getJzqksqx())) {
                    try {
                        // The input is date-only here, and the output uses the Chinese form, for
                        // example "2020-05-01" becomes "2020年05月01日".
                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd")
                                .parse(jzq.getJzqksqx());
                        String jzqqssjLongDate =
                                new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                        jzq.setJzqksqx(jzqqssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqqssj:{}",
                                jzq.getJzqksqx());
                    }
                }

                if (StringUtils.isNotBlank(jzq.getJzqjsqx())) {
                    try {
                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd")
                                .parse(jzq.getJzqjsqx());
                        String jzqjssjLongDate =
                                new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                        jzq.setJzqjsqx(jzqjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqjssj:{}",
                                jzq.getJzqjsqx());
                    }
                }

                String jzhtbh = PdfCreateUtils.zdzfchh(jzq.getJzhtbh(), 7);
                jzq.setJzhtbh(jzhtbh);

                String jzqrmcs = PdfCreateUtils.zdzfchh(jzq.getJzqrmcs(), 22);
                jzq.setJzqrmcs(jzqrmcs);
            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            for (ResponseDjbxxCfxxDataEntity cf : djbxxDataEntity.getCfxx()) {
                String cfjg = PdfCreateUtils.zdzfchh(cf.getCfjg(), 22);
                cf.setCfjg(cfjg);

            }
        }

        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDjxx())) {
            for (ResponseDjbxxDjxxDataEntity dj : djbxxDataEntity.getDjxx()) {
                String zsdjdw = PdfCreateUtils.zdzfchh(dj.getZsdjdw(), 22);
                dj.setZsdjdw(zsdjdw);

            }
        }

        return djbxxDataEntity;
    }

    /**
     * Rebuilds the PDF from the template so the element anchored on the keyword follows its found
     * y position. Otherwise it returns pdfByte as given.
     */
    private byte[] czHzwztz(byte[] pdfByte, String bcddjbcxzmBg, String ftlName, Map returnMap, HttpServletRequest request) {
        String keyword = "示例机构";
        List<float[]> positions = null;
        // A failed search is only logged. positions stays null, y stays 0 and no rerender happens.
        try {
            positions = PdfSearchPositionUtil.findKeywordPostions(pdfByte, keyword);
        } catch (IOException e) {
            logger.error("czHzwztz,PdfSearchPositionUtil.示例红章位置调整findKeywordPostions:{}", e);
        }
        Float y = 0.0F;
        if (positions != null && positions.size() > 0) {
            for (float[] position : positions) {
                // Only the last match's position[2] is kept, so when the keyword occurs several
                // times the final occurrence decides.
                y = position[2];
            }
        }
        // Rerenders only when a match gave a nonzero y no greater than 180 (within float
        // tolerance). A y of 0 means no match or a failed search, and the caller's bytes are
        // returned unchanged.
        if (y != 0.0F && (y - 180.0F) < 0.000001) {
            //根据基准位置动态调整
            returnMap.put("gjzY", y);
            if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
                // A nonblank background name selects the background-image render. Both branches
                // render from ftlName and returnMap, not from pdfByte.
                pdfByte = PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap, bcddjbcxzmBg);
            } else {
                pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
            }
        }
        return pdfByte;
    }
}
