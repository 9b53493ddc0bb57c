// Stand-in for the outside interfaces that 003_estateplat finds in its interface management (gx_yy_jkgl rows and
// their system gx_yy_xtjr, read by JkglModelServiceImpl.getJkglModel): mostly the registration system (登记系统), whose
// data are the registration tables of this database (bdc_xm, bdc_qlr, bdc_zs, the rights bdc_tdsyq, bdc_dyq, bdc_lq,
// bdc_jsydzjdsyq, bdc_dyaq, bdc_cf, made by 021_server/010_currency); joined by boot.part.EstateplatPart at /wwsq-jk.
// The rights queries (body {head, pageInfo {pageSize, pageNumber from 0}, data {qlrmc, qlrzjh, bdcdyh, zl}}) answer
// {head {statusCode, msg}, data {page, pageSize, records, total, <list>}}, each right with its unit, location,
// holders (qlrlist) and whether it is mortgaged/seized (sfdy/sfcf "0" when it is); without any of the four keys
// they find nothing. The certificates of an application (queryzsxx, dzxxcxFy), a certificate's picture by its
// e-certificate mark (zzxxxz, a PNG of its fields) and a proof as an OFD file (bdcdjzmDzzz) come from bdc_zs, a
// predicted house (ychsxx) from djsj_fw_ychs. Sign-in, billing and the other systems get plain stand-ins: Taicang's
// token (getToken) is issued for any complete account, the finance's bills (sfxx, of bdc_sfxx) stand unpaid and its
// invoices (fpxx) are none, the transaction system's return (jytuihui) takes back an application this program holds
// (gx_yy_sqxx), the bank's progress notices (tsbjjd) are kept, and the household query (jtcyxx) is sent nothing and
// finds nothing.
// Kunshan's transaction system (/jyxt/*): its second-hand house contracts are the registration's filed
// ones (bdc_jyht), their materials the files of the file centre's work space jyxt.standin.space.
// The one-window matching's maps of a certificate (/zxpp/ppxx: its units' plans and parcel maps).
// The finance's e-invoice (/dzfpxz) and e-bill (/dzpjhq) of an application's fees, issued as a PDF of
// the fee only once the registration records it paid (bdc_sfxx sfzt 1); an unpaid fee has none.
// A certificate's fee and case states (/jfztbybdczmh), the registration's bdc_sfxx.sfzt and bdc_xm.xmzt.
// The registration's register of the certificates' print numbers (/zsyzh/issue, /zsyzhyz).
package cn.syvatec.estateplat.wwsq.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WwsqJkStandIn {

    private static final String JSON_UTF8 = "application/json;charset=UTF-8";

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    /** The bank's progress notices received, by the case's number (centerNumber). */
    private final Map<String, JSONObject> notices = new ConcurrentHashMap<>();

    private static String answer(String statusCode, String msg, Object data) {
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("statusCode", statusCode);
        head.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("head", head);
        if (data != null) {
            answer.put("data", data);
        }
        return JSON.toJSONString(answer);
    }

    private static JSONObject part(String body, String key) {
        JSONObject object = JSON.parseObject(body).getJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /** The criteria ({key, condition}) whose key the request gives, as " and <condition>" each, their values put in params. */
    private static String conditions(JSONObject data, String[][] criteria, MapSqlParameterSource params) {
        StringBuilder where = new StringBuilder();
        for (String[] criterion : criteria) {
            if (StringUtils.isNotBlank(data.getString(criterion[0]))) {
                where.append(" and ").append(criterion[1]);
                params.addValue(criterion[0], data.getString(criterion[0]));
            }
        }
        return where.toString();
    }

    /** A row with its dates as yyyy-MM-dd and no nulls. */
    private static Map<String, Object> plain(Map<String, Object> row) {
        Map<String, Object> plain = new LinkedHashMap<>();
        row.forEach((key, value) -> plain.put(key.toLowerCase(), value instanceof java.util.Date
                ? new SimpleDateFormat("yyyy-MM-dd").format(value) : value == null ? "" : value));
        return plain;
    }

    @PostMapping(value = "/tdsyqcx", produces = JSON_UTF8)
    public String tdsyqcx(@RequestBody String body) {
        return rights(body, "bdc_tdsyq", "tdsyqxx");
    }

    @PostMapping(value = "/dyzmcx", produces = JSON_UTF8)
    public String dyzmcx(@RequestBody String body) {
        return rights(body, "bdc_dyq", "dyxx");
    }

    @PostMapping(value = "/ldcx", produces = JSON_UTF8)
    public String ldcx(@RequestBody String body) {
        return rights(body, "bdc_lq", "ldxx");
    }

    @PostMapping(value = "/tdxxList", produces = JSON_UTF8)
    public String tdxxList(@RequestBody String body) {
        return rights(body, "bdc_jsydzjdsyq", "tdxxList");
    }

    /** The structures (units of a kind ending GZW, 构筑物) and their ownership, with its certificate. */
    @PostMapping(value = {"/gzwxxcx", "/gzwsyqcx"}, produces = JSON_UTF8)
    public String gzw(@RequestBody String body, javax.servlet.http.HttpServletRequest request) {
        return rights(body, null, request.getRequestURI().endsWith("gzwxxcx") ? "bdcdyxx" : "gzwsyqxx");
    }

    private String rights(String body, String table, String list) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        int size = Math.max(1, pageInfo.getIntValue("pageSize") == 0 ? 10 : pageInfo.getIntValue("pageSize"));
        int page = Math.max(0, pageInfo.getIntValue("pageNumber"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        StringBuilder where = new StringBuilder();
        for (String key : new String[] {"qlrmc", "qlrzjh"}) {
            if (StringUtils.isNotBlank(data.getString(key))) {
                where.append(" and exists (select 1 from bdc_qlr q where q.proid = x.proid and q.").append(key).append(" = :").append(key).append(")");
                params.addValue(key, data.getString(key));
            }
        }
        if (StringUtils.isNotBlank(data.getString("bdcdyh"))) {
            where.append(" and x.bdcdyh = :bdcdyh");
            params.addValue("bdcdyh", data.getString("bdcdyh"));
        }
        if (StringUtils.isNotBlank(data.getString("zl"))) {
            where.append(" and x.zl like :zl");
            params.addValue("zl", "%" + data.getString("zl") + "%");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        int records = 0;
        if (where.length() > 0) {
            String from = table == null
                    ? " from bdc_xm x join bdc_bdcdy r on r.bdcdyid = x.bdcdyid where r.bdclx like '%GZW'"
                    : " from bdc_xm x join " + table + " r on r.proid = x.proid where 1 = 1";
            records = jdbc.queryForObject("select count(*)" + from + where, params, Integer.class);
            params.addValue("first", page * size).addValue("size", size);
            for (Map<String, Object> row : jdbc.queryForList("select r.*, x.proid, x.bdcdyh, x.zl, x.bdclx, x.bdcdyid" + from + where
                    + " order by x.proid limit :size offset :first", params)) {
                Map<String, Object> item = plain(row);
                MapSqlParameterSource right = new MapSqlParameterSource("proid", row.get("proid")).addValue("bdcdyid", row.get("bdcdyid"));
                List<Map<String, Object>> holders = new ArrayList<>();
                for (Map<String, Object> holder : jdbc.queryForList("select qlrmc, qlrzjh, qlrsfzjzl, qlrlx, gyfs, qlbl gybl, qlrlxdh, qlrfddbr,"
                        + " qlrfddbrzjh, qlrfddbrdh qlrfddbrlxdh from bdc_qlr where proid = :proid and (qlrlx is null or qlrlx <> 'ywr') order by sxh", right)) {
                    holders.add(plain(holder));
                }
                item.put("qlrlist", holders);
                item.put("qlrmc", String.join(",", holders.stream().map(h -> String.valueOf(h.get("qlrmc"))).toArray(String[]::new)));
                item.put("zddm", StringUtils.left(String.valueOf(item.get("bdcdyh")), 19));
                item.put("djh", item.get("zddm"));
                item.put("qllxdm", item.get("qllx"));
                List<String> certificates = jdbc.queryForList("select z.bdcqzh from bdc_zs z join bdc_xmzs_rel r on r.zsid = z.zsid"
                        + " where r.proid = :proid", right, String.class);
                item.put("cqzh", certificates.isEmpty() ? "" : certificates.get(0));
                item.put("sfdy", jdbc.queryForObject("select count(*) from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1", right, Integer.class) > 0 ? "0" : "1");
                item.put("sfcf", jdbc.queryForObject("select count(*) from bdc_cf where bdcdyid = :bdcdyid and qszt = 1", right, Integer.class) > 0 ? "0" : "1");
                items.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("page", String.valueOf(page));
        answer.put("pageSize", String.valueOf(size));
        answer.put("records", String.valueOf(records));
        answer.put("total", String.valueOf((records + size - 1) / size));
        answer.put(list, items);
        return answer("0000", "成功", answer);
    }

    /** The certificates of the projects of an application (its number: the online one wwslbh, or the project's bh). */
    private List<Map<String, Object>> certificates(String slbh, String qlrmc, String zslx) {
        MapSqlParameterSource params = new MapSqlParameterSource("slbh", slbh).addValue("qlrmc", qlrmc).addValue("zslx", zslx);
        List<Map<String, Object>> certificates = new ArrayList<>();
        if (StringUtils.isBlank(slbh)) {
            return certificates;
        }
        for (Map<String, Object> row : jdbc.queryForList("select z.*, x.proid, x.wwslbh nwslbh, x.qllx qllxdm from bdc_xm x"
                + " join bdc_xmzs_rel r on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid where (x.wwslbh = :slbh or x.bh = :slbh)"
                + (qlrmc == null ? "" : " and exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :qlrmc)")
                + (StringUtils.isBlank(zslx) ? "" : " and z.zstype = :zslx") + " order by z.bdcqzh", params)) {
            Map<String, Object> certificate = plain(row);
            certificate.put("qlrmc", String.join(",", jdbc.queryForList("select qlrmc from bdc_qlr where proid = :proid and (qlrlx is null or qlrlx <> 'ywr')"
                    + " order by sxh", new MapSqlParameterSource("proid", row.get("proid")), String.class)));
            certificate.put("fzsj", certificate.get("fzrq"));
            certificate.put("zslx", certificate.get("zstype"));
            certificates.add(certificate);
        }
        return certificates;
    }

    /** The certificates of an application by its number (wwsq.query.queryzsxx.url): a bare array. */
    @PostMapping(value = "/queryzsxx", produces = JSON_UTF8)
    public String queryzsxx(@RequestBody String body) {
        if (part(body, "data").containsKey("certId")) {
            return certificate(part(body, "data").getString("certId"));
        }
        return JSON.toJSONString(asPrinted(certificates(JSON.parseObject(body).getString("slbh"), null, null)));
    }

    /** Changchun's certificates to print (wwsq.query.dzxxcxFy.url): an application's, of the holder named. */
    @PostMapping(value = "/dzxxcxFy", produces = JSON_UTF8)
    public String dzxxcxFy(@RequestBody String body) {
        JSONObject data = part(body, "data");
        List<Map<String, Object>> certificates = certificates(data.getString("nwslbh"), StringUtils.defaultString(data.getString("qlrmc")),
                data.getString("zslx"));
        if (certificates.isEmpty()) {
            return answer("0002", "查询成功无记录", null);
        }
        // also under the names the print reads (Fr3PrintController.getCcZsZm): its QR content (the e-certificate's
        // mark, else the id), serial and the kinds' names
        for (Map<String, Object> certificate : certificates) {
            certificate.put("ewmnr", StringUtils.defaultIfBlank((String) certificate.get("zzbs"), (String) certificate.get("zsid")));
            certificate.put("zslsh", certificate.get("zhlsh"));
            certificate.put("qllxmc", certificate.get("qllx"));
            certificate.put("qlxzmc", certificate.get("qlxz"));
            certificate.put("ytmc", certificate.get("yt"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", "1");
        answer.put("records", String.valueOf(certificates.size()));
        answer.put("cxnr", certificates);
        return answer("0000", "成功", answer);
    }

    /** A certificate's picture by its e-certificate mark (wwsq.query.zzxxxz.url): a PNG of its fields. */
    @PostMapping(value = "/zzxxxz", produces = JSON_UTF8)
    public String zzxxxz(@RequestBody String body) throws IOException {
        String zzbs = part(body, "data").getString("zzbs");
        List<Map<String, Object>> rows = jdbc.queryForList("select bdcqzh, bdcdyh, zl, qllx, yt, mj, fzrq from bdc_zs where zzbs = :zzbs",
                new MapSqlParameterSource("zzbs", zzbs));
        if (StringUtils.isBlank(zzbs) || rows.isEmpty()) {
            return answer("0002", "证照不存在", null);
        }
        BufferedImage image = new BufferedImage(800, 60 + 30 * rows.get(0).size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        graphics.drawString(zzbs, 20, 35);
        int y = 65;
        for (Map.Entry<String, Object> field : plain(rows.get(0)).entrySet()) {
            graphics.drawString(field.getKey() + ": " + field.getValue(), 20, y);
            y += 30;
        }
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("filetype", "png");
        file.put("zzbs", zzbs);
        file.put("contentType", "base64");
        file.put("content", Base64.getEncoder().encodeToString(png.toByteArray()));
        return answer("0000", "成功", file);
    }

    /**
     * The registration proof of an application as an OFD file (server.query.bdcdjzmDzzz.url): the proof (bdc_zs of kind
     * 证明) of the number bdcdjzmh, or of the application's number slbh; its fields as the page's text.
     */
    @PostMapping(value = "/bdcdjzmDzzz", produces = JSON_UTF8)
    public String bdcdjzmDzzz(@RequestBody String body) throws IOException {
        JSONObject data = part(body, "data");
        List<Map<String, Object>> proofs = StringUtils.isNotBlank(data.getString("bdcdjzmh"))
                ? jdbc.queryForList("select bdcqzh, bdcdyh, zl, qllx, fzrq from bdc_zs where bdcqzh = :bdcqzh and zstype = '证明'",
                new MapSqlParameterSource("bdcqzh", data.getString("bdcdjzmh")))
                : certificates(data.getString("slbh"), null, "证明");
        if (proofs.isEmpty()) {
            return answer("0002", "证明不存在", new JSONObject());
        }
        Map<String, Object> proof = plain(proofs.get(0));
        return answer("0000", "success", new JSONObject().fluentPut("ofdPic", Base64.getEncoder().encodeToString(ofd(proof)))
                .fluentPut("bdcdjzmh", proof.get("bdcqzh")));
    }

    /** A predicted house (wwsq.query.ychsxx.url) of djsj_fw_ychs by its unit, its house number or its exact location. */
    @PostMapping(value = "/ychsxx", produces = JSON_UTF8)
    public String ychsxx(@RequestBody String body) {
        JSONObject data = JSON.parseObject(body);
        for (String[] key : new String[][] {{"bdcdyh", "bdcdyh"}, {"ysfwbm", "fw_hs_index"}, {"zl", "zl"}}) {
            if (StringUtils.isNotBlank(data.getString(key[0]))) {
                List<Map<String, Object>> houses = jdbc.queryForList("select bdcdyh, zl, ycjzmj from djsj_fw_ychs where " + key[1] + " = :value"
                        + " order by fw_hs_index", new MapSqlParameterSource("value", data.getString(key[0])));
                return houses.isEmpty() ? "" : JSON.toJSONString(plain(houses.get(0)));
            }
        }
        return "";
    }

    /** Taicang's sign-in (getToken.url): a token for a complete account. */
    @GetMapping(value = "/getToken", produces = JSON_UTF8)
    public String getToken(@RequestParam(required = false) String userId, @RequestParam(required = false) String clientId,
                           @RequestParam(required = false) String clientSecret) {
        JSONObject answer = new JSONObject();
        if (StringUtils.isAnyBlank(userId, clientId, clientSecret)) {
            return answer.fluentPut("msg", "账号不完整").toJSONString();
        }
        return answer.fluentPut("token", UUID.randomUUID().toString().replace("-", "")).toJSONString();
    }

    /** The finance's invoices of an application (etl.djjf.downloadinvoice.url): billing, unpaid, so none. */
    @PostMapping(value = "/fpxx", produces = JSON_UTF8)
    public String fpxx(@RequestParam(required = false) String bh) {
        return new JSONObject().fluentPut("querySfInformation", new JSONObject().fluentPut("status", 200).fluentPut("bh", bh)
                .fluentPut("records", 0).fluentPut("rows", new ArrayList<>())).toJSONString();
    }

    /**
     * The finance's bills of an application (etl.djjf.querysfinfo.url): billing, so each fee of its projects (bdc_sfxx)
     * stands unpaid, with the address (pay) that tells so.
     */
    @PostMapping(value = "/sfxx", produces = JSON_UTF8)
    public String sfxx(@RequestParam(required = false) String bh, javax.servlet.http.HttpServletRequest request) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (StringUtils.isNotBlank(bh)) {
            for (Map<String, Object> fee : jdbc.queryForList("select s.sfxxid, s.jkr, s.hj, coalesce(s.zl, x.zl) zl from bdc_sfxx s join bdc_xm x on x.proid = s.proid"
                    + " where x.bh = :bh or x.wwslbh = :bh order by s.sfxxid", new MapSqlParameterSource("bh", bh))) {
                rows.add(new JSONObject().fluentPut("BH", bh).fluentPut("UNIQUEMARK", fee.get("sfxxid")).fluentPut("ZL", fee.get("zl"))
                        .fluentPut("JKR", fee.get("jkr")).fluentPut("QRCODEURL", request.getRequestURL().toString().replaceFirst("/sfxx$", "/pay")
                                + "?billId=" + fee.get("sfxxid")));
            }
        }
        return new JSONObject().fluentPut("status", 200).fluentPut("records", rows.size()).fluentPut("rows", rows).toJSONString();
    }

    /** A bill's payment page: billing, unpaid. */
    @GetMapping(value = "/pay", produces = "text/plain;charset=UTF-8")
    public String pay(@RequestParam(required = false) String billId) {
        return "未缴费 " + StringUtils.defaultString(billId);
    }

    /** The transaction system's return of an application (jy.tuihui.url): one this program holds is returned (2). */
    @PostMapping(value = "/jytuihui", produces = JSON_UTF8)
    public String jytuihui(@RequestBody String body) {
        String wwslbh = part(body, "data").getString("wwslbh");
        boolean held = StringUtils.isNotBlank(wwslbh) && jdbc.queryForObject("select count(*) from gx_yy_sqxx where slbh = :slbh",
                new MapSqlParameterSource("slbh", wwslbh), Integer.class) > 0;
        return answer("0000", "成功", new JSONObject().fluentPut("qhjg", held ? "2" : "1").fluentPut("qhjgxx", held ? "退回成功" : "无此业务"));
    }

    /** The bank's receipt of a case's progress (wwsq.ts.bjjd.url): kept by its number. */
    @PostMapping(value = "/tsbjjd", produces = JSON_UTF8)
    public String tsbjjd(@RequestBody String body) {
        JSONObject notice = JSON.parseObject(body);
        if (StringUtils.isBlank(notice.getString("centerNumber"))) {
            return new JSONObject().fluentPut("code", "0001").fluentPut("msg", "centerNumber为空").toJSONString();
        }
        JSONObject before = notices.put(notice.getString("centerNumber"), notice);
        return new JSONObject().fluentPut("code", "0000").fluentPut("msg", before == null ? "接收成功" : "已更新")
                .fluentPut("centerNumber", notice.getString("centerNumber")).toJSONString();
    }

    /** The household's members (wwsq.query.jtcyxx.url): 003 sends no field of a person, so none is found. */
    @PostMapping(value = "/jtcyxx", produces = JSON_UTF8)
    public String jtcyxx(@RequestBody String body) {
        return new JSONObject().fluentPut("responseDataDTOList", new ArrayList<>()).fluentPut("total", "0").toJSONString();
    }

    // queryzsxx's readers (Fr3PrintController getDjzs → BankTdZsServiceImpl.getDjzs, the banks'
    // certificate list) read the holders as qlr/ywr, the joint holding as gyfsmc and the right's name as qllxmc.
    private List<Map<String, Object>> asPrinted(List<Map<String, Object>> certificates) {
        for (Map<String, Object> certificate : certificates) {
            MapSqlParameterSource proid = new MapSqlParameterSource("proid", certificate.get("proid")).addValue("qllx", certificate.get("qllxdm"));
            certificate.put("qlr", certificate.get("qlrmc"));
            certificate.put("ywr", String.join(",", jdbc.queryForList("select qlrmc from bdc_qlr where proid = :proid and qlrlx = 'ywr' order by sxh",
                    proid, String.class)));
            certificate.put("gyfsmc", String.join(",", jdbc.queryForList("select distinct gyqk from bdc_qlr where proid = :proid and gyqk is not null"
                    + " and (qlrlx is null or qlrlx <> 'ywr')", proid, String.class)));
            certificate.put("qllxmc", String.join(",", jdbc.queryForList("select mc from bdc_zd_qllx where dm = :qllx", proid, String.class)));
        }
        return certificates;
    }

    // the OFD maker of bdcdjzmDzzz, also the registration 3.0 system's stand-in's files

    /** A one-page OFD file with the fields given as its lines. */
    public static byte[] ofd(Map<String, Object> fields) throws IOException {
        String ns = "xmlns:ofd=\"http://www.ofdspec.org/2016\"";
        StringBuilder text = new StringBuilder();
        int y = 20;
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String line = field.getKey() + ": " + field.getValue();
            text.append("<ofd:TextObject ID=\"").append(y).append("\" Boundary=\"10 ").append(y).append(" 190 8\" Font=\"2\" Size=\"4\">")
                    .append("<ofd:TextCode X=\"0\" Y=\"5\"").append(line.length() > 1 ? " DeltaX=\"g " + (line.length() - 1) + " 4\"" : "").append('>')
                    .append(org.springframework.web.util.HtmlUtils.htmlEscape(line)).append("</ofd:TextCode></ofd:TextObject>");
            y += 10;
        }
        ByteArrayOutputStream ofd = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(ofd)) {
            String[][] entries = {
                {"OFD.xml", "<ofd:OFD " + ns + " Version=\"1.0\" DocType=\"OFD\"><ofd:DocBody><ofd:DocInfo><ofd:DocID>" + UUID.randomUUID().toString().replace("-", "")
                        + "</ofd:DocID></ofd:DocInfo><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>"},
                {"Doc_0/Document.xml", "<ofd:Document " + ns + "><ofd:CommonData><ofd:MaxUnitID>" + y + "</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297"
                        + "</ofd:PhysicalBox></ofd:PageArea><ofd:PublicRes>PublicRes.xml</ofd:PublicRes></ofd:CommonData><ofd:Pages><ofd:Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/>"
                        + "</ofd:Pages></ofd:Document>"},
                {"Doc_0/PublicRes.xml", "<ofd:Res " + ns + " BaseLoc=\"Res\"><ofd:Fonts><ofd:Font ID=\"2\" FontName=\"宋体\" FamilyName=\"宋体\"/></ofd:Fonts></ofd:Res>"},
                {"Doc_0/Pages/Page_0/Content.xml", "<ofd:Page " + ns + "><ofd:Content><ofd:Layer ID=\"3\">" + text + "</ofd:Layer></ofd:Content></ofd:Page>"}};
            for (String[] entry : entries) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entry[0]));
                zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + entry[1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return ofd.toByteArray();
    }

    /**
     * The property rights of the registration system (wwsq.query.cqzxx.qlr.url): the projects (bdc_xm) with their
     * certificate (bdc_zs) of the holder data.gxrmc/gxrzjh, the unit bdcdyh (bdcdyhjq), the certificate cqzh (cqzhmh in
     * part), the location zl (in part), the project xmid, the certificate zsid or the project's
     * number djslbh, all given ones; without any of them none.
     */
    @PostMapping(value = "/cqzxx", produces = JSON_UTF8)
    public String cqzxx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        data.putIfAbsent("bdcdyh", data.getString("bdcdyhjq"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"gxrmc", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :gxrmc)"},
            {"gxrzjh", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrzjh = :gxrzjh)"}, {"bdcdyh", "x.bdcdyh = :bdcdyh"},
            {"cqzh", "z.bdcqzh = :cqzh"}, {"cqzhmh", "z.bdcqzh like concat('%', :cqzhmh, '%')"}, {"zl", "x.zl like concat('%', :zl, '%')"}, {"xmid", "x.proid = :xmid"}, {"zsid", "z.zsid = :zsid"},
            {"djslbh", "x.bh = :djslbh"}};
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> rights = new ArrayList<>();
        if (where.length() > 0) {
            for (Map<String, Object> row : jdbc.queryForList("select x.proid xmid, x.bh slbh, x.bdcdyh, x.zl, x.qllx, x.bdcdyid, z.bdcqzh cqzh, z.mj, z.yt ghyt"
                    + " from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid where z.zstype <> '证明'" + where
                    + " order by z.bdcqzh", params)) {
                Map<String, Object> right = plain(row);
                right.put("fczh", right.get("cqzh"));
                MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("xmid")).addValue("bdcdyid", row.get("bdcdyid"));
                right.put("qlr", jdbc.queryForList("select :cqzh cqzh, gyfs, qlbl, qlrmc, qlrzjh, qlrsfzjzl qlrzjzl from bdc_qlr where proid = :proid"
                        + " and (qlrlx is null or qlrlx <> 'ywr') order by sxh", of.addValue("cqzh", row.get("cqzh"))).stream().map(WwsqJkStandIn::plain).toArray());
                right.put("sfdy", jdbc.queryForObject("select count(*) from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
                right.put("sfcf", jdbc.queryForObject("select count(*) from bdc_cf where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
                rights.add(right);
            }
        }
        JSONObject answer = JSON.parseObject(answer("0000", "成功", new JSONObject().fluentPut("cqxx", rights)));
        return answer.fluentPut("queryId", UUID.randomUUID().toString().replace("-", "")).toJSONString();
    }

    // a proof of mortgage checked by its number and mortgagee

    /**
     * A proof of registration checked by its number and its mortgagee (wwsq.query.queryBdczm.url, body data {bdcdjzmh,
     * dyqr}): the current mortgage (bdc_dyaq) of that proof's number and mortgagee, with its unit, location, mortgagor,
     * sum and term; none: statusCode 2001 and no data.
     */
    @PostMapping(value = "/bdczm", produces = JSON_UTF8)
    public String bdczm(@RequestBody String body) {
        JSONObject data = part(body, "data");
        List<Map<String, Object>> proofs = jdbc.queryForList("select bdcqzmh bdcdjzmh, dyqr, dyr, bdcdyh, zl, bdbzzqse dyje, zwlxksqx dykssj,"
                + " zwlxjsqx dyjssj, djsj from bdc_dyaq where bdcqzmh = :bdcdjzmh and dyqr = :dyqr and qszt = 1",
                new MapSqlParameterSource("bdcdjzmh", StringUtils.defaultString(data.getString("bdcdjzmh"))).addValue("dyqr", StringUtils.defaultString(data.getString("dyqr"))));
        return proofs.isEmpty() ? answer("2001", "未查询到证明信息", null) : answer("0000", "成功", plain(proofs.get(0)));
    }

    // the registration 2.0's paged house rights

    /**
     * The house rights of the registration 2.0, a page of them (wwsq.query.getWwsqcfCqzxxFy.url and
     * getWwsqcfCqzxxFyNotYg.url, body data {qlrmc, qlrzjh, zl (in part), cqzh, bdcdyh, page from 1, size; or gxrmc, gxrzjh,
     * pageNumber from 1, pageSize}): the current
     * house rights (bdc_fdcq) of all given criteria, each with its holders (qlrlist) and whether it is mortgaged or
     * seized (sfdy/sfcf "0" when it is, as the queries above), {data {cqxx, page, pageSize, total}}; without any criterion none.
     */
    @PostMapping(value = "/cqzxxFy", produces = JSON_UTF8)
    public String cqzxxFy(@RequestBody String body) {
        JSONObject data = part(body, "data");
        // QueryController.getCqzxxFy names the holder gxrmc/gxrzjh and its page pageNumber/pageSize; pages count
        // from 1 (the exports ask page "1" of all rows), a page 0 (a Pageable's first) is the first
        data.putIfAbsent("qlrmc", data.getString("gxrmc"));
        data.putIfAbsent("qlrzjh", data.getString("gxrzjh"));
        if (data.containsKey("pageNumber")) {
            data.putIfAbsent("page", data.getIntValue("pageNumber"));
            data.putIfAbsent("size", data.get("pageSize"));
        }
        String[][] criteria = {{"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = f.proid and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_qlr q where q.proid = f.proid and q.qlrzjh = :qlrzjh)"}, {"zl", "f.zl like concat('%', :zl, '%')"},
            {"cqzh", "f.bdcqzh = :cqzh"}, {"bdcdyh", "f.bdcdyh = :bdcdyh"}};
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, criteria, params);
        int size = Math.max(1, data.getIntValue("size") == 0 ? 10 : data.getIntValue("size"));
        int page = Math.max(1, data.getIntValue("page"));
        List<Map<String, Object>> rights = new ArrayList<>();
        int records = 0;
        if (where.length() > 0) {
            String from = " from bdc_fdcq f join bdc_xm x on x.proid = f.proid where f.qszt = 1" + where;
            records = jdbc.queryForObject("select count(*)" + from, params, Integer.class);
            params.addValue("first", (page - 1) * size).addValue("size", size);
            for (Map<String, Object> row : jdbc.queryForList("select f.proid xmid, f.bdcdyh, f.bdcqzh cqzh, f.zl, f.ghyt, f.jzmj mj, f.fwjg, f.fwxz,"
                    + " f.szc, f.zcs, f.zrzh, f.djsj, x.qllx, x.bdclx, x.bdcdyid, (select max(u.fwbm) from bdc_bdcdy u where u.bdcdyid = x.bdcdyid) bdcdybh"
                    + from + " order by f.bdcqzh limit :size offset :first", params)) {
                // with the unit's code (bdcdybh), which CqxxQueryServiceImpl.getFwxx puts in its restrictions' query
                Map<String, Object> right = plain(row);
                MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("xmid")).addValue("bdcdyid", row.get("bdcdyid"));
                List<Map<String, Object>> holders = jdbc.queryForList("select qlrmc, qlrzjh, qlrsfzjzl, qlrlx, gyfs, qlbl, qlrlxdh from bdc_qlr"
                        + " where proid = :proid and (qlrlx is null or qlrlx <> 'ywr') order by sxh", of);
                right.put("qlrlist", holders.stream().map(WwsqJkStandIn::plain).toArray());
                // also as the rights' ledger export reads them (fczh; the holders' names and IDs joined by ",")
                right.put("fczh", row.get("cqzh"));
                right.put("qlrmc", holders.stream().map(h -> String.valueOf(h.get("qlrmc"))).collect(Collectors.joining(",")));
                right.put("qlrzjh", holders.stream().map(h -> StringUtils.defaultString((String) h.get("qlrzjh"))).collect(Collectors.joining(",")));
                right.put("sfdy", jdbc.queryForObject("select count(*) from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
                right.put("sfcf", jdbc.queryForObject("select count(*) from bdc_cf where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
                rights.add(right);
            }
        }
        return answer("0000", "成功", new JSONObject().fluentPut("cqxx", rights).fluentPut("page", String.valueOf(page))
                .fluentPut("pageSize", String.valueOf(size)).fluentPut("total", String.valueOf(records)));
    }

    /**
     * The houses of a logical building (wwsq.query.hslist.url: djsj_fwhs; wwsq.query.ychslist.url: the predicted ones,
     * djsj_fw_ychs), body data {fwDcbIndex} (or a plain {fwDcbIndex}): {data: [{info: the house, status: its rights in force (cq, dya, cf, yg, yy,
     * sd: how many), qlrList: the holders of its right}]}, ordered by floor, unit and room.
     */
    @PostMapping(value = {"/hslist", "/ychslist"}, produces = JSON_UTF8)
    public String hslist(@RequestBody String body, javax.servlet.http.HttpServletRequest request) {
        // the building query of ApplyQueryThirdLpxxCurrencyServiceImpl (wwsq.query.lpcx.url) sends a plain body {fwDcbIndex}
        MapSqlParameterSource building = new MapSqlParameterSource("index", StringUtils.defaultString(StringUtils.defaultIfBlank(part(body, "data").getString("fwDcbIndex"),
                JSON.parseObject(body).getString("fwDcbIndex"))));
        // or the houses of the units listed (data.bdcdyhList [{bdcdyh}], /v2/applyFjModel/uploadFcxx's sheet)
        List<String> units = new ArrayList<>();
        JSONArray listed = part(body, "data").getJSONArray("bdcdyhList");
        for (int i = 0; listed != null && i < listed.size(); i++) {
            units.add(listed.getJSONObject(i).getString("bdcdyh"));
        }
        building.addValue("units", units);
        List<Map<String, Object>> houses = request.getRequestURI().endsWith("/ychslist")
                ? jdbc.queryForList("select fw_hs_index fwhsindex, bdcdyh, zl, ycjzmj from djsj_fw_ychs where fw_dcb_index = :index order by bdcdyh", building)
                : jdbc.queryForList("select fw_hs_index fwhsindex, bdcdyh, fwbm, wlcs, dycs, fjh, sxh, zl, dyh, scjzmj, ycjzmj, ghyt, fwlx, fwxz, hbfx,"
                        + " hbhs from djsj_fwhs where " + (units.isEmpty() ? "fw_dcb_index = :index" : "bdcdyh in (:units)") + " order by wlcs, dyh, fjh", building);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> house : houses) {
            MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", StringUtils.defaultString((String) house.get("bdcdyh")));
            String byUnit = " where bdcdyid in (select bdcdyid from bdc_bdcdy where bdcdyh = :bdcdyh) and (qszt is null or qszt = 1)";
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("cq", jdbc.queryForObject("select count(*) from bdc_fdcq where bdcdyh = :bdcdyh and (qszt is null or qszt = 1)", unit, Integer.class));
            status.put("dya", jdbc.queryForObject("select count(*) from bdc_dyaq where bdcdyh = :bdcdyh and (qszt is null or qszt = 1)", unit, Integer.class));
            status.put("cf", jdbc.queryForObject("select count(*) from bdc_cf" + byUnit, unit, Integer.class));
            status.put("yg", jdbc.queryForObject("select count(*) from bdc_yg where bdcdyh = :bdcdyh and (qszt is null or qszt = 1)", unit, Integer.class));
            status.put("yy", jdbc.queryForObject("select count(*) from bdc_yy" + byUnit, unit, Integer.class));
            status.put("sd", jdbc.queryForObject("select count(*) from bdc_bdcdysd where bdcdyh = :bdcdyh and xzzt = '1'", unit, Integer.class));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("info", house);
            item.put("status", status);
            item.put("qlrList", jdbc.queryForList("select q.qlrmc, q.qlrzjh, q.qlrsfzjzl, q.gyfs, q.qlbl gybl, q.qlrlx from bdc_qlr q join bdc_fdcq f on f.proid = q.proid"
                    + " where f.bdcdyh = :bdcdyh and (f.qszt is null or f.qszt = 1) and (q.qlrlx is null or q.qlrlx <> 'ywr') order by q.sxh", unit));
            list.add(item);
        }
        return answer("0000", "成功", list);
    }

    /**
     * A house by its unit (wwsq.query.fwxxbybdcdyh.url, a plain body {bdcdyh, zl, djh, ...}): the house of djsj_fwhs with
     * its floor (szc), area and use, and whether its unit is mortgaged, seized, objected to or locked (sfdy, sfcf, sfyy,
     * sfsd: "1" when it is), as a bare object; an unknown unit: {}.
     */
    @PostMapping(value = "/fwxx", produces = JSON_UTF8)
    public String fwxx(@RequestBody String body) {
        MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", StringUtils.defaultString(JSON.parseObject(body).getString("bdcdyh")));
        List<Map<String, Object>> houses = jdbc.queryForList("select bdcdyh, zl, fwlx, ghyt, fjh, wlcs szc, scjzmj jzmj, sctnjzmj tnjzmj from djsj_fwhs"
                + " where bdcdyh = :bdcdyh", unit);
        if (houses.isEmpty()) {
            return "{}";
        }
        Map<String, Object> house = plain(houses.get(0));
        String byUnit = " where bdcdyid in (select bdcdyid from bdc_bdcdy where bdcdyh = :bdcdyh) and (qszt is null or qszt = 1)";
        String[][] states = {{"sfdy", "select count(*) from bdc_dyaq where bdcdyh = :bdcdyh and (qszt is null or qszt = 1)"},
            {"sfcf", "select count(*) from bdc_cf" + byUnit}, {"sfyy", "select count(*) from bdc_yy" + byUnit},
            {"sfsd", "select count(*) from bdc_bdcdysd where bdcdyh = :bdcdyh and xzzt = '1'"}};
        for (String[] state : states) {
            house.put(state[0], jdbc.queryForObject(state[1], unit, Integer.class) > 0 ? "1" : "0");
        }
        return JSON.toJSONString(house);
    }

    // the forest rights' special query and the objections' proofs, in the rights queries' form

    /** The forest rights (bdc_lq) of the holder, unit or location sent (wwsq.query.lqzx.url), as the list lqxx. */
    @PostMapping(value = "/lqzx", produces = JSON_UTF8)
    public String lqzx(@RequestBody String body) {
        return rights(body, "bdc_lq", "lqxx");
    }

    /** The objections (bdc_yy, their proof's number bdcqzmh and matter yysx) of the holder, unit or location sent (wwsq.query.yyxxcx.url), as yyxx. */
    @PostMapping(value = "/yyzmcx", produces = JSON_UTF8)
    public String yyzmcx(@RequestBody String body) {
        return rights(body, "bdc_yy", "yyxx");
    }

    /**
     * The bank's query of the property rights to mortgage (wwsq.query.cqzxx.cqzh.url, body data {cqzh in part, dyr and dyrzjh:
     * the holder, zl in part, xmid}): the projects with their certificate (bdc_zs) matching all keys given, each with its
     * holders and whether it is mortgaged/seized (dyzt/cfzt "0" when it is), {head {returncode 0000}, data: [...]}; no key: none.
     */
    @PostMapping(value = "/dycqcx", produces = JSON_UTF8)
    public String dycqcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"cqzh", "z.bdcqzh like concat('%', :cqzh, '%')"}, {"zl", "x.zl like concat('%', :zl, '%')"}, {"xmid", "x.proid = :xmid"},
            {"dyr", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :dyr)"},
            {"dyrzjh", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrzjh = :dyrzjh)"}};
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> rights = new ArrayList<>();
        for (Map<String, Object> row : where.length() == 0 ? new ArrayList<Map<String, Object>>() : jdbc.queryForList("select x.proid zsxmid,"
                + " x.bdcdyh, x.zl, x.qllx, x.bdcdyid, z.bdcqzh cqzh, z.mj, z.yt ghyt, z.fzrq from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid"
                + " join bdc_zs z on z.zsid = r.zsid where z.zstype <> '证明'" + where + " order by z.bdcqzh", params)) {
            Map<String, Object> right = plain(row);
            MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("zsxmid")).addValue("bdcdyid", row.get("bdcdyid")).addValue("cqzh", row.get("cqzh"));
            right.put("qlr", jdbc.queryForList("select :cqzh cqzh, gyfs, qlbl gybl, qlrmc, qlrzjh, qlrsfzjzl qlrzjzl from bdc_qlr where proid = :proid"
                    + " and (qlrlx is null or qlrlx <> 'ywr') order by sxh", of).stream().map(WwsqJkStandIn::plain).toArray());
            right.put("dyzt", jdbc.queryForObject("select count(*) from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
            right.put("cfzt", jdbc.queryForObject("select count(*) from bdc_cf where bdcdyid = :bdcdyid and qszt = 1", of, Integer.class) > 0 ? "0" : "1");
            rights.add(right);
        }
        JSONObject answer = JSON.parseObject(answer("0000", "成功", rights));
        answer.getJSONObject("head").put("returncode", "0000");
        return answer.toJSONString();
    }

    /**
     * Bengbu's self-service printing (wwsq.query.szdzBb.url): the certificates of the application sent (slbh: the project's
     * number or online number), one a holder of its project (QLR, LZRZJH his ID; QLRZJH all holders' IDs), in upper case
     * with the number printed so far (ZSBH), its notes (QLQTZK) and serial (ZHLSH), {success, statusCode 0, data: [...]}; no number: none.
     */
    @PostMapping(value = "/szdz", produces = JSON_UTF8)
    public String szdz(@RequestBody String body) {
        // the number also as Fr3PrintController.getTdzs sends it (transtionId)
        JSONObject asked = JSON.parseObject(body);
        String slbh = StringUtils.defaultString(StringUtils.defaultIfBlank(asked.getString("slbh"), asked.getString("transtionId")));
        List<Map<String, Object>> certificates = jdbc.queryForList("select z.zsid ZSID, z.bdcqzh BDCQZH, z.zsbh ZSBH, z.zstype ZSTYPE, z.fzrq FZRQ, z.qlqtzk QLQTZK, z.zhlsh ZHLSH,"
                + " x.proid PROID, x.bh SLBH, x.bdcdyh BDCDYH, x.zl ZL, q.qlrmc QLR, q.qlrzjh LZRZJH, (select group_concat(a.qlrzjh separator '、')"
                + " from bdc_qlr a where a.proid = x.proid and a.qlrlx = 'qlr') QLRZJH,"
                // what the certificate's print (getTdzs) reads: the registration time in ms, its QR content (the id)
                + " cast(unix_timestamp(ifnull(x.djsj, x.cjsj)) * 1000 as unsigned) DJSJ, z.zsid EWMNR, q.gyqk GYQK, z.qllx QLLX, z.qlxz QLXZ,"
                + " z.yt YT, z.mj MJ, z.syqx SYQX, z.fj FJ from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid"
                + " join bdc_zs z on z.zsid = r.zsid join bdc_qlr q on q.proid = x.proid and q.qlrlx = 'qlr' where :slbh <> '' and (x.bh = :slbh"
                + " or x.wwslbh = :slbh) order by z.bdcqzh, q.sxh", new MapSqlParameterSource("slbh", slbh));
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("success", true).fluentPut("statusCode", 0).fluentPut("message", "操作成功")
                .fluentPut("data", certificates), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Bengbu's print written back (wwsq.query.hxyzhBb.url, body {zsid, zsh the printed number, fzrq, zzjUsername the
     * terminal's user, lzrzjh, transtionId}): the certificate's number (zsbh), issue date, issuer and receipt date kept;
     * no number or an unknown certificate: success false.
     */
    @PostMapping(value = "/hxyzh", produces = JSON_UTF8)
    public String hxyzh(@RequestBody String body) {
        JSONObject print = JSON.parseObject(body);
        int kept = StringUtils.isAnyBlank(print.getString("zsid"), print.getString("zsh")) ? 0 : jdbc.update("update bdc_zs set zsbh = :zsh,"
                + " fzrq = coalesce(str_to_date(:fzrq, '%Y-%m-%d'), now()), fzr = :fzr, lzrq = now() where zsid = :zsid", new MapSqlParameterSource("zsh",
                print.getString("zsh")).addValue("fzrq", print.getString("fzrq")).addValue("fzr", print.getString("zzjUsername")).addValue("zsid", print.getString("zsid")));
        return new JSONObject().fluentPut("success", kept > 0).fluentPut("statusCode", kept > 0 ? 0 : 1)
                .fluentPut("message", kept > 0 ? "操作成功" : "未找到证书或印制号为空").fluentPut("data", null).toJSONString();
    }

    /**
     * The logical buildings of the building table (djsj_fw_ljz; wwsq.cxljz.url, body {pageinfo {page from 0, size}, ywcs},
     * also within data): those of the address zldz, building number dh, parcel lszd, their parts zlmh, dhmh, lszdmh, the
     * name fwmc or the project ssxm in part, all given ones, as a page {page, size, totalPages, totalElements, content};
     * no criterion: none.
     */
    @PostMapping(value = "/cxljz", produces = JSON_UTF8)
    public String cxljz(@RequestBody String body) {
        JSONObject request = JSON.parseObject(body).containsKey("data") ? part(body, "data") : JSON.parseObject(body);
        JSONObject ywcs = request.getJSONObject("ywcs") == null ? new JSONObject() : request.getJSONObject("ywcs");
        JSONObject pageinfo = request.getJSONObject("pageinfo") == null ? new JSONObject() : request.getJSONObject("pageinfo");
        int size = pageinfo.getIntValue("size") > 0 ? pageinfo.getIntValue("size") : 10;
        int page = Math.max(0, pageinfo.getIntValue("page"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"zldz", "zldz like concat('%', :zldz, '%')"}, {"dh", "dh = :dh"}, {"lszd", "lszd = :lszd"}, {"zlmh", "zldz like concat('%', :zlmh, '%')"},
            {"dhmh", "dh like concat('%', :dhmh, '%')"}, {"lszdmh", "lszd like concat('%', :lszdmh, '%')"}, {"fwmc", "fwmc like concat('%', :fwmc, '%')"},
            {"ssxm", "xmmc like concat('%', :ssxm, '%')"}};
        String where = conditions(ywcs, criteria, params);
        long total = where.length() == 0 ? 0 : jdbc.queryForObject("select count(*) from djsj_fw_ljz where 1 = 1" + where, params, Long.class);
        List<Map<String, Object>> content = new ArrayList<>();
        if (total > 0) {
            params.addValue("first", page * size).addValue("size", size);
            jdbc.queryForList("select * from djsj_fw_ljz where 1 = 1" + where + " order by lszd, dh limit :size offset :first", params)
                    .forEach(row -> content.add(plain(row)));
        }
        return new JSONObject().fluentPut("page", page).fluentPut("size", size).fluentPut("totalPages", (total + size - 1) / size)
                .fluentPut("totalElements", total).fluentPut("content", content).toJSONString();
    }

    /**
     * A bank's ledger of mortgages (wwsq.query.dyxxAndYgdyxx.page.url, body {pageInfo {pageSize, pageNumber}, data}): the
     * mortgages (bdc_dyaq) of the mortgagee dyqr, mortgagor dyr/dyrzjh, proof bdcdjzmh, certificate cqzh, unit bdcdyh,
     * location zl (in part) and state qszt, all given ones, a page of them {page, pageSize, records, total, data}; no
     * criterion: none.
     */
    @PostMapping(value = "/dyxxcx", produces = JSON_UTF8)
    public String dyxxcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        int size = pageInfo.getIntValue("pageSize") > 0 ? pageInfo.getIntValue("pageSize") : 10;
        int page = Math.max(1, pageInfo.getIntValue("pageNumber"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"dyqr", "dyqr = :dyqr"}, {"dyr", "dyr = :dyr"}, {"dyrzjh", "dyrzjh = :dyrzjh"}, {"bdcdjzmh", "bdcqzmh = :bdcdjzmh"},
            {"cqzh", "bdcqzh = :cqzh"}, {"bdcdyh", "bdcdyh = :bdcdyh"}, {"zl", "zl like concat('%', :zl, '%')"}, {"qszt", "qszt = :qszt"}};
        String where = conditions(data, criteria, params);
        int records = where.length() == 0 ? 0 : jdbc.queryForObject("select count(*) from bdc_dyaq where 1 = 1" + where, params, Integer.class);
        List<Map<String, Object>> mortgages = new ArrayList<>();
        if (records > 0) {
            params.addValue("first", (page - 1) * size).addValue("size", size);
            jdbc.queryForList("select proid cqxmid, bdcqzh cqzh, bdcqzmh bdcdjzmh, bdcdyh, zl, dyqr, dyr, dyrzjh, bdbzzqse dyje, zgzqqdse zgzqe,"
                    + " dyfs, zwlxksqx dykssj, zwlxjsqx dyjssj, djsj, qszt from bdc_dyaq where 1 = 1" + where + " order by djsj desc, qlid"
                    + " limit :size offset :first", params).forEach(row -> mortgages.add(plain(row)));
        }
        return new JSONObject().fluentPut("page", String.valueOf(page)).fluentPut("pageSize", String.valueOf(size)).fluentPut("records", String.valueOf(records))
                .fluentPut("total", String.valueOf((records + size - 1) / size)).fluentPut("data", mortgages).toJSONString();
    }

    // the certificates and proofs of an application

    /**
     * The certificates and proofs of an application (wwsq.query.zszmcx.url, body {wwslbh}: its online number, or the
     * project's bh): those of bdc_zs of its projects as {head {statusCode}, data [...]}, each with zslx "2" for a proof
     * (a zstype naming 证明) else "1", its number bh, unit, location, holders qlr/ywr, right qllxmc (zmqlhsx of a proof),
     * use, area, term, fj and qlqtzk; none: an empty list.
     */
    @PostMapping(value = "/zszmcx", produces = JSON_UTF8)
    public String zszmcx(@RequestBody String body) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> certificate : asPrinted(certificates(JSON.parseObject(body).getString("wwslbh"), null, null))) {
            certificate.put("zslx", String.valueOf(certificate.get("zstype")).contains("证明") ? "2" : "1");
            certificate.put("bh", certificate.get("bdcqzh"));
            certificate.put("gyqkmc", certificate.get("gyfsmc"));
            certificate.put("zmqlhsx", certificate.get("qllxmc"));
            certificate.put("qlxzmc", certificate.get("qlxz"));
            certificate.put("ytmc", certificate.get("yt"));
            answer.add(certificate);
        }
        return answer("0000", "成功", answer);
    }

    // the archives' records of a person

    /**
     * The archives' records (wwsq.query.daxx.url, body data {qlrmc, qlrzjh, proid, bdcdyh, bdcqzh}): the projects with a
     * certificate (bdc_zs, no proof) matching all keys given, each with its unit, location, right, use, area and dates,
     * its holders (qlrList) and the unit's current mortgages (dyDatas, of bdc_dyaq) and seizures (cfDatas, of bdc_cf),
     * {head {statusCode 0000}, data [...]}; no key: none.
     */
    @PostMapping(value = "/daxx", produces = JSON_UTF8)
    public String daxx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrzjh = :qlrzjh)"}, {"proid", "x.proid = :proid"},
            {"bdcdyh", "x.bdcdyh = :bdcdyh"}, {"bdcqzh", "z.bdcqzh = :bdcqzh"}};
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> row : where.length() == 0 ? new ArrayList<Map<String, Object>>() : jdbc.queryForList("select x.proid, x.bdcdyh, x.zl,"
                + " x.qllx qllxmc, x.bdcdyid, z.bdcqzh, z.mj jzmj, z.mj zsmj, z.yt zsyt, z.fzrq djsj from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid"
                + " join bdc_zs z on z.zsid = r.zsid where z.zstype <> '证明'" + where + " order by z.bdcqzh", params)) {
            Map<String, Object> record = plain(row);
            MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("proid")).addValue("bdcdyid", row.get("bdcdyid"));
            record.put("qlrList", jdbc.queryForList("select qlrmc, qlrzjh, gyfs, qlbl from bdc_qlr where proid = :proid"
                    + " and (qlrlx is null or qlrlx <> 'ywr') order by sxh", of).stream().map(WwsqJkStandIn::plain).toArray());
            record.put("dyDatas", jdbc.queryForList("select dyqr, dyr, bdbzzqse dyje, zgzqqdse zgzqe, dyfs, bdcqzmh bdcdjzmh, zwlxksqx dykssj,"
                    + " zwlxjsqx dyjssj, djsj from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1", of).stream().map(WwsqJkStandIn::plain).toArray());
            record.put("cfDatas", jdbc.queryForList("select cflx, cfjg, cfwh, cfksqx cfkssj, cfjsqx cfjssj, djsj from bdc_cf where bdcdyid = :bdcdyid and qszt = 1",
                    of).stream().map(WwsqJkStandIn::plain).toArray());
            records.add(record);
        }
        return answer("0000", "成功", records);
    }

    /**
     * The mortgaged property of a proof of mortgage (wwsq.query.dycx.url, body data {dyzmh: the proof's number}): the
     * current mortgages (bdc_dyaq) of that number, each with its project's number slbh, mortgagee, mortgagor, unit,
     * location, mortgaged area jzmj and the mortgaged right's certificate bdcqzh, {head {statusCode 0000}, data [...]};
     * no number: none.
     */
    @PostMapping(value = "/dycx", produces = JSON_UTF8)
    public String dycx(@RequestBody String body) {
        String dyzmh = part(body, "data").getString("dyzmh");
        List<Map<String, Object>> property = new ArrayList<>();
        if (StringUtils.isNotBlank(dyzmh)) {
            jdbc.queryForList("select x.bh slbh, d.dyqr, d.dyr, d.bdcdyh, d.zl, d.fwdymj jzmj, d.bdcqzh from bdc_dyaq d left join bdc_xm x on x.proid = d.proid"
                    + " where d.bdcqzmh = :dyzmh and d.qszt = 1 order by d.bdcdyh", new MapSqlParameterSource("dyzmh", dyzmh)).forEach(row -> property.add(plain(row)));
        }
        return answer("0000", "成功", property);
    }

    /**
     * The first registrations' proofs (wwsq.query.scdjzmcx.url, body {pageInfo {pageSize, pageNumber from 0}, data
     * {wwslbh, nwslbh: the project's bh, bdcdyh, bdcqzh, zl in part, qlrmc, qlrzjh}}): the projects with a certificate
     * (bdc_zs) matching all keys given, a page of them with their unit, location, use, area and holders (qlrlist), as
     * {head {statusCode}, data {page, pageSize, records, total, scdjxx}}; no key: none.
     */
    @PostMapping(value = "/scdjzmcx", produces = JSON_UTF8)
    public String scdjzmcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        int size = Math.max(1, pageInfo.getIntValue("pageSize") == 0 ? 10 : pageInfo.getIntValue("pageSize"));
        int page = Math.max(0, pageInfo.getIntValue("pageNumber"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"wwslbh", "x.wwslbh = :wwslbh"}, {"nwslbh", "x.bh = :nwslbh"}, {"bdcdyh", "x.bdcdyh = :bdcdyh"}, {"bdcqzh", "z.bdcqzh = :bdcqzh"},
            {"zl", "x.zl like concat('%', :zl, '%')"}, {"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrzjh = :qlrzjh)"}};
        String where = conditions(data, criteria, params);
        String from = " from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid where 1 = 1" + where;
        int records = where.length() == 0 ? 0 : jdbc.queryForObject("select count(*)" + from, params, Integer.class);
        List<Map<String, Object>> proofs = new ArrayList<>();
        if (records > 0) {
            params.addValue("first", page * size).addValue("size", size);
            for (Map<String, Object> row : jdbc.queryForList("select x.proid, x.bh nwslbh, x.wwslbh, x.bdcdyh, x.zl, z.bdcqzh, z.yt ghytmc, z.mj jzmj" + from
                    + " order by z.bdcqzh limit :size offset :first", params)) {
                Map<String, Object> proof = plain(row);
                proof.put("qlrlist", jdbc.queryForList("select qlrmc, qlrzjh, qlrlxdh from bdc_qlr where proid = :proid and (qlrlx is null or qlrlx <> 'ywr')"
                        + " order by sxh", new MapSqlParameterSource("proid", row.get("proid"))).stream().map(WwsqJkStandIn::plain).toArray());
                proofs.add(proof);
            }
        }
        return answer("0000", "成功", new JSONObject().fluentPut("page", String.valueOf(page + 1)).fluentPut("pageSize", String.valueOf(size))
                .fluentPut("records", String.valueOf(records)).fluentPut("total", String.valueOf((records + size - 1) / size)).fluentPut("scdjxx", proofs));
    }

    /**
     * The mortgaged property of a registration's project (wwsq.query.getDywqdBynwslbh.url, body data {slbh: the project's
     * internal number, bdc_xm.bh}): its current mortgages (bdc_dyaq) as dywqd, each with its location, unit's number
     * bdcdybh, mortgaged area djzwmj and the mortgaged right's certificate ybdcqzh, {head {statusCode}, data {dywqd}}.
     */
    @PostMapping(value = "/getDywqdBynwslbh", produces = JSON_UTF8)
    public String dywqdByNwslbh(@RequestBody String body) {
        String slbh = part(body, "data").getString("slbh");
        List<Map<String, Object>> property = new ArrayList<>();
        if (StringUtils.isNotBlank(slbh)) {
            jdbc.queryForList("select d.zl, coalesce(d.bdcdybh, d.bdcdyh) bdcdybh, d.fwdymj djzwmj, d.bdcqzh ybdcqzh from bdc_dyaq d join bdc_xm x on x.proid = d.proid"
                    + " where x.bh = :slbh and d.qszt = 1 order by d.bdcdyh", new MapSqlParameterSource("slbh", slbh)).forEach(row -> property.add(plain(row)));
        }
        return answer("0000", "成功", new JSONObject().fluentPut("dywqd", property));
    }

    // Pingli's self-service print of the certificates and proofs (Fr3PrintController.getZsZmTd)

    /**
     * The certificates of a project to print (the interface wwsq.query.zszmtd.url of gx_yy_jkgl, its region appended to the
     * address; body {transtionId: the project's bh or online number, zstype}): those of that kind (all without one), in upper
     * case as the print reads them (holders QLR, obligors YWR, joint holding GYQK, the right ZMQL, its QR content EWMNR: the
     * e-certificate's mark, else the id), {success, statusCode 0, data: [...]}; no number: none.
     */
    @PostMapping(value = "/zszmtd", produces = JSON_UTF8)
    public String zszmtd(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> certificate : asPrinted(certificates(asked.getString("transtionId"), null, asked.getString("zstype")))) {
            Map<String, Object> printed = new LinkedHashMap<>();
            certificate.forEach((key, value) -> printed.put(key.toUpperCase(), value));
            printed.put("GYQK", certificate.get("gyfsmc"));
            printed.put("ZMQL", StringUtils.defaultIfBlank((String) certificate.get("qllxmc"), (String) certificate.get("qllx")));
            printed.put("EWMNR", StringUtils.defaultIfBlank((String) certificate.get("zzbs"), (String) certificate.get("zsid")));
            answer.add(printed);
        }
        return new JSONObject().fluentPut("success", true).fluentPut("statusCode", 0).fluentPut("message", "查询成功").fluentPut("data", answer).toJSONString();
    }

    /**
     * The print written back (wwsq.query.zszmhd.url, body {zsid, zsh: the number printed, fzrq, transtionId}): the
     * certificate's number (zsbh) and receipt date kept; no number or an unknown certificate: success false.
     */
    @PostMapping(value = "/zszmhd", produces = JSON_UTF8)
    public String zszmhd(@RequestBody String body) {
        JSONObject print = JSON.parseObject(body);
        int kept = StringUtils.isAnyBlank(print.getString("zsid"), print.getString("zsh")) ? 0 : jdbc.update("update bdc_zs set zsbh = :zsh,"
                + " lzrq = now() where zsid = :zsid", new MapSqlParameterSource("zsh", print.getString("zsh")).addValue("zsid", print.getString("zsid")));
        return new JSONObject().fluentPut("success", kept > 0).fluentPut("statusCode", kept > 0 ? 0 : 1)
                .fluentPut("message", kept > 0 ? "操作成功" : "未找到证书或印制号为空").fluentPut("data", null).toJSONString();
    }

    // the registration's houses by location (the public information query)

    /**
     * The houses by location (wwsq.query.fwxxtz.page.url, QueryGnServiceImpl.getFwxxByZl; body {data {zl exact, zlmh in
     * part, bdcdyh, qlrmc, qlrzjh}, pageInfo {pageNumber from 0, pageSize}}): the houses of djsj_fwhs, of a holder's right
     * in force where one is named, as {records, data [{bdcdyh, zl}]}, which the caller completes house by house
     * (wwsq.query.fwxxbybdcdyh.url, {@link #fwxx}); without any criterion none.
     */
    @PostMapping(value = "/fwxxtz", produces = JSON_UTF8)
    public String fwxxtz(@RequestBody String body) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        int size = pageInfo.getIntValue("pageSize") > 0 ? pageInfo.getIntValue("pageSize") : 10;
        int page = Math.max(0, pageInfo.getIntValue("pageNumber"));
        String[][] criteria = {{"zl", "h.zl = :zl"}, {"zlmh", "h.zl like concat('%', :zlmh, '%')"}, {"bdcdyh", "h.bdcdyh = :bdcdyh"},
            {"qlrmc", "exists (select 1 from bdc_fdcq f join bdc_qlr q on q.proid = f.proid where f.bdcdyh = h.bdcdyh and (f.qszt is null or f.qszt = 1) and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_fdcq f join bdc_qlr q on q.proid = f.proid where f.bdcdyh = h.bdcdyh and (f.qszt is null or f.qszt = 1) and q.qlrzjh = :qlrzjh)"}};
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, criteria, params);
        int records = where.length() == 0 ? 0 : jdbc.queryForObject("select count(*) from djsj_fwhs h where 1 = 1" + where, params, Integer.class);
        List<Map<String, Object>> houses = new ArrayList<>();
        if (records > 0) {
            params.addValue("first", page * size).addValue("size", size);
            jdbc.queryForList("select h.bdcdyh, h.zl from djsj_fwhs h where 1 = 1" + where + " order by h.zl, h.fw_hs_index limit :size offset :first", params)
                    .forEach(row -> houses.add(plain(row)));
        }
        return new JSONObject().fluentPut("records", String.valueOf(records)).fluentPut("data", houses).toJSONString();
    }

    /**
     * The registration 2.0's seizures (wwsq.query.querycfxx.url, DjTwoQueryController.querycfxx; body data {cfjg, cfwh,
     * bcfr: the one whose property is seized, cqzh, zl in part, qszt}): the seizures of bdc_cf of all given criteria, each
     * with its unit and the right in force on it, as {head, data [...]}; without any criterion none.
     */
    @PostMapping(value = "/querycfxx", produces = JSON_UTF8)
    public String querycfxx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        String[][] criteria = {{"cfjg", "c.cfjg = :cfjg"}, {"cfwh", "c.cfwh = :cfwh"}, {"bcfr", "c.bzxr = :bcfr"}, {"cqzh", "f.bdcqzh = :cqzh"},
            {"zl", "f.zl like concat('%', :zl, '%')"}, {"qszt", "c.qszt = :qszt"}};
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> seizures = new ArrayList<>();
        if (where.length() > 0) {
            jdbc.queryForList("select c.qlid, c.proid, c.cfwh, c.cfjg, c.bzxr bcfr, c.cflx, c.cfksqx, c.cfjsqx, c.qszt, u.bdcdyh, f.bdcqzh cqzh, f.zl"
                    + " from bdc_cf c left join bdc_bdcdy u on u.bdcdyid = c.bdcdyid left join bdc_fdcq f on f.bdcdyid = c.bdcdyid and (f.qszt is null or f.qszt = 1)"
                    + " where 1 = 1" + where + " order by c.djsj, c.qlid", params).forEach(row -> seizures.add(plain(row)));
        }
        return answer("0000", "成功", seizures);
    }

    // the restrictions of a unit

    /**
     * The restrictions of a unit (wwsq.query.bdcdyh.xzql.url, body data {bdcdyh}): its current mortgages (bdc_dyaq), seizures
     * (bdc_cf), locks (bdc_bdcdysd), objections (bdc_yy) and pre-notices (bdc_yg), each list with its own rows, and the flags
     * sfdy, sfcf, sfsd, sfyy, sfyg "0" when there is one, else "1" (as the rights queries above); no unit: none.
     */
    @PostMapping(value = "/xzql", produces = JSON_UTF8)
    public String xzql(@RequestBody String body) {
        // the multi-query's caller (QueryThirdXzqlCurrencyServiceImpl) sends {bdcdyh, bdcdybh} bare
        // and reads {xzxx {...}}
        boolean bare = !JSON.parseObject(body).containsKey("data");
        String bdcdyh = (bare ? JSON.parseObject(body) : part(body, "data")).getString("bdcdyh");
        if (StringUtils.isBlank(bdcdyh)) {
            return bare ? "{}" : answer("0000", "成功", new JSONObject());
        }
        MapSqlParameterSource unit = new MapSqlParameterSource("bdcdyh", bdcdyh);
        String byUnit = " where (bdcdyh = :bdcdyh or bdcdyid in (select bdcdyid from bdc_bdcdy where bdcdyh = :bdcdyh)) and (qszt is null or qszt = 1)";
        String[][] lists = {{"dyxx", "sfdy", "select :bdcdyh bdcdyh, bdcqzmh bdcdjzmh, dyqr, dyr, bdbzzqse dyje, dyfs, zwlxksqx dykssj, zwlxjsqx dyjssj, djsj, qszt from bdc_dyaq" + byUnit},
            {"cfxx", "sfcf", "select :bdcdyh bdcdyh, cfwh, cfjg, cflx, cfksqx cfkssj, cfjsqx cfjssj, djsj, qszt, fj from bdc_cf"
                + " where bdcdyid in (select bdcdyid from bdc_bdcdy where bdcdyh = :bdcdyh) and (qszt is null or qszt = 1)"},
            {"sdxx", "sfsd", "select sdr, xzyy sdyy from bdc_bdcdysd where bdcdyh = :bdcdyh and xzzt = '1'"},
            {"yyxx", "sfyy", "select :bdcdyh bdcdyh, yysx, djsj, qszt, fj from bdc_yy" + byUnit},
            {"ygxx", "sfyg", "select bdcqzmh, (select max(q.qlrmc) from bdc_qlr q where q.proid = bdc_yg.proid and q.qlrlx = 'ywr') ywrmc from bdc_yg" + byUnit}};
        JSONObject restrictions = new JSONObject().fluentPut("bdcdyh", bdcdyh);
        for (String[] list : lists) {
            List<Map<String, Object>> rows = new ArrayList<>();
            jdbc.queryForList(list[2], unit).forEach(row -> rows.add(plain(row)));
            restrictions.put(list[0], rows);
            restrictions.put(list[1], rows.isEmpty() ? "1" : "0");
        }
        return bare ? new JSONObject().fluentPut("xzxx", restrictions).toJSONString() : answer("0000", "成功", restrictions);
    }

    // the ancillary facilities of a house

    /**
     * The ancillary facilities of a house (wwsq.query.fsssbybdcdyh.url, body data {bdcdyh: the house's unit}): the rows of
     * bdc_fwfsss whose main house is that unit (zfbdcdyh), each with its own unit, location zl, use (ghytdm and its name
     * ghytmc of bdc_zd_fwyt), areas and the land's term of its project's right (bdc_fdcq), as {data {fsssxx [...]}}, which
     * the public information's print and query read; no unit: none.
     */
    @PostMapping(value = "/fsss", produces = JSON_UTF8)
    public String fsss(@RequestBody String body) {
        String bdcdyh = part(body, "data").getString("bdcdyh");
        List<Map<String, Object>> annexes = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            jdbc.queryForList("select s.bdcdyh, s.fwbm bdcdybh, s.fwzl zl, s.ghyt ghytdm, (select max(y.mc) from bdc_zd_fwyt y where y.dm = s.ghyt) ghytmc,"
                    + " s.jzmj, s.tnjzmj, s.fttdmj, s.ftjzmj, s.bz, (select max(f.tdsyksqx) from bdc_fdcq f where f.proid = s.proid) tdsyksqx,"
                    + " (select max(f.tdsyjsqx) from bdc_fdcq f where f.proid = s.proid) tdsyjsqx from bdc_fwfsss s where s.zfbdcdyh = :bdcdyh order by s.bdcdyh",
                    new MapSqlParameterSource("bdcdyh", bdcdyh)).forEach(row -> annexes.add(plain(row)));
        }
        return answer("0000", "成功", new JSONObject().fluentPut("fsssxx", annexes));
    }

    /**
     * A new house's filed contract (wwsq.query.getSpfwqByBahth.url, body data {recordNo: the contract's number, houseCode:
     * the house's code}): the filings of htba_spf (006's contract filings) of that number (and house, where given), each
     * with rightsstatus "0" while in force and "1" once deleted (sfsc 1), the house's code and its use and structure
     * (djsj_fwhs by the house's code or unit, names of bdc_zd_fwyt/bdc_zd_fwjg) and its buyers' ID kinds (htba_qlr, all
     * buyers: mmrlx 0; the sellers are not kept), as {statuscode "0", data [...]}; no number: none.
     */
    @PostMapping(value = "/spfwq", produces = JSON_UTF8)
    public String spfwq(@RequestBody String body) {
        JSONObject data = part(body, "data");
        List<Map<String, Object>> filings = new ArrayList<>();
        if (StringUtils.isNotBlank(data.getString("recordNo"))) {
            MapSqlParameterSource asked = new MapSqlParameterSource("htbh", data.getString("recordNo")).addValue("fwbm", data.getString("houseCode"));
            for (Map<String, Object> row : jdbc.queryForList("select s.baid, case when s.sfsc = '1' then '1' else '0' end rightsstatus, s.fwbm housecode,"
                    + " h.ghyt houseusage, (select max(y.mc) from bdc_zd_fwyt y where y.dm = h.ghyt) houseusagemc, h.fwjg housestructure,"
                    + " (select max(j.mc) from bdc_zd_fwjg j where j.dm = h.fwjg) housestructuremc from htba_spf s left join djsj_fwhs h on h.fw_hs_index ="
                    + " (select max(x.fw_hs_index) from djsj_fwhs x where x.fwbm = s.fwbm or x.bdcdyh = s.bdcdyh) where s.htbh = :htbh"
                    + (StringUtils.isBlank(data.getString("houseCode")) ? "" : " and s.fwbm = :fwbm"), asked)) {
                Map<String, Object> filing = plain(row);
                filing.put("buyerlist", jdbc.queryForList("select q.zjlx buyerauthtype, (select max(z.mc) from bdc_zd_zjlx z where z.dm = q.zjlx) buyerauthtypemc"
                        + " from htba_qlr q where q.baid = :baid", new MapSqlParameterSource("baid", row.get("baid"))).stream().map(WwsqJkStandIn::plain).toArray());
                filing.put("sellerlist", new ArrayList<>());
                filings.add(filing);
            }
        }
        return new JSONObject().fluentPut("statuscode", "0").fluentPut("statusmsg", "成功").fluentPut("data", filings).toJSONString();
    }

    // the first registrations' proofs as QueryGnController.getSczmd asks them

    /**
     * The first registrations' proofs, paged (wwsq.query.sczmd.page.url, body {pageInfo {pageSize, pageNumber from 0}, data
     * {qlrmc, zh: the building's zrzh, zl in part, fjh: the room's (djsj_fwhs), badh: the filed contract's fdcjyhth}}): the
     * projects with a certificate matching all keys given, as the caller parses the whole reply: {data: [{slbh, bdcqzh,
     * djsj, bdcdyh, zl, ghyt, ghytmc, fwjg, fwjgmc, zcs, szc}], total: pages, page, pageSize, records}; no key: none.
     */
    @PostMapping(value = "/sczmdcx", produces = JSON_UTF8)
    public String sczmdcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        int size = Math.max(1, pageInfo.getIntValue("pageSize") == 0 ? 10 : pageInfo.getIntValue("pageSize"));
        int page = Math.max(0, pageInfo.getIntValue("pageNumber"));
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :qlrmc and (q.qlrlx is null or q.qlrlx <> 'ywr'))"},
            {"zh", "f.zrzh = :zh"}, {"zl", "x.zl like concat('%', :zl, '%')"}, {"fjh", "exists (select 1 from djsj_fwhs h where h.bdcdyh = x.bdcdyh and h.fjh = :fjh)"},
            {"badh", "f.fdcjyhth = :badh"}};
        String where = conditions(data, criteria, params);
        String from = " from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid left join bdc_fdcq f on f.proid = x.proid"
                + " left join bdc_zd_fwyt y on y.dm = f.ghyt left join bdc_zd_fwjg j on j.dm = f.fwjg where 1 = 1" + where;
        int records = where.length() == 0 ? 0 : jdbc.queryForObject("select count(*)" + from, params, Integer.class);
        List<Map<String, Object>> proofs = new ArrayList<>();
        if (records > 0) {
            params.addValue("first", page * size).addValue("size", size);
            for (Map<String, Object> row : jdbc.queryForList("select x.bh slbh, z.bdcqzh, coalesce(f.djsj, x.djsj) djsj, x.bdcdyh, x.zl, f.ghyt, y.mc ghytmc,"
                    + " f.fwjg, j.mc fwjgmc, f.zcs, f.szc" + from + " order by z.bdcqzh limit :size offset :first", params)) {
                Object djsj = row.get("djsj");
                Map<String, Object> proof = plain(row);
                proof.put("djsj", djsj instanceof java.util.Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(djsj) : proof.get("djsj"));
                proofs.add(proof);
            }
        }
        return new JSONObject().fluentPut("data", proofs).fluentPut("total", String.valueOf((records + size - 1) / size)).fluentPut("page", String.valueOf(page))
                .fluentPut("pageSize", String.valueOf(size)).fluentPut("records", String.valueOf(records)).toJSONString();
    }

    // a household's houses counted for the family housing query

    /**
     * The houses of a household's members (wwsq.query.fwtc.url, body data {jtcyxx [{jtcymc, jtcysfzjzl, jtcyzjh}]}): each
     * current property right (bdc_fdcq) that a member holds by his identity number, with its certificate and location;
     * a member without a number or without houses: none.
     */
    @PostMapping(value = "/fwtc", produces = JSON_UTF8)
    public String fwtc(@RequestBody String body) {
        List<Map<String, Object>> houses = new ArrayList<>();
        com.alibaba.fastjson.JSONArray members = part(body, "data").getJSONArray("jtcyxx");
        for (int i = 0; members != null && i < members.size(); i++) {
            String zjh = members.getJSONObject(i).getString("jtcyzjh");
            if (StringUtils.isNotBlank(zjh)) {
                for (Map<String, Object> row : jdbc.queryForList("select q.qlrid gxrid, q.qlrmc jtcymc, q.qlrsfzjzl jtcysfzjzl, q.qlrzjh jtcyzjh,"
                        + " coalesce(f.bdcqzh, (select min(z.bdcqzh) from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid where r.proid = f.proid)) cqzh,"
                        + " f.zl fwzl, f.qszt fwzt from bdc_fdcq f join bdc_qlr q on q.proid = f.proid where q.qlrzjh = :zjh"
                        + " and (q.qlrlx is null or q.qlrlx <> 'ywr') and (f.qszt is null or f.qszt = 1) order by f.zl", new MapSqlParameterSource("zjh", zjh))) {
                    houses.add(plain(row));
                }
            }
        }
        return new JSONObject().fluentPut("head", new JSONObject().fluentPut("regionCode", "").fluentPut("orgid", ""))
                .fluentPut("data", new JSONObject().fluentPut("jtcyxx", houses)).toJSONString();
    }

    // the archives in their query form, and the units of the registration 2.0 paged

    /**
     * The archives of a certificate's project or a person (wwsq.query.daxx.url as QueryThirdDaxxCurrencyServiceImpl asks
     * it, body data {xmid, zsid: the certificate's id, qlrmc, qlrzjh; dyzsid: a proof of mortgage's id, to show that one
     * only}): the projects with a certificate (bdc_zs, no proof) matching all keys given, as
     * {head {statusCode 0000}, data {cxbh: this query's number, sqxx [...]}}, each with its unit, location, certificate
     * cqzh, right's kind, use and area, its holders (qlr), the unit's current mortgages (dyxx) and seizures (cfxx); no key:
     * none.
     */
    @PostMapping(value = "/daxxcx", produces = JSON_UTF8)
    public String daxxcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"xmid", "x.proid = :xmid"}, {"zsid", "z.zsid = :zsid"}, {"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_qlr q where q.proid = x.proid and q.qlrzjh = :qlrzjh)"}};
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> row : where.length() == 0 ? new ArrayList<Map<String, Object>>() : jdbc.queryForList("select x.proid, x.proid xmid,"
                + " x.bdcdyh, x.zl, x.qllx, x.bdclx, x.bdcdyid, z.bdcqzh cqzh, z.mj jzmj, z.yt fwytmc, z.fzrq djsj from bdc_xm x join bdc_xmzs_rel r"
                + " on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid where z.zstype <> '证明'" + where + " order by z.bdcqzh", params)) {
            Map<String, Object> record = plain(row);
            MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("proid")).addValue("bdcdyid", row.get("bdcdyid"));
            record.put("qlr", jdbc.queryForList("select qlrmc, qlrzjh, qlrsfzjzl qlrzjzl, gyfs, qlbl from bdc_qlr where proid = :proid"
                    + " and (qlrlx is null or qlrlx <> 'ywr') order by sxh", of).stream().map(WwsqJkStandIn::plain).toArray());
            String proof = StringUtils.isBlank(data.getString("dyzsid")) ? "" : " and proid in (select proid from bdc_xmzs_rel where zsid = :dyzsid)";
            of.addValue("dyzsid", data.getString("dyzsid"));
            record.put("dyxx", jdbc.queryForList("select bdcqzmh bdcdjzmh, dyqr, dyr, bdbzzqse dyje, zgzqqdse zgzqe, dyfs, zwlxksqx dykssj, zwlxjsqx dyjssj,"
                    + " djsj, bdcdyh from bdc_dyaq where bdcdyid = :bdcdyid and qszt = 1" + proof, of).stream().map(WwsqJkStandIn::plain).toArray());
            record.put("cfxx", jdbc.queryForList("select cflx, cfjg, cfwh, cfksqx cfkssj, cfjsqx cfjssj, djsj from bdc_cf where bdcdyid = :bdcdyid and qszt = 1",
                    of).stream().map(WwsqJkStandIn::plain).toArray());
            record.remove("bdcdyid");
            records.add(record);
        }
        String cxbh = "DACX" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date());
        return answer("0000", "成功", new JSONObject().fluentPut("cxbh", cxbh).fluentPut("sqxx", records));
    }

    /**
     * The units of the registration 2.0, a page of them (wwsq.query.getWwsqBdcdyxxFy.url, body data as /cqzxxFy's, or a
     * house's code bdcdybh): the units of the current house rights found as /cqzxxFy finds them; where none, the houses of
     * the cadastre (djsj_fwhs) of the unit, location (in part) or house code given; as {data {bdcdyxx, page, pageSize,
     * total, records}}; without any criterion none.
     */
    @PostMapping(value = "/bdcdyxxFy", produces = JSON_UTF8)
    public String bdcdyxxFy(@RequestBody String body) {
        JSONObject rights = JSON.parseObject(cqzxxFy(body)).getJSONObject("data");
        List<Object> units = new ArrayList<>(rights.getJSONArray("cqxx"));
        int records = rights.getIntValue("total");
        JSONObject data = part(body, "data");
        String[][] criteria = {{"bdcdyh", "h.bdcdyh = :bdcdyh"}, {"zl", "h.zl like concat('%', :zl, '%')"}, {"bdcdybh", "h.fwbm = :bdcdybh"}};
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, criteria, params);
        if (units.isEmpty() && where.length() > 0 && StringUtils.isAllBlank(data.getString("qlrmc"), data.getString("qlrzjh"), data.getString("cqzh"))) {
            int size = rights.getIntValue("pageSize");
            String from = " from djsj_fwhs h where 1 = 1" + where;
            records = jdbc.queryForObject("select count(*)" + from, params, Integer.class);
            params.addValue("first", (rights.getIntValue("page") - 1) * size).addValue("size", size);
            jdbc.queryForList("select h.bdcdyh, h.fwbm bdcdybh, h.zl, h.fjh, h.wlcs szc, h.ghyt, h.scjzmj mj" + from + " order by h.bdcdyh limit :size offset :first",
                    params).forEach(row -> units.add(plain(row)));
        }
        return answer("0000", "成功", new JSONObject().fluentPut("bdcdyxx", units).fluentPut("page", rights.getString("page"))
                .fluentPut("pageSize", rights.getString("pageSize")).fluentPut("total", String.valueOf(records)).fluentPut("records", String.valueOf(records)));
    }

    /**
     * Nantong's parcels by their location (the row wwsq.query.tdcx.url, asked by GET with its token and then &amp;zl=): the
     * parcels of the cadastre (djsj_zdjbxx) at exactly that location, each with its number djh, unit, use, right's kind,
     * areas, holder and term, {tdxxList [...]}; no location: no list.
     */
    @GetMapping(value = "/tdcx", produces = JSON_UTF8)
    public String tdcx(@RequestParam(value = "zl", required = false) String zl) {
        if (StringUtils.isBlank(zl)) {
            return new JSONObject().fluentPut("msg", "坐落不能为空").toJSONString();
        }
        List<Map<String, Object>> parcels = new ArrayList<>();
        jdbc.queryForList("select tdzl zl, djh, bdcdyh, syqlx, tdyt, fzmj tdsyqmj, scmj zdmj, qlrmc tdsyqr, qsrq tdsyqssj, zzrq tdsyjssj from djsj_zdjbxx"
                + " where tdzl = :zl order by djh", new MapSqlParameterSource("zl", zl)).forEach(row -> parcels.add(plain(row)));
        return new JSONObject().fluentPut("tdxxList", parcels).toJSONString();
    }

    /**
     * A unit's parcel map (the row wwsq.query.zdt.url, a plain body {bdcdyh, qjgldm}; or cqzh, bh: {@link #unit}): the map of its parcel (djsj_zd_zdt by
     * the parcel's number djh, the unit's first 19 characters), as both forms of the answer carry it: base64Code and
     * data.zdt (the PNG's bytes, Base64 in JSON); a unit without a map: neither.
     */
    @PostMapping(value = "/zdt", produces = JSON_UTF8)
    public String zdt(@RequestBody String body) {
        String bdcdyh = unit(JSON.parseObject(body));
        List<byte[]> maps = bdcdyh.length() < 19 ? new ArrayList<>() : jdbc.queryForList("select zdt from djsj_zd_zdt where djh = :djh",
                new MapSqlParameterSource("djh", bdcdyh.substring(0, 19)), byte[].class);
        JSONObject answer = JSON.parseObject(answer("0000", "成功", new JSONObject()));
        if (!maps.isEmpty() && maps.get(0) != null) {
            answer.put("base64Code", maps.get(0));
            answer.getJSONObject("data").put("zdt", maps.get(0));
        }
        return answer.toJSONString();
    }


    // the archive's files of the current house rights, the archive's floor plans, the proofs' check

    /**
     * The archive's files of the current house rights (the row wwsq.query.getFwcqFjxx.url, body {head {size, page from 0},
     * data {qlrmc (exact), qlrzjh, zl (in part)}}): each right (bdc_fdcq, qszt 1) with its certificate, holders, area and
     * location, its materials received (clxx: bdc_sjcl of the project's bdc_sjxx, clmc, clsl its count fs) and each
     * material's files in the file center (fjxx: the files of its folder wjzxid in fc_node, fjmc their names), as {head
     * {returncode, records, total, page from 1, pageSize}, data [...]}; without any criterion none.
     */
    @PostMapping(value = "/fwcqFjxx", produces = JSON_UTF8)
    public String fwcqFjxx(@RequestBody String body) {
        JSONObject head = part(body, "head");
        JSONObject data = part(body, "data");
        String[][] criteria = {{"qlrmc", "exists (select 1 from bdc_qlr q where q.proid = f.proid and q.qlrmc = :qlrmc)"},
            {"qlrzjh", "exists (select 1 from bdc_qlr q where q.proid = f.proid and q.qlrzjh = :qlrzjh)"}, {"zl", "f.zl like concat('%', :zl, '%')"}};
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, criteria, params);
        int size = head.getIntValue("size") > 0 ? head.getIntValue("size") : 10;
        int page = Math.max(head.getIntValue("page"), 0);
        List<Map<String, Object>> rights = new ArrayList<>();
        int records = 0;
        if (where.length() > 0) {
            String from = " from bdc_fdcq f where f.qszt = 1" + where;
            records = jdbc.queryForObject("select count(*)" + from, params, Integer.class);
            params.addValue("size", size).addValue("first", page * size);
            for (Map<String, Object> row : jdbc.queryForList("select f.proid, f.bdcqzh, f.jzmj, f.zl" + from + " order by f.bdcqzh limit :size offset :first", params)) {
                Map<String, Object> right = plain(row);
                MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("proid"));
                right.put("qlrmc", String.join("、", jdbc.queryForList("select qlrmc from bdc_qlr where proid = :proid and (qlrlx is null or qlrlx <> 'ywr')"
                        + " order by sxh", of, String.class)));
                List<Map<String, Object>> materials = new ArrayList<>();
                for (Map<String, Object> material : jdbc.queryForList("select c.clmc, c.fs, c.wjzxid from bdc_sjcl c join bdc_sjxx s on s.sjxxid = c.sjxxid"
                        + " where s.proid = :proid order by c.xh", of)) {
                    List<Map<String, Object>> files = new ArrayList<>();
                    if (material.get("wjzxid") != null) {
                        jdbc.queryForList("select name fjmc from fc_node where parent_id = :folder and node_type = 1 order by node_id",
                                new MapSqlParameterSource("folder", material.get("wjzxid"))).forEach(file -> files.add(plain(file)));
                    }
                    materials.add(new JSONObject().fluentPut("clmc", material.get("clmc")).fluentPut("clsl", material.get("fs")).fluentPut("fjxx", files));
                }
                right.put("clxx", materials);
                right.remove("proid");
                rights.add(right);
            }
        }
        JSONObject answerHead = new JSONObject().fluentPut("returncode", "0000").fluentPut("msg", "成功").fluentPut("records", String.valueOf(records))
                .fluentPut("total", String.valueOf((records + size - 1) / size)).fluentPut("page", String.valueOf(page + 1)).fluentPut("pageSize", String.valueOf(size));
        return new JSONObject().fluentPut("head", answerHead).fluentPut("data", rights).toJSONString();
    }

    /**
     * The archive's floor plans, asked in three steps (rows wwsq.query.fcfht.daxx.url, .mlxx.url, .fjxx.url, each answering
     * {head {statusCode}, data}): daxx, the archive of a certificate (cqzh: the house right's unit's house in djsj_fwhs), its
     * id imgid the house's plan (fw_hst_index); mlxx, the archive's catalogue (archid), one entry, the plan on page 1;
     * fjxx, a page of it (archid, currentpage) as base64 (fw_hst.hst); none found: 2001 without data.
     */
    @PostMapping(value = {"/fcfht/daxx", "/fcfht/mlxx", "/fcfht/fjxx"}, produces = JSON_UTF8)
    public String fcfht(@RequestBody String body, javax.servlet.http.HttpServletRequest request) {
        JSONObject asked = JSON.parseObject(body);
        String step = request.getRequestURI().substring(request.getRequestURI().lastIndexOf('/') + 1);
        if ("daxx".equals(step)) {
            List<String> plans = jdbc.queryForList("select h.fw_hst_index from bdc_fdcq f join djsj_fwhs h on h.bdcdyh = f.bdcdyh"
                    + " where f.bdcqzh = :cqzh and h.fw_hst_index is not null", new MapSqlParameterSource("cqzh", StringUtils.defaultString(asked.getString("cqzh"))), String.class);
            return plans.isEmpty() ? answer("2001", "无档案", null) : answer("0000", "成功", new JSONObject().fluentPut("imgid", plans.get(0)));
        }
        MapSqlParameterSource archive = new MapSqlParameterSource("archid", StringUtils.defaultString(asked.getString("archid")));
        List<byte[]> plan = jdbc.queryForList("select hst from fw_hst where fw_hst_index = :archid", archive, byte[].class);
        if (plan.isEmpty() || plan.get(0) == null || "fjxx".equals(step) && !"1".equals(asked.getString("currentpage"))) {
            return answer("2001", "无档案", null);
        }
        return "mlxx".equals(step) ? answer("0000", "成功", new JSONObject().fluentPut("mlxx", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("mlmc", "分层分户图").fluentPut("fromPage", 1).fluentPut("toPage", 1))))
                : answer("0000", "成功", new JSONObject().fluentPut("base64", Base64.getEncoder().encodeToString(plan.get(0))));
    }

    /**
     * Nantong's check of a proof (the row wwsq.query.yfwfzmzwcxNt.url, POST to &lt;address&gt;/&lt;zmbh&gt;): the registration's
     * query of that number (bdc_xxcxjl by cxbh) with its time (cxsj in Date's English form) and its result's file
     * (bdc_xxcxjg's jgwjlj, pdfbase64 as a data URI where it can be read), success true; a number never issued: false.
     */
    @PostMapping(value = "/yfwfzmzw/{zmbh}", produces = JSON_UTF8)
    public String yfwfzmzw(@org.springframework.web.bind.annotation.PathVariable String zmbh) {
        MapSqlParameterSource of = new MapSqlParameterSource("cxbh", zmbh);
        List<Map<String, Object>> queries = jdbc.queryForList("select l.czsj, g.jgwjlj from bdc_xxcxjl l left join bdc_xxcxjg g on g.jlid = l.jlid"
                + " where l.cxbh = :cxbh", of);
        if (queries.isEmpty()) {
            return new JSONObject().fluentPut("success", false).fluentPut("message", "证明编号不存在").toJSONString();
        }
        JSONObject answer = new JSONObject().fluentPut("success", true).fluentPut("message", "");
        if (queries.get(0).get("czsj") != null) {
            answer.put("cxsj", new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", java.util.Locale.ENGLISH).format(queries.get(0).get("czsj")));
        }
        java.nio.file.Path file = queries.get(0).get("jgwjlj") == null ? null : java.nio.file.Paths.get(queries.get(0).get("jgwjlj").toString());
        if (file != null && java.nio.file.Files.isReadable(file)) {
            try {
                answer.put("pdfbase64", "data:application/pdf;base64," + Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(file)));
            } catch (IOException e) {
                answer.put("message", "证明文件不可读");
            }
        }
        return answer.toJSONString();
    }

    // Taizhou's family housing query (家庭住房情况) for its proof of houses (pdfYfwfExportTz)

    /**
     * The houses of the persons asked (wwsq.query.jtzf.url, a list [{QLRMC, QLRZJH}] sent upper-cased): each person's
     * current property rights (bdc_fdcq) that he holds by his identity number, with their place, certificate, area and
     * use, as {code "0", data {FZTS: the houses counted once, FZFWLIST [{QLRMC, QLRZJH, HOUSELIST}]}}; no number: none.
     */
    @PostMapping(value = "/jtzf", produces = JSON_UTF8)
    public String jtzf(@RequestBody String body) {
        List<Map<String, Object>> persons = new ArrayList<>();
        java.util.Set<Object> counted = new java.util.HashSet<>();
        com.alibaba.fastjson.JSONArray asked = JSON.parseArray(body);
        for (int i = 0; asked != null && i < asked.size(); i++) {
            String zjh = asked.getJSONObject(i).getString("QLRZJH");
            List<Map<String, Object>> houses = new ArrayList<>();
            if (StringUtils.isNotBlank(zjh)) {
                for (Map<String, Object> row : jdbc.queryForList("select f.qlid, q.qlrmc, q.qlrzjh qlrzjhm, f.zl fwzl, f.jzmj, f.ghyt,"
                        + " coalesce(f.bdcqzh, (select min(z.bdcqzh) from bdc_xmzs_rel r join bdc_zs z on z.zsid = r.zsid where r.proid = f.proid)) bdcqzh"
                        + " from bdc_fdcq f join bdc_qlr q on q.proid = f.proid where upper(q.qlrzjh) = :zjh and (q.qlrlx is null or q.qlrlx <> 'ywr')"
                        + " and (f.qszt is null or f.qszt = 1) order by f.zl", new MapSqlParameterSource("zjh", zjh))) {
                    counted.add(row.get("qlid"));
                    houses.add(plain(row));
                }
            }
            persons.add(new JSONObject().fluentPut("QLRMC", asked.getJSONObject(i).getString("QLRMC")).fluentPut("QLRZJH", zjh).fluentPut("HOUSELIST", houses));
        }
        return new JSONObject().fluentPut("code", "0").fluentPut("msg", "查询成功")
                .fluentPut("data", new JSONObject().fluentPut("FZTS", counted.size()).fluentPut("FZFWLIST", persons)).toJSONString();
    }

    // an application's certificates for its issue record

    /** The certificates of an application (wwsq.query.getZsxx.url, body data {slbh}): {head {statusCode 0000}, data [...]}; no number: none. */
    @PostMapping(value = "/zsxx", produces = JSON_UTF8)
    public String zsxx(@RequestBody String body) {
        return answer("0000", "成功", certificates(part(body, "data").getString("slbh"), null, null));
    }

    /**
     * The mortgages to cancel (wwsq.query.dyxx.url, body data {bdcdjzmh or bdcdjzmhjq: the proof's number, dyqr: the mortgagee,
     * zl in part}): the mortgages in force (bdc_dyaq) matching all keys given, each with its mortgagee (dyqlr) and mortgagors
     * (qlr: the project's obligors, with the mortgaged right's certificate), {head {returncode 0000}, data [...]}; no key:
     * none.
     */
    @PostMapping(value = "/dyzxcx", produces = JSON_UTF8)
    public String dyzxcx(@RequestBody String body) {
        JSONObject data = part(body, "data");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String[][] criteria = {{"bdcdjzmh", "d.bdcqzmh = :bdcdjzmh"}, {"bdcdjzmhjq", "d.bdcqzmh = :bdcdjzmhjq"}, {"dyqr", "d.dyqr = :dyqr"},
            {"zl", "d.zl like concat('%', :zl, '%')"}};
        String where = conditions(data, criteria, params);
        List<Map<String, Object>> mortgages = new ArrayList<>();
        for (Map<String, Object> row : where.length() == 0 ? new ArrayList<Map<String, Object>>() : jdbc.queryForList("select d.bdcqzmh bdcdjzmh, d.bdcdyh,"
                + " d.zl, d.bdcqzh fczh, d.bdbzzqse dyje, d.zgzqqdse zgzqe, d.dyfs, d.dbfw, d.qlqssj dykssj, d.qljssj dyjssj, d.djsj, d.proid zmxmid, d.dyqr, d.dyqrzjh, d.dyqrzjzl"
                + " from bdc_dyaq d where d.qszt = 1" + where + " order by d.bdcqzmh", params)) {
            Map<String, Object> mortgage = plain(row);
            MapSqlParameterSource of = new MapSqlParameterSource("proid", row.get("zmxmid")).addValue("cqzh", row.get("fczh"));
            mortgage.put("dyqlr", new Object[] {new JSONObject().fluentPut("qlrmc", mortgage.get("dyqr")).fluentPut("qlrzjh", mortgage.get("dyqrzjh"))
                    .fluentPut("qlrzjzl", mortgage.get("dyqrzjzl"))});
            mortgage.put("qlr", jdbc.queryForList("select :cqzh cqzh, qlrmc, qlrzjh, qlrsfzjzl qlrzjzl, gyfs, qlbl from bdc_qlr where proid = :proid"
                    + " and qlrlx = 'ywr' order by sxh", of).stream().map(WwsqJkStandIn::plain).toArray());
            mortgages.add(mortgage);
        }
        JSONObject answer = JSON.parseObject(answer("0000", "成功", mortgages));
        answer.getJSONObject("head").put("returncode", "0000");
        return answer.toJSONString();
    }


    // a certificate by its id, as QueryServiceImpl.getAcceptanceQueryZs asks queryzsxx (QueryGnController's
    // queryByZsid, ScanController)

    /** The certificate (bdc_zs) of the id sent as data.certId, with its unit: {head 0000, data: [it]}; an unknown id: none. */
    private String certificate(String certId) {
        return answer("0000", "成功", jdbc.queryForList("select zsid, bdcqzh, bdcdyh, zl, zstype zslx from bdc_zs where zsid = :zsid",
                new MapSqlParameterSource("zsid", StringUtils.defaultString(certId))));
    }

    // the registration's finishing of an online application's project
    /**
     * The registration's project of an online application finished (wwsq.query.zdbjbyslbh.url, body {slbh, slr,
     * zslist}; wwsq.ts.czxxts.url, body {wwslbh, czlist, zslist, sfxxlist}): its projects (bdc_xm.wwslbh) not yet
     * finished get xmzt 1 and the day: {code 200, msg success}; none to finish: {code 404, msg 无此业务}.
     */
    @PostMapping(value = {"/zdbj", "/czxxts"}, produces = JSON_UTF8)
    public String zdbj(@RequestBody String body) {
        JSONObject data = JSON.parseObject(body);
        String wwslbh = StringUtils.defaultIfBlank(data.getString("wwslbh"), data.getString("slbh"));
        int finished = StringUtils.isBlank(wwslbh) ? 0 : jdbc.update("update bdc_xm set xmzt = '1', bjrq = now()"
                + " where wwslbh = :wwslbh and (xmzt is null or xmzt <> '1')", new MapSqlParameterSource("wwslbh", wwslbh));
        return new JSONObject().fluentPut("code", finished > 0 ? 200 : 404).fluentPut("msg", finished > 0 ? "success" : "无此业务").toJSONString();
    }

    // the registration's notices to a bank, as QueryGnServiceImpl.getBankPushinfo asks them (its export
    // ExcelServiceImpl.exportBankPushInfo reads the rows)

    /**
     * A bank's notices (body data {queryType, dyqrlist [{dyqrmc}]}), of the mortgages in force (bdc_dyaq, qszt 1) whose
     * mortgagee is one of dyqrlist: wwsq.query.dydqtx.url (queryType dydq) those with an end date, {data {dydqxx}}, the
     * end date dqrq, zt 已到期 or 未到期; wwsq.query.cfdjxx.url (cfdj) the seizures in force on their units (bdc_cf),
     * {data {cfdjxx}}, with cfksrq/cfjsrq, zt 查封; wwsq.query.yydjxx.url (yydj) the objections in force on them (bdc_yy),
     * {data {yydjxx}}, zt 异议. Each row: bdczmh, qxdm (the project's dwdm), dyrmc, zl, txqldjrq (the mortgage's day),
     * dyqrmc, zt; no mortgagee, or another queryType: none.
     */
    @PostMapping(value = "/yhts", produces = JSON_UTF8)
    public String yhts(@RequestBody String body) {
        JSONObject data = part(body, "data");
        List<String> dyqrs = new ArrayList<>();
        JSONArray list = data.getJSONArray("dyqrlist");
        for (int i = 0; list != null && i < list.size(); i++) {
            if (StringUtils.isNotBlank(list.getJSONObject(i).getString("dyqrmc"))) {
                dyqrs.add(list.getJSONObject(i).getString("dyqrmc"));
            }
        }
        String type = data.getString("queryType");
        String[] notice = "dydq".equals(type) ? new String[] {"dydqxx", " case when d.zwlxjsqx < current_date then '已到期' else '未到期' end zt"
                + " from bdc_dyaq d", " and d.zwlxjsqx is not null"}
                : "cfdj".equals(type) ? new String[] {"cfdjxx", " c.cfksqx cfksrq, c.cfjsqx cfjsrq, '查封' zt from bdc_dyaq d join bdc_bdcdy u"
                + " on u.bdcdyh = d.bdcdyh join bdc_cf c on c.bdcdyid = u.bdcdyid and c.qszt = 1", ""}
                : "yydj".equals(type) ? new String[] {"yydjxx", " '异议' zt from bdc_dyaq d join bdc_bdcdy u on u.bdcdyh = d.bdcdyh"
                + " join bdc_yy y on y.bdcdyid = u.bdcdyid and y.qszt = 1", ""} : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!dyqrs.isEmpty() && notice != null) {
            jdbc.queryForList("select d.bdcqzmh bdczmh, x.dwdm qxdm, d.dyr dyrmc, d.zl, d.djsj txqldjrq, d.zwlxjsqx dqrq, d.dyqr dyqrmc," + notice[1]
                    + " left join bdc_xm x on x.proid = d.proid where d.qszt = 1 and d.dyqr in (:dyqrs)" + notice[2] + " order by d.bdcqzmh",
                    new MapSqlParameterSource("dyqrs", dyqrs)).forEach(row -> rows.add(plain(row)));
        }
        return answer("0000", "成功", notice == null ? null : new JSONObject().fluentPut(notice[0], rows));
    }

    /**
     * The registration's proof of a unit's rights (wwsq.query.qszmpdf.url, body [{username, bdcdyh, bdclx, xmid}], as
     * PdfExportYcServiceImpl.downloadDxxxPdfFromDj asks it): for each, a PDF of the unit's rights in force (bdclx 2 the
     * house's, bdc_fdcq, else the land's, bdc_jsydzjdsyq; of the project xmid when given) with their holders (bdc_qlr),
     * and the unit's mortgages (bdc_dyaq) and seizures (bdc_cf) in force, the clerk username at its foot, as
     * {head 0000, data [{pdf (Base64), zmbh}]}; a unit without such a right: none.
     */
    @PostMapping(value = "/qszmpdf", produces = JSON_UTF8)
    public String qszmpdf(@RequestBody String body) throws Exception {
        List<Map<String, Object>> proofs = new ArrayList<>();
        JSONArray asked = JSON.parseArray(body);
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject one = asked.getJSONObject(i);
            MapSqlParameterSource of = new MapSqlParameterSource("bdcdyh", StringUtils.defaultString(one.getString("bdcdyh")))
                    .addValue("xmid", one.getString("xmid"));
            String project = StringUtils.isBlank(one.getString("xmid")) ? "" : " and r.proid = :xmid";
            List<Map<String, Object>> rights = jdbc.queryForList(("2".equals(one.getString("bdclx"))
                    ? "select r.proid, r.bdcqzh, r.zl, r.ghyt yt, r.jzmj mj from bdc_fdcq r where r.bdcdyh = :bdcdyh and r.qszt = 1"
                    : "select r.proid, x.bdcqzh, r.zl, '' yt, '' mj from bdc_jsydzjdsyq r left join bdc_xm x on x.proid = r.proid"
                    + " where r.bdcdyh = :bdcdyh and r.qszt = 1") + project, of);
            if (rights.isEmpty()) {
                continue;
            }
            List<String> lines = new ArrayList<>();
            for (Map<String, Object> right : rights) {
                String holders = jdbc.queryForList("select qlrmc from bdc_qlr where proid = :proid and (qlrlx is null or qlrlx <> 'ywr') order by sxh",
                        new MapSqlParameterSource("proid", right.get("proid")), String.class).stream().collect(Collectors.joining(","));
                lines.add("权利人：" + holders + "  不动产权证号：" + plain(right).get("bdcqzh") + "  坐落："
                        + plain(right).get("zl") + "  用途：" + plain(right).get("yt") + "  面积：" + plain(right).get("mj"));
            }
            for (Map<String, Object> row : jdbc.queryForList("select bdcqzmh, dyqr, bdbzzqse from bdc_dyaq where bdcdyh = :bdcdyh and qszt = 1", of)) {
                lines.add("抵押：" + plain(row).get("bdcqzmh") + "  抵押权人：" + plain(row).get("dyqr") + "  被担保债权数额：" + plain(row).get("bdbzzqse"));
            }
            for (Map<String, Object> row : jdbc.queryForList("select c.cfwh, c.cfjg from bdc_cf c join bdc_bdcdy u on u.bdcdyid = c.bdcdyid"
                    + " where u.bdcdyh = :bdcdyh and c.qszt = 1", of)) {
                lines.add("查封：" + plain(row).get("cfwh") + "  查封机关：" + plain(row).get("cfjg"));
            }
            lines.add("经办人：" + StringUtils.defaultString(one.getString("username")));
            proofs.add(new JSONObject().fluentPut("pdf", pdf("不动产权属证明  不动产单元号：" + one.getString("bdcdyh"), lines))
                    .fluentPut("zmbh", "QSZM" + System.currentTimeMillis()));
        }
        return answer("0000", "成功", proofs);
    }

    @Autowired
    private com.alnerex.fileCenter.service.FileService fileService;
    @Autowired
    private com.alnerex.fileCenter.service.NodeService nodeService;

    /**
     * The registration's materials of a certificate (setting wwsq.query.bdcfjxx.url, GET bdcqzh, as
     * PdfExportBdcdjServiceImpl.getBdcFjxxByFczxx asks it): of the projects of the right in force of that number
     * (bdc_fdcq), the materials received (bdc_sjxx of the project, bdc_sjcl) whose file is in the file centre
     * (wjzxid), as {CQZH, QLID, ZL, FJXX [{clmc, fjxxModels [{fjmc (the file's name), url (/wjzx?fid=)}]}]}; none: {}.
     */
    @GetMapping(value = "/bdcfjxx", produces = JSON_UTF8)
    public String bdcfjxx(@RequestParam(required = false) String bdcqzh, javax.servlet.http.HttpServletRequest request) {
        List<Map<String, Object>> rights = jdbc.queryForList("select qlid, proid, zl from bdc_fdcq where bdcqzh = :bdcqzh and qszt = 1",
                new MapSqlParameterSource("bdcqzh", StringUtils.defaultString(bdcqzh)));
        if (rights.isEmpty()) {
            return "{}";
        }
        String files = request.getRequestURL().toString().replaceFirst("/bdcfjxx$", "/wjzx?fid=");
        List<JSONObject> materials = new ArrayList<>();
        for (Map<String, Object> row : jdbc.queryForList("select c.clmc, c.wjzxid from bdc_sjcl c join bdc_sjxx x on x.sjxxid = c.sjxxid"
                + " where x.proid = :proid and c.wjzxid is not null order by c.xh", new MapSqlParameterSource("proid", rights.get(0).get("proid")))) {
            Integer fid = ((Number) row.get("wjzxid")).intValue();
            JSONObject file = new JSONObject().fluentPut("fjmc", nodeService.getNode(fid).getName()).fluentPut("url", files + fid);
            materials.add(new JSONObject().fluentPut("clmc", row.get("clmc")).fluentPut("fjxxModels", new Object[] {file}));
        }
        return new JSONObject().fluentPut("CQZH", bdcqzh).fluentPut("QLID", rights.get(0).get("qlid")).fluentPut("ZL", rights.get(0).get("zl"))
                .fluentPut("FJXX", materials).toJSONString();
    }

    /** A file of the file centre by its id (fid), as the materials' urls above name it; an unknown id: 404. */
    @GetMapping("/wjzx")
    public org.springframework.http.ResponseEntity<byte[]> wjzx(@RequestParam Integer fid) throws IOException {
        java.nio.file.Path copy = java.nio.file.Files.createTempFile("wjzx", ".tmp");
        try {
            fileService.downloadToFile(fid, copy.toString());
            return org.springframework.http.ResponseEntity.ok(java.nio.file.Files.readAllBytes(copy));
        } catch (com.alnerex.fileCenter.ex.NodeNotFoundException e) {
            return org.springframework.http.ResponseEntity.notFound().build();
        } finally {
            java.nio.file.Files.deleteIfExists(copy);
        }
    }

    // the maps asked by a certificate (cqzh) or a registration's number (bh) as well as by the unit
    // (ScanController's queryZdtByCqzh, queryZdtByBh, queryZdtByNwslbh), and the floor plans (wwsq.query.hstxx.url)

    /**
     * The unit a map's request (plain, or its data under a head) names: bdcdyh or dyh; else the unit of the certificate
     * cqzh, else of the project bh.
     */
    private String unit(JSONObject body) {
        JSONObject asked = body.get("data") instanceof JSONObject ? body.getJSONObject("data") : body;
        String bdcdyh = StringUtils.defaultIfBlank(asked.getString("bdcdyh"), asked.getString("dyh"));
        if (StringUtils.isNotBlank(bdcdyh)) {
            return bdcdyh;
        }
        List<String> units = StringUtils.isNotBlank(asked.getString("cqzh"))
                ? jdbc.queryForList("select bdcdyh from bdc_zs where bdcqzh = :cqzh and bdcdyh is not null",
                        new MapSqlParameterSource("cqzh", asked.getString("cqzh")), String.class)
                : jdbc.queryForList("select d.bdcdyh from bdc_xm x join bdc_bdcdy d on d.bdcdyid = x.bdcdyid where x.bh = :bh",
                        new MapSqlParameterSource("bh", StringUtils.defaultString(asked.getString("bh"))), String.class);
        return units.isEmpty() ? "" : units.get(0);
    }

    /**
     * A unit's floor plan (the row wwsq.query.hstxx.url, a plain body naming the unit as {@link #unit} reads it): the plan
     * of its house (djsj_fwhs's fw_hst_index in fw_hst) as base64Code and data.hst; a unit without a plan: no data.
     */
    @PostMapping(value = "/hst", produces = JSON_UTF8)
    public String hst(@RequestBody String body) {
        List<byte[]> plans = jdbc.queryForList("select p.hst from djsj_fwhs h join fw_hst p on p.fw_hst_index = h.fw_hst_index"
                + " where h.bdcdyh = :bdcdyh", new MapSqlParameterSource("bdcdyh", unit(JSON.parseObject(body))), byte[].class);
        if (plans.isEmpty() || plans.get(0) == null) {
            return answer("2001", "无户室图", null);
        }
        JSONObject answer = JSON.parseObject(answer("0000", "成功", new JSONObject().fluentPut("hst", plans.get(0))));
        return answer.fluentPut("base64Code", plans.get(0)).toJSONString();
    }

    // the registration 3.0's materials of its projects (the row wwsq.query.V3clxx.url)

    /**
     * The materials of the registration's projects (the row wwsq.query.V3clxx.url, {data [{xmid or nwslbh}]}, as
     * ApplyQueryServiceImpl.queryV3clxx asks them): for each item, the project of that id or of that online number
     * (bdc_xm.wwslbh) with its materials received (bdc_sjcl of its bdc_sjxx) whose file is in the file centre, each {clmc,
     * fjlx (cllx), fs, ys, clnr [{fjid, fjmc, fjnr (Base64), fjurl (/wjzx?fid=)}]}, as {data [{xmid, fjxx}]}; nothing asked: 0001.
     */
    @PostMapping(value = "/v3clxx", produces = JSON_UTF8)
    public String v3clxx(@RequestBody String body, javax.servlet.http.HttpServletRequest request) throws IOException {
        JSONArray asked = JSON.parseObject(body).getJSONArray("data");
        if (asked == null || asked.isEmpty()) {
            return answer("0001", "参数为空", null);
        }
        String files = request.getRequestURL().toString().replaceFirst("/v3clxx$", "/wjzx?fid=");
        List<JSONObject> projects = new ArrayList<>();
        for (int i = 0; i < asked.size(); i++) {
            MapSqlParameterSource item = new MapSqlParameterSource("xmid", StringUtils.defaultString(asked.getJSONObject(i).getString("xmid")))
                    .addValue("nwslbh", StringUtils.defaultString(asked.getJSONObject(i).getString("nwslbh")));
            for (String proid : jdbc.queryForList("select proid from bdc_xm where (proid = :xmid and :xmid <> '') or (wwslbh = :nwslbh and :nwslbh <> '')",
                    item, String.class)) {
                List<JSONObject> materials = new ArrayList<>();
                for (Map<String, Object> row : jdbc.queryForList("select c.clmc, c.cllx, c.fs, c.ys, c.wjzxid from bdc_sjcl c join bdc_sjxx x"
                        + " on x.sjxxid = c.sjxxid where x.proid = :proid and c.wjzxid is not null order by c.xh", new MapSqlParameterSource("proid", proid))) {
                    Integer fid = ((Number) row.get("wjzxid")).intValue();
                    JSONObject file = new JSONObject().fluentPut("fjid", String.valueOf(fid)).fluentPut("fjmc", nodeService.getNode(fid).getName())
                            .fluentPut("fjnr", Base64.getEncoder().encodeToString(wjzx(fid).getBody())).fluentPut("fjurl", files + fid);
                    materials.add(new JSONObject().fluentPut("clmc", row.get("clmc")).fluentPut("fjlx", row.get("cllx")).fluentPut("fs", row.get("fs"))
                            .fluentPut("ys", row.get("ys")).fluentPut("clnr", new Object[] {file}));
                }
                projects.add(new JSONObject().fluentPut("xmid", proid).fluentPut("fjxx", materials));
            }
        }
        return answer("0000", "成功", projects);
    }

    // Kunshan's housing transaction system (交易系统), its second-hand house contracts and their materials
    // (the rows jyxt.jyhtxx.clfht.url, jyxt.jyhtxx.clfhtfj.url, jyxt.jyhtxx.clfhtfjxzz.url, as FjxxSaveServiceImpl.saveJyhtFjxx
    // asks them through HtclfEventManagerImpl)

    @org.springframework.beans.factory.annotation.Value("${jyxt.standin.space}")
    private String jyxtSpace;

    /**
     * A second-hand house contract (GET htbh, or cqzh: the project's former certificate) filed with the registration's
     * projects (bdc_jyht): the transaction's mark jywybs (its jyhtid), number, address and date, and the contract with its
     * sellers crfs (obligors ywr), buyers srfs (holders qlr) and houses fws, {status 200, message OK, body}; none: status 404.
     */
    @GetMapping(value = "/jyxt/clfht", produces = JSON_UTF8)
    public String jyxtClfht(@RequestParam(required = false) String htbh, @RequestParam(required = false) String cqzh) {
        List<Map<String, Object>> contracts = jdbc.queryForList("select h.jyhtid jywybs, h.proid, h.htbh, h.zl, h.basj jykssj, h.basj htbasj,"
                + " h.htje, h.jzmj from bdc_jyht h left join bdc_xm x on x.proid = h.proid where (h.htbh = :htbh and :htbh <> '')"
                + " or (x.ybdcqzh = :cqzh and :cqzh <> '')", new MapSqlParameterSource("htbh", StringUtils.defaultString(htbh))
                .addValue("cqzh", StringUtils.defaultString(cqzh)));
        if (contracts.isEmpty()) {
            return new JSONObject().fluentPut("status", "404").fluentPut("message", "未查询到合同信息").toJSONString();
        }
        JSONObject body = new JSONObject(contracts.get(0));
        MapSqlParameterSource project = new MapSqlParameterSource("proid", body.remove("proid"));
        String parties = "select qlrmc mfmc, qlrzjh mfzjh, qlrsfzjzl mfzjzl from bdc_qlr where proid = :proid and qlrlx = :qlrlx order by sxh";
        JSONObject contract = new JSONObject().fluentPut("htbh", body.get("htbh")).fluentPut("htbasj", body.remove("htbasj"))
                .fluentPut("htje", body.remove("htje")).fluentPut("zl", body.get("zl")).fluentPut("jzmj", body.remove("jzmj"))
                .fluentPut("crfs", jdbc.queryForList(parties, project.addValue("qlrlx", "ywr")))
                .fluentPut("srfs", jdbc.queryForList(parties, project.addValue("qlrlx", "qlr")))
                .fluentPut("fws", jdbc.queryForList("select bdcdyh, jzmj, ghyt fwytmc from bdc_fdcq where proid = :proid", project));
        body.fluentPut("jylx", 20).fluentPut("jylxmc", "存量房交易").put("contract", contract);
        return JSON.toJSONStringWithDateFormat(new JSONObject().fluentPut("status", "200").fluentPut("message", "OK").fluentPut("body", body),
                "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * The materials of a transaction (GET jywybs), kept in the file centre's work space of the setting jyxt.standin.space, a
     * folder named by the mark holding a folder a category ("A01" or "A01 买方身份证明": its code mldm and name mlmc) with
     * its files: [{mldm, mlmc, wjsl, files [{wjwybs (the file's id), wjmc, wjkzm}]}] by code, {status 200, body}; a mark of
     * no contract: status 404.
     */
    @GetMapping(value = "/jyxt/clfhtfj", produces = JSON_UTF8)
    public String jyxtClfhtfj(@RequestParam(required = false) String jywybs) {
        if (jdbc.queryForList("select jyhtid from bdc_jyht where jyhtid = :jywybs", new MapSqlParameterSource("jywybs", StringUtils.defaultString(jywybs)),
                String.class).isEmpty()) {
            return new JSONObject().fluentPut("status", "404").fluentPut("message", "未查询到交易信息").toJSONString();
        }
        List<JSONObject> categories = new ArrayList<>();
        Integer space = nodeService.getWorkSpace(jyxtSpace, true).getId();
        Integer folder = nodeService.getNode(space, jywybs, true).getId();
        for (com.alnerex.fileCenter.model.Node category : nodeService.getChildNodes(folder)) {
            List<JSONObject> files = nodeService.getChildNodes(category.getId()).stream().filter(file -> file.getType() == 1)
                    .map(file -> new JSONObject().fluentPut("wjwybs", String.valueOf(file.getId())).fluentPut("wjmc", file.getName())
                            .fluentPut("wjkzm", StringUtils.substringAfterLast(file.getName(), "."))).collect(Collectors.toList());
            categories.add(new JSONObject().fluentPut("mldm", StringUtils.substringBefore(category.getName(), " "))
                    .fluentPut("mlmc", StringUtils.substringAfter(category.getName(), " ")).fluentPut("wjsl", String.valueOf(files.size()))
                    .fluentPut("files", files));
        }
        categories.sort((a, b) -> a.getString("mldm").compareTo(b.getString("mldm")));
        return new JSONObject().fluentPut("status", "200").fluentPut("message", "").fluentPut("body", categories).toJSONString();
    }

    /** A material's file by its id (GET wjwybs), of the transactions' work space only; another or unknown id: 404. */
    @GetMapping("/jyxt/clfhtfjxz")
    public org.springframework.http.ResponseEntity<byte[]> jyxtClfhtfjxz(@RequestParam(required = false) String wjwybs) throws IOException {
        Integer space = nodeService.getWorkSpace(jyxtSpace, true).getId();
        if (nodeService.getAllChildNodes(space).stream().noneMatch(node -> node.getType() == 1 && String.valueOf(node.getId()).equals(wjwybs))) {
            return org.springframework.http.ResponseEntity.notFound().build();
        }
        return wjzx(Integer.valueOf(wjwybs));
    }

    // the one-window matching's maps of a certificate (the row zxpp.ppxx.url, as
    // GxYyZxppServiceImpl.queryZdtAndHst asks it, in the shape of that method's sample answer)

    /**
     * The units of a certificate (GET cqzh, bdc_zs) each with its house (djsj_fwhs: FWID its index, FWZL its location), the
     * house's plan HST (fw_hst) and the parcel's map ZDT (djsj_zd_zdt by the unit's first 19 characters) in Base64, the
     * unit's location BDCDYHZL, the certificate FCZH and the parcel's land certificate TDZH (the certificate of its land
     * unit, the parcel's number and W00000000), [{FWID, HST, TDZH, BDCDYHZL, FCZH, ZDT, FWZL, BDCDYH}]; none: [].
     */
    @GetMapping(value = "/zxpp/ppxx", produces = JSON_UTF8)
    public String zxppPpxx(@RequestParam(required = false) String cqzh) {
        JSONArray units = new JSONArray();
        for (Map<String, Object> row : jdbc.queryForList("select z.bdcqzh, z.bdcdyh, z.zl, h.fw_hs_index, h.zl fwzl, p.hst,"
                + " (select min(t.bdcqzh) from bdc_zs t where t.bdcdyh = concat(substr(z.bdcdyh, 1, 19), 'W00000000')) tdzh,"
                + " (select min(m.zdt) from djsj_zd_zdt m where m.djh = substr(z.bdcdyh, 1, 19)) zdt"
                + " from bdc_zs z left join djsj_fwhs h on h.bdcdyh = z.bdcdyh left join fw_hst p on p.fw_hst_index = h.fw_hst_index"
                + " where z.bdcqzh = :cqzh and z.bdcdyh is not null order by z.bdcdyh", new MapSqlParameterSource("cqzh", StringUtils.defaultString(cqzh)))) {
            units.add(new JSONObject(new LinkedHashMap<>()).fluentPut("FWID", StringUtils.defaultString((String) row.get("fw_hs_index")))
                    .fluentPut("HST", row.get("hst") == null ? "" : Base64.getEncoder().encodeToString((byte[]) row.get("hst")))
                    .fluentPut("TDZH", StringUtils.defaultString((String) row.get("tdzh")))
                    .fluentPut("BDCDYHZL", StringUtils.defaultString((String) row.get("zl"))).fluentPut("FCZH", row.get("bdcqzh"))
                    .fluentPut("ZDT", row.get("zdt") == null ? "" : Base64.getEncoder().encodeToString((byte[]) row.get("zdt")))
                    .fluentPut("FWZL", StringUtils.defaultString((String) row.get("fwzl"))).fluentPut("BDCDYH", row.get("bdcdyh")));
        }
        return units.toJSONString();
    }

    // the finance's e-invoice and e-bill of an application's fees as the registration keeps them
    // (bdc_sfxx of its projects bdc_xm): issued only for a fee the registration records paid (sfzt 1, as its
    // wwsq_jssfsszt keeps a payment's notice), as a PDF of the fee's own values; none paid: none issued

    /**
     * The e-invoice of an online application (wwsq.query.fsdzfpxz.url, DzfpKpServiceImpl.dzfpxz: {data {wwslbh, kpyh,
     * xzqydm}}): {head {statusCode 0000}, data [{sfxxid, dzfpBase64}]} for each paid fee of the projects of wwslbh; no
     * paid fee: statusCode 2001 未开具电子发票, no data.
     */
    @PostMapping(value = "/dzfpxz", produces = JSON_UTF8)
    public String dzfpxz(@RequestBody String body) throws Exception {
        JSONArray invoices = new JSONArray();
        for (Map<String, Object> fee : paidFees(jdbc, part(body, "data").getString("wwslbh"), null)) {
            invoices.add(new JSONObject(new LinkedHashMap<>()).fluentPut("sfxxid", fee.get("sfxxid")).fluentPut("dzfpBase64", feePdf(jdbc, "电子发票", fee)));
        }
        return invoices.isEmpty() ? answer("2001", "未开具电子发票", null) : answer("0000", "成功", invoices);
    }

    /**
     * The e-bill of a registration's application (wwsq.query.dzpjhq.url, DzfphqServiceImpl.dzpjhq: {data {nwslbh, qlrmc,
     * pjzl}}): {head {returncode 0000}, data [{fjmc, fjlx pdf, fjnr}]} for each paid fee of the payer qlrmc; none:
     * returncode 2001 未开具电子票据, data [].
     */
    @PostMapping(value = "/dzpjhq", produces = JSON_UTF8)
    public String dzpjhq(@RequestBody String body) throws Exception {
        JSONObject asked = part(body, "data");
        JSONArray bills = new JSONArray();
        for (Map<String, Object> fee : paidFees(jdbc, asked.getString("nwslbh"), StringUtils.defaultString(asked.getString("qlrmc")))) {
            bills.add(new JSONObject(new LinkedHashMap<>()).fluentPut("fjmc", "电子票据" + fee.get("pjh") + ".pdf").fluentPut("fjlx", "pdf")
                    .fluentPut("fjnr", feePdf(jdbc, "电子票据", fee)));
        }
        JSONObject head = new JSONObject().fluentPut("returncode", bills.isEmpty() ? "2001" : "0000").fluentPut("errormsg", bills.isEmpty() ? "未开具电子票据" : "");
        return new JSONObject().fluentPut("head", head).fluentPut("data", bills).toJSONString();
    }

    /**
     * The fee's document of a registration 3.0 application (wwsq.query.hlwcreatebill.url, ApplyQueryServiceImpl
     * .getHlwcreatebill: {data {slbh, sfxxid, creater}}, read data.url): made only for a paid fee sfxxid of the projects
     * of slbh, its address the document's PDF (/hlwbill); none paid: 2001 未缴费, no data.
     */
    @PostMapping(value = "/hlwcreatebill", produces = JSON_UTF8)
    public String hlwcreatebill(@RequestBody String body, javax.servlet.http.HttpServletRequest request) {
        JSONObject asked = part(body, "data");
        String slbh = StringUtils.defaultString(asked.getString("slbh"));
        String sfxxid = StringUtils.defaultString(asked.getString("sfxxid"));
        if (paidFees(jdbc, slbh, null).stream().noneMatch(fee -> sfxxid.equals(fee.get("sfxxid")))) {
            return answer("2001", "未缴费", null);
        }
        return answer("0000", "成功", new JSONObject().fluentPut("url", org.springframework.web.util.UriComponentsBuilder
                .fromHttpUrl(request.getRequestURL().toString().replaceFirst("/hlwcreatebill$", "/hlwbill"))
                .queryParam("slbh", slbh).queryParam("sfxxid", sfxxid).encode().toUriString()));
    }

    /** The document made by /hlwcreatebill: the paid fee's PDF; a fee not paid: 404. */
    @GetMapping(value = "/hlwbill")
    public org.springframework.http.ResponseEntity<byte[]> hlwbill(@RequestParam(required = false) String slbh,
            @RequestParam(required = false) String sfxxid) throws Exception {
        for (Map<String, Object> fee : paidFees(jdbc, slbh, null)) {
            if (fee.get("sfxxid").equals(sfxxid)) {
                return org.springframework.http.ResponseEntity.ok().contentType(org.springframework.http.MediaType.APPLICATION_PDF)
                        .body(Base64.getDecoder().decode(feePdf(jdbc, "收费文书", fee)));
            }
        }
        return org.springframework.http.ResponseEntity.notFound().build();
    }

    /**
     * The paid fees (sfzt 1) of the projects whose online number (wwslbh) or registration number (bh) is the one given,
     * of the payer jkr when given (null: any payer), each with its bill number pjh (its invoice number fph, else its id);
     * a blank number: none.
     */
    public static List<Map<String, Object>> paidFees(NamedParameterJdbcTemplate jdbc, String number, String jkr) {
        if (StringUtils.isBlank(number)) {
            return new ArrayList<>();
        }
        return jdbc.queryForList("select s.sfxxid, coalesce(s.fph, s.sfxxid) pjh, s.jkr, s.hj, s.sjrq, x.bh, x.wwslbh, coalesce(s.zl, x.zl) zl"
                + " from bdc_sfxx s join bdc_xm x on x.proid = s.proid where (x.wwslbh = :bh or x.bh = :bh) and s.sfzt = '1'"
                + (jkr == null ? "" : " and s.jkr = :jkr") + " order by s.sfxxid", new MapSqlParameterSource("bh", number).addValue("jkr", jkr));
    }

    /** A fee's document (title) as a PDF in Base64: its number, application, payer, location, items (bdc_sfxm) and total. */
    public static String feePdf(NamedParameterJdbcTemplate jdbc, String title, Map<String, Object> fee) throws Exception {
        Map<String, Object> values = plain(fee);
        List<String> lines = new ArrayList<>();
        lines.add("受理编号：" + values.get("bh") + "  网上受理编号：" + values.get("wwslbh") + "  交款人："
                + values.get("jkr") + "  坐落：" + values.get("zl") + "  收费日期：" + values.get("sjrq"));
        for (Map<String, Object> item : jdbc.queryForList("select sfxmmc, sl, je from bdc_sfxm where sfxxid = :sfxxid order by xh, sfxmid",
                new MapSqlParameterSource("sfxxid", fee.get("sfxxid")))) {
            lines.add(plain(item).get("sfxmmc") + "  数量：" + plain(item).get("sl") + "  金额：" + plain(item).get("je"));
        }
        lines.add("合计：" + values.get("hj") + " 元  已缴费");
        return pdf(title + "  票据号：" + values.get("pjh"), lines);
    }

    /** A document as a PDF in Base64: its title, then its lines (the Song font, as the registration's prints). */
    private static String pdf(String title, List<String> lines) throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        com.itextpdf.text.Document document = new com.itextpdf.text.Document();
        com.itextpdf.text.pdf.PdfWriter.getInstance(document, pdf);
        document.open();
        com.itextpdf.text.pdf.BaseFont song = com.itextpdf.text.pdf.BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        document.add(new com.itextpdf.text.Paragraph(title, new com.itextpdf.text.Font(song, 16)));
        for (String line : lines) {
            document.add(new com.itextpdf.text.Paragraph(line, new com.itextpdf.text.Font(song, 11)));
        }
        document.close();
        return Base64.getEncoder().encodeToString(pdf.toByteArray());
    }

    // the online applications of a unit, as DjTwoQueryThirdSystemServiceImpl.getWwsqztByBdcdyh asks
    // them (its answer handed on whole)

    /**
     * The online applications of a unit (wwsq.query.getWwsqztByBdcdyh.url, body data {bdcdyh}): the registration's projects
     * of that unit received from online applications (bdc_xm with a wwslbh), each with its number (slbh), online number
     * (wwslbh), kind (sqlx) and state xmzt ("1" finished), as {head statusCode 0000, data [...]}; no unit: none.
     */
    @PostMapping(value = "/wwsqzt", produces = JSON_UTF8)
    public String wwsqzt(@RequestBody String body) {
        String bdcdyh = part(body, "data").getString("bdcdyh");
        List<Map<String, Object>> projects = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            jdbc.queryForList("select bdcdyh, bh slbh, wwslbh, sqlx, xmzt, cjsj from bdc_xm where bdcdyh = :bdcdyh and wwslbh is not null"
                    + " order by cjsj desc, bh", new MapSqlParameterSource("bdcdyh", bdcdyh)).forEach(row -> projects.add(plain(row)));
        }
        return answer("0000", "成功", projects);
    }

    /**
     * The mortgages in force after a loan, by page (wwsq.query.dyxxfy.url): as DjTwoQueryThirdSystemServiceImpl.getDhxxList
     * asks them (body data {zl, qlrmc: the mortgagor, cqzh, page from 1, size}) and as BankDyServiceImpl.bdczmcxFy
     * asks them (body data {bdcdjzmhjc: the proof's number in part, dyqrmcList: the bank's organisations}, pageInfo
     * {pageNumber from 0, pageSize}): the rows of bdc_dyaq (qszt 1) matching every key given, each with its proof's number,
     * unit, location, mortgagor and mortgagee, the right's certificate, amount and term, as {head statusCode 0000, data
     * {total, dyxx [...]}}; no key, or no mortgagee in a list sent: none.
     */
    @PostMapping(value = "/dyxxfy", produces = JSON_UTF8)
    public String dyxxfy(@RequestBody String body) {
        JSONObject data = part(body, "data");
        JSONObject pageInfo = part(body, "pageInfo");
        MapSqlParameterSource params = new MapSqlParameterSource();
        String where = conditions(data, new String[][] {{"cqzh", "d.bdcqzh like concat('%', :cqzh, '%')"}, {"zl", "d.zl like concat('%', :zl, '%')"},
            {"qlrmc", "d.dyr = :qlrmc"}, {"bdcdjzmhjc", "d.bdcqzmh like concat('%', :bdcdjzmhjc, '%')"}}, params);
        JSONArray banks = data.getJSONArray("dyqrmcList");
        if (banks != null) {
            where += banks.isEmpty() ? " and 1 = 0" : " and d.dyqr in (:dyqrs)";
            params.addValue("dyqrs", banks);
        }
        int size = Math.max(1, pageInfo.containsKey("pageSize") ? pageInfo.getIntValue("pageSize") : data.getIntValue("size") == 0 ? 10 : data.getIntValue("size"));
        params.addValue("size", size).addValue("first", pageInfo.containsKey("pageNumber") ? pageInfo.getIntValue("pageNumber") * size
                : (Math.max(1, data.getIntValue("page")) - 1) * size);
        List<Map<String, Object>> mortgages = new ArrayList<>();
        int total = 0;
        if (where.length() > 0) {
            total = jdbc.queryForObject("select count(*) from bdc_dyaq d where d.qszt = 1" + where, params, Integer.class);
            jdbc.queryForList("select d.bdcqzmh dyzmh, d.bdcdyh, d.zl, d.dyr, d.dyrzjh, d.dyqr, d.bdcqzh cqzh, d.bdbzzqse, d.djsj, d.zwlxksqx, d.zwlxjsqx"
                    + " from bdc_dyaq d where d.qszt = 1" + where + " order by d.bdcqzmh limit :size offset :first", params).forEach(row -> mortgages.add(plain(row)));
        }
        return answer("0000", "成功", new JSONObject().fluentPut("total", total).fluentPut("dyxx", mortgages));
    }

    // the fee and case states of a certificate, as ApplyQueryServiceImpl.getJfztByBdczmh asks them

    /**
     * The fee and case states of a certificate or proof (wwsq.query.jfztbybdczmh.url, body data {bdczmh, slbh}), as
     * 010_currency names them: the fee state jfzt is the project's bdc_sfxx.sfzt (BdcSfxxServiceImpl.querySfxxByBhAndJfr
     * answers it as jfzt; the one set last), the case state ajzt the project's bdc_xm.xmzt ("1" 办结, as
     * WwsqServiceImpl.getSqztInfo reads it); the project is the latest that issued bdczmh (bdc_zs.bdcqzh), of the number
     * slbh (bh or wwslbh) when given; as {head statusCode 0000, data {bdczmh, ajzt, jfzt}} (no jfzt for a project without
     * fees); no certificate, or none such: 2001, no data.
     */
    @PostMapping(value = "/jfztbybdczmh", produces = JSON_UTF8)
    public String jfztbybdczmh(@RequestBody String body) {
        JSONObject data = part(body, "data");
        MapSqlParameterSource params = new MapSqlParameterSource("bdczmh", data.getString("bdczmh"));
        String where = conditions(data, new String[][] {{"slbh", "(x.bh = :slbh or x.wwslbh = :slbh)"}}, params);
        List<Map<String, Object>> projects = StringUtils.isBlank(data.getString("bdczmh")) ? new ArrayList<>() : jdbc.queryForList("select x.proid, x.xmzt,"
                + " z.bdcqzh from bdc_xm x join bdc_xmzs_rel r on r.proid = x.proid join bdc_zs z on z.zsid = r.zsid where z.bdcqzh = :bdczmh" + where
                + " order by x.cjsj desc, x.proid", params);
        if (projects.isEmpty()) {
            return answer("2001", "无数据", null);
        }
        JSONObject states = new JSONObject(new LinkedHashMap<>()).fluentPut("bdczmh", projects.get(0).get("bdcqzh")).fluentPut("ajzt", projects.get(0).get("xmzt"));
        jdbc.queryForList("select sfzt from bdc_sfxx where proid = :proid and sfzt is not null order by sfztczrq desc, sfxxid",
                new MapSqlParameterSource("proid", projects.get(0).get("proid")), String.class).stream().findFirst().ifPresent(sfzt -> states.put("jfzt", sfzt));
        return answer("0000", "成功", states);
    }

    // the registration's register of the certificates' print numbers (印制号, wwsq.query.zsyzhyz.url,
    // asked by ApplyUpdateServiceImpl.updateSqxxYzh behind /v2/applyupdate/updateQzysxlh with {qzysxlh, userName, userId}).
    // The register keeps the numbers issued into it (/zsyzh/issue {qzysxlh, userName}, standing in for the registration
    // handing out blank certificates) and answers a number issued to that user code 4 with the caller's own message
    // (存在、未使用，且在当前用户名下); codes 0-3 and 5 are told nowhere, so any other number is answered its message only

    /** The print numbers issued: the user each was issued to. */
    private final Map<String, String> printNumbers = new ConcurrentHashMap<>();

    @PostMapping(value = "/zsyzh/issue", produces = JSON_UTF8)
    public String issuePrintNumber(@RequestBody String body) {
        JSONObject number = JSON.parseObject(body);
        if (StringUtils.isAnyBlank(number.getString("qzysxlh"), number.getString("userName"))) {
            return answer("0001", "印制号或用户名为空", null);
        }
        printNumbers.put(number.getString("qzysxlh"), number.getString("userName"));
        return answer("0000", "成功", number);
    }

    @PostMapping(value = "/zsyzhyz", produces = JSON_UTF8)
    public String checkPrintNumber(@RequestBody String body) {
        JSONObject asked = JSON.parseObject(body);
        String qzysxlh = StringUtils.defaultString(asked.getString("qzysxlh"));
        if (StringUtils.isNotBlank(qzysxlh) && StringUtils.equals(printNumbers.get(qzysxlh), asked.getString("userName"))) {
            return new JSONObject().fluentPut("msg", "印制号存在、未使用，且在当前用户名下，可使用").fluentPut("code", 4).toJSONString();
        }
        return new JSONObject().fluentPut("msg", "印制号不可使用").toJSONString();
    }
}
