package cn.syvatec.estateplat.currency.util;

import cn.syvatec.estateplat.currency.core.model.check.CheckInfo;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.rzdb.common.LoginInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * 010's configuration files (pz/*.json on the class path): an object whose keys each hold a list, of settings
 * ({name, value}) or of records. ${...} in a value is a setting of the program.
 */
public final class ReadXmlProps {
    private static final Logger logger = LoggerFactory.getLogger(ReadXmlProps.class);

    private ReadXmlProps() {
    }

    public static List<Config> getConfig(String file, String key) {
        List<Config> configs = new ArrayList<>();
        JSONArray array = read(file).getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                configs.add(array.getJSONObject(i).toJavaObject(Config.class));
            }
        }
        return configs;
    }

    public static List<Map> getJsPzByType(String file, String type) {
        List<Map> records = new ArrayList<>();
        JSONArray array = read(file).getJSONArray(type);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                records.add(array.getJSONObject(i));
            }
        }
        return records;
    }

    /** The entries {dm, mc} of the tax dictionary zdlx (pz/swzdpz.json), only that of the code dm when one is given. */
    public static List<Map> getSwZdPz(String zdlx, String dm) {
        List<Map> records = new ArrayList<>();
        for (Map record : getJsPzByType("pz/swzdpz.json", zdlx)) {
            if (dm == null || dm.equals(record.get("dm"))) {
                records.add(record);
            }
        }
        return records;
    }

    /** The roles (jsdm: qlrlx, qllx) of the project table's (项目表) holders for the application type sqlx. */
    public static List<Map> getXmbJsPz(String file, String sqlx) {
        return getJsPzByType(file, sqlx);
    }

    /**
     * The role (jsdm) of a holder of the kind qlrlx in a business of the application type sqlx and the right qllx, as the
     * national access's holders (ZTT_GY_QLR JS) carry it (pz/szwbJsConfig.json, by sqlx: jsdm, qlrlx and, where the
     * role is the right's, qllx); null when none is configured.
     */
    public static String getSzwbJsPz(String sqlx, String qllx, String qlrlx) {
        for (Map record : getJsPzByType("pz/szwbJsConfig.json", sqlx)) {
            if (qlrlx != null && qlrlx.equals(record.get("qlrlx"))
                    && (record.get("qllx") == null || String.valueOf(record.get("qllx")).equals(qllx))) {
                return String.valueOf(record.get("jsdm"));
            }
        }
        return null;
    }

    /**
     * The parts of a combined application type (pz/hbSqlxConfig.json, key hbsqlx): sqlx1 for the ownership, notice
     * and seizure rows, sqlx2 for the mortgage rows; empty when sqlx is not combined.
     */
    public static HashMap getHbSqlx(String sqlx) {
        for (Map record : getJsPzByType("pz/hbSqlxConfig.json", "hbsqlx")) {
            if (sqlx != null && sqlx.equals(record.get("sqlx"))) {
                return new HashMap(record);
            }
        }
        return new HashMap();
    }

    /** The register's application type (sqlx) of the internet side's registration type djlx (pz/hlwSqlxConfig.json, key sqlx), or "". */
    public static String getbdcSqlx(String djlx) {
        for (Map record : getJsPzByType("pz/hlwSqlxConfig.json", "sqlx")) {
            if (djlx != null && djlx.equals(record.get("djlx"))) {
                return String.valueOf(record.get("sqlx"));
            }
        }
        return "";
    }

    /** The register's application type of a one-window acceptance service (pz/ycslSqlxConfig.json, key sqlx), or "". */
    public static String getbdcSqlxByYcslSqlx(String serviceOid) {
        for (Map record : getJsPzByType("pz/ycslSqlxConfig.json", "sqlx")) {
            if (serviceOid != null && serviceOid.equals(record.get("serviceOid"))) {
                return String.valueOf(record.get("sqlx"));
            }
        }
        return "";
    }

    /**
     * The steps of a workflow that the internet side's progress query shows (pz/lcjdConfig.json, key lcjd: records
     * {name, value}), by their order "1", "2", ... (name) to the step's name (value).
     */
    public static HashMap getLcjd() {
        HashMap lcjd = new HashMap();
        for (Map record : getJsPzByType("pz/lcjdConfig.json", "lcjd")) {
            lcjd.put(String.valueOf(record.get("name")), record.get("value"));
        }
        return lcjd;
    }

    /** The comparison device a user is bound to (pz/rzdbConfig.json, key rzdb), or null. */
    public static LoginInfo getLoginInfo(String user) {
        for (Map record : getJsPzByType("pz/rzdbConfig.json", "rzdb")) {
            if (user != null && user.equals(record.get("user"))) {
                return ((JSONObject) record).toJavaObject(LoginInfo.class);
            }
        }
        return null;
    }

    /** The checks (CheckInfo records) configured in the file for each of the application types, in their order. */
    public static List<CheckInfo> getCheckInfo(String file, List<String> sqlxList) {
        List<CheckInfo> checkInfos = new ArrayList<>();
        if (sqlxList != null) {
            JSONObject pz = read(file);
            for (String sqlx : sqlxList) {
                JSONArray array = sqlx == null ? null : pz.getJSONArray(sqlx);
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        checkInfos.add(array.getJSONObject(i).toJavaObject(CheckInfo.class));
                    }
                }
            }
        }
        return checkInfos;
    }

    /**
     * The e-certificate's holder ID kind {czztdmlx, czztdmlxdm} of a holder's ID kind (证件种类) zjzl (pz/dzzzConfig.json,
     * key czztdm); null for one not configured.
     */
    public static HashMap<String, String> getCzztdmByZjzl(String zjzl) {
        return dzzzRecord("czztdm", "zjzl", zjzl);
    }

    /** The registration authority {dwdm, djjg, organName} of a region dwdm (pz/dzzzConfig.json, key djjg); null for none. */
    public static HashMap<String, String> getDjjgByDwdm(String dwdm) {
        return dzzzRecord("djjg", "dwdm", dwdm);
    }

    /** The registration authority {dwdm, djjg, organName} of an organisation's name; null for none. */
    public static HashMap<String, String> getDjjgByOrganName(String organName) {
        return dzzzRecord("djjg", "organName", organName);
    }

    private static HashMap<String, String> dzzzRecord(String type, String key, String value) {
        for (Map record : getJsPzByType("pz/dzzzConfig.json", type)) {
            if (value != null && value.equals(record.get(key))) {
                HashMap<String, String> found = new HashMap<>();
                record.forEach((k, v) -> found.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
                return found;
            }
        }
        return null;
    }

    private static JSONObject read(String file) {
        try (InputStream in = new ClassPathResource(file).getInputStream()) {
            return JSON.parseObject(AppConfig.getPlaceholderValue(IOUtils.toString(in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            logger.error("配置文件 {} 读取失败", file, e);
            return new JSONObject();
        }
    }
}
