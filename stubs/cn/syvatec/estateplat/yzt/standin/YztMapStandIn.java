package cn.syvatec.estateplat.yzt.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for Yancheng's one-map GIS server (一张图; the interfaces yzt.djt.tcxx.url and yzt.djt.print.url of gx_yy_jkgl,
 * the layers yzt.djt.*.layerUrl/layerId), asked by 003_estateplat's YztDjtYanChengServiceImpl for a parcel's cadastral map.
 * A map renderer is not rebuilt: the layer query (/query, form where DJH='...') answers the parcel of the building
 * table (djsj_zd_dcb: its number, location and land user) as a feature; the print (/print, form bbox: that answer) gives
 * the address of the map's picture (/image/{djh}.png), a plain PNG naming the parcel. A parcel not held: no feature, and
 * its print is refused (no result).
 */
@RestController
public class YztMapStandIn {

    private static final Pattern DJH = Pattern.compile("DJH='((?:[^']|'')*)'");

    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @PostMapping(value = "/query", produces = "application/json;charset=UTF-8")
    public String query(@RequestParam(required = false) String where) {
        Matcher matcher = DJH.matcher(where == null ? "" : where);
        JSONArray features = new JSONArray();
        for (Map<String, Object> parcel : parcels(matcher.find() ? matcher.group(1).replace("''", "'") : "")) {
            features.add(new JSONObject().fluentPut("attributes", new JSONObject().fluentPut("DJH", parcel.get("djh"))
                    .fluentPut("ZL", parcel.get("tdzl")).fluentPut("QLR", parcel.get("tdsyzmc"))));
        }
        return new JSONObject().fluentPut("features", features).toJSONString();
    }

    @PostMapping(value = "/print", produces = "application/json;charset=UTF-8")
    public String print(@RequestParam(required = false) String bbox, HttpServletRequest request) {
        JSONArray features = bbox == null || !bbox.trim().startsWith("{") ? null : JSON.parseObject(bbox).getJSONArray("features");
        if (features == null || features.isEmpty()) {
            return new JSONObject().fluentPut("error", new JSONObject().fluentPut("message", "bbox has no feature")).toJSONString();
        }
        String djh = features.getJSONObject(0).getJSONObject("attributes").getString("DJH");
        String href = request.getRequestURL().toString().replaceFirst("/print$", "/image/") + djh + ".png";
        return new JSONObject().fluentPut("result", new JSONObject().fluentPut("href", href).fluentPut("width", 600).fluentPut("height", 400))
                .toJSONString();
    }

    @GetMapping(value = "/image/{djh}.png", produces = "image/png")
    public byte[] image(@PathVariable("djh") String djh) throws IOException {
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 600, 400);
        graphics.setColor(Color.BLACK);
        graphics.drawRect(100, 80, 400, 240);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        List<Map<String, Object>> parcels = parcels(djh);
        graphics.drawString(djh, 120, 190);
        graphics.drawString(parcels.isEmpty() ? "" : String.valueOf(parcels.get(0).get("tdzl")), 120, 220);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private List<Map<String, Object>> parcels(String djh) {
        return jdbc.queryForList("select djh, tdzl, tdsyzmc from djsj_zd_dcb where djh = :djh", new MapSqlParameterSource("djh", djh));
    }
}
