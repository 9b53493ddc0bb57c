package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignAnswszwfwptService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.qz.ShieldSyncAppAhswszwfwptDzyq;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 安徽省政务服务平台's e-signature (esignAnswszwfwpt): the signing of a flow kept by the application (gx_yy_fj_yq of the
 * flow qsrwid; its signers qsrid, the holders' ids) carried into the holders' records (gx_yy_sqxx_hq: signed sfqz,
 * authenticated sfrz), and the flow's signed file asked of the platform (ShieldSyncAppAhswszwfwptDzyq, settings
 * answszwfwpt.app.*). A flow's making refuses: the platform's flow and task bodies are told nowhere in the checkout.
 */
@Service
public class EsignAnswszwfwptServiceImpl implements EsignAnswszwfwptService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EsignAnswszwfwptServiceImpl.class);

    @Autowired
    GxYyFjYqService gxYyFjYqService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    FjModelService fjModelService;

    @Override
    public Map queryYqAnswszwfwptUrl(RequestMainEntity requestMainEntity) {
        throw new UnsupportedOperationException("EsignAnswszwfwptService.queryYqAnswszwfwptUrl: the platform's flow and task "
                + "(signFlowCreate, signTaskCreate) bodies are told nowhere");
    }

    /** The flow's signed file (the platform's signDocDownload, a PDF) kept over each attachment the flow signs. */
    @Override
    public void downloadAnswszwfwptFlowDoc(String flowId) {
        byte[] bytes;
        try {
            ApiResponse response = new ShieldSyncAppAhswszwfwptDzyq().signDocDownload(flowId, "");
            bytes = response == null ? null : response.getBody();
        } catch (RuntimeException e) {
            LOGGER.error("downloadAnswszwfwptFlowDoc {}: the platform is not reached", flowId, e);
            return;
        }
        if (bytes == null || bytes.length < 4 || !"%PDF".equals(new String(bytes, 0, 4))) {
            LOGGER.error("downloadAnswszwfwptFlowDoc {}: no PDF answered", flowId);
            return;
        }
        Set<String> fjids = new LinkedHashSet<>();
        for (GxYyFjYq fjYq : records(flowId)) {
            fjids.add(fjYq.getFjid());
        }
        for (String fjid : fjids) {
            String path = fjModelService.getFjPathByFjid(fjid);
            try {
                if (StringUtils.isNotBlank(path)) {
                    Files.write(new File(path).toPath(), bytes);
                }
            } catch (IOException e) {
                LOGGER.error("downloadAnswszwfwptFlowDoc {}", path, e);
            }
        }
    }

    /**
     * The holders of the flow whose signing its records show done (qszt 2) signed in their records (sfqz 1), the
     * application's state after them (the platform's sign details, signFlowDetailInfo, are read by no caller).
     */
    @Override
    public void updateSqxxHqSfqz(String flowId) {
        Set<String> slbhs = new LinkedHashSet<>();
        for (GxYyFjYq fjYq : records(flowId)) {
            if (!"2".equals(fjYq.getQszt())) {
                continue;
            }
            SqxxHq sqxxHq = new SqxxHq();
            sqxxHq.setSlbh(fjYq.getSlbh());
            sqxxHq.setQlrid(fjYq.getQsrid());
            sqxxHq.setSfqz("1");
            sqxxHq.setQzTime(new Date());
            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
            slbhs.add(fjYq.getSlbh());
        }
        slbhs.forEach(sqxxHqService::updateSlztByHqzt);
    }

    /**
     * The holders of the flow whose signing is done (qszt 2) authenticated and signed in their records; 0000, 0007 when
     * the flow holds none.
     */
    @Override
    public String updateSqxxHqSfrzAnswszwfwpt(String flowId, String accountId, JSONObject paramJson) {
        int done = 0;
        for (GxYyFjYq fjYq : records(flowId)) {
            if ("2".equals(fjYq.getQszt()) && StringUtils.isNotBlank(fjYq.getQsrid())) {
                SqxxHq sqxxHq = new SqxxHq();
                sqxxHq.setSlbh(fjYq.getSlbh());
                sqxxHq.setQlrid(fjYq.getQsrid());
                sqxxHq.setSfrz(Constants.SQXX_HQ_SFRZ_YRZ);
                sqxxHq.setRzTime(new Date());
                sqxxHq.setSfqz("1");
                sqxxHq.setQzTime(new Date());
                sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                done++;
            }
        }
        return done > 0 ? "0000" : "0007";
    }

    private List<GxYyFjYq> records(String flowId) {
        if (StringUtils.isBlank(flowId)) {
            return new ArrayList<>();
        }
        Map<String, String> query = new HashMap<>();
        query.put("qsrwid", flowId);
        return gxYyFjYqService.selectYyFjYqByMap(query);
    }
}
