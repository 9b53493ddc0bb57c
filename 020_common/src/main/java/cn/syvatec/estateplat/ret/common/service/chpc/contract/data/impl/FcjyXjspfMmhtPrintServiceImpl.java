/*
 * Turns a stored sales contract into the flat name/value records a print template consumes.
 * getMmhtPrintXml reads the contract and its nine single-row sections through the injected
 * services. It flattens each object's fields by reflection with fields, formats every value with
 * text, and wraps each pair as an XmlData. The party, house and facility lists become FdcqDzxxPage
 * detail blocks through page. getMmhtJktzdData builds a smaller payment-notice map from the
 * contract and the payment totals. The static helpers keep no state between calls.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtMjcyclService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtPrintService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZlbxzrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 买卖合同打印: the contract's print data. Each field of the contract and of its sections is one entry named by the
 * field in capitals (HTBH, BDCDYH, ...), empty ones as ""; MSR/CMR hold the buyers'/sellers' names. The details are
 * the buyers ("123"), the houses ("fwxxList") and the facilities ("fwfsssList"), one row each, named by the field.
 */
@Service
public class FcjyXjspfMmhtPrintServiceImpl implements FcjyXjspfMmhtPrintService {

    /**
     * Every XmlData built here gets this type, because text has already turned each value, dates
     * and numbers included, into a string.
     */
    private static final String STRING = "String";

    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfMmhtZtService ztService;
    @Autowired
    private FcjyXjspfMmhtFwxxService fwxxService;
    @Autowired
    private FcjyXjspfMmhtFwfsssService fwfsssService;
    @Autowired
    private FcjyXjspfMmhtJkService jkService;
    @Autowired
    private FcjyXjspfMmhtJbqkService jbqkService;
    @Autowired
    private FcjyXjspfMmhtJftjsxService jftjsxService;
    @Autowired
    private FcjyXjspfMmhtMjcyclService mjcyclService;
    @Autowired
    private FcjyXjspfMmhtGhsjbgService ghsjbgService;
    @Autowired
    private FcjyXjspfMmhtZlbxzrService zlbxzrService;
    @Autowired
    private FcjyXjspfMmhtHtbafwdjService htbafwdjService;
    @Autowired
    private FcjyXjspfMmhtQqwyglService qqwyglService;
    @Autowired
    private FcjyXjspfMmhtQtsxService qtsxService;

