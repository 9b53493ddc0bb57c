/*
 * Builds, on request, the text setValue("...") around a SQL fragment made from the "tdjg" entries
 * of an XML config, one " union all select 'name', value from dual" piece per entry. Any failure
 * is logged and an empty string is returned.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 土地交易登记信息统计
 */
@RequestMapping("bdcTdjydjxxTj")
@Controller
public class BdcTdjydjxxTjController extends BaseController {
    private Logger logger = Logger.getLogger(this.getClass());

    @RequestMapping("getTddjb")
    @ResponseBody
    public String getTddjb() {
        try {
            StringBuilder sql = new StringBuilder();
            List<Config> dyConfig = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("tdjydjxx", "Config"), "tdjg");
            for (Config config : dyConfig) {
                // Every piece, the first included, starts with " union all ", so entries (A,1) and
                // (B,2) yield " union all  select 'A', 1 from dual  union all  select 'B', 2 from
                // dual "; the name is quoted and the value is not.
                sql.append(" union all ")
                        .append(" select ")
                        .append("'").append(config.getName()).append("', ").append(config.getValue()).append(" from dual ");
            }
            return "setValue(\"" + sql + "\")";
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
        }
        return "";
    }
}
