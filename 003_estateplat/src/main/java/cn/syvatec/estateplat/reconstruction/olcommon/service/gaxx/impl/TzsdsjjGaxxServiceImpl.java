/*
 * Looks up the household members for an ID number through QueryGnService.hjxxcxTzdsjj rather than
 * an HTTP call, then filters them in the same way. Only minor children are kept, plus a spouse
 * with a different ID under register code "321000". Along the way each member's hjdz is rewritten
 * through PdfCreateUtils.zdzfchh. The members are then sorted and, unless the register-code
 * settings exclude it, sent to the PDF service.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.gaxx.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.gaxx.GaxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdfcx.impl.PdfJmhcyJbxxCxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;

import com.alnerex.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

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
    /**
     * jkglModel is not used; the relation dictionary prefix is fixed to "TZDSJJ:". Returns null
     * for a blank qlrzjh, otherwise a list that may be empty.
     */
    @Override
    public List<ResponseJtcyxxDataEntity> getGaxx(Map<String, String> jtcyxxRequest, JkglModel jkglModel) {

        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = null;
        String sqid = jtcyxxRequest.get("sqid");
        String qlrzjh = jtcyxxRequest.get("qlrzjh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            Map<String, String> jtcyxxMap = new HashMap<>();
            jtcyxxMap.put("sfzh", qlrzjh);
            List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = queryGnService.hjxxcxTzdsjj(jtcyxxMap);
            jtcyxxDataEntityList = changeResponseSgatJmhcyxxDataEntity(sgatJmhcyxxDataEntities, "TZDSJJ:", sqid, qlrzjh);
        }
        return jtcyxxDataEntityList;
    }

    /**
     * Always returns a non-null list, which is empty when the input is null or empty. The relation
     * lookup runs for every member, with no register-code condition.
     */
    public List<ResponseJtcyxxDataEntity> changeResponseSgatJmhcyxxDataEntity(List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities, String jkzddz, String sqid, String qlrzjh){
        List<ResponseJtcyxxDataEntity> jtcyxxDataEntityList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(sgatJmhcyxxDataEntities)) {
            for (ResponseSgatJmhcyxxDataEntity jmhcyxxDataEntity : sgatJmhcyxxDataEntities) {
                ResponseJtcyxxDataEntity jtcyxxDataEntity = new ResponseJtcyxxDataEntity();
                jtcyxxDataEntity.setQlrmc(jmhcyxxDataEntity.getXm());
                jtcyxxDataEntity.setQlrzjh(jmhcyxxDataEntity.getGmsfhm());
                // The dictionary key is the prefix plus "JTGX"; if no entry matches the raw
                // relation code, the Chinese relation text from the query result is used instead.
                GxYyZdDz yhzgxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JTGX", jmhcyxxDataEntity.getYhzgx(),"");
                if (yhzgxGxYyZdDz != null) {
                    jtcyxxDataEntity.setYhzgx(yhzgxGxYyZdDz.getMc());
                } else {
                    jtcyxxDataEntity.setYhzgx(jmhcyxxDataEntity.getYhzgx_zw());
                }
                // A son or daughter relation is relabelled as a minor or adult child by ifGrownUp.
                // Only minor children are kept, and a spouse only under register code "321000"
                // when the spouse's ID differs from qlrzjh.
                boolean fszv = StringUtils.isNotBlank(jtcyxxDataEntity.getYhzgx()) && (StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "子") || StringUtils.equals(jtcyxxDataEntity.getYhzgx(), "女"));
                boolean iswcn = false;
                if (Boolean.TRUE.equals(fszv)) {
                    boolean isGrown = ifGrownUp(jtcyxxDataEntity.getQlrzjh());
                    if (!isGrown) {
                        jtcyxxDataEntity.setYhzgx("未成年子女");
                    } else {
                        jtcyxxDataEntity.setYhzgx("成年子女");
                    }
                }
                if(StringUtils.equals(jtcyxxDataEntity.getYhzgx(),"未成年子女")){
                    iswcn = true;
                }
                if(StringUtils.equals("321000", Constants.register_dwdm) && StringUtils.equals(jtcyxxDataEntity.getYhzgx(),"配偶") && !StringUtils.equals(qlrzjh, jtcyxxDataEntity.getQlrzjh())){
                    iswcn = true;
                }
                if(iswcn) {
                    jtcyxxDataEntityList.add(jtcyxxDataEntity);
                }
                // Changes the source entity in place with a limit argument of 35, so the PDF below
                // receives the rewritten hjdz. The returned entities carry no address.
                jmhcyxxDataEntity.setHjdz(PdfCreateUtils.zdzfchh(jmhcyxxDataEntity.getHjdz(), 35));
            }
            // A member with a null yhzgx sorts last.
            sgatJmhcyxxDataEntities.sort(Comparator.comparing(ResponseSgatJmhcyxxDataEntity::getYhzgx, Comparator.nullsLast(Comparator.naturalOrder())));
            // Produces the PDF only when register.dwdm is not "321084" and is not a substring of
            // same.dwdm.enum.yz. The PDF receives all members, kept or not, sorted by their raw
            // relation code.
            if(!StringUtils.equals("321084",AppConfig.getProperty("register.dwdm"))&&!(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))&&StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"),AppConfig.getProperty("register.dwdm"))>-1)){
                Map jccyPdf = new HashMap(3);
                jccyPdf.put("sqid", sqid);
                jccyPdf.put("qlrzjh", qlrzjh);
                jccyPdf.put("jmhcyxx", sgatJmhcyxxDataEntities);
                pdfJmhcyJbxxCxService.doWork(jccyPdf);
            }
        }
        return jtcyxxDataEntityList;
    }

    /**
     * 判断是否成年
     */
    private static boolean ifGrownUp(String num) {
        int year = Integer.parseInt(num.substring(6, 10));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date update = null;
        Date today = null;
        try {
            update = sdf.parse(String.valueOf(year + 18) + num.substring(10, 14));
            today = new Date();
            return today.after(update);

        } catch (ParseException e) {
            LOGGER.error("ifGrown_up num:{} ERROR:{}", num, e);
            return false;
        }
    }
}
