/*
 * Serves statistics report pages. The index handler maps a report name to a ReportServer URL,
 * fills it with query parameters and redirects the browser to it. getFile returns selected
 * configuration lists as XML, pulicFtl picks a report name for a shared view, and saveCxjl stores
 * a query record with its linked result row. Report parameters come from per-module configuration
 * read through ReadXmlProps, using the file name in CONFIG, and from the area code that
 * BaseController supplies. Requests share no mutable state: the instance fields are only read
 * after construction.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
@RequestMapping("/bdcCount")
public class BdcCountController extends BaseController {
    private static final Logger log = Logger.getLogger(BdcCountController.class);
    /**
     * Configuration file name passed to every PropertiesUtil.getGnmkConfigPath call in this class;
     * only the module name before it changes from report to report.
     */
    private String CONFIG = "Config";

    /**
     * Query-string suffix that several index branches append last, so the report receives the
     * report server base address as its reportUrl parameter.
     */
    private String report = "&reportUrl=" + Constants.REPORT_URL;

    /**
     * Persistence mapper that saveCxjl uses to write both query-record entities by their generated
     * ids.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Builds the ReportServer URL for the requested report and redirects to it. Every URL starts
     * with Constants.REPORT_URL plus "/ReportServer?reportlet=" and a folder path. Each branch
     * then adds the parameters that report needs, mostly read from that report's own configuration
     * module. On any exception nothing is redirected and only an HTTP status is set.
     */
    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.GET)
    public void index(@RequestParam(value = "cptname", required = false) String cptname, HttpServletResponse response) {
        // Removes all whitespace before the name is compared, so " tj_zs " and "tj_zs" select the
        // same branch; a null parameter stays null and falls through to the final else.
        String cptName = StringUtils.deleteWhitespace(cptname);
        // When this property equals "hy", some branches load the report file with the "_hy" suffix
        // instead of the plain one.
        String sysVersion = AppConfig.getProperty("sysVersion");
        String plsqlxMc = "";
        String plsqlxDm = "";
        String bjslplsqlxDm = "";
        String scdjSqlxDm = "";
        String pldjSqlxDm = "";
        String sftjygdy = "";
        String sqlx = "";
        // The same plsqlx list yields two strings, one from entry names and one from entry values,
        // and both are used only by the jxtj_ryjx branch.
        List<Config> plsqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjryjx", CONFIG), "plsqlx");
        if (CollectionUtils.isNotEmpty(plsqlxList)) {
            for (int i = 0; i < plsqlxList.size(); i++) {
                // Joins the entries as quoted, comma-separated SQL-style literals without a
                // trailing comma. For example, names A and B give 'A','B'; an empty or missing
                // list leaves the string empty.
                if (i < plsqlxList.size() - 1)
                    plsqlxMc = plsqlxMc + "'" + plsqlxList.get(i).getName() + "'" + ",";
                else
                    plsqlxMc = plsqlxMc + "'" + plsqlxList.get(i).getName() + "'";
            }
        }
        if (CollectionUtils.isNotEmpty(plsqlxList)) {
            for (int i = 0; i < plsqlxList.size(); i++) {
                if (i < plsqlxList.size() - 1)
                    plsqlxDm = plsqlxDm + "'" + plsqlxList.get(i).getValue() + "'" + ",";
                else
                    plsqlxDm = plsqlxDm + "'" + plsqlxList.get(i).getValue() + "'";
            }
        }
        // Codes from the tjbjsl module, joined in the same quoted form and used only by the
        // tj_bjsl branch as plsqlxDm.
        List<Config> plsqlxdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjbjsl", CONFIG), "plsqlxdm");
        if (CollectionUtils.isNotEmpty(plsqlxdmList)) {
            for (int i = 0; i < plsqlxdmList.size(); i++) {
                if (i < plsqlxdmList.size() - 1)
                    bjslplsqlxDm = bjslplsqlxDm + "'" + plsqlxdmList.get(i).getValue() + "'" + ",";
                else
                    bjslplsqlxDm = bjslplsqlxDm + "'" + plsqlxdmList.get(i).getValue() + "'";
            }
        }
        // Quoted code list used only by the tj_bdcscdj branch.
        List<Config> scdjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjscdj", CONFIG), "scdjSqlxDm");
        if (CollectionUtils.isNotEmpty(scdjSqlxList)) {
            for (int i = 0; i < scdjSqlxList.size(); i++) {
                if (i < scdjSqlxList.size() - 1) {
                    scdjSqlxDm = scdjSqlxDm + "'" + scdjSqlxList.get(i).getValue() + "'" + ",";
                } else {
                    scdjSqlxDm = scdjSqlxDm + "'" + scdjSqlxList.get(i).getValue() + "'";
                }
            }
        }
        // Quoted code list used only by the tj_pldj branch.
        List<Config> pldjSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjpldj", CONFIG), "pldjSqlxDm");
        if (CollectionUtils.isNotEmpty(pldjSqlxList)) {
            for (int i = 0; i < pldjSqlxList.size(); i++) {
                if (i < pldjSqlxList.size() - 1) {
                    pldjSqlxDm = pldjSqlxDm + "'" + pldjSqlxList.get(i).getValue() + "'" + ",";
                } else {
                    pldjSqlxDm = pldjSqlxDm + "'" + pldjSqlxList.get(i).getValue() + "'";
                }
            }
        }

        // Only the first configured value is taken. It is passed on only by the non-"hy" form of
        // the tj_bdcdytj URL.
        List<Config> sftjygdyList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdytj", CONFIG), "sftjygdy");
        if (CollectionUtils.isNotEmpty(sftjygdyList)) {
            sftjygdy = sftjygdyList.get(0).getValue();
        }

        // Quoted code list passed unencoded as sqlx, used only by the tj_bj_yz branch.
        List<Config> sqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tj", CONFIG), "sqlx");
        if (CollectionUtils.isNotEmpty(sqlxList)) {
            for (int i = 0; i < sqlxList.size(); i++) {
                if (i < sqlxList.size() - 1)
                    sqlx = sqlx + "'" + sqlxList.get(i).getValue() + "'" + ",";
                else
                    sqlx = sqlx + "'" + sqlxList.get(i).getValue() + "'";
            }
        }
        // userDwdm is the configured area code, while dwdm is the caller's area filter from
        // BaseController. Most branches send dwdm and may blank it; only tj_xm_djlx_list sends
        // userDwdm.
        String userDwdm = Constants.PROPERTIES_AREAR_CODE;
        String dwdm = super.getWhereXzqdm();
        String url = "";
        String ogName;
        // ogName is empty when the first four characters of the configured area code equal the
        // fixed prefix, and the literal "false" otherwise. It is sent only by the branches that
        // add an ogName parameter.
        if (StringUtils.equals("3210", StringUtils.substring(userDwdm, 0, 4)))
            ogName = "";
        else
            ogName = "false";
        String reportUrl = Constants.REPORT_URL;
        // Covers URL building and the redirect, so an encoding failure, a rejected name or a
        // failed sendRedirect all reach the single catch below.
        try {
            // Most branches follow one pattern. They read the "dwdm" entry from the report's
            // module, and if its first value is exactly "false" they clear dwdm, so the URL
            // carries "&dwdm=" with no value. A missing entry or any other value keeps the area
            // code.
            if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_sfxx")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjsfxx", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals("false", isdwdm)) {
                    dwdm = "";
                }
                // With sysVersion "hy", a request for tj_sfxx loads tj_sfxx_hy.cpt; otherwise it
                // loads tj_sfxx.cpt. The parameters are the same in both cases.
                if (StringUtils.equals("hy", sysVersion)) {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + "_hy.cpt&op=write" + "&dwdm=" + dwdm;
                } else {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm;
                }
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_yt")) {
                    List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjyt", CONFIG), "dwdm");
                    String isdwdm = "";
                    if (CollectionUtils.isNotEmpty(isdwdmList)) {
                        isdwdm = isdwdmList.get(0).getValue();
                    }
                    if (StringUtils.equals("false", isdwdm)) {
                        dwdm = "";
                    }
                    // Sends dwdm and the reportUrl suffix, but no ogName.
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + report;
                }else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_bdclx_dj_djqk")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdjqk", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                if (StringUtils.equals("hy", sysVersion)) {
                    // ogName is URL-encoded twice, so after the container decodes the query string
                    // once the report still receives a percent-encoded value. For example, a comma
                    // becomes %2C after one pass and %252C after two; "false" and "" pass through
                    // both unchanged.
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + "_hy.cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                } else {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                }
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "jxtj_ryjx")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjryjx", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // plsqlxDm goes into the URL as the raw quoted list, while plsqlxMc is
                // double-encoded like ogName. This branch does not append the reportUrl suffix.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + "&plsqlxDm=" + plsqlxDm + "&plsqlxMc=" + URLEncoder.encode(URLEncoder.encode(plsqlxMc, "UTF-8"), "UTF-8");
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_bjsl", cptName)) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjbjsl", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // Uses the code list from the tjbjsl module but sends it under the parameter name
                // plsqlxDm.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + "&plsqlxDm=" + bjslplsqlxDm + report;
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_bdcscdj")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjscdj", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // The tjscdj codes travel raw as scdjSqlxDm, after the dwdm rule from the tjscdj
                // module.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&scdjSqlxDm=" + scdjSqlxDm + report;
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_pldj")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjpldj", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // The tjpldj codes travel raw as pldjSqlxDm.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&pldjSqlxDm=" + pldjSqlxDm + report;
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_zs")) {
                //证书查询
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzs", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // tj_zs and tj_zm build the same shape of URL. Only zstype differs: zs here and
                // zms in the tj_zm branch.
                if (StringUtils.equals("hy", sysVersion)) {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + "_hy.cpt&op=write" + "&dwdm=" + dwdm + "&zstype=zs" + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                } else {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&zstype=zs" + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                }
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_zm")) {
                //证明查询
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzm", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                if (StringUtils.equals("hy", sysVersion)) {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + "_hy.cpt&op=write" + "&dwdm=" + dwdm + "&zstype=zms" + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                } else {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&zstype=zms" + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
                }
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_zsbh")) {
                //证书编号统计
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsbh", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // The syqkTj and syqkMx values are joined with plain commas and no quotes, unlike
                // the lists built at the top of the method.
                List<Config> syqkTjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsbh", CONFIG), "syqkTj");
                String syqkTjSyqkdm = "";
                for (Config config : syqkTjList) {
                    // A comma is added only once the accumulated string is non-blank. So leading
                    // blank values add no separator: values "", "x", "y" give "x,y".
                    if (StringUtils.isNotBlank(syqkTjSyqkdm)) {
                        syqkTjSyqkdm += ",";
                    }
                    syqkTjSyqkdm += config.getValue();
                }
                List<Config> syqkMxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsbh", CONFIG), "syqkMx");
                String syqkMxSyqkdm = "";
                for (Config config : syqkMxList) {
                    if (StringUtils.isNotBlank(syqkMxSyqkdm)) {
                        syqkMxSyqkdm += ",";
                    }
                    syqkMxSyqkdm += config.getValue();
                }

                // Both syqk lists are double-encoded like ogName, because their commas would
                // otherwise change meaning in the query string.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + "&syqkTjSyqkdm=" + URLEncoder.encode(URLEncoder.encode(syqkTjSyqkdm, "UTF-8"), "UTF-8") + "&syqkMxSyqkdm=" + URLEncoder.encode(URLEncoder.encode(syqkMxSyqkdm, "UTF-8"), "UTF-8") + report;
            } else if (StringUtils.isNotBlank(cptName) && cptName.equals("tj_zmsbh")) {
                //证明书编号统计
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzmsbh", CONFIG), "dwdm");
                // Same URL as tj_zsbh but read from the tjzmsbh module. Here the lists are read
                // before the dwdm rule is applied, and neither list affects the other.
                List<Config> syqkTjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzmsbh", CONFIG), "syqkTj");
                String syqkTjSyqkdm = "";
                for (Config config : syqkTjList) {
                    if (StringUtils.isNotBlank(syqkTjSyqkdm)) {
                        syqkTjSyqkdm += ",";
                    }
                    syqkTjSyqkdm += config.getValue();
                }
                List<Config> syqkMxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzmsbh", CONFIG), "syqkMx");
                String syqkMxSyqkdm = "";
                for (Config config : syqkMxList) {
                    if (StringUtils.isNotBlank(syqkMxSyqkdm)) {
                        syqkMxSyqkdm += ",";
                    }
                    syqkMxSyqkdm += config.getValue();
                }
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + "&syqkTjSyqkdm=" + URLEncoder.encode(URLEncoder.encode(syqkTjSyqkdm, "UTF-8"), "UTF-8") + "&syqkMxSyqkdm=" + URLEncoder.encode(URLEncoder.encode(syqkMxSyqkdm, "UTF-8"), "UTF-8") + report;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_zsl")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsl", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + report;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_zfcdsl")) {//查封、抵押查档信息统计
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzfcd", CONFIG), "dwdm");
                // All cxlb values are joined with plain commas and sent double-encoded as cxlbs.
                // getFile serves the same list as XML for the tj_zfcdsl name.
                List<Config> cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzfcd", CONFIG), "cxlb");
                String cxlbs = "";
                for (Config config : cxlbList) {
                    if (StringUtils.isNotBlank(cxlbs)) {
                        cxlbs += ",";
                    }
                    cxlbs += config.getValue();
                }
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&ogName=" + URLEncoder.encode(URLEncoder.encode(ogName, "UTF-8"), "UTF-8") + "&cxlbs=" + URLEncoder.encode(URLEncoder.encode(cxlbs, "UTF-8"), "UTF-8") + report;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_bdcdyjdtj", cptName)) {
                // The base URL is built first and parameters are appended in order: sfhj only when
                // sfqchj is configured and non-blank, then dwdm. The dwdm parameter is always
                // present, though it may be empty.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write";
                String sfqchj = "";
                List<Config> sfqchjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjbdcdyjdtj", CONFIG), "sfqchj");
                if (CollectionUtils.isNotEmpty(sfqchjList)) {
                    Config config = sfqchjList.get(0);
                    sfqchj = config.getValue();
                }
                if (StringUtils.isNotBlank(sfqchj)) {
                    url = url + "&sfhj=" + sfqchj;
                }
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjbdcdyjdtj", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                url = url + "&dwdm=" + dwdm;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_bdcdytj")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdytj", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // The "hy" form omits sftjygdy. In both forms, sfhj is appended afterwards when
                // the tjdytj module configures a non-blank sfqchj.
                if (StringUtils.equals("hy", sysVersion)) {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + "_hy.cpt&op=write" + "&dwdm=" + dwdm;
                } else {
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + "&sftjygdy=" + sftjygdy;
                }
                String sfqchj = "";
                List<Config> sfqchjList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdytj", CONFIG), "sfqchj");
                if (CollectionUtils.isNotEmpty(sfqchjList)) {
                    Config config = sfqchjList.get(0);
                    sfqchj = config.getValue();
                }
                if (StringUtils.isNotBlank(sfqchj)) {
                    url = url + "&sfhj=" + sfqchj;
                }
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_bdccxLog")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjlogtj", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // Only dwdm is sent, with no ogName and no reportUrl suffix.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_jzjg")) {
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjfwjg", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // The tj_jzjg report reads its dwdm setting from the tjfwjg module.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&dwdm=" + dwdm + report;
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "tj_zs_zmxx")) {
                // This branch reads three lists from tjzszmxx and does not use the area filter; it
                // does not send dwdm at all.
                List<Config> tybmbmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzszmxx", CONFIG), "tybmbm");
                List<Config> bzdwList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzszmxx", CONFIG), "bzdw");
                List<Config> zzflList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzszmxx", CONFIG), "zzfl");
                String tybmbm = "";
                String bzdw = "";
                String zzfl = "";
                // dwdm is replaced with the current user's own unit code, which is used only to
                // pick the configuration entries below.
                dwdm = super.getCurrentUserDwdm();
                // The first entry whose name matches the user's code case-insensitively wins and
                // ends the loop. An entry named "tybmbm" only sets a fallback, which a later match
                // can still replace. For example, entries tybmbm=X and 3201=Y with user code 3201
                // yield Y; with user code 3202 they yield X.
                for (Config config : tybmbmList) {
                    if (StringUtils.equalsIgnoreCase(dwdm, CommonUtil.ternaryOperator(config.getName()))) {
                        tybmbm = CommonUtil.ternaryOperator(config.getValue());
                        break;
                    } else if (StringUtils.equalsIgnoreCase("tybmbm", CommonUtil.ternaryOperator(config.getName()))) {
                        tybmbm = CommonUtil.ternaryOperator(config.getValue());
                    }
                }
                for (Config config : bzdwList) {
                    if (StringUtils.equalsIgnoreCase(dwdm, CommonUtil.ternaryOperator(config.getName()))) {
                        bzdw = CommonUtil.ternaryOperator(config.getValue());
                        break;
                    } else if (StringUtils.equalsIgnoreCase("bzdw", CommonUtil.ternaryOperator(config.getName()))) {
                        bzdw = CommonUtil.ternaryOperator(config.getValue());
                    }
                }
                for (Config config : zzflList) {
                    if (StringUtils.equalsIgnoreCase(dwdm, CommonUtil.ternaryOperator(config.getName()))) {
                        zzfl = CommonUtil.ternaryOperator(config.getValue());
                        break;
                    } else if (StringUtils.equalsIgnoreCase("zzfl", CommonUtil.ternaryOperator(config.getName()))) {
                        zzfl = CommonUtil.ternaryOperator(config.getValue());
                    }
                }
                // All three values are double-encoded. No ogName or reportUrl suffix is added.
                url = reportUrl + "/ReportServer?reportlet=count%2F" + cptName + ".cpt&op=write" + "&tybmbm=" + URLEncoder.encode(URLEncoder.encode(tybmbm, "UTF-8"), "UTF-8") + "&bzdw=" + URLEncoder.encode(URLEncoder.encode(bzdw, "UTF-8"), "UTF-8") + "&zzfl=" + URLEncoder.encode(URLEncoder.encode(zzfl, "UTF-8"), "UTF-8");
            } else if (StringUtils.isNotBlank(cptName) && StringUtils.equals(cptName, "bdc_ywcdsx")) {
                // Opens a report from the analysis folder rather than count and passes the
                // logged-in user's id.
                String userid = super.getUserId();
                url = reportUrl + "/ReportServer?reportlet=analysis%2F" + cptName + ".cpt&op=write" + "&userid=" + userid;
            }else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_xm_djlx_list", cptName)) {
                // Uses an unencoded slash in the reportlet path and adds __cutpage__=v. It sends
                // the configured area code rather than the caller's dwdm.
                url=reportUrl+"/ReportServer?reportlet=count/"+cptName+".cpt&op=write&__cutpage__=v&dwdm="+userDwdm;
            }else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_bj_yz", cptName)) {
                // No op=write is added; the URL carries only the quoted sqlx list.
                url=reportUrl+"/ReportServer?reportlet=count/"+cptName+".cpt&sqlx="+sqlx;
            }
            else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_dyqk", cptName)) {
                List<Config> sfqcList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdyqk", CONFIG), "sfqc");
                String sfqc = "";
                if (CollectionUtils.isNotEmpty(sfqcList)) {
                    sfqc = sfqcList.get(0).getValue();
                }
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdyqk", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }
                // Builds a quoted list like the ones at the top of the method; an empty
                // configuration sends dyzxSqlx with no value.
                List<Config> dyzxSqlxList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdyqk", CONFIG), "dyzxSqlx");
                String dyzxSqlx = "";
                if (CollectionUtils.isNotEmpty(dyzxSqlxList)) {
                    for (int i = 0; i < dyzxSqlxList.size(); i++) {
                        if (i < dyzxSqlxList.size() - 1)
                            dyzxSqlx = dyzxSqlx + "'" + dyzxSqlxList.get(i).getValue() + "'" + ",";
                        else
                            dyzxSqlx = dyzxSqlx + "'" + dyzxSqlxList.get(i).getValue() + "'";
                    }
                }
                // The report file name is written into the URL directly, so it does not depend on
                // cptName.
                url = reportUrl + "/ReportServer?reportlet=count/tj_dyqk.cpt&op=write&sfqc=" + sfqc + "&dwdm=" + dwdm + "&dyzxSqlx="+dyzxSqlx ;
            }
            else if (StringUtils.isNotBlank(cptName) && StringUtils.equals("tj_dyqrqk", cptName)) {

                List<Config> sfqcList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdyqrqk", CONFIG), "sfqc");
                String sfqc = "";
                if (CollectionUtils.isNotEmpty(sfqcList)) {
                    sfqc = sfqcList.get(0).getValue();
                }
                List<Config> isdwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjdyqrqk", CONFIG), "dwdm");
                String isdwdm = "";
                if (CollectionUtils.isNotEmpty(isdwdmList)) {
                    isdwdm = isdwdmList.get(0).getValue();
                }
                if (StringUtils.equals(isdwdm, "false")) {
                    dwdm = "";
                }

                // Sends sfqc and dwdm from the tjdyqrqk module to the fixed tj_dyqrqk report.
                url = reportUrl + "/ReportServer?reportlet=count/tj_dyqrqk.cpt&op=write&sfqc=" + sfqc + "&dwdm=" + dwdm ;

            }
            else {
                    // Any other name opens count/<name>.cpt with no parameters. String.valueOf
                    // turns a null name into "null", and a blank name gives an empty file name.
                    String reportName = String.valueOf(cptName);
                    // A name containing a slash, a backslash or ".." is refused here. The
                    // IllegalArgumentException is mapped to HTTP 400 by the catch below, before
                    // any redirect is sent.
                    if (StringUtils.indexOfAny(reportName, "/\\") >= 0 || StringUtils.contains(reportName, "..")) {
                        throw new IllegalArgumentException("cptname: " + reportName);
                    }
                    // The name is URL-encoded once, so characters such as spaces or "&" cannot
                    // split the query string.
                    url = reportUrl + "/ReportServer?reportlet=count%2F" + URLEncoder.encode(reportName, "UTF-8") + ".cpt&op=write";
                }
                log.info("countUrl:" + url);
                // The branch URL is sent as a redirect. A name that matched no branch and was not
                // refused still gets the plain count URL.
                response.sendRedirect(url);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            // A rejected report name gives 400, and every other failure, including encoding or
            // redirect errors, gives 500. The response has no body either way.
            response.setStatus(e instanceof IllegalArgumentException ? HttpServletResponse.SC_BAD_REQUEST : HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

        }
    }


    /**
     * Writes a configuration list as UTF-8 XML with a root element "props". The path name chooses
     * the list: tj_zfcdsl gives the cxlb entries, and four syqk names give the tjzmsbh or tjzsbh
     * syqkTj or syqkMx lists. Any other name gives an empty "props" element.
     */
    @RequestMapping(value = "/getConfigFile/{filename}/list", method = RequestMethod.GET)
    @ResponseBody
    public void getFile(@PathVariable String filename, HttpServletResponse response) {
        String str = "";
        PrintWriter out = null;
        try {
            // The content type is set before getWriter. If getWriter fails, out stays null and the
            // finally block writes nothing.
            response.setContentType("text/xml;charset=utf-8");
            out = response.getWriter();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }
        try {
            Document document = DocumentHelper.createDocument();
            document.setXMLEncoding("UTF-8");
            // The name is matched ignoring case. Each cxlb entry becomes a "cxlbs" element holding
            // its value in CXLB and its name in LB.
            if (StringUtils.equalsIgnoreCase("tj_zfcdsl", filename)) {
                List<Config> cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzfcd", CONFIG), "cxlb");
                Element rootElement = document.addElement("props");
                for (Config config : cxlbList) {
                    Element cxlbProp = rootElement.addElement("cxlbs");
                    Element cxlbPropElement = cxlbProp.addElement("CXLB");
                    cxlbPropElement.setText(config.getValue());
                    cxlbPropElement = cxlbProp.addElement("LB");
                    cxlbPropElement.setText(config.getName());
                }
            } else {
                // cxlbList stays null for names not listed here. The isNotEmpty check below then
                // yields a root element with no children rather than an error.
                List<Config> cxlbList = null;
                if (StringUtils.equalsIgnoreCase("tj_zmsbh_syqkTj", filename)) {
                    cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzmsbh", CONFIG), "syqkTj");
                } else if (StringUtils.equalsIgnoreCase("tj_zmsbh_syqkMx", filename)) {
                    cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzmsbh", CONFIG), "syqkMx");
                }else if (StringUtils.equalsIgnoreCase("tj_zsbh_syqkTj", filename)) {
                    cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsbh", CONFIG), "syqkTj");
                } else if (StringUtils.equalsIgnoreCase("tj_zsbh_syqkMx", filename)) {
                    cxlbList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tjzsbh", CONFIG), "syqkMx");
                }
                Element rootElement = document.addElement("props");
                if(CollectionUtils.isNotEmpty(cxlbList)) {
                    for (Config config : cxlbList) {
                        // Each entry becomes a "datas" element with the entry value in VALUE and
                        // the entry name in NAME.
                        Element cxlbProp = rootElement.addElement("datas");
                        Element cxlbPropElement = cxlbProp.addElement("VALUE");
                        cxlbPropElement.setText(config.getValue());
                        cxlbPropElement = cxlbProp.addElement("NAME");
                        cxlbPropElement.setText(config.getName());
                    }
                }
            }
            // str is set only after the whole document is built. A failure during building leaves
            // it as the empty string.
            str = document.asXML();

        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        } finally {
            log.info("fileData:" + str);
            if (out != null) {
                out.write(str);
                out.flush();
                out.close();
            }
        }
    }

    /**
     * 直接跳原报表页面
     */
    @RequestMapping(value = "/cpt", method = RequestMethod.GET)
    public String pulicFtl(Model model, String cptname, String ywh, String user) {
        // When a user is given, the report name from the request is discarded. It becomes
        // "bdc_lzcx" if the name matches any configured xxgkcx user entry, otherwise "errorUser".
        // Without a user, the requested cptname passes through unchanged.
        if (StringUtils.isNotBlank(user)) {
            model.addAttribute("bdcqzh", ywh);
            model.addAttribute("user", user);
            cptname = "errorUser";
            // Both ywh and the user are put in the model before the check, so the view gets them
            // even when access is refused.
            List<Config> userConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("xxgkcx", "Config"), "user");
            if (CollectionUtils.isNotEmpty(userConfigs)) {
                for (Config userConfig : userConfigs) {
                    // The loop does not stop at a match, but every match sets the same name, so
                    // several matching entries give the same result.
                    if (userConfig.getName().equals(user)) {
                        cptname = "bdc_lzcx";
                    }
                }
            }
        }
        model.addAttribute("cptname", cptname);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // Every outcome renders the same template; only the cptname and reportUrl model values
        // change what it shows.
        return "query/000000/errorUser";
    }

    /**
     * Stores one query-log record and one linked result row for a lookup. The caller IP comes from
     * the current request, the operator is the user and ywh is stored as the queried party. The
     * two rows are joined by the jlid generated here.
     */
    @RequestMapping(value = "/saveCxjl", method = RequestMethod.GET)
    @ResponseBody
    private void saveCxjl(String user, String ywh) {
        //查询客户端IP
        HttpServletRequest request
                = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        // The servlet request is not a parameter of this method, so it is taken from Spring's
        // thread-bound RequestContextHolder. This works only while the method runs within a web
        // request thread.
        String ip = request.getRemoteAddr();

        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
        // The same id is set on both entities, which is what ties the result row to its record.
        // The result row also gets its own separate id as its key.
        String jlid = UUIDGenerator.generate18();
        bdcXxcxjl.setJlid(jlid);
        bdcXxcxjl.setCzip(ip);
        bdcXxcxjl.setCzlb("查询");
        bdcXxcxjl.setCzrmc(user);
        bdcXxcxjl.setCzsj(new Date());
        bdcXxcxjl.setCxrmc(ywh);
        bdcXxcxjg.setJlid(jlid);
        bdcXxcxjg.setXxnr("");
        bdcXxcxjg.setJgid(UUIDGenerator.generate18());
        // The record is saved before the result row that refers to it, each keyed by its own
        // generated id.
        entityMapper.saveOrUpdate(bdcXxcxjl,bdcXxcxjl.getJlid());
        entityMapper.saveOrUpdate(bdcXxcxjg,bdcXxcxjg.getJgid());
    }


}
