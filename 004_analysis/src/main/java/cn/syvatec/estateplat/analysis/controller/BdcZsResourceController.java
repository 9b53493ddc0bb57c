/*
 * Serves the certificate display endpoint: it works out a certificate's ownership state and
 * seizure or mortgage state, builds a report-server or analysis-service URL, and redirects the
 * browser to it. Two boolean flags are read from the bdcsjd config file first. The ownership state
 * comes from the request or from bdcZsDao, and the seizure or mortgage state from the request or
 * from bdcCfDao and bdcDyaqDao. These states then collapse into one number parameter. Nothing is
 * written to the response when proid is blank.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcZsDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/bdcZsResource")
public class BdcZsResourceController extends BaseController {
    /**
     * Each controller instance gets its own logger, keyed on the runtime class.
     */
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcZsDao bdcZsDao;


    @RequestMapping(value = "displayZsZm", method = RequestMethod.GET)
    public void displayZsZm(@RequestParam(value = "proid", required = false) String proid,
                            @RequestParam(value = "qszt", required = false) String qszt,
                            @RequestParam(value = "cfdyzt", required = false) String cfdyzt,
                            @RequestParam(value = "iszs", required = false) String iszs,
                            @RequestParam(value = "zsid", required = false) String zsid,
                            @RequestParam(value = "zstype", required = false) String zstype,
                            @RequestParam(value = "bdcdyid", required = false) String bdcdyid,
                            @RequestParam(value = "dyzt", required = false) String dyzt,
                            @RequestParam(value = "wdid", required = false) String wdid,
                            @RequestParam(value = "path", required = false) String path,
                            @RequestParam(value = "yzsbh", required = false) String yzsbh,
                            @RequestParam(value = "isbd", required = false) String isbd,
                            HttpServletResponse response) {
        // Both config flags default to the text "false" and take the first matching config entry's
        // value when one exists.
        String sfxyzsdysq = String.valueOf(Boolean.FALSE);
        List<Config> sfxyzsdysqConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfxyzsdysq");
        if (CollectionUtils.isNotEmpty(sfxyzsdysqConfigs)) {
            sfxyzsdysq = sfxyzsdysqConfigs.get(0).getValue();
        }
        String sfyxxgzs = String.valueOf(Boolean.FALSE);
        List<Config> sfyxxgzsConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "sfyxxgzs");
        if (CollectionUtils.isNotEmpty(sfyxxgzsConfigs)) {
            sfyxxgzs = sfyxxgzsConfigs.get(0).getValue();
        }
        //是否预览证书
        String isyl = "true";
        // The preview flag turns off only when certificate editing is enabled in config and the
        // caller sends isbd=true, both compared case-insensitively.
        if (StringUtils.equalsIgnoreCase(sfyxxgzs, String.valueOf(Boolean.TRUE)) && StringUtils.equalsIgnoreCase(isbd, String.valueOf(Boolean.TRUE))) {
            isyl = "false";
        }
        String url = "";
        String number = "0";
        Map<String, Object> paramMap = new HashMap<>();
        List<String> zsidList = new ArrayList<>();
        String qsztTemp = qszt;
        String cfdyztTemp = cfdyzt;
        // Without a qszt parameter the state is looked up by zsid. A stored value of "2" becomes
        // "1", and any other result, including null, becomes "0".
        if (StringUtils.isBlank(qsztTemp)) {
            paramMap.put("zsid", zsid);
            qsztTemp = bdcZsDao.getQsztByZsid(paramMap);
            qsztTemp = StringUtils.equalsIgnoreCase(qsztTemp, "2") ? "1" : "0";
        }
        // Seizure and mortgage records are checked only when no cfdyzt was supplied and the
        // ownership state is not "1". A seizure match gives "2" and takes precedence over a
        // mortgage match, which gives "3".
        if (StringUtils.isBlank(cfdyzt)) {
            if (!StringUtils.equalsIgnoreCase("1", qsztTemp)) {
                zsidList.add(zsid);
                // This replaces the single zsid put earlier with a one-element list under the same
                // key, the form both DAO queries receive.
                paramMap.put("zsid", zsidList);
                if (CollectionUtils.isNotEmpty(bdcCfDao.getCfInfoByBdcdyId(paramMap))) {
                    cfdyztTemp = "2";
                } else if (CollectionUtils.isNotEmpty(bdcDyaqDao.getDyaqInfoByBdcdyId(paramMap))) {
                    cfdyztTemp = "3";
                }
            }
        }
        if (StringUtils.isNotBlank(proid)) {
            // iszs "1" goes straight to the report server. Any other non-blank iszs goes through
            // the analysis service's filterCpt endpoint, which needs the project's wiid.
            if (StringUtils.equals(iszs, "1")) {
                String pathTemp;
                // A zstype containing the first-registration certificate text selects the house
                // report template; every other type uses the generic certificate template.
                if (zstype != null && zstype.contains("首次登记证")) {
                    pathTemp = "mul%2Fbdc_fwcq_zmd.cpt";
                } else {
                    pathTemp = "bdc_bdcqz_cx.cpt";
                }
                url = Constants.REPORT_URL + "/ReportServer?op=write&ywType=server";
                try {
                    // A caller-supplied path is URL-encoded, so its slashes become %2F. This
                    // matches the default templates, which are written already encoded.
                    url += "&reportlet=query%2F" + (StringUtils.isNotBlank(path) ? URLEncoder.encode(path, "UTF-8") : pathTemp);
                } catch (UnsupportedEncodingException e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            } else if (StringUtils.isNotBlank(iszs)) {
                List<BdcXm> list = bdcXmService.queryBdcxmByProid(proid);
                if (CollectionUtils.isEmpty(list)) {
                    throw new AppException("未能通过项目ID查询到不动产项目", 71, new Object[]{new Object()});
                }
                if (StringUtils.isBlank(list.get(0).getWiid())) {
                    throw new AppException("不动产项目工作流定义ID(wiid)为空", 73, new Object[]{new Object()});
                }
                // On this branch the seizure/mortgage state is forced to "0", so number can only
                // come out as "1" or "0".
                cfdyztTemp = "0";
                String pathTemp = StringUtils.isNotBlank(path) ? path : "mul/bdcqzms_cx.cpt";
                // The path must contain ".cpt", or substring throws. Example: the default
                // "mul/bdcqzms_cx.cpt" is cut to "mul/bdcqzms_cx" and split into mulPath "mul" and
                // cptName "bdcqzms_cx". A path with no slash leaves mulPath empty, and any
                // segments past the second are ignored.
                String[] paths = pathTemp.substring(0, pathTemp.indexOf(".cpt")).split("/");
                String cptName = "";
                String mulPath = "";
                if (paths.length > 1) {
                    cptName = paths[1];
                    mulPath = paths[0];
                } else {
                    cptName = paths[0];
                }
                url = Constants.ANALYSIS_URL + "/sysResource/filterCpt?cptName=" + encodeParam(cptName) + "&path=query&mulPath=" + encodeParam(mulPath) + "&op=write&wiid=" + encodeParam(list.get(0).getWiid());
                if (StringUtils.isNotBlank(bdcdyid)) {
                    url += "&bdcdyid=" + encodeParam(bdcdyid);
                }
            }
            if (StringUtils.isBlank(qsztTemp)) {
                qsztTemp = "0";
            }
            if (StringUtils.isBlank(cfdyztTemp)) {
                cfdyztTemp = "0";
            }
            // number resolves by priority. An ownership state of "1" wins; otherwise "2" or "3"
            // from the seizure/mortgage state; otherwise the initial "0". Example: qszt blank with
            // a stored "2" gives number "1" even when a seizure exists.
            if (StringUtils.equals(qsztTemp, "1")) {
                number = qsztTemp;
            } else if (StringUtils.equals(cfdyztTemp, "2") || StringUtils.equals(cfdyztTemp, "3")) {
                number = cfdyztTemp;
            }
            try {
                url = url + "&proid=" + encodeParam(proid) + "&number=" + number + "&zsid=" + encodeParam(zsid) + "&isyl=" + isyl + "&sfcx=1&yzsbh=" + encodeParam(yzsbh);
                //配置开启且打印状态匹配时隐藏报表工具栏
                if (StringUtils.equalsIgnoreCase(sfxyzsdysq, String.valueOf(Boolean.TRUE)) && StringUtils.equalsIgnoreCase(dyzt, String.valueOf(Constants.DYZT_YDY))) {
                    url += "&__showtoolbar__=false";
                }
                response.sendRedirect(url);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
        }
    }

    /**
     * URL-encodes a value as UTF-8 after String.valueOf, so a null parameter is sent as the text
     * "null" rather than omitted.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AppException(e);
        }
    }
}
