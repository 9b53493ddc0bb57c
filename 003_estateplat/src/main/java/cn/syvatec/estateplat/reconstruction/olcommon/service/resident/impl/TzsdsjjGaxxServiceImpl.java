/*
 * Fetches household-register members for a rights holder's ID number from the TZDSJJ lookup and
 * turns them into family-member records. getGaxx builds the query and passes the raw rows to
 * changeResponseSgatJmhcyxxDataEntity. That method translates each relation code through the
 * cached dictionary and keeps only selected members in the returned list. It then sorts the raw
 * rows and, when a configuration check passes, sends them with sqid and qlrzjh to the household
 * PDF service. The raw list is changed in place, so the PDF sees the rewritten addresses and the
 * sorted order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.YhxxUtlis;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfJmhcyJbxxCxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.GaxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Comparator;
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
 * 获取公安信息接口实现类
 */
@Service
public class TzsdsjjGaxxServiceImpl implements GaxxService {
    public static final Logger LOGGER = LoggerFactory.getLogger(TzsdsjjGaxxServiceImpl.class);
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    PdfJmhcyJbxxCxServiceImpl pdfJmhcyJbxxCxService;
    @Autowired
    QueryGnService queryGnService;

    @Override
    public List<ResponseJtcyxxDataEntity> getGaxx(Map<String, String> jtcyxxRequest, JkglModel jkglModel) {
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        String sqid = jtcyxxRequest.get("sqid");
        String qlrzjh = jtcyxxRequest.get("qlrzjh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            Map<String, String> jtcyxxMap = new HashMap<>();
            jtcyxxMap.put("sfzh", qlrzjh);
            // The lookup is keyed by "sfzh". The "TZDSJJ:" prefix passed next selects the
            // dictionary group "TZDSJJ:JTGX" for relation codes.
            List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = queryGnService.hjxxcxTzdsjj(jtcyxxMap);
            jtcyxxDataEntityList = changeResponseSgatJmhcyxxDataEntity(sgatJmhcyxxDataEntities, "TZDSJJ:", sqid, qlrzjh);
        }
        return jtcyxxDataEntityList;
    }

    /**
     * An empty or null input gives an empty list and skips both the sort and the PDF.
     */
    public List<ResponseJtcyxxDataEntity> changeResponseSgatJmhcyxxDataEntity(List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities, String jkzddz, String sqid, String qlrzjh) {
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)) {
            for (ResponseSgatJmhcyxxDataEntity jmhcyxxDataEntity : sgatJmhcyxxDataEntities) {
                ResponseJtcyxxDataEntity jtcyxxDataEntity = new ResponseJtcyxxDataEntity();
                jtcyxxDataEntity.setQlrmc(jmhcyxxDataEntity.getXm());
                jtcyxxDataEntity.setQlrzjh(jmhcyxxDataEntity.getGmsfhm());
                // When the dictionary has no entry for the relation code, the row's own label
                // yhzgx_zw is used instead.
                GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JTGX",jmhcyxxDataEntity.getYhzgx(),"");
                if (yhzgxGxYyZdDz != null) {
                    jtcyxxDataEntity.setYhzgx(yhzgxGxYyZdDz.getMc());
                } else {
                    jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                }

                // A 子 or 女 label is replaced by 未成年子女 or 成年子女, decided by YhxxUtlis.ifGrownUp on
                // the member's ID number, so the raw label never reaches the output.
                boolean isChildOrFemale = StringUtils.isNotBlank(jtcyxxDataEntity.getYhzgx()) && (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "子") || StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "女"));
                boolean isMinor = false;
                if (Boolean.TRUE.equals(isChildOrFemale)) {
                    if (!YhxxUtlis.ifGrownUp(jtcyxxDataEntity.getQlrzjh())) {
                        jtcyxxDataEntity.setYhzgx("未成年子女");
                    } else {
                        jtcyxxDataEntity.setYhzgx("成年子女");
                    }
                }
                // isMinor decides inclusion in the result: minor children are returned, and so are
                // entries from the spouse case below.
                if (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "未成年子女")) {
                    isMinor = true;
                }

                // Only when Constants.register_dwdm is 321000: a 配偶 entry whose ID differs from
                // qlrzjh is also returned, while the holder's own row is not.
                if (StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "配偶") && !StringUtils.equals(qlrzjh, jtcyxxDataEntity.getQlrzjh())) {
                    isMinor = true;
                }

                if (isMinor) {
                    jtcyxxDataEntityList.add(jtcyxxDataEntity);
                }

                // Rewrites the address on the raw row only, with the argument 35; the returned
                // entities never carry an address, but the PDF does.
                jmhcyxxDataEntity.setHjdz(PdfCreateUtils.zdzfchh(jmhcyxxDataEntity.getHjdz(), 35));
            }

            // Sorts the caller's list in place by the raw relation code, not the translated label.
            // A null yhzgx sorts last.
            sgatJmhcyxxDataEntities.sort(Comparator.comparing(ResponseSgatJmhcyxxDataEntity::getYhzgx, Comparator.nullsLast(Comparator.naturalOrder())));
            //单位代码不是321084且不在same.dwdm.enum.yz配置中时，生成家庭成员信息pdf
            boolean flag = !StringUtils.equals("321084", AppConfig.getProperty("register.dwdm")) && (!StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) || StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) <= -1);
            // Example: with register.dwdm 321000 and same.dwdm.enum.yz "321084,321000", indexOf
            // gives 7, so no PDF is made. The test is a plain substring match.
            if (flag) {
                //生成家庭成员pdf
                Map jccyPdf = new HashMap(3);
                jccyPdf.put("sqid", sqid);
                jccyPdf.put("qlrzjh", qlrzjh);
                jccyPdf.put("jmhcyxx", sgatJmhcyxxDataEntities);
                // The PDF gets the whole sorted raw list, including members this method does not
                // return.
                pdfJmhcyJbxxCxService.doWork(jccyPdf);
            }


        }
        return jtcyxxDataEntityList;
    }
}
