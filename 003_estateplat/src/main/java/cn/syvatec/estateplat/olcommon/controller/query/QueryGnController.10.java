package cn.syvatec.estateplat.olcommon.controller.query;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.qz.PdfUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "queryModel", description = "查询模块")
public class QueryGnController {
    private static final Logger logger = LoggerFactory.getLogger(QueryGnController.class);
    @Autowired
    QueryGnService queryGnService;

    @RequestMapping("/v2/queryModel/bdcdjbPdfByZlbase64")
    @ResponseBody
    @ApiOperation(value = "常州不动产登记簿下载", notes = "常州不动产登记簿下载", response = ResponseMainEntity.class, httpMethod = "GET")
    public ResponseMainEntity bdcdjbPdfByZlbase64(String fjId, String xzqydm, String userGuid, String zl, String cxfs, String xmid, String preorafter, HttpServletRequest request) {
        Map resultMap = queryGnService.bdcdjbPdfByZl(fjId, xzqydm, userGuid, zl, cxfs, xmid, preorafter, request);
        String msg = MapUtils.getString(resultMap, "msg");
        // Any non-blank msg replaces the service's PDF bytes with a generated error PDF.
        if (StringUtils.isNotBlank(msg)) {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                PdfUtils.outPutErrMsg("pdf下载失败", outputStream);
                resultMap.put("pdfByte", outputStream.toByteArray());
            } catch (IOException e) {
                // If writing the error PDF fails, pdfByte keeps whatever the service put in the
                // map, which may be absent. The response below then carries a null "pdf".
                logger.error("常州不动产登记簿下载：ERROR.pdf：v2/queryModel/bdcdjbPdfByZlbase64：{}", e);
            }
        }
        Map responseMap = Maps.newHashMap();
        responseMap.put("pdf", resultMap.get("pdfByte"));
        // The code is "0000" even when the error PDF was substituted, so callers must inspect the
        // PDF content rather than the code.
        return new ResponseMainEntity("0000", responseMap);
    }


    // 登记簿信息写入PDF前：时间只显示年月日，过长字段按每行字数换行
    private ResponseDjbxxDataEntity fwxxPdfByZlDjbxxHh(ResponseDjbxxDataEntity djbxxDataEntity) {
        // The numbers are characters per line for each field: 22 for wide fields, and 7 or 10 for
        // narrow table cells.
        djbxxDataEntity.setZl(PdfCreateUtils.zdzfchh(djbxxDataEntity.getZl(), 22));
        //房产证发证时间
        if (StringUtils.isNotBlank(djbxxDataEntity.getFczfzsj())) {
            try {
                // Only the full "yyyy-MM-dd HH:mm:ss" form is parsed, so "2020-01-02 10:11:12"
                // becomes "2020-01-02". A date-only value fails to parse, is logged, and is kept
                // as it is. A new formatter is made on each call because SimpleDateFormat keeps
                // mutable state.
                Date fczfzsjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(djbxxDataEntity.getFczfzsj());
                String fczfzsjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(fczfzsjFormat);
                djbxxDataEntity.setFczfzsj(fczfzsjLongDate);
            } catch (ParseException e) {
                logger.error("fwxxPdfByZlDjbxxHh时间转换失败,fczfzsj:{}", djbxxDataEntity.getFczfzsj());
            }
        }

        //权利人
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr())) {
            for (DyYwrEntity qlr : djbxxDataEntity.getQlr()) {
                qlr.setQlrmc(PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 7));
                qlr.setCqzh(PdfCreateUtils.zdzfchh(qlr.getCqzh(), 10));
            }
        }
        //抵押信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx())) {
            for (ResponseDjbxxDyxxDataEntity dyxx : djbxxDataEntity.getDyxx()) {
                dyxx.setBdcdjzmh(PdfCreateUtils.zdzfchh(dyxx.getBdcdjzmh(), 10));
                dyxx.setDyqr(PdfCreateUtils.zdzfchh(dyxx.getDyqr(), 10));
                //抵押时间转换
                if (StringUtils.isNotBlank(dyxx.getDykssj())) {
                    try {
                        Date dykssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dyxx.getDykssj());
                        String dykssjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(dykssjFormat);
                        dyxx.setDykssj(dykssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dykssj:{}", dyxx.getDykssj());
                    }
                }
                //抵押时间转换
                if (StringUtils.isNotBlank(dyxx.getDyjssj())) {
                    try {
                        Date dyjssjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dyxx.getDyjssj());
                        String dyjssjLongDate = new SimpleDateFormat("yyyy-MM-dd").format(dyjssjFormat);
                        dyxx.setDyjssj(dyjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZlDjbxxHh时间转换失败,dyjssj:{}", dyxx.getDyjssj());
                    }
                }
                if (StringUtils.isNotBlank(dyxx.getDyje())) {
                    // The amount is shown in units of 10,000 (for example "1500000" becomes
                    // "150.0"). Dividing by 10000 always gives an exact decimal, so divide without
                    // a scale cannot throw. A non-numeric amount throws NumberFormatException out
                    // of this method, because only ParseException is caught here.
                    Double dyje = new BigDecimal(dyxx.getDyje()).divide(BigDecimal.valueOf(10000)).doubleValue();
                    dyxx.setDyje(String.valueOf(dyje));
                }
            }
        }
        //居住权信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity jzq : djbxxDataEntity.getJzqxx()) {
                if (StringUtils.isNotBlank(jzq.getJzqksqx())) {
                    try {
                        // parse reads from the start and ignores trailing text, so both
                        // "2021-03-04" and "2021-03-04 08:00:00" become "2021年03月04日".
                        Date jzqqssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzq.getJzqksqx());
                        String jzqqssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqqssjFormat);
                        jzq.setJzqksqx(jzqqssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqqssj:{}", jzq.getJzqksqx());
                    }
                }
                if (StringUtils.isNotBlank(jzq.getJzqjsqx())) {
                    try {
                        Date jzqjssjFormat = new SimpleDateFormat("yyyy-MM-dd").parse(jzq.getJzqjsqx());
                        String jzqjssjLongDate = new SimpleDateFormat("yyyy年MM月dd日").format(jzqjssjFormat);
                        jzq.setJzqjsqx(jzqjssjLongDate);
                    } catch (ParseException e) {
                        logger.error("fwxxPdfByZl时间转换失败,jzqjssj:{}", jzq.getJzqjsqx());
                    }
                }
                jzq.setJzhtbh(PdfCreateUtils.zdzfchh(jzq.getJzhtbh(), 7));
                jzq.setJzqrmcs(PdfCreateUtils.zdzfchh(jzq.getJzqrmcs(),22));
            }

        }
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx())) {
            for (ResponseDjbxxCfxxDataEntity cf : djbxxDataEntity.getCfxx()) {
                cf.setCfjg(PdfCreateUtils.zdzfchh(cf.getCfjg(), 22));
            }
        }
        //登记信息
        if (CollectionUtils.isNotEmpty(djbxxDataEntity.getDjxx())) {
            for (ResponseDjbxxDjxxDataEntity dj : djbxxDataEntity.getDjxx()) {
                dj.setZsdjdw(PdfCreateUtils.zdzfchh(dj.getZsdjdw(), 22));
            }
        }
        return djbxxDataEntity;
    }


}
