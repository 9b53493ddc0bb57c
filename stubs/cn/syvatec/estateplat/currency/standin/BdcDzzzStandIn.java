/*
 * Every operation but the token and fee ones first looks its token up in dzzz_token, so a caller
 * must ask /rest/v1.0/zzgx/token before anything else; the file and search operations take
 * access_token instead when token is blank. The certificate operations share only dzzz_zz, whose
 * zzxx column holds the JSON body that clzzpdf was sent. Answers are wrapped by answer() in head
 * and data, but a file found by dzzz_cxbyzzbs or dzzz_xz comes back as a bare map. Each PDF is
 * drawn anew from the stored fields with iText's STSong-Light font, and none is stored.
 */
package cn.syvatec.estateplat.currency.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the e-certificate system (电子证照系统, setting bdcDzzz.url) that 010_currency's e-certificate service
 * and signing tasks call, which no part of this checkout holds. It hands tokens (/rest/v1.0/zzgx/token, kept in
 * dzzz_token) and refuses any other (status "1", message "1"); it keeps the e-certificates made (/rest/v2.0/zzgl/clzzpdf: the certificate's
 * fields, one of a kind, DZZZ or DZQZ, a certificate ywh: a second answers status "1", message "7" with the first one's
 * mark) in the table dzzz_zz; changes their state (zzgl/zzzt: 失效, 注销), deletes them (zzgl/zzsc), and hands their
 * file (zzgx/zzxxxz): a PDF of the fields kept, as Base64. Answers {"head": {"status", "message"}, "data"}. For 003's
 * e-certificate service: it finds the certificates kept (zzgx/zzjs by holder, zzgx/zzcx) by each
 * criterion given, and by the registration's project or application that made them (bdc_xmzs_rel, bdc_xm); asked
 * whether a certificate's fee is paid (zzsfjf, a billing question), it answers unpaid; it hands the file of a certificate
 * by its mark also when asked without {"data"} (Nantong's), and by the right's number (interface/dzzz_cxbyzzbs: the file as
 * {base64, format, fileName}). Also 005_bank's search and file (/api/zzcx, /api/zzdzxz, token as
 * access_token), a certificate's metadata (zzgx/zzysj) and its file as {byteArray, format, fileName} (interface/dzzz_xz).
 */
