/*
 * Reads query settings for the analysis module: a list of query types from an XML file under the
 * application home, and per-query JSON files from the class path conf directory. getJSONObject and
 * getConfig both resolve the JSON file through getConfFile, join its lines, drop a leading block
 * comment and parse the rest with fastjson. getConfig then turns one named array into Config
 * objects, filling defaults and resolving option sources either from constant data or from a
 * dictionary query run through a PublicQueryService bean. All methods are static and keep no state
 * between calls.
 */
package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.BdcCxlxConfig;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.spring.Container;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 读取配置文件，返回
 */
public class ReadXmlProps {

    /**
     * Shared by all methods; each caught exception is written both at info level and at error
     * level with its stack trace.
     */
    private static Logger log = Logger
            .getLogger(AppConfigPlaceholderConfigurer.class);

    //私有构造函数，定义成静态工具
    private ReadXmlProps() {
    }

    /**
     * Maps a query name to conf/<cxgn>.json and compares canonical paths, so "a/../b" resolves to
     * conf/b.json and is accepted, while "../x" lands outside conf and is rejected as not found.
     */
    private static File getConfFile(String cxgn) throws IOException {
        // The conf directory on the class path, as a file path on any system (a missing one: no file).
        java.net.URL conf = Thread.currentThread().getContextClassLoader().getResource("conf/");
        if (conf == null) {
            // Reported as a missing file so callers handle a missing conf directory the same way
            // as a missing JSON file.
            throw new FileNotFoundException("conf/");
        }
        // Going through a URI decodes escapes such as %20 in the path, and it needs a file: URL,
        // so conf must be a plain directory.
        String base = new File(java.net.URI.create(conf.toString())).getPath() + File.separator;
        File baseDir = new File(base).getCanonicalFile();
        File file = new File(base + cxgn + ".json").getCanonicalFile();
        // Path.startsWith compares whole name elements, so a sibling directory such as conf2 does
        // not count as inside conf.
        if (!file.toPath().startsWith(baseDir.toPath())) {
            throw new FileNotFoundException(cxgn);
        }
        return file;
    }


    /**
     * Each direct cxlx child of the root becomes one BdcCxlxConfig; a missing id, name, path or
     * url child leaves that field null. A parse failure is logged and an empty list is returned,
     * never null.
     */
    public static List<BdcCxlxConfig> getBzCxgnList() {
        List<BdcCxlxConfig> cxLxList = new ArrayList<BdcCxlxConfig>();
        SAXReader sr = new SAXReader();
        Document document = null;
        try {
            // The path is built by plain string concatenation from the application home directory.
            document = sr.read(AppConfig.getEgovHome() + "/conf/analysis/bdcBzCxlxList.xml");
        } catch (DocumentException e) {
            log.info(e);
            log.error("msg", e);
        }
        if (document != null) {
            Element root = document.getRootElement();
            for (Iterator i = root.elementIterator("cxlx"); i.hasNext(); ) {
                Element foo = (Element) i.next();
                if (foo != null) {
                    BdcCxlxConfig bdcCxlxConfig = new BdcCxlxConfig();
                    bdcCxlxConfig.setId(foo.elementText("id"));
                    bdcCxlxConfig.setName(foo.elementText("name"));
                    bdcCxlxConfig.setPath(foo.elementText("path"));
                    bdcCxlxConfig.setUrl(foo.elementText("url"));
                    cxLxList.add(bdcCxlxConfig);
                }
            }
        }
        return cxLxList;
    }

    /**
     * 根据查询名称读取对应的JSON配置文件
     *
     * @param cxgn 查询名称
     * @return 配置内容，文件不存在时为空对象
     */
    public static JSONObject getJSONObject(String cxgn) {
        // Stays null for a blank name, an empty file or a read error other than a missing file.
        JSONObject dataJson = null;
        if (StringUtils.isNotBlank(cxgn)) {
            try {
                FileInputStream fileInputStream = new FileInputStream(getConfFile(cxgn));
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String sTemp = "";
                String s;
                // readLine strips the line breaks, so the lines are joined with no separator
                // between them.
                while ((s = reader.readLine()) != null) // 判断最后一行不存在，为空结束循环
                {
                    sTemp = sTemp + s;
                }
                reader.close();
                if (StringUtils.isNotBlank(sTemp)) {
                    sTemp = sTemp.substring(sTemp.contains("*/") ? sTemp.lastIndexOf("*/") + 2 : 0);
                    dataJson = JSONObject.parseObject(sTemp);
                }
            } catch (FileNotFoundException e) {
                log.info(e);
                log.error("msg", e);
                // A missing file, including a name rejected by getConfFile, yields an empty object
                // instead of null.
                dataJson = new JSONObject();
            } catch (IOException e) {
                log.info(e);
                log.error("msg", e);
            }
        }

        return dataJson;

    }

