package cn.syvatec.estateplat.currency.service.impl.dzzz;

import cn.syvatec.estateplat.currency.core.model.dzzz.BdcDzzz;
import cn.syvatec.estateplat.currency.core.model.dzzz.DzzzRequestModel;
import cn.syvatec.estateplat.currency.core.model.dzzz.Zzqz;
import cn.syvatec.estateplat.currency.core.model.dzzz.ZzqzResponseModel;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.BdcDzzzService;
import cn.syvatec.estateplat.currency.service.dzzz.ZzDzzzxxService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The e-certificate service (电子证照): the certificates (bdc_zs) made, downloaded, made void and cancelled in the
 * e-certificate system at the setting bdcDzzz.url (its token, /rest/v1.0/zzgx/token; its answers {head: {status,
 * message}, data}: status "0" done; status "1" with message "1" an unknown token, asked anew once). An e-certificate's
 * mark is kept on the certificate (zzbs; its signed copy, kind DZQZ, zzqzbs); its PDF is kept in the project's folder.
 */
@Service
public class BdcDzzzServiceImpl implements BdcDzzzService {
    private static final Logger logger = LoggerFactory.getLogger(BdcDzzzServiceImpl.class);
    private static final String DZQZ = "DZQZ";
    private static final int TIMEOUT = 30;

    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private Repo repository;
    @Autowired
    private ZzDzzzxxService zzDzzzxxService;

    private volatile String token = "";

    private String url(String path) {
        return AppConfig.getProperty("bdcDzzz.url") + path;
    }

    @Override
    public String getDzzzToken(String proid) {
        Map<String, String> data = new HashMap<>();
        data.put("yymc", "currency");
        String result = HttpRequestUtils.postForObject(url("/rest/v1.0/zzgx/token"), data, TIMEOUT);
        JSONObject answer = StringUtils.isBlank(result) ? null : JSON.parseObject(result);
        return answer == null || answer.getJSONObject("data") == null ? "" : StringUtils.defaultString(answer.getJSONObject("data").getString("token"));
    }

    /** Posts to the system with the token, asked anew once when the system does not know it; null when unanswered. */
    private ZzqzResponseModel send(String path, Object body) {
        if (StringUtils.isBlank(token)) {
            token = getDzzzToken("");
        }
        String result = HttpRequestUtils.postForObject(url(path) + "?token=" + token, body, TIMEOUT);
        ZzqzResponseModel answer = StringUtils.isBlank(result) ? null : JSON.parseObject(result, ZzqzResponseModel.class);
        if (answer != null && answer.getHead() != null && "1".equals(answer.getHead().getStatus()) && "1".equals(answer.getHead().getMessage())) {
            token = getDzzzToken("");
            result = HttpRequestUtils.postForObject(url(path) + "?token=" + token, body, TIMEOUT);
            answer = StringUtils.isBlank(result) ? null : JSON.parseObject(result, ZzqzResponseModel.class);
        }
        return answer;
    }

    private static boolean done(ZzqzResponseModel answer) {
        return answer != null && answer.getHead() != null && "0".equals(answer.getHead().getStatus());
    }

    private static String message(ZzqzResponseModel answer) {
        return answer == null || answer.getHead() == null ? "电子证照系统无应答" : StringUtils.defaultString(answer.getHead().getMessage());
    }

    private static DzzzRequestModel<Zzqz> request(String zzbs) {
        Zzqz zzqz = new Zzqz();
        zzqz.setZzbs(zzbs);
        DzzzRequestModel<Zzqz> request = new DzzzRequestModel<>();
        request.setData(zzqz);
        return request;
    }