@RestController
public class BdcDzzzStandIn {

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    private static String answer(String status, String message, Object data) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("status", status);
        head.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        answer.put("data", data);
        return JSON.toJSONString(answer);
    }

    private static Map<String, Object> data(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private boolean known(String token) {
        return jdbc.queryForObject("select count(*) from dzzz_token where token = :token", new MapSqlParameterSource("token", token), Integer.class) > 0;
    }

    @PostMapping(value = "/rest/v1.0/zzgx/token", produces = "application/json;charset=UTF-8")
    public String token(@RequestBody(required = false) String body) {
        String token = UUID.randomUUID().toString().replace("-", "");
        jdbc.update("insert into dzzz_token (token, cjsj) values (:token, now())", new MapSqlParameterSource("token", token));
        return answer("0", "success", data("token", token));
    }

    @PostMapping(value = "/rest/v2.0/zzgl/clzzpdf", produces = "application/json;charset=UTF-8")
    public String create(@RequestParam(required = false) String token, @RequestBody String body) {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        JSONObject zz = JSON.parseObject(body);
        String ywh = zz.getString("ywh");
        if (StringUtils.isBlank(ywh)) {
            return answer("1", "缺少业务号ywh", null);
        }
        String zzlx = StringUtils.defaultIfBlank(zz.getString("zzlx"), "DZZZ");
        MapSqlParameterSource params = new MapSqlParameterSource("ywh", ywh).addValue("zzlx", zzlx);
        List<String> made = jdbc.queryForList("select zzbs from dzzz_zz where ywh = :ywh and zzlx = :zzlx and zzzt = '正常'", params, String.class);
        if (!made.isEmpty()) {
            return answer("1", "7", data("zzbs", made.get(0)));
        }
        String zzbs = UUID.randomUUID().toString().replace("-", "");
        jdbc.update("insert into dzzz_zz (zzbs, ywh, zzlx, zzzt, zzxx, cjsj) values (:zzbs, :ywh, :zzlx, '正常', :zzxx, now())",
                params.addValue("zzbs", zzbs).addValue("zzxx", body));
        return answer("0", "success", data("zzbs", zzbs));
    }

    @PostMapping(value = "/rest/v2.0/zzgl/zzzt", produces = "application/json;charset=UTF-8")
    public String state(@RequestParam(required = false) String token, @RequestBody String body) {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        String zzzt = data == null ? null : data.getString("zzzt");
        if (!"失效".equals(zzzt) && !"注销".equals(zzzt)) {
            return answer("1", "证照状态有误", null);
        }
        int changed = jdbc.update("update dzzz_zz set zzzt = :zzzt where zzbs = :zzbs",
                new MapSqlParameterSource("zzzt", zzzt).addValue("zzbs", data.getString("zzbs")));
        return changed == 0 ? answer("1", "证照不存在", null) : answer("0", "success", null);
    }

    @PostMapping(value = "/rest/v2.0/zzgl/zzsc", produces = "application/json;charset=UTF-8")
    public String delete(@RequestParam(required = false) String token, @RequestBody String body) {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        int deleted = jdbc.update("delete from dzzz_zz where zzbs = :zzbs", new MapSqlParameterSource("zzbs", data == null ? null : data.getString("zzbs")));
        return deleted == 0 ? answer("1", "证照不存在", null) : answer("0", "success", null);
    }

    @PostMapping(value = {"/rest/v2.0/zzgx/zzxxxz", "/api/zzdzxz"}, produces = "application/json;charset=UTF-8")
    public String download(@RequestParam(required = false) String token, @RequestParam(value = "access_token", required = false) String accessToken,
            @RequestBody String body) throws DocumentException, IOException {
        if (!known(StringUtils.defaultIfBlank(token, accessToken))) {
            return answer("1", "1", null);
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        String zzbs = (data == null ? JSON.parseObject(body) : data).getString("zzbs");
        List<Map<String, Object>> rows = jdbc.queryForList("select zzbs, zzlx, zzzt, zzxx from dzzz_zz where zzbs = :zzbs", new MapSqlParameterSource("zzbs", zzbs));
        if (rows.isEmpty()) {
            return answer("1", "证照不存在", null);
        }
        Map<String, Object> file = data("zzbs", zzbs);
        file.put("content", pdf(rows.get(0)));
        return answer("0", "success", file);
    }

    /** The PDF of a certificate kept (its mark, kind, state and fields), as Base64. */
    private static String pdf(Map<String, Object> row) throws DocumentException, IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        Font font = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 12);
        document.add(new Paragraph("电子证照 " + row.get("zzbs") + " (" + row.get("zzlx") + ", " + row.get("zzzt") + ")", font));
        JSON.parseObject(String.valueOf(row.get("zzxx"))).forEach((key, value) -> {
            try {
                document.add(new Paragraph(key + ": " + value, font));
            } catch (DocumentException e) {
                throw new IllegalStateException(e);
            }
        });
        document.close();
        return Base64.getEncoder().encodeToString(pdf.toByteArray());
    }

    // 003's e-certificate service

    /** The fields of the certificates kept that a search may name; each one given must match. */
    private static final String[] FIELDS = {"bdcqzh", "czzt", "czztdm", "bdcdyh", "zl"};

    @PostMapping(value = {"/rest/v2.0/zzgx/zzjs", "/rest/v2.0/zzgx/zzcx", "/api/zzcx"}, produces = "application/json;charset=UTF-8")
    public String query(@RequestParam(required = false) String token, @RequestParam(value = "access_token", required = false) String accessToken,
            @RequestBody String body) {
        if (!known(StringUtils.defaultIfBlank(token, accessToken))) {
            return answer("1", "1", null);
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        StringBuilder sql = new StringBuilder("select zzbs, zzlx, zzzt, zzxx, cjsj from dzzz_zz where 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        for (String field : FIELDS) {
            if (data != null && StringUtils.isNotBlank(data.getString(field))) {
                sql.append(" and json_value(zzxx, '$.").append(field).append("') = :").append(field);
                params.addValue(field, data.getString(field));
            }
        }
        Map<String, String> keys = new LinkedHashMap<>();
        keys.put("zzbs", " and zzbs = :zzbs");
        keys.put("proid", " and ywh in (select zsid from bdc_xmzs_rel where proid = :proid)");
        keys.put("slbh", " and ywh in (select r.zsid from bdc_xmzs_rel r join bdc_xm x on x.proid = r.proid where x.bh = :slbh)");
        keys.forEach((key, condition) -> {
            if (data != null && StringUtils.isNotBlank(data.getString(key))) {
                sql.append(condition);
                params.addValue(key, data.getString(key));
            }
        });
        if (params.getParameterNames().length == 0) {
            return answer("1", "缺少查询条件", null);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        jdbc.queryForList(sql.append(" order by cjsj").toString(), params).forEach(row -> {
            Map<String, Object> zz = new LinkedHashMap<>(JSON.parseObject(String.valueOf(row.get("zzxx"))));
            zz.put("zzbs", row.get("zzbs"));
            zz.put("zzlx", row.get("zzlx"));
            zz.put("zzzt", row.get("zzzt"));
            zz.put("zzmc", StringUtils.defaultIfBlank(Objects.toString(zz.get("zstype"), null), "电子证照"));
            zz.put("zzqfsj", row.get("cjsj") == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(row.get("cjsj")));
            found.add(zz);
        });
        return answer("0", "success", found);
    }

    @PostMapping(value = "/rest/v2.0/zzgx/zzsfjf", produces = "application/json;charset=UTF-8")
    public String paid(@RequestBody String body) {
        Map<String, Object> fee = data("zzmc", JSON.parseObject(body).getString("zzmc"));
        fee.put("sfjf", "0");
        return answer("0", "success", fee);
    }

    @PostMapping(value = "/interface/dzzz_cxbyzzbs", produces = "application/json;charset=UTF-8")
    public String fileOfTheRight(@RequestParam(required = false) String token, @RequestBody String body) throws DocumentException, IOException {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        String bdcqzh = JSON.parseObject(body).getString("bdcqzh");
        List<Map<String, Object>> rows = jdbc.queryForList("select zzbs, zzlx, zzzt, zzxx from dzzz_zz where json_value(zzxx, '$.bdcqzh') = :bdcqzh order by cjsj",
                new MapSqlParameterSource("bdcqzh", bdcqzh));
        if (StringUtils.isBlank(bdcqzh) || rows.isEmpty()) {
            return answer("1", "证照不存在", null);
        }
        Map<String, Object> file = data("base64", pdf(rows.get(0)));
        file.put("format", "pdf");
        file.put("fileName", rows.get(0).get("zzbs"));
        return JSON.toJSONString(file);
    }

    // a certificate's metadata and its file

    /** A certificate's metadata (its mark, holder and the extension fields KZ_* named in meladataRange), as data.zzzmxx. */
    @PostMapping(value = "/rest/v2.0/zzgx/zzysj", produces = "application/json;charset=UTF-8")
    public String metadata(@RequestParam(required = false) String token, @RequestBody String body) {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        List<Map<String, Object>> rows = jdbc.queryForList("select zzbs, zzxx from dzzz_zz where zzbs = :zzbs",
                new MapSqlParameterSource("zzbs", data == null ? null : data.getString("zzbs")));
        if (rows.isEmpty()) {
            return answer("1", "证照不存在", null);
        }
        JSONObject zzxx = JSON.parseObject(String.valueOf(rows.get(0).get("zzxx")));
        Map<String, Object> zzzmxx = data("ZZBS", rows.get(0).get("zzbs"));
        zzzmxx.put("CZZT", zzxx.get("czzt"));
        zzzmxx.put("CZZTDM", zzxx.get("czztdm"));
        for (String field : StringUtils.split(StringUtils.defaultString(data.getString("meladataRange")), ',')) {
            zzzmxx.put(field.trim(), zzxx.get(StringUtils.removeStart(field.trim(), "KZ_").toLowerCase()));
        }
        return answer("0", "success", data("zzzmxx", zzzmxx));
    }

    /** The file of a certificate by its mark or its right's number, as {byteArray, format, fileName}. */
    @PostMapping(value = "/interface/dzzz_xz", produces = "application/json;charset=UTF-8")
    public String file(@RequestParam(required = false) String token, @RequestBody String body) throws DocumentException, IOException {
        if (!known(token)) {
            return answer("1", "1", null);
        }
        JSONObject asked = JSON.parseObject(body);
        List<Map<String, Object>> rows = jdbc.queryForList("select zzbs, zzlx, zzzt, zzxx from dzzz_zz where zzbs = :zzbs"
                + " or (:bdcqzh <> '' and json_value(zzxx, '$.bdcqzh') = :bdcqzh) order by cjsj",
                new MapSqlParameterSource("zzbs", asked.getString("zzbs")).addValue("bdcqzh", StringUtils.defaultString(asked.getString("bdcqzh"))));
        if (rows.isEmpty()) {
            return answer("1", "证照不存在", null);
        }
        Map<String, Object> file = data("byteArray", pdf(rows.get(0)));
        file.put("format", "pdf");
        file.put("fileName", rows.get(0).get("zzbs") + ".pdf");
        return JSON.toJSONString(file);
    }
}