    /**
     * @param   cxgn 查询类型
     * @param   configType 配置类型
     * @return List<Config>
     * @description 根据查询名称读取查询配置
     **/
    public static List<Config> getConfig(String cxgn, String configType) {
        // Type names kept exactly as written; any other non-blank type goes through the
        // embedded-JSON branch below.
        String[] widgetType = {"dateField", "textField", "file", "query", "excel", "print", "bdc", "ql", "trash", "ok"};
        // Returned empty, never null, when the name or configType is blank, the file is missing or
        // the array is absent or empty.
        List<Config> configList = new ArrayList<Config>();
        if (StringUtils.isNotBlank(cxgn)) {
            try {
                FileInputStream fileInputStream = new FileInputStream(getConfFile(cxgn));
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String sTemp = "";
                String s;
                while ((s = reader.readLine()) != null) // 判断最后一行不存在，为空结束循环
                {
                    sTemp = sTemp + s;
                }
                reader.close();
                if (StringUtils.isNotBlank(sTemp)) {
                    sTemp = sTemp.substring(sTemp.contains("*/") ? sTemp.lastIndexOf("*/") + 2 : 0);
                    JSONObject dataJson = JSONObject.parseObject(sTemp);
                    if (StringUtils.isNotBlank(configType)) {
                        // configType is the key of the top-level array whose elements become
                        // Config entries.
                        JSONArray features = dataJson.getJSONArray(configType);
                        if (CollectionUtils.isNotEmpty(features)) {
                            for (int i = 0; i < features.size(); i++) {
                                Config config = new Config();
                                JSONObject jsonObject = features.getJSONObject(i);

                                // String fields are copied only when non-blank, so otherwise
                                // Config keeps whatever its own fields start with.
                                if (StringUtils.isNotBlank(jsonObject.getString("name"))) {
                                    config.setName(jsonObject.getString("name"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("id"))) {
                                    config.setId(jsonObject.getString("id"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("value"))) {
                                    config.setValue(jsonObject.getString("value"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("length"))) {
                                    config.setLength(jsonObject.getString("length"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("labelClass"))) {
                                    config.setLabelClass(jsonObject.getString("labelClass"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("checked"))) {
                                    config.setChecked(jsonObject.getString("checked"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("roleController"))) {
                                    config.setRoleController(jsonObject.getString("roleController"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("source"))) {
                                    config.setSource(jsonObject.getString("source"));
                                }
                                if (StringUtils.isNotBlank(jsonObject.getString("renderer"))) {
                                    config.setRenderer(jsonObject.getString("renderer"));
                                } else {
                                    // Renderer falls back to the string "none" when absent or
                                    // blank.
                                    config.setRenderer("none");
                                }
                                //排序按钮 默认值为none
                                if (StringUtils.isNotBlank(jsonObject.getString("sortable"))) {
                                    config.setSortable(jsonObject.getString("sortable"));
                                } else {
                                    config.setSortable("none");
                                }
                                // Example: type "dateField" takes the else branch and is stored as
                                // is; a blank type also takes the else branch; a name like
                                // "select" with no "{" reaches the inner branch but leaves type
                                // unset.
                                if (StringUtils.isNotBlank(jsonObject.getString("type"))
                                        && !CommonUtil.indexOfStrs(widgetType, jsonObject.getString("type"))) {
                                    // The type value is itself JSON text carrying typeName and an
                                    // optional source object with ly and data keys.
                                    JSONObject jsonObjectTemp = jsonObject.getString("type").contains("{") ? JSONObject.parseObject(jsonObject.getString("type")) : null;
                                    if (jsonObjectTemp != null && jsonObject.getString("type").contains("{")) {
                                        config.setType(jsonObjectTemp.getString("typeName"));
                                        if (StringUtils.isNotBlank(jsonObjectTemp.getString("source"))) {
                                            // getString on a nested object returns its JSON text,
                                            // which is parsed again here.
                                            JSONObject jsonObjectTempTemp = JSONObject.parseObject(jsonObjectTemp.getString("source"));
                                            if (jsonObjectTempTemp != null && StringUtils.isNotBlank(jsonObjectTempTemp.getString("ly"))) {
                                                //如果是常量则获取value
                                                if (StringUtils.equals(jsonObjectTempTemp.getString("ly"), "constant")) {
                                                    // Constant data replaces any top-level source copied
                                                    // earlier for this element.
                                                    config.setSource(jsonObjectTempTemp.getString("data"));
                                                }
                                                //如果是数据库类型，则查询字典
                                                else if (StringUtils.equals(jsonObjectTempTemp.getString("ly"), "database")) {
                                                    String sql = jsonObjectTempTemp.getString("data");
                                                    // The {pfUser} placeholder in the query is replaced
                                                    // with the platform database user before it runs.
                                                    sql = sql.replaceAll("\\{pfUser\\}", Constants.PLATFORM_DB_USER);
                                                    // The service is looked up from the container each
                                                    // time a database source is met.
                                                    PublicQueryService publicQueryService = (PublicQueryService) Container.getBean("publicQueryService");
                                                    List<Map<String, Object>> zdList = publicQueryService.getQueryZdData(sql);
                                                    JSONArray json = new JSONArray();
                                                    for (int j = 0; j < zdList.size(); j++) {
                                                        JSONObject jo = new JSONObject();
                                                        Map<String, Object> zdMap = zdList.get(j);
                                                        // Rows are read by the upper-case column names
                                                        // DATANAME and DATAVALUE; a missing column puts null
                                                        // into the entry.
                                                        jo.put("dataName", zdMap.get("DATANAME"));
                                                        jo.put("dataValue", zdMap.get("DATAVALUE"));
                                                        json.add(jo);
                                                    }
                                                    // Source becomes JSON array text such as
                                                    // [{"dataName":"A","dataValue":"1"}].
                                                    config.setSource(json.toString());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    config.setType(jsonObject.getString("type"));
                                }
                                // Each array element yields one Config, even when every field in
                                // it is blank.
                                configList.add(config);
                            }
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                // FileNotFoundException is caught first because it is a subclass of IOException;
                // both cases only log and return the list as it stands.
                log.info(e);
                log.error("msg", e);
            } catch (IOException e) {
                log.info(e);
                log.error("msg", e);
            }
        }

        return configList;

    }


}