    /**
     * null when there is no contract htid.
     */
    @Override
    public DataToPrintXml getMmhtPrintXml(String htid, String czlx) {
        FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<String, String>();
        // The contract comes first, so when names clash its field wins over a section's. A section
        // with no row comes back null, and fields yields nothing for it.
        for (Object part : new Object[]{mmht, jbqkService.getFcjyXjspfMmhtJbqkByHtid(htid),
                jkService.getFcjyXjspfMmhtJkByHtid(htid), jftjsxService.getFcjyXjspfMmhtJftjsxByHtid(htid),
                mjcyclService.getFcjyXjspfMmhtMjcyclByHtid(htid), ghsjbgService.getFcjyXjspfMmhtGhsjbgByHtid(htid),
                zlbxzrService.geFcjyXjspfMmhtZlbxzrByHtid(htid), htbafwdjService.getFcjyXjspfMmhtHtbafwdjByHtid(htid),
                qqwyglService.getFcjyXjspfMmhtQqwyglByHtid(htid), qtsxService.getFcjyXjspfMmhtQtsxByHtid(htid)}) {
            for (Map.Entry<String, Object> entry : fields(part).entrySet()) {
                // Locale.ROOT keeps the upper-casing independent of the server's default locale;
                // for example htbh becomes HTBH.
                String name = entry.getKey().toUpperCase(Locale.ROOT);
                // Only the first occurrence of a name is kept, so if a section also has an htid
                // field, the contract's value stays.
                if (!values.containsKey(name)) {
                    values.put(name, text(entry.getValue()));
                }
            }
        }
        // These are put after the field loop, so they always come from the party service and
        // replace any field of the same name. "0" selects the buyers and "1" the sellers.
        values.put("MSR", ztService.getMmhtZtXm(htid, "0"));
        values.put("CMR", ztService.getMmhtZtXm(htid, "1"));
        List<XmlData> data = new ArrayList<XmlData>();
        // The LinkedHashMap keeps insertion order: contract fields first, then the sections in
        // array order, then MSR and CMR.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            data.add(xmlData(entry.getKey(), entry.getValue()));
        }
        List<FdcqDzxxPage> detail = new ArrayList<FdcqDzxxPage>();
        // Party type "0" is used here, the same as for MSR, so this block lists the buyer rows.
        detail.add(page("123", ztService.getFcjyXjspfMmhtZt(htid, "0")));
        detail.add(page("fwxxList", fwxxService.getMmhtFwxxListByHtid(htid)));
        detail.add(page("fwfsssList", fwfsssService.getMmhtFwfsssListByHtid(htid)));
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        dataToPrintXml.setData(data);
        dataToPrintXml.setDetail(detail);
        return dataToPrintXml;
    }

    /**
     * Adds one entry to xmlDatas for each key of each row, named by the key in capitals.
     */
    @Override
    public List<XmlData> getHashMapListXml(List<HashMap> dataList, List<XmlData> xmlDatas) {
        // A null xmlDatas starts a new list. Otherwise the entries are appended to the caller's
        // own list, which is also the one returned.
        List<XmlData> result = xmlDatas != null ? xmlDatas : new ArrayList<XmlData>();
        if (dataList != null) {
            for (HashMap<?, ?> row : dataList) {
                for (Map.Entry<?, ?> entry : row.entrySet()) {
                    // Keys of any type become text through String.valueOf, so a null key is named
                    // "NULL". Repeated keys across rows are all added, not merged.
                    result.add(xmlData(String.valueOf(entry.getKey()).toUpperCase(Locale.ROOT), text(entry.getValue())));
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> getMmhtSqbData(String htid, String czlx) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Map<String, Object> getMmhtBazmData(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public DataToPrintXml getZshtPrintXml(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Map<String, Object> getZshtBazmData(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public DataToPrintXml getCqhtPrintXml(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Map<String, Object> getCqhtBazmData(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public Map<String, Object> getMmhtDjsqsData(String htid, String czlx) {
        return fcjyXjspfMmhtService.getDjSqsxxByHtid(htid);
    }

    /**
     * 交款通知单: "spfwqbaqr" holds the project, location, unit numbers, area, the price and unit price of the payment,
     * the buyers (msr) and sellers (csr), and the contract number; empty when there is no contract.
     */
    @Override
    public Map<String, Object> getMmhtJktzdData(String htid) {
        Map<String, Object> spfwqbaqr = new HashMap<String, Object>();
        FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (mmht != null) {
            spfwqbaqr.put("htbh", text(mmht.getHtbh()));
            spfwqbaqr.put("xmmc", text(mmht.getXmmc()));
            spfwqbaqr.put("lpzl", text(mmht.getHtzl()));
            spfwqbaqr.put("bdcdyh", text(mmht.getBdcdyh()));
            spfwqbaqr.put("jzmj", text(mmht.getJzmj()));
            HashMap jkje = jkService.getJkjeByHtid(htid);
            // The payment row's jyjg is preferred. With no payment row, or no total set in it, the
            // contract's own htje is printed; for example htje 700000.0 prints as "700000".
            spfwqbaqr.put("jyjg", text(jkje != null && jkje.get("jyjg") != null ? jkje.get("jyjg") : mmht.getHtje()));
            // jydj has no fallback and prints as "" when no unit price is set.
            spfwqbaqr.put("jydj", text(jkje != null ? jkje.get("jydj") : null));
            spfwqbaqr.put("msr", ztService.getMmhtZtXm(htid, "0"));
            spfwqbaqr.put("csr", ztService.getMmhtZtXm(htid, "1"));
            spfwqbaqr.put("bz", text(mmht.getBz()));
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The "spfwqbaqr" key is always present, holding an empty map when there is no contract.
        map.put("spfwqbaqr", spfwqbaqr);
        return map;
    }

    /**
     * Unlike the main data, field names are kept as declared, not upper-cased. Each row becomes
     * one FdcqDzxx carrying the page's id, and an empty list gives a page with no rows.
     */
    private static FdcqDzxxPage page(String id, List<?> rows) {
        List<FdcqDzxx> list = new ArrayList<FdcqDzxx>();
        for (Object row : rows) {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            for (Map.Entry<String, Object> entry : fields(row).entrySet()) {
                xmlDataList.add(xmlData(entry.getKey(), text(entry.getValue())));
            }
            FdcqDzxx dzxx = new FdcqDzxx();
            dzxx.setId(id);
            dzxx.setXmlDataList(xmlDataList);
            list.add(dzxx);
        }
        FdcqDzxxPage page = new FdcqDzxxPage();
        page.setId(id);
        page.setRow(list);
        return page;
    }

    /**
     * The record's fields (its class's and its parents'), by name; none for null.
     */
    private static Map<String, Object> fields(Object record) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Walks from the record's class up through its superclasses and stops before Object. A
        // null record skips the loop and gives an empty map.
        for (Class<?> c = record == null ? null : record.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped. Because the subclass is read first, when a subclass
                // field hides a parent field of the same name, the subclass value is kept.
                if (!Modifier.isStatic(field.getModifiers()) && !map.containsKey(field.getName())) {
                    // setAccessible lets private fields be read. The catch turns the checked
                    // exception into an unchecked one, so callers need no throws clause.
                    field.setAccessible(true);
                    try {
                        map.put(field.getName(), field.get(record));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return map;
    }

    private static XmlData xmlData(String name, String value) {
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(STRING);
        xmlData.setValue(value);
        return xmlData;
    }

    /**
     * A value as printed: dates as yyyy-MM-dd, numbers without exponent or trailing zeros, null as "".
     */
    private static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            // A new SimpleDateFormat is made on each call because that class is not thread-safe
            // and this service is a shared singleton bean. The time of day is dropped.
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        if (value instanceof Double || value instanceof Float) {
            // BigDecimal.valueOf with stripTrailingZeros and toPlainString turns 120.50 into
            // "120.5" and 1.0E7 into "10000000".
            return BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros().toPlainString();
        }
        // Every other type, Integer and Long among them, prints through its own toString.
        return value.toString();
    }
}
