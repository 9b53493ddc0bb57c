/*
 * Computes two amounts, djfxx and jyfwf, from coded request parameters and returns them in a map.
 * A single handler parses sumMj into gymj and bdbzzqse into tddye first, then branches on djlx,
 * sqlx and djflx, with qydjlx and djzx as extra selectors. Most gymj-based amounts follow one
 * pattern: a flat base up to a threshold, then base plus (gymj minus threshold) times a rate,
 * rounded up, with nothing set beyond an upper bound. jyfwf is 0 for djlx 100 and 300, derived
 * from gymj for djlx 200, and derived from tddye for djlx 1000. The map gets both keys, possibly
 * null, only when djlx and sqlx are both non-blank; otherwise it comes back empty.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.server.web.main.BaseController;

import java.math.BigDecimal;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 收费信息查询Controller
 *
 * @description: 收费信息查询逻辑
 */
@Controller
@RequestMapping("/bdcSfxx")
public class SfxxController extends BaseController {

    /**
     * Mapped at /bdcSfxx/bdcSfxxSel with no HTTP method restriction; Spring binds each argument
     * from the request parameter of the same name, and the returned map becomes the response body.
     * Codes are compared with equals, so they must match exactly, without surrounding spaces.
     */
    @ResponseBody
    @RequestMapping(value = "/bdcSfxxSel")
    public Object getBdcSfxxController(String djflx, String qydjlx, String djlx, String sqlx, String sumMj, String djzx, String fwyt,String bdclx, String bdbzzqse) {
        HashMap map = new HashMap();
        // All four start null and stay null unless a branch below assigns them; a null djfxx or
        // jyfwf is put into the map as null.
        Integer djfxx = null;
        Integer jyfwf = null;
        Integer gymj = null;
        Integer tddye = null;
        // Both parses share one try: if sumMj is missing or not an integer, for example "12.5",
        // parseInt throws before bdbzzqse is looked at, so gymj and tddye both stay null.
        try {
            gymj = Integer.parseInt(sumMj);
            // The literal text "null" is treated like a missing value, so tddye stays null. The
            // easement branches then leave jyfwf null.
            if(StringUtils.isNotBlank(bdbzzqse) && !bdbzzqse.equals("null")){
                // This runs only after sumMj parsed; a non-integer bdbzzqse such as "1.5" throws
                // here, leaving tddye null while gymj keeps its value.
                tddye = Integer.parseInt(bdbzzqse);
            }
        } catch (NumberFormatException e) {
            // The failure is only printed; the method carries on with whatever values are still
            // null.
            e.printStackTrace();
        }
        // Nothing is computed unless both codes are present; otherwise the map is returned with no
        // keys at all.
        if(StringUtils.isNotBlank(djlx) && StringUtils.isNotBlank(sqlx)){
            // For djlx 100, jyfwf is 0 for every sqlx; only djfxx varies below.
            if (djlx.equals("100")) { // 初始登记 首次登记
                jyfwf = 0;
                // sqlx 137 and 102 use a table that recurs for djlx 300 with sqlx 320/324 and djlx
                // 200 with sqlx 215/217: djflx 1 gives 10, djflx 2 and 3 go by qydjlx and gymj,
                // and a blank or other djflx leaves djfxx null.
                if (sqlx.equals("137") || sqlx.equals("102")) {
                    if (StringUtils.isNotBlank(djflx)) {
                        // djflx 1 is a flat 10 whatever gymj is.
                        if (djflx.equals("1")) { // 住宅
                            djfxx = 10;
                        } else if (djflx.equals("2")) { // 商业
                            // A blank qydjlx selects the base-110, rate-0.08 rule; b, c or e give
                            // 0; a or d use the base-55, rate-0.04 rule; any other non-blank
                            // qydjlx leaves djfxx null.
                            if (StringUtils.isNotBlank(qydjlx)) {
                                if ((qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e"))) { // 不动产超1000平方米工业 不动产其他类型
                                    djfxx = 0;
                                } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                    // 0 to 1000 gives 55; above that djfxx is ceil(55 + (gymj -
                                    // 1000) * 0.04), so gymj 2000 gives 95 and gymj 1001 gives
                                    // ceil(55.04) = 56. At the bound 499625 it reaches 20000;
                                    // beyond it, or for negative gymj, djfxx stays null.
                                    if (gymj >= 0 && gymj<=1000) {
                                        djfxx = 55;
                                    }else if(gymj > 1000 && gymj<=499625){
                                        BigDecimal c = new BigDecimal(gymj.toString());
                                        BigDecimal c1 = new BigDecimal(1000);
                                        BigDecimal c2 = new BigDecimal(0.04);
                                        BigDecimal c3 = new BigDecimal(55);
                                        // Math.ceil rounds any fraction up, Math.round turns the
                                        // whole-number double into a long, and the string round
                                        // trip turns that into an int; results in this range stay
                                        // far below the int limit.
                                        String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                        djfxx = Integer.parseInt(a1);
                                    }
                                }
                            } else {
                                // Same shape with base 110 and rate 0.08: gymj 2000 gives 110 +
                                // 1000 * 0.08 = 190, and the bound 499625 gives exactly 40000.
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 110;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.08);
                                    BigDecimal c3 = new BigDecimal(110);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else if (djflx.equals("3")) { // 其他
                            // djflx 3 has a wider flat band and its own bound: up to 2500 gives
                            // 160, then ceil(160 + (gymj - 2500) * 0.04), so gymj 5000 gives 260
                            // and 248500 gives 10000; larger or negative gymj leaves djfxx null.
                            if (gymj >= 0 && gymj<=2500) {
                                djfxx = 160;
                            }else if(gymj > 2500 && gymj<=248500){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(2500);
                                BigDecimal c2 = new BigDecimal(0.04);
                                BigDecimal c3 = new BigDecimal(160);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    }
                } else if (sqlx.equals("103")) { // 转移
                    // sqlx 103 here and sqlx 110 below are fixed amounts, 20 and 80, that ignore
                    // djflx and gymj.
                    djfxx = 20;
                } else if (sqlx.equals("111") || sqlx.equals("120")) { //未脱毛和 不动产登记
                    if (djflx.equals("3")) { // 其他
                        if (gymj >= 0 && gymj<=2500) {
                            djfxx = 160;
                        }else if(gymj > 2500 && gymj<=248500){
                            BigDecimal c = new BigDecimal(gymj.toString());
                            BigDecimal c1 = new BigDecimal(2500);
                            BigDecimal c2 = new BigDecimal(0.04);
                            BigDecimal c3 = new BigDecimal(160);
                            String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                            djfxx = Integer.parseInt(a1);
                        }
                    } else if (djflx.equals("4")) { // 幢
                        djfxx = 80;
                    } else if (djflx.equals("5")) { // 户
                        djfxx = 495;
                    } else if (djflx.equals("1")) { // 住宅
                        djfxx = 10;
                    } else if (djflx.equals("2")) {// 商业
                        if (StringUtils.isNotBlank(qydjlx)) {
                            if (qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e")) { // 不动产超1000平方米工业 不动产其他类型
                                djfxx = 0;
                            } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 55;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.04);
                                    BigDecimal c3 = new BigDecimal(55);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else {
                            if (gymj >= 0 && gymj<=1000) {
                                djfxx = 110;
                            }else if(gymj > 1000 && gymj<=499625){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(1000);
                                BigDecimal c2 = new BigDecimal(0.08);
                                BigDecimal c3 = new BigDecimal(110);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    }
                } else if (sqlx.equals("110")) {
                    // Any sqlx not tested in this branch leaves djfxx null while jyfwf is still 0.
                    djfxx = 80;
                }
            } else if (djlx.equals("300")) { // 变更
                // For djlx 300 jyfwf is also 0; only sqlx 320/324 and 332 set djfxx, every other
                // sqlx leaves it null.
                jyfwf = 0;
                if (sqlx.equals("320") || sqlx.equals("324")) { // 其他防伪原因需更换 被执行人变更
                    if (StringUtils.isNotBlank(djflx)) {
                        if (djflx.equals("1")) { // 住宅
                            djfxx = 10;
                        } else if (djflx.equals("2")) { // 商业
                            if (StringUtils.isNotBlank(qydjlx)) {
                                if ((qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e"))) { // 不动产超1000平方米工业 不动产其他类型
                                    djfxx = 0;
                                } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                    if (gymj >= 0 && gymj<=1000) {
                                        djfxx = 55;
                                    }else if(gymj > 1000 && gymj<=499625){
                                        BigDecimal c = new BigDecimal(gymj.toString());
                                        BigDecimal c1 = new BigDecimal(1000);
                                        BigDecimal c2 = new BigDecimal(0.04);
                                        BigDecimal c3 = new BigDecimal(55);
                                        String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                        djfxx = Integer.parseInt(a1);
                                    }
                                }
                            } else {
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 110;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.08);
                                    BigDecimal c3 = new BigDecimal(110);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else if (djflx.equals("3")) { // 其他
                            if (gymj >= 0 && gymj<=2500) {
                                djfxx = 160;
                            }else if(gymj > 2500 && gymj<=248500){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(2500);
                                BigDecimal c2 = new BigDecimal(0.04);
                                BigDecimal c3 = new BigDecimal(160);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    }
                } else if (sqlx.equals("332")) { // 转移种类变更
                    // For sqlx 332 the 4/5 test and the 1/2/3 chain are separate ifs; since djflx
                    // holds one value, at most one of them assigns djfxx, and a code outside 1 to
                    // 5 leaves it null.
                    if (djflx.equals("4")) { // 幢
                        djfxx = 80;
                    } else if (djflx.equals("5")) { // 户
                        djfxx = 495;
                    }
                    // Same 1/2/3 rules as the 137/102 branch, so djflx 2 with a blank qydjlx and
                    // gymj 2000 gives 190 here too.
                    if (djflx.equals("1")) { // 住宅
                        djfxx = 10;
                    } else if (djflx.equals("2")) {// 商业
                        if (StringUtils.isNotBlank(qydjlx)) {
                            if (qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e")) { // 不动产超1000平方米工业 不动产其他类型
                                djfxx = 0;
                            } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 55;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.04);
                                    BigDecimal c3 = new BigDecimal(55);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else {
                            if (gymj >= 0 && gymj<=1000) {
                                djfxx = 110;
                            }else if(gymj > 1000 && gymj<=499625){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(1000);
                                BigDecimal c2 = new BigDecimal(0.08);
                                BigDecimal c3 = new BigDecimal(110);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    } else if (djflx.equals("3")) { // 其他
                        if (gymj >= 0 && gymj<=2500) {
                            djfxx = 160;
                        }else if(gymj > 2500 && gymj<=248500){
                            BigDecimal c = new BigDecimal(gymj.toString());
                            BigDecimal c1 = new BigDecimal(2500);
                            BigDecimal c2 = new BigDecimal(0.04);
                            BigDecimal c3 = new BigDecimal(160);
                            String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                            djfxx = Integer.parseInt(a1);
                        }
                    }
                }
            } else if (djlx.equals("200")) { // 抵押
                if (sqlx.equals("215") || sqlx.equals("217")) { // 抵押注销以及预购商品房抵押权注销
                    // For sqlx 215 and 217 jyfwf is twice gymj, set before djflx is checked, so
                    // gymj 120 gives 240 even when djfxx stays null.
                    jyfwf = gymj*2;
                    if (StringUtils.isNotBlank(djflx)) {
                        if (djflx.equals("1")) { // 住宅
                            djfxx = 10;
                        } else if (djflx.equals("2")) { // 商业
                            if (StringUtils.isNotBlank(qydjlx)) {
                                if ((qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e"))) { // 不动产超1000平方米工业 不动产其他类型
                                    djfxx = 0;
                                } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                    if (gymj >= 0 && gymj<=1000) {
                                        djfxx = 55;
                                    }else if(gymj > 1000 && gymj<=499625){
                                        BigDecimal c = new BigDecimal(gymj.toString());
                                        BigDecimal c1 = new BigDecimal(1000);
                                        BigDecimal c2 = new BigDecimal(0.04);
                                        BigDecimal c3 = new BigDecimal(55);
                                        String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                        djfxx = Integer.parseInt(a1);
                                    }
                                }
                            } else {
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 110;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.08);
                                    BigDecimal c3 = new BigDecimal(110);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else if (djflx.equals("3")) { // 其他
                            if (gymj >= 0 && gymj<=2500) {
                                djfxx = 160;
                            }else if(gymj > 2500 && gymj<=248500){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(2500);
                                BigDecimal c2 = new BigDecimal(0.04);
                                BigDecimal c3 = new BigDecimal(160);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    }
                } else if (sqlx.equals("225") || sqlx.equals("213")) { // 在建工程抵押权注销 预购商品房抵押权变更
                    // For sqlx 225 and 213, djflx 4 and 5 charge jyfwf as ceil(gymj * 2.5) with
                    // djfxx 80 or 495, while 1, 2 and 3 charge gymj * 2 with the shared table;
                    // gymj 3 gives ceil(7.5) = 8 for djflx 4 but 6 for djflx 1.
                    if (djflx.equals("4")) {
                        BigDecimal b1 = new BigDecimal(gymj.toString());
                        BigDecimal b2 = new BigDecimal(2.5);
                        String b = String.valueOf(Math.round(Math.ceil(b1.multiply(b2).doubleValue())));
                        try {
                            // If the rounded product is outside the int range, parseInt throws,
                            // the empty catch drops it and jyfwf keeps its earlier value, which is
                            // null on this path.
                            jyfwf = Integer.parseInt(b);
                        } catch (NumberFormatException e) {
                        }
                        djfxx = 80;
                    } else if (djflx.equals("5")) {
                        BigDecimal b1 = new BigDecimal(gymj.toString());
                        BigDecimal b2 = new BigDecimal(2.5);
                        String b = String.valueOf(Math.round(Math.ceil(b1.multiply(b2).doubleValue())));
                        try {
                            jyfwf = Integer.parseInt(b);
                        } catch (NumberFormatException e) {
                        }
                        djfxx = 495;
                    }
                    // This chain is separate from the 4/5 test above, and a djflx matches at most
                    // one of them, so neither overwrites the other.
                    if (djflx.equals("1")) { // 住宅
                        jyfwf = gymj*2;
                        djfxx = 10;
                    } else if (djflx.equals("2")) {// 商业
                        jyfwf = gymj*2;
                        if (StringUtils.isNotBlank(qydjlx)) {
                            if ((qydjlx.equals("b") || qydjlx.equals("c") || qydjlx.equals("e"))) { // 不动产超1000平方米工业 不动产其他类型
                                djfxx = 0;
                            } else if (qydjlx.equals("a") || qydjlx.equals("d")) {// 宗地和未定义面积的带书面文件的土地面积宗地
                                if (gymj >= 0 && gymj<=1000) {
                                    djfxx = 55;
                                }else if(gymj > 1000 && gymj<=499625){
                                    BigDecimal c = new BigDecimal(gymj.toString());
                                    BigDecimal c1 = new BigDecimal(1000);
                                    BigDecimal c2 = new BigDecimal(0.04);
                                    BigDecimal c3 = new BigDecimal(55);
                                    String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                    djfxx = Integer.parseInt(a1);
                                }
                            }
                        } else {
                            if (gymj >= 0 && gymj<=1000) {
                                djfxx = 110;
                            }else if(gymj > 1000 && gymj<=499625){
                                BigDecimal c = new BigDecimal(gymj.toString());
                                BigDecimal c1 = new BigDecimal(1000);
                                BigDecimal c2 = new BigDecimal(0.08);
                                BigDecimal c3 = new BigDecimal(110);
                                String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                                djfxx = Integer.parseInt(a1);
                            }
                        }
                    } else if (djflx.equals("3")) { // 其他
                        // jyfwf is doubled gymj here as well, so only djflx 4 and 5 use the 2.5
                        // factor in this branch.
                        jyfwf = gymj*2;
                        if (gymj >= 0 && gymj<=2500) {
                            djfxx = 160;
                        }else if(gymj > 2500 && gymj<=248500){
                            BigDecimal c = new BigDecimal(gymj.toString());
                            BigDecimal c1 = new BigDecimal(2500);
                            BigDecimal c2 = new BigDecimal(0.04);
                            BigDecimal c3 = new BigDecimal(160);
                            String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                            djfxx = Integer.parseInt(a1);
                        }
                    }
                } else if (sqlx.equals("211")) { // 在建工程抵押权注销
                    // sqlx 211 sets only djfxx, 80 for djflx 4 and 495 for djflx 5; jyfwf stays
                    // null for every djflx.
                    if (djflx.equals("4")) {
                        djfxx = 80;
                    } else if (djflx.equals("5")) {
                        djfxx = 495;
                    }
                } else if (sqlx.equals("212")) { // 抵押变更
                    // djzx 703 or 704 makes jyfwf 0; any other djzx charges ceil(gymj * 2.5), e.g.
                    // gymj 41 gives ceil(102.5) = 103.
                    if (djzx.equals("703") || djzx.equals("704")) { // 异议登记 查封登记
                        jyfwf = 0;
                    } else {
                        BigDecimal b1 = new BigDecimal(gymj.toString());
                        BigDecimal b2 = new BigDecimal(2.5);
                        String b = String.valueOf(Math.round(Math.ceil(b1.multiply(b2).doubleValue())));
                        try {
                            jyfwf = Integer.parseInt(b);
                        } catch (NumberFormatException e) {

                        }
                    }
                    // djfxx is chosen after jyfwf and independently of djzx; any djflx other than
                    // 4 or 5 leaves it null.
                    if (djflx.equals("4")) {
                        djfxx = 80;
                    } else if (djflx.equals("5")) {
                        djfxx = 495;
                    }
                }
            } else if (djlx.equals("1000")) { // 地役权
                if (sqlx.equals("1001")) { // 地役权新增
                    // Only djflx 2 yields amounts for sqlx 1001; every other djflx leaves both
                    // null.
                    if(djflx.equals("2")){ // 商业
                        // jyfwf follows tddye in steps with inclusive upper bounds: 1 to 200 gives
                        // 1000, 201 to 500 gives 2000, 501 to 1000 gives 3000, 1001 to 3000 gives
                        // 4000, and above 3000 gives 5000. Zero, negative or missing leaves it null.
                        if(tddye == null){
                            // jyfwf stays null without a guaranteed amount.
                        } else if(tddye > 0 && tddye <= 200){
                            jyfwf = 1000;
                        } else if (tddye > 200 && tddye <= 500){
                            jyfwf = 2000;
                        } else if (tddye > 500 && tddye <= 1000){
                            jyfwf = 3000;
                        } else if (tddye > 1000 && tddye <= 3000){
                            jyfwf = 4000;
                        } else if (tddye > 3000 ){
                            // The top band has no upper limit, so any tddye over 3000 gives 5000.
                            jyfwf = 5000;
                        }
                        // djfxx uses the base-110, rate-0.08 rule whatever qydjlx is, so gymj 1500
                        // gives 110 + 500 * 0.08 = 150.
                        if (gymj >= 0 && gymj<=1000) {
                            djfxx = 110;
                        }else if(gymj > 1000 && gymj<=499625){
                            BigDecimal c = new BigDecimal(gymj.toString());
                            BigDecimal c1 = new BigDecimal(1000);
                            BigDecimal c2 = new BigDecimal(0.08);
                            BigDecimal c3 = new BigDecimal(110);
                            String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                            djfxx = Integer.parseInt(a1);
                        }
                    }
                } else if (sqlx.equals("1019")) { // 地役权变更
                    // sqlx 1019 gives djflx 4 a flat 80 and djflx 5 a flat 495 with jyfwf left
                    // null; djflx 2 repeats the sqlx 1001 rules for both amounts.
                    if(djflx.equals("4")){ // 幢
                        djfxx = 80;
                    } else if (djflx.equals("5")) {
                        djfxx = 495;
                    } else if(djflx.equals("2")) { // 商业
                        if(tddye == null){
                            // jyfwf stays null without a guaranteed amount.
                        } else if(tddye > 0 && tddye <= 200){
                            jyfwf = 1000;
                        } else if (tddye > 200 && tddye <= 500){
                            jyfwf = 2000;
                        } else if (tddye > 500 && tddye <= 1000){
                            jyfwf = 3000;
                        } else if (tddye > 1000 && tddye <= 3000){
                            jyfwf = 4000;
                        } else if (tddye > 3000 ){
                            jyfwf = 5000;
                        }
                        // As under sqlx 1001, gymj above 499625 leaves djfxx null even when jyfwf
                        // was set from tddye.
                        if (gymj >= 0 && gymj<=1000) {
                            djfxx = 110;
                        }else if(gymj > 1000 && gymj<=499625){
                            BigDecimal c = new BigDecimal(gymj.toString());
                            BigDecimal c1 = new BigDecimal(1000);
                            BigDecimal c2 = new BigDecimal(0.08);
                            BigDecimal c3 = new BigDecimal(110);
                            String a1 = String.valueOf(Math.round(Math.ceil(c3.add((c.subtract(c1)).multiply(c2)).doubleValue())));
                            djfxx = Integer.parseInt(a1);
                        }
                    }
                }
            }
            // Both keys are put even when their values are null, so a caller can tell an unmatched
            // code combination (null values) from missing djlx or sqlx (no keys).
            map.put("djfxx",djfxx);
            map.put("jyfwf",jyfwf);
        }
        // The map itself is never null: it holds either no keys or exactly djfxx and jyfwf.
        return map;
    }
}