    /** Makes the e-certificate of the kind (DZZZ, DZQZ) of each certificate of the project that has none yet. */
    private void create(BdcXm bdcXm, String zzlx) {
        if (bdcXm == null) {
            return;
        }
        for (BdcZs bdcZs : bdcZsService.queryBdcZsByProid(bdcXm.getProid())) {
            boolean dzqz = DZQZ.equals(zzlx);
            if (StringUtils.isNotBlank(dzqz ? bdcZs.getZzqzbs() : bdcZs.getZzbs())) {
                continue;
            }
            ConcurrentMap model = getBdcDzzzModel(bdcXm, bdcZs);
            model.put("zzlx", zzlx);
            ZzqzResponseModel answer = send("/rest/v2.0/zzgl/clzzpdf", model);
            boolean made = done(answer) || (answer != null && answer.getHead() != null && "1".equals(answer.getHead().getStatus()) && "7".equals(answer.getHead().getMessage()));
            if (made && answer.getData() != null && StringUtils.isNotBlank(answer.getData().getZzbs())) {
                if (dzqz) {
                    bdcZs.setZzqzbs(answer.getData().getZzbs());
                } else {
                    bdcZs.setZzbs(answer.getData().getZzbs());
                }
                bdcZsService.saveBdcZs(bdcZs);
            } else {
                logger.error("电子证照生成失败 {}: {}", bdcZs.getZsid(), message(answer));
            }
        }
    }

    @Override
    public void createDzzz(BdcXm bdcXm) {
        create(bdcXm, "DZZZ");
    }

    @Override
    public void createDzzzMbpzpdf(BdcXm bdcXm) {
        create(bdcXm, DZQZ);
    }

    private String changeState(BdcZs bdcZs, String zzzt) {
        if (bdcZs == null || StringUtils.isBlank(bdcZs.getZzbs())) {
            return "证照标识为空";
        }
        DzzzRequestModel<Map<String, String>> request = new DzzzRequestModel<>();
        Map<String, String> data = new HashMap<>();
        data.put("zzbs", bdcZs.getZzbs());
        data.put("zzzt", zzzt);
        request.setData(data);
        ZzqzResponseModel answer = send("/rest/v2.0/zzgl/zzzt", request);
        return done(answer) ? "success" : message(answer);
    }

    @Override
    public String zxDzzz(BdcZs bdcZs) {
        return changeState(bdcZs, "失效");
    }

    @Override
    public String zfDzzz(BdcZs bdcZs) {
        return changeState(bdcZs, "注销");
    }

    @Override
    public void deleteDzzz(BdcXm bdcXm) {
        if (bdcXm == null) {
            return;
        }
        for (BdcZs bdcZs : bdcZsService.queryBdcZsByProid(bdcXm.getProid())) {
            if (StringUtils.isNotBlank(bdcZs.getZzbs()) && done(send("/rest/v2.0/zzgl/zzsc", request(bdcZs.getZzbs())))) {
                bdcZs.setZzbs(null);
                bdcZsService.saveBdcZs(bdcZs);
            }
        }
    }

    @Override
    public String checkXzDzzz(BdcZs bdcZs, String xzlx) {
        if (bdcZs == null) {
            return "证书不存在";
        }
        return StringUtils.isBlank(DZQZ.equals(xzlx) ? bdcZs.getZzqzbs() : bdcZs.getZzbs()) ? "证照标识为空" : "";
    }

    /**
     * Downloads the e-certificate zzbs (as its one caller, the page's download, hands it in the third place) into the
     * project's folder named in the fifth.
     */
    @Override
    public void xzDzzz(BdcXm bdcXm, BdcZs bdcZs, String token, String xzlx, String newId, String qlid) {
        String content = getDzzzContent(token, "");
        if (StringUtils.isNotBlank(content) && bdcXm != null) {
            uploadZzFile(content, bdcXm.getWiid(), bdcZs.getBdcqzh(), newId);
        }
    }

    /**
     * Keeps a downloaded e-certificate (Base64, first) in the folder (fourth) of the workflow's (second) project, named
     * after the certificate's number (third), as its caller ZsQfServiceImpl hands them.
     */
    @Override
    public void uploadZzFile(String newId, String fileName, String filePath, String token) {
        String proid = PlatformUtil.getProIDFromPlatform(fileName);
        if (StringUtils.isBlank(proid)) {
            throw new IllegalStateException("项目的工作流不存在: " + fileName);
        }
        Integer nodeId = PlatformUtil.createFileFolderByclmc(PlatformUtil.getProjectFileId(proid), token);
        platformUtil.uploadFileFromByte(Base64.getDecoder().decode(newId), nodeId, StringUtils.defaultIfBlank(filePath, "电子证照") + ".pdf");
    }

