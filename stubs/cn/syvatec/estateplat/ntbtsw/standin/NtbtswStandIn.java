package cn.syvatec.estateplat.ntbtsw.standin;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Nantong's tax system's house-transaction interfaces (QueryNtbtswFcjyServiceImpl), an outside tax-payment
 * server that no part of this checkout holds. As a tax-payment stand-in it issues nothing: an e-ticket asked by its
 * voucher number (/kjdzspxx, wwsq.sw.kjdzspxx.url, {"pzxh"}) is not issued ({"code": "0", "msg": "未开具电子税票"}); a
 * request without pzxh is refused ({"code": "0", "msg": "缺少凭证序号"}).
 * An e-ticket is issued where the tax is paid: the tax system's paid records (jssw_qswsxx, by the
 * application's number) of the application whose transaction (jyid) is the voucher asked, answered {"code": "1", "data":
 * {"xtsphm", "dzspPdf", "wsxx": [...]}}. A business (ythywid: the application's xmid or sqid, or its qydm and either
 * joined by "_") with taxes declared (gx_yy_sqxx_sw) has its assessment documents (/hsxx, wwsq.sw.hsxx.url): the
 * seller's and the buyer's tax certificates (their holders' taxes) and the declaration slip, PDFs as Base64 in
 * {"code": "1", "data": {"zrfswsxzmdpdf", "csfswsxzmdpdf", "sbqrdpdf"}}, and its payment (/jkxx, wwsq.sw.jkxx.url):
 * {"code": "1", "data": {"pzxh", "jkxx": [{"ewm", "dzsphm", "skje"}]}}, a ticket number kept per tax and its QR code
 * (a PNG of the ticket's payment page /pay, unpaid); another business: {"code": "0"}.
 */
@RestController
public class NtbtswStandIn {

    @RequestMapping(value = "/kjdzspxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> ticket(@RequestBody(required = false) Map<String, Object> asked) {
        boolean known = asked != null && asked.get("pzxh") != null && !asked.get("pzxh").toString().trim().isEmpty();
        List<Map<String, Object>> paid = known ? jdbc.queryForList("select w.dzsphm, w.sjse, w.nsrsbh from jssw_qswsxx w join gx_yy_sqxx s"
                + " on s.slbh = w.sjbh where s.jyid = :pzxh and w.dzsphm is not null order by w.nsrsbh", Map.of("pzxh", asked.get("pzxh").toString())) : List.of();
        if (!paid.isEmpty()) {
            List<Map<String, Object>> items = new java.util.ArrayList<>();
            for (Map<String, Object> one : paid) {
                items.add(Map.of("dzsphm", one.get("dzsphm"), "zsxm", "契税", "sjse", String.valueOf(one.get("sjse"))));
            }
            return Map.of("code", "1", "msg", "调用成功", "data", Map.of("xtsphm", paid.get(0).get("dzsphm"), "wsxx", items, "dzspPdf",
                    cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf("E-ticket " + paid.get(0).get("dzsphm"), "Taxpayer: " + paid.get(0).get("nsrsbh"),
                            "Tax paid: " + paid.get(0).get("sjse"))));
        }
        return Map.of("code", "0", "msg", known ? "未开具电子税票" : "缺少凭证序号");
    }

    // the assessment documents and the payment of a business (see the class comment)
    @org.springframework.beans.factory.annotation.Autowired
    private org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate jdbc;
    private final Map<String, String> tickets = new java.util.concurrent.ConcurrentHashMap<>();

    @RequestMapping(value = "/hsxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> assessment(@RequestBody(required = false) Map<String, Object> asked) {
        List<Map<String, Object>> taxes = taxes(asked);
        if (taxes.isEmpty()) {
            return Map.of("code", "0", "msg", "未查询到核税信息");
        }
        return Map.of("code", "1", "msg", "查询成功", "data", Map.of("zrfswsxzmdpdf", document("Tax certificate (seller)", taxes, "2"),
                "csfswsxzmdpdf", document("Tax certificate (buyer)", taxes, "1"), "sbqrdpdf", document("Declaration slip", taxes, null)));
    }

    @RequestMapping(value = "/jkxx", produces = "application/json;charset=UTF-8")
    public Map<String, Object> payment(@RequestBody(required = false) Map<String, Object> asked) {
        List<Map<String, Object>> taxes = taxes(asked);
        if (taxes.isEmpty()) {
            return Map.of("code", "0", "msg", "未查询到缴款信息");
        }
        List<Map<String, Object>> items = new java.util.ArrayList<>();
        for (Map<String, Object> tax : taxes) {
            String dzsphm = tickets.computeIfAbsent(String.valueOf(tax.get("guid")),
                    guid -> "3320" + String.format("%016d", Math.abs((long) guid.hashCode()) * 7919 % 10_000_000_000_000_000L));
            String page = org.springframework.web.servlet.support.ServletUriComponentsBuilder.fromCurrentServletMapping().path("/pay")
                    .queryParam("dzsphm", dzsphm).build().toUriString();
            items.add(Map.of("ewm", qrCode(page), "dzsphm", dzsphm, "skje", String.valueOf(tax.get("ynse"))));
        }
        return Map.of("code", "1", "msg", "成功", "data", Map.of("pzxh", String.valueOf(taxes.get(0).get("jyid") == null ? taxes.get(0).get("guid")
                : taxes.get(0).get("jyid")), "jkxx", items));
    }

    /** A ticket's payment page: the billing is not rebuilt, a ticket it gave stays unpaid. */
    @RequestMapping(value = "/pay", produces = "text/plain;charset=UTF-8")
    public String pay(@org.springframework.web.bind.annotation.RequestParam(required = false) String dzsphm) {
        return tickets.containsValue(String.valueOf(dzsphm)) ? dzsphm + ": 未缴款" : "电子税票号不存在";
    }

    /** The taxes declared for the business asked (ythywid), each with its holder's type. */
    private List<Map<String, Object>> taxes(Map<String, Object> asked) {
        String ythywid = asked == null || asked.get("ythywid") == null ? "" : asked.get("ythywid").toString().trim();
        return ythywid.isEmpty() ? List.of() : jdbc.queryForList("select w.guid, w.nsrsbh, w.zsxmDm, w.ynse, s.jyid, (select min(q.qlrlx) from gx_yy_qlr q"
                + " where q.sqid = s.sqid and q.qlrzjh = w.nsrsbh) qlrlx from gx_yy_sqxx s join gx_yy_sqxx_sw w on w.slbh = s.slbh where :id in (s.xmid, s.sqid,"
                + " concat(s.qydm, '_', s.xmid), concat(s.qydm, '_', s.sqid)) order by w.cjsj, w.guid", Map.of("id", ythywid));
    }

    private static String document(String title, List<Map<String, Object>> taxes, String qlrlx) {
        List<String> lines = new java.util.ArrayList<>(List.of(title));
        for (Map<String, Object> tax : taxes) {
            if (qlrlx == null || qlrlx.equals(tax.get("qlrlx"))) {
                lines.add("Taxpayer " + tax.get("nsrsbh") + ", item " + tax.get("zsxmDm") + ": " + tax.get("ynse"));
            }
        }
        return cn.syvatec.estateplat.sfm.standin.SfmStandIn.pdf(lines.toArray(new String[0]));
    }

    private static String qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 200; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
