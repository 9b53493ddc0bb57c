/*
 * Rewrites sensitive columns of database tables in place, in bulk, either encrypting plain values
 * or re-encrypting values stored under another scheme or key. stockdataEncrypt picks one named
 * table or walks a fixed list of twenty. For each table it looks up the column list and key
 * columns in CrypttableEnum and hands them to encrypt. encrypt counts matching rows through
 * CryptDao, reads them fifty at a time through the paging repository, transforms each listed
 * column with CryptUtils or changeEncrypt, and writes each row back with an UPDATE built from
 * literal SQL fragments. Errors are caught per table, logged, and reported through a message in
 * the returned map.
 */
package cn.syvatec.estateplat.olcommon.service.crypt.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.CryptDao;
import cn.syvatec.estateplat.olcommon.service.crypt.CryptService;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptOperationEnum;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CrypttableEnum;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.sdk.mybatis.plugin.executor.AesCryptExecutor;
import cn.syvatec.sdk.mybatis.plugin.executor.GmSm4CryptExecutor;
import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;

import com.alnerex.config.AppConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable state besides the injected beans; every call builds its own parameter maps, so
 * concurrent calls share only the DAO and the repository.
 */
@Service
public class CryptServiceImpl implements CryptService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CryptServiceImpl.class);

    /**
     * Supplies the row count that fixes the number of pages, and runs the per-row UPDATE that
     * encrypt builds from the tableName, columnList and whereList entries.
     */
    @Autowired
    CryptDao cryptDao;

    /**
     * Runs the paged select "queryCryptDataListByPage" with the same parameter map as the count,
     * extended with page, size, fieldNameStr and primaryKey.
     */
    @Autowired
    Repo repository;

    /**
     * Reads "tableName" and "crypt" from the request map and returns a map whose single "msg"
     * entry reports the outcome. With a table name only that table is processed; without one, the
     * fixed list below is processed in order. A failing table is logged and does not stop the
     * tables after it, but each failure overwrites msg, so only the last failing table appears in
     * the result.
     */
    @Override
    public Map stockdataEncrypt(Map map) {
        Map returnMap = new HashMap();
        String tableName = MapUtils.getString(map, "tableName", "");
        String crypt = MapUtils.getString(map, "crypt", "");
        // A missing or blank crypt becomes "ENCRYPT", the exact upper-case value that encrypt
        // compares against when deciding to encrypt plain values.
        if (StringUtils.isBlank(crypt)) {
            crypt = "ENCRYPT";
        }
        // The message lookups use the upper-cased operation, but crypt itself is passed on
        // unchanged and encrypt compares it case-sensitively: "ENCRYPT" encrypts, lower-case
        // "change" re-encrypts, and "change" or "decrypt" add a crypt filter to the queries.
        String msg = CryptOperationEnum.getSucessMagByOperation(crypt.toUpperCase());
        String errMag = CryptOperationEnum.getErrMagByOperation(crypt.toUpperCase());
        String operationName = CryptOperationEnum.getOperationNameByOperation(crypt.toUpperCase());
        // The table name is upper-cased only for the CrypttableEnum lookups; the caller's spelling
        // goes to encrypt and into the SQL. This path returns early, so the fixed list below is
        // skipped.
        if (StringUtils.isNotBlank(tableName)) {
            try {
                // The lookups sit inside the try on this path, so any exception from them or from
                // encrypt ends as a logged error and a failure message instead of leaving the
                // method.
                String fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
                String primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
                String primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
                this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
            } catch (Exception e) {
                LOGGER.error("CryptServiceImpl stockdataEncrypt {} " + errMag + "：{}", tableName, e);
                // On failure the message is the table name, the failure text and a log hint; on
                // success msg keeps the operation's success text.
                msg = tableName + errMag + "，详细报错见日志";
            }
            returnMap.put("msg", msg);
            return returnMap;
        }
        // Each of the twenty blocks below repeats the same lookup-then-encrypt steps for one
        // table. Only the encrypt call is inside the try, so an exception thrown by a
        // CrypttableEnum lookup leaves the method and the later tables are not processed.
        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx 表开始" + operationName);
        tableName = "gx_yy_sqxx";
        String fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        String primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        String primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx " + errMag + "：", e);
            // Unlike the single-table path, the failure text here carries no log hint; the hint is
            // appended once at the end for the whole run.
            msg = "gx_yy_sqxx" + errMag;
        }
        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_qlr 表开始" + operationName);
        tableName = "gx_yy_qlr";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_qlr " + errMag + "：", e);
            msg = "gx_yy_qlr" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_bg 表开始" + operationName);
        tableName = "gx_yy_sqxx_bg";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_bg " + errMag + "：", e);
            msg = "gx_yy_sqxx_bg" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_bg_qlr 表开始" + operationName);
        tableName = "gx_yy_sqxx_bg_qlr";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_bg_qlr " + errMag + "：", e);
            msg = "gx_yy_sqxx_bg_qlr" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt wct_jy_djxx 表开始" + operationName);
        tableName = "wct_jy_djxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt wct_jy_djxx " + errMag + "：", e);
            msg = "wct_jy_djxx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt wct_jy_jfxx 表开始" + operationName);
        tableName = "wct_jy_jfxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt wct_jy_jfxx " + errMag + "：", e);
            msg = "wct_jy_jfxx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt wct_jy_sqrxx 表开始" + operationName);
        tableName = "wct_jy_sqrxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt wct_jy_sqrxx " + errMag + "：", e);
            msg = "wct_jy_sqrxx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_org 表开始" + operationName);
        tableName = "gx_yy_org";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_org " + errMag + "：", e);
            msg = "gx_yy_org" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_org_dz 表开始" + operationName);
        tableName = "gx_yy_org_dz";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_org_dz " + errMag + "：", e);
            msg = "gx_yy_org_dz" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_diyixx 表开始" + operationName);
        tableName = "gx_yy_sqxx_diyixx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_diyixx " + errMag + "：", e);
            msg = "gx_yy_sqxx_diyixx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_dasq 表开始" + operationName);
        tableName = "gx_yy_dasq";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_dasq " + errMag + "：", e);
            msg = "gx_yy_dasq" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_fj_yq 表开始" + operationName);
        tableName = "gx_yy_fj_yq";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_fj_yq " + errMag + "：", e);
            msg = "gx_yy_fj_yq" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_dyxx 表开始" + operationName);
        tableName = "gx_yy_sqxx_dyxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_dyxx " + errMag + "：", e);
            msg = "gx_yy_sqxx_dyxx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_fyzxr 表开始" + operationName);
        tableName = "gx_yy_sqxx_fyzxr";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_fyzxr " + errMag + "：", e);
            msg = "gx_yy_sqxx_fyzxr" + errMag;
        }

        // The log line and failure message spell this table in upper case, while the lookup and
        // the SQL use the lower-case name.
        LOGGER.info("CryptServiceImpl stockdataEncrypt GX_YY_UNIT_SQXX 表开始" + operationName);
        tableName = "gx_yy_unit_sqxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt GX_YY_UNIT_SQXX " + errMag + "：", e);
            msg = "GX_YY_UNIT_SQXX" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_cxjl 表开始" + operationName);
        tableName = "gx_yy_cxjl";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_cxjl " + errMag + "：", e);
            msg = "gx_yy_cxjl" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_gsggxxzb 表开始" + operationName);
        tableName = "gx_yy_gsggxxzb";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_gsggxxzb " + errMag + "：", e);
            msg = "gx_yy_gsggxxzb" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_zjjg 表开始" + operationName);
        tableName = "gx_yy_sqxx_zjjg";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_sqxx_zjjg " + errMag + "：", e);
            msg = "gx_yy_sqxx_zjjg" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_zd_zxrxx 表开始" + operationName);
        tableName = "gx_yy_zd_zxrxx";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_zd_zxrxx " + errMag + "：", e);
            msg = "gx_yy_zd_zxrxx" + errMag;
        }

        LOGGER.info("CryptServiceImpl stockdataEncrypt gx_yy_zxpp 表开始" + operationName);
        tableName = "gx_yy_zxpp";
        fieldNameStr = CrypttableEnum.getFieldNameStrByTable(tableName.toUpperCase());
        primaryKey = CrypttableEnum.getPrimaryKeyByTable(tableName.toUpperCase());
        primaryKey2 = CrypttableEnum.getPrimaryKey2yByTable(tableName.toUpperCase());
        try {
            this.encrypt(fieldNameStr, primaryKey, primaryKey2, tableName, crypt);
        } catch (Exception e) {
            LOGGER.error("CryptServiceImpl stockdataEncrypt gx_yy_zxpp " + errMag + "：", e);
            msg = "gx_yy_zxpp" + errMag;
        }

        // The log hint is appended whether or not any table failed, so a fully successful run
        // returns the success text followed by the hint.
        returnMap.put("msg", msg + "详细报错见日志");
        return returnMap;
    }

    /**
     * Processes one table. fieldNameStr is a comma-separated column list; primaryKey identifies
     * each row, and primaryKey2, when not blank, is a second key column combined with it in both
     * the select and the UPDATE's WHERE clause. Each row with at least one changed column gets its
     * own UPDATE. Nothing is returned, and exceptions from the DAO, the repository or the crypto
     * calls propagate to stockdataEncrypt.
     */
    private void encrypt(String fieldNameStr, String primaryKey, String primaryKey2, String tableName, String crypt) {
        List<String> fieldNameList = Arrays.asList(fieldNameStr.split(","));
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("fieldNameList", fieldNameList);
        // The crypt filter is set only for "change" and "decrypt"; for "ENCRYPT" the key is absent
        // from the map seen by the count and select queries.
        if (StringUtils.equals("change", crypt) || StringUtils.equals("decrypt", crypt)) {
            map.put("crypt", "decrypt");
        }
        // The count is taken once, before any row is rewritten, and fixes how many pages are read;
        // a count of zero skips the whole table.
        int count = cryptDao.queryCryptCount(map);
        if (count > 0) {
            int pageNum = 1;
            int size = 50;
            // Ceiling division: a count of 120 with size 50 gives 2 + 1 = 3 pages, while 100 gives
            // exactly 2.
            int totalPage = count / size + (count % size > 0 ? 1 : 0);
            // The select returns the listed columns plus the key columns, so each row carries the
            // values needed for its WHERE clause. primaryKey2 is added only when fieldNameStr does
            // not already contain it, and contains is a substring check, so a key whose name
            // appears inside another column name is also left out.
            map.put("fieldNameStr", fieldNameStr + "," + primaryKey);
            if (StringUtils.isNotBlank(primaryKey2) && !fieldNameStr.contains(primaryKey2)) {
                map.put("fieldNameStr", fieldNameStr + "," + primaryKey + "," + primaryKey2);
            }
            // The do-while reads the first page before testing, which holds because count > 0
            // guarantees totalPage is at least 1.
            do {
                // page and size are put into the map before the Pageable is built from that same
                // map.
                map.put("page", pageNum);
                map.put("size", size);
                map.put("primaryKey", primaryKey);
                // With a second key the entry becomes both names joined by a comma, for example
                // "k1,k2".
                if (StringUtils.isNotBlank(primaryKey2)) {
                    map.put("primaryKey", primaryKey + "," + primaryKey2);
                }
                Pageable pageable = PublicUtil.getPageable(map);
                Page<Map> page = repository.selectPaging("queryCryptDataListByPage", map, pageable);
                List<Map> rows = page.getRows();
                if (CollectionUtils.isNotEmpty(rows)) {
                    // value is shared across columns and rows but is reassigned from the current
                    // row before each use.
                    String value = "";
                    Map updateMap;
                    for (Map rowsMap : rows) {
                        updateMap = new HashMap();
                        StringBuilder columnListBd = new StringBuilder();
                        // For each listed column a blank value is left alone. Otherwise "ENCRYPT"
                        // encrypts it through CryptUtils and "change" passes it through
                        // changeEncrypt. Both cases append a "column = 'value'," fragment, and
                        // crypt cannot match both checks.
                        for (String str : fieldNameList) {
                            value = MapUtils.getString(rowsMap, str, "");
                            boolean encryptFlag = StringUtils.equals("ENCRYPT", crypt) && StringUtils.isNotBlank(value);
                            if (encryptFlag) {
                                value = CryptUtils.encrypt(value);
                                // Single quotes are doubled because the value lands inside a
                                // quoted SQL literal: a'b is written as 'a''b'.
                                columnListBd.append(str).append(" = ").append("'").append(StringUtils.replace(value, "'", "''")).append("'").append(",");
                            }
                            boolean changeFlag = StringUtils.equals("change", crypt) && StringUtils.isNotBlank(value);
                            if (changeFlag) {
                                value = changeEncrypt(value);
                                columnListBd.append(str).append(" = ").append("'").append(StringUtils.replace(value, "'", "''")).append("'").append(",");
                            }
                        }
                        // A row whose listed columns are all blank, or for which no operation
                        // matched, has no "=" and gets no UPDATE. Otherwise the trailing comma is
                        // dropped, so "c1 = 'x',c2 = 'y'," becomes "c1 = 'x',c2 = 'y'".
                        if (columnListBd.toString().contains("=")) {
                            columnListBd.deleteCharAt(columnListBd.length() - 1);
                            // values go into a literal SQL fragment, so single quotes are doubled
                            String primaryValue = StringUtils.replace(MapUtils.getString(rowsMap, primaryKey, ""), "'", "''");
                            updateMap.put("tableName", tableName);
                            updateMap.put("columnList", columnListBd.toString());
                            // For key values 7 and 2 the clause reads "k1 = '7' and k2 = '2'"; a
                            // key missing from the row map is matched as ''.
                            updateMap.put("whereList", primaryKey + " = '" + primaryValue + "'");
                            if (StringUtils.isNotBlank(primaryKey2)) {
                                String primaryValue2 = StringUtils.replace(MapUtils.getString(rowsMap, primaryKey2, ""), "'", "''");
                                updateMap.put("whereList", primaryKey + " = '" + primaryValue + "' and " + primaryKey2 + " = '" + primaryValue2 + "'");
                            }
                            // One UPDATE per row, with no batching; an exception here ends the
                            // table part-way and leaves its remaining rows and pages unprocessed.
                            cryptDao.updateCryptData(updateMap);
                        }
                    }
                }
            } while (++pageNum <= totalPage);
        }
    }

    /**
     * 原加密key转换加密方式
     */
    private String changeEncrypt(String str) {
        // Tries to decrypt with each scheme other than the configured cryptType: AES first, then
        // SM4 only if AES was skipped or threw. A successful decrypt is encrypted again through
        // CryptUtils. If every attempt throws, the value is returned as it was stored.
        String cryptType = AppConfig.getProperty("cryptType");
        // When oldSecret is set it replaces the default key of whichever scheme is tried, with
        // fixed settings per scheme: ECB mode and UTF-8 for AES, GBK for SM4, and "," as the
        // separator for both.
        String oldSecret = AppConfig.getProperty("oldSecret");
        // flag records that a decrypt attempt was made and did not throw; together with the
        // unchanged-value check below, it decides whether the result is encrypted again.
        boolean flag = false;
        String value = str;
        // With cryptType "GM_SM4" only AES is tried, and if AES throws, the SM4 block is skipped
        // too, so the stored value comes back unchanged. With "AES_CBC" only SM4 is tried. With
        // any other value AES runs first and SM4 runs only if AES threw.
        if (!StringUtils.equals("AES_CBC", cryptType)) {
            flag = true;
            try {
                // newDefCryptProperties supplies the scheme's default settings, which are used as
                // they are when oldSecret is blank.
                CryptProperties cryptProperties = CryptUtils.newDefCryptProperties("AES_CBC");
                AesCryptExecutor aesCryptExecutor;
                if (StringUtils.isNotBlank(oldSecret)) {
                    cryptProperties.setAesKey(oldSecret);
                    cryptProperties.setAesModel("ECB");
                    cryptProperties.setEncoding("UTF-8");
                    cryptProperties.setUserAesKeyEnable(true);
                    cryptProperties.setSeparator(",");
                    aesCryptExecutor = new AesCryptExecutor();
                    value = aesCryptExecutor.decrypt(str, cryptProperties);
                } else {
                    aesCryptExecutor = new AesCryptExecutor();
                    value = aesCryptExecutor.decrypt(str, cryptProperties);
                }
            } catch (Exception e) {
                flag = false;
                LOGGER.error("changeEncrypt 字段:{}解密失败:{}", str, e);
            }
        }
        if (!flag && !StringUtils.equals("GM_SM4", cryptType)) {
            flag = true;
            try {
                CryptProperties cryptProperties = CryptUtils.newDefCryptProperties("GM_SM4");
                GmSm4CryptExecutor gmSm4CryptExecutor;
                if (StringUtils.isNotBlank(oldSecret)) {
                    cryptProperties.setSm4Key(oldSecret);
                    cryptProperties.setEncoding("GBK");
                    cryptProperties.setUserSm4KeyEnable(true);
                    cryptProperties.setSeparator(",");
                    gmSm4CryptExecutor = new GmSm4CryptExecutor();
                    value = gmSm4CryptExecutor.decrypt(str, cryptProperties);
                } else {
                    gmSm4CryptExecutor = new GmSm4CryptExecutor();
                    value = gmSm4CryptExecutor.decrypt(str, cryptProperties);
                }
            } catch (Exception e) {
                flag = false;
                LOGGER.error("changeEncrypt 字段:{}解密失败:{}", str, e);
            }
        }
        // A decrypt that fails or returns its input unchanged counts as failure, so the value goes
        // back as it was and is not encrypted a second time.
        if (StringUtils.equals(str, value)) {
            flag = false;
            LOGGER.error("changeEncrypt 字段:{}解密失败", str);
        }
        // A decrypt that yields a blank string is returned blank without encryption, and encrypt
        // then writes '' into that column.
        if (flag && StringUtils.isNotBlank(value)) {
            value = CryptUtils.encrypt(value);
        }
        return value;
    }


}