    /** Shows the PDF of the certificate's e-certificate (zsid; its signed copy for kind DZQZ), as the page hands them. */
    @Override
    public void viewDzzz(HttpServletResponse response, String dzzzId, String zsid) {
        BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(dzzzId);
        String content = bdcZs == null ? "" : getDzzzContent(DZQZ.equals(zsid) ? bdcZs.getZzqzbs() : bdcZs.getZzbs(), "");
        try {
            if (StringUtils.isBlank(content)) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND, "电子证照不存在");
                return;
            }
            response.setContentType("application/pdf");
            response.getOutputStream().write(Base64.getDecoder().decode(content));
        } catch (IOException e) {
            logger.error("viewDzzz", e);
        }
    }

    @Override
    public HashMap getQlrByZsid(String zsid) {
        List<String> qlrmc = new ArrayList<>();
        List<String> qlrzjh = new ArrayList<>();
        for (BdcQlr bdcQlr : bdcQlrService.queryBdcQlrByZsid(zsid)) {
            qlrmc.add(StringUtils.defaultString(bdcQlr.getQlrmc()));
            qlrzjh.add(StringUtils.defaultString(bdcQlr.getQlrzjh()));
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("qlrmc", StringUtils.join(qlrmc, ","));
        map.put("qlrzjh", StringUtils.join(qlrzjh, ","));
        return map;
    }

    /** The e-certificate's file (Base64) of the mark uuid; "" when the system has none. */
    @Override
    public String getDzzzContent(String uuid, String proid) {
        if (StringUtils.isBlank(uuid)) {
            return "";
        }
        ZzqzResponseModel answer = send("/rest/v2.0/zzgx/zzxxxz", request(uuid));
        return done(answer) && answer.getData() != null ? StringUtils.defaultString(answer.getData().getContent()) : "";
    }

    /** Makes the e-certificates (the proofs too) of the workflow's projects of the project. */
    @Override
    public void sendSzBdcDzzm(String proid) {
        for (BdcXm bdcXm : projects(proid)) {
            createDzzz(bdcXm);
        }
    }

    /** Cancels the e-certificates of the workflow's projects of the project. */
    @Override
    public void zxSzBdcDzzm(String proid) {
        for (BdcXm bdcXm : projects(proid)) {
            for (BdcZs bdcZs : bdcZsService.queryBdcZsByProid(bdcXm.getProid())) {
                if (StringUtils.isNotBlank(bdcZs.getZzbs())) {
                    zfDzzz(bdcZs);
                }
            }
        }
    }

    private List<BdcXm> projects(String proid) {
        BdcXm bdcXm = StringUtils.isBlank(proid) ? null : bdcXmService.getBdcXmByProid(proid);
        if (bdcXm == null) {
            return new ArrayList<>();
        }
        List<BdcXm> bdcXmList = StringUtils.isBlank(bdcXm.getWiid()) ? null : bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
        return CollectionUtils.isEmpty(bdcXmList) ? java.util.Collections.singletonList(bdcXm) : bdcXmList;
    }

    /**
     * The certificate's fields that its e-certificate shows, as ZzDzzzxxService fills them (the certificate, its
     * holders, the issuing authority, dates as yyyy-MM-dd); values missing are left out.
     */
    @Override
    public ConcurrentMap getBdcDzzzModel(BdcXm bdcXm, BdcZs bdcZs) {
        BdcDzzz bdcDzzz = zzDzzzxxService.initBdcDzzz(bdcXm, bdcZs);
        ConcurrentMap map = new ConcurrentHashMap();
        map.putAll(JSON.parseObject(JSON.toJSONStringWithDateFormat(bdcDzzz, "yyyy-MM-dd")));
        return map;
    }

    /** The e-certificate marks of the certificates of the terms of its data (bdcqzh, bdcdyh, qlrmc, qlrzjh). */
    @Override
    public List<Map> queryZzbs(JSONObject dzzzJson) {
        JSONObject data = dzzzJson == null ? null : dzzzJson.getJSONObject("data");
        if (data == null) {
            throw new IllegalArgumentException("缺少查询参数data");
        }
        Map<String, String> param = new HashMap<>();
        for (String key : new String[]{"bdcqzh", "bdcdyh", "qlrmc", "qlrzjh"}) {
            param.put(key, StringUtils.trimToNull(data.getString(key)));
        }
        return repository.selectList("queryZzbs", param);
    }
}
