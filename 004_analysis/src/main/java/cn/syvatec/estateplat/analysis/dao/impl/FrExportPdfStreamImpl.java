/*
 * Renders report images for property-record queries and saves them as PNG files, then records each
 * file's relative path in the bdc_xxcxjg result table. Each public method first logs in to the CAS
 * service with an HttpClientContext to collect session cookies. It then passes those cookies to a
 * second client that fetches the report in image format. It decodes the image with ImageIO and
 * writes it under a per-day folder named yyyyMMdd. Finally it runs a named-parameter update
 * through the inherited BaseDao. The shared closeStream helper releases clients, responses and
 * streams, closing each one on its own so that one failure does not stop the others.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.FrExportPdfStream;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description PDF图片流处理
 */
@Repository
public class FrExportPdfStreamImpl extends BaseDao implements FrExportPdfStream {
    /**
     * Logger named after the runtime class; every failure in this class is logged rather than
     * rethrown.
     */
    private Logger log = Logger.getLogger(this.getClass());

    /**
     * Saves query-result images for bdc_fwqszmd-style reports. If ps has no non-empty "paramList",
     * it handles one record from ps's own keys; otherwise it renders each map in paramList and
     * then updates every matching row in one SQL statement. It returns the update count, or 0 when
     * an exception is caught. With REQUIRED propagation it joins the caller's transaction if one
     * is open.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int savePdfStream(Map<String, Object> ps) {

        /****** 文件的存储路径 ******/
        List<Config> bdcqsfcdjZmdPathConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj", "Config"), "bdcqsfcdjZmdPath");
        // Stays null until a report response body is opened; closeStream skips nulls.
        InputStream inputStream = null;

        // Report template path, read from ps["cpt"], with "/query/bdc_fwqszmd.cpt" passed to
        // CommonUtil.ternaryOperator as the fallback argument.
        String cpt = CommonUtil.ternaryOperator(ps.get("cpt"), "/query/bdc_fwqszmd.cpt");
        // Only the first configured bdcqsfcdjZmdPath entry is used as the storage root.
        String qszmdpath = bdcqsfcdjZmdPathConfigs.get(0).getValue();
        // CAS user_card value; "Admin" is used when no loginName is supplied.
        String user = ps.get("loginName") != null ? ps.get("loginName").toString() : "Admin";
        // 判断接口是否批量，默认单个
        List<Map<String,Object>> paramList = ps.get("paramList") != null ? (List<Map<String,Object>>)ps.get("paramList") : null;
        // Each image is streamed into a new FileOutputStream; it is flushed and closed in
        // closeStream.
        FileOutputStream outputStream = null;

        /****** 获取当天日期 ******/
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        /****** 执行保存操作 ******/
        String path = qszmdpath.concat(File.separator).concat("egov-home").concat(File.separator).concat("bdc")
                .concat(File.separator).concat("data").concat(File.separator).concat("qszmjgImg")
                .concat(File.separator).concat(today);
        // Target directory is <root>/egov-home/bdc/data/qszmjgImg/<yyyyMMdd>, so files are grouped
        // by the day they are rendered.
        File file = new File(path);
        // 配置CAS服务地址
        String casUrl = (new StringBuilder()).append(Constants.CAS_URL).append("/custom?session_id=test&user_card=")
                .append(user).append("&password=").append("&url=").append(Constants.ANALYSIS_URL).append("/syvatec").toString();
        // 配置报表服务地址
        String reportUrl = Constants.REPORT_URL + "/ReportServer?reportlet=" + cpt + "&format=image";

        // mkdirs creates any missing parent folders; a false result is only logged, so a later
        // FileOutputStream on the missing folder fails inside the try and ends in the catch.
        if (!file.exists()) {
            boolean isSuccess = file.mkdirs();
            log.info("文件夹创建是否成功，true成功，false失败   " + isSuccess);
        }
        // 上面完成了上级文件夹的创建

        String jgwjlj = "";
        // Kept outside the try blocks so the catch handlers can log the last request built.
        HttpGet httpGet = null;
        CloseableHttpClient httpclient = null;
        CloseableHttpClient httpclient2 = null;
        // Shared context whose cookie store is filled by the CAS login response and then handed to
        // the report client.
        HttpClientContext context = HttpClientContext.create();

        CloseableHttpResponse http_response = null;
        CloseableHttpResponse http_response2 = null;

        // Filled with either the single-row update or the generated batch statement.
        StringBuilder sql = new StringBuilder();

        // 1、单个保存 通过传过来的参数拼接到url上，发送get请求，将返回的图片流保存到服务器，并且将相应的文件存储地址和关联信息修改到结果表中
        CookieStore cookiestore ;
        // Null or empty paramList selects single mode, which always returns from inside this
        // block; batch mode is reached only when the list has entries.
        if (!CollectionUtils.isNotEmpty(paramList)) {
            // Serializes single-mode saves among threads calling this same instance, including the
            // timestamp-based file naming.
            synchronized (this) {
                try {

                    // Missing keys become "" so the URLEncoder calls below never receive null.
                    String cxbh = ps.get("cxbh") != null ? ps.get("cxbh").toString() : "";
                    String fwid = ps.get("fwid") != null ? ps.get("fwid").toString() : "";
                    String qlid = ps.get("qlid") != null ? ps.get("qlid").toString() : "";
                    String areaName = ps.get("areaName") != null ? ps.get("areaName").toString() : "";
                    String jbr = ps.get("jbr") != null ? ps.get("jbr").toString() : "";
                    String ly = ps.get("ly") != null ? ps.get("ly").toString() : "";
                    // cjsj and flxx are read through CommonUtil.ternaryOperator rather than the
                    // inline null checks used for the other keys.
                    String cjsj = CommonUtil.ternaryOperator(ps.get("cjsj"));
                    String flxx = CommonUtil.ternaryOperator(ps.get("flxx"));
                    String bdcdyid = ps.get("bdcdyid") != null ? ps.get("bdcdyid").toString() : "";
                    String showQl = ps.get("showQl") != null ? ps.get("showQl").toString() : "";

                    // First client performs only the CAS login; its response is kept so
                    // closeStream can release it.
                    httpclient = HttpClients.createDefault();
                    httpGet = new HttpGet(casUrl);
                    // Executing with the context records the login's cookies there.
                    http_response = httpclient.execute(httpGet, context);
                    //context会自动填写session
                    cookiestore = context.getCookieStore();

                    // File name is the current time in milliseconds plus ".png"; the same name is
                    // later stored in the database as part of the relative path.
                    jgwjlj = Long.toString(System.currentTimeMillis()).concat(".png");
                    file = new File(path.concat(File.separator).concat(jgwjlj));

                    // The second client reuses the login cookies, so the report request is sent
                    // with the CAS session.
                    httpclient2 = HttpClients.custom().setDefaultCookieStore(cookiestore).build();
                    // Each value is percent-encoded as ISO-8859-1 and appended as a report
                    // parameter, with fwid, cxbh, qlid, areaName, jbr, flxx, cjsj, ly, bdcdyid and
                    // showQl in that order.
                    httpGet = new HttpGet(reportUrl + "&fwid=" + URLEncoder.encode(fwid, "iso-8859-1")
                            + "&cxbh=" + URLEncoder.encode(cxbh, "iso-8859-1")
                            + "&qlid=" + URLEncoder.encode(qlid, "iso-8859-1")
                            + "&areaName=" + URLEncoder.encode(areaName, "iso-8859-1")
                            + "&jbr=" + URLEncoder.encode(jbr, "iso-8859-1")
                            + "&flxx=" + URLEncoder.encode(flxx, "iso-8859-1")
                            + "&cjsj=" + URLEncoder.encode(cjsj, "iso-8859-1")
                            + "&ly=" + URLEncoder.encode(ly, "iso-8859-1")
                            + "&bdcdyid=" + URLEncoder.encode(bdcdyid, "iso-8859-1")
                            + "&showQl=" + URLEncoder.encode(showQl, "iso-8859-1"));
                    // Sent without the context; the session travels only through the default
                    // cookie store.
                    http_response2 = httpclient2.execute(httpGet);

                    // Opening the stream creates or truncates the PNG file before the image is
                    // decoded.
                    outputStream = new FileOutputStream(file);
                    inputStream = http_response2.getEntity().getContent();
                    // Decodes the response into an image and re-encodes it as PNG. If the body is
                    // not a readable image, ImageIO.read returns null and ImageIO.write throws
                    // IllegalArgumentException, which the catch turns into a 0 result.
                    ImageIO.write(ImageIO.read(inputStream), "png", outputStream);
                    // 记录图片的相对存储路径
                    ps.put("path", "qszmjgImg" + File.separator + today + File.separator + jgwjlj);

                    sql.append(" update bdc_xxcxjg a set a.jgwjlj = :path,a.dyfs = 1 where exists (select b.jlid from bdc_xxcxjl b where a.jlid = b.jlid and b.cxbh = :cxbh) ");
                    // The update binds :path and :cxbh from ps; it sets jgwjlj and dyfs = 1 on
                    // every result row whose jlid belongs to a bdc_xxcxjl record with that cxbh.
                    return this.update(sql.toString(), ps);

                } catch (Exception e) {
                    // Any failure (login, request, file or SQL) is logged together with the last
                    // HttpGet, and the method reports 0 rows updated.
                    log.info("发送GET请求出现异常！" + e);
                    log.info(httpGet);
                    return 0;
                }
                finally {
                    // Runs on both the return and the exception paths and releases both clients,
                    // both responses and both streams.
                    closeStream(httpclient, httpclient2, http_response, http_response2, inputStream, outputStream);
                }
            }
        }

        // 批量处理函数
        httpclient = HttpClients.createDefault();
        // Batch mode performs one CAS login for the whole list.
        httpGet = new HttpGet(casUrl);
        try {
            // The cookies gathered here are reused for every item in the loop.
            http_response = httpclient.execute(httpGet, context);
            //context会自动填写session
            cookiestore = context.getCookieStore();
            // Each map in paramList is mutated: a successful item gains a "jgwjlj" entry, which
            // the SQL builder below uses to tell saved items from failed ones.
            for ( Map<String, Object> paramTemp : paramList) {
                // Locks per item, so other threads can interleave between items but not within
                // one.
                synchronized (this) {
                    Map<String, Object> param = paramTemp;
                    //2、批量保存，逐条拼接url发送get请求

                    String cxbh = param.get("cxbh") != null ? param.get("cxbh").toString() : "";
                    String fwid = param.get("fwid") != null ? param.get("fwid").toString() : "";
                    String qlid = param.get("qlid") != null ? param.get("qlid").toString() : "";
                    String areaName = param.get("areaName") != null ? param.get("areaName").toString() : "";
                    String jbr = param.get("jbr") != null ? param.get("jbr").toString() : "";
                    String ly = param.get("ly") != null ? param.get("ly").toString() : "";
                    String bdcdyid = param.get("bdcdyid") != null ? param.get("bdcdyid").toString() : "";
                    String showQl = param.get("showQl") != null ? param.get("showQl").toString() : "";

                    String cjsj = CommonUtil.ternaryOperator(param.get("cjsj"));

                    String flxx = CommonUtil.ternaryOperator(param.get("flxx"));

                    // Each item gets its own millisecond-based file name in the shared day folder.
                    jgwjlj = Long.toString(System.currentTimeMillis()).concat(".png");
                    file = new File(path.concat(File.separator).concat(jgwjlj));
                    try {
                        // A new cookie-carrying client is built for every item and closed in the
                        // finally block below.
                        httpclient2 = HttpClients.custom().setDefaultCookieStore(cookiestore).build();
                        // Same parameter set as in single mode, but ly comes before flxx and cjsj.
                        httpGet = new HttpGet(reportUrl + "&fwid=" + URLEncoder.encode(fwid, "iso-8859-1")
                                + "&cxbh=" + URLEncoder.encode(cxbh, "iso-8859-1")
                                + "&qlid=" + URLEncoder.encode(qlid, "iso-8859-1")
                                + "&areaName=" + URLEncoder.encode(areaName, "iso-8859-1")
                                + "&jbr=" + URLEncoder.encode(jbr, "iso-8859-1")
                                + "&ly=" + URLEncoder.encode(ly, "iso-8859-1")
                                + "&flxx=" + URLEncoder.encode(flxx, "iso-8859-1")
                                + "&cjsj=" + URLEncoder.encode(cjsj, "iso-8859-1")
                                + "&bdcdyid=" + URLEncoder.encode(bdcdyid, "iso-8859-1")
                                + "&showQl=" + URLEncoder.encode(showQl, "iso-8859-1"));
                        // A failure here skips the jgwjlj entry for this item, leaving it out of
                        // the WHERE filter of the batch update.
                        http_response2 = httpclient2.execute(httpGet);

                        outputStream = new FileOutputStream(file);
                        // Guards the entity read when no response object was returned.
                        if (http_response2 != null) {
                            inputStream = http_response2.getEntity().getContent();
                        }

                        // A decode failure throws into the per-item catch, so the loop continues
                        // with the next map.
                        ImageIO.write(ImageIO.read(inputStream), "png", outputStream);

                        // Relative path qszmjgImg/<yyyyMMdd>/<millis>.png; written only after the
                        // image file is saved.
                        param.put("jgwjlj", "qszmjgImg" + File.separator + today + File.separator + jgwjlj);
                    } catch (Exception e) {
                        log.info("发送GET请求出现异常！" + e);
                        log.info(httpGet);
                    } finally {
                        // Closes the per-item client, response and output stream; the input stream
                        // is passed as null here.
                        closeStream(httpclient, httpclient2, null, http_response2, null, outputStream);
                    }
                }
            }

            // ps["path"] holds only the file name produced by the last iteration, whether or not
            // that item succeeded.
            ps.put("path", "qszmjgImg" + File.separator + today + File.separator + jgwjlj);
            // Builds a multi-column assignment whose right side is a UNION ALL of one correlated
            // SELECT per item, each keyed by index i.
            sql.append("update bdc_xxcxjg a    set (a.jgwjlj, a.dyfs) = (");
            // Example with two items: the text becomes "(select :batchJgwjlj0, '1' ... where
            // b.cxbh = :batchCxbh0 and b.jlid = a.jlid union all select :batchJgwjlj1, '1' ...
            // :batchCxbh1 ...)".
            for (int i = 0; i < paramList.size(); i++) {
                if (i > 0) {
                    sql.append(" union all ");
                }
                // Index-suffixed parameter names keep each item's bindings apart in the single ps
                // map.
                sql.append("select :batchJgwjlj")
                        .append(i)
                        .append(", '1' ")
                        .append(" from bdc_xxcxjl b ")
                        .append(" where b.cxbh = :batchCxbh")
                        .append(i)
                        .append(" and b.jlid = a.jlid ");
                // String.valueOf turns a missing jgwjlj into the text "null", so failed items
                // still have a binding for their placeholder.
                ps.put("batchJgwjlj" + i, String.valueOf(paramList.get(i).get("jgwjlj")));
                ps.put("batchCxbh" + i, String.valueOf(paramList.get(i).get("cxbh")));
            }
            // The "1 = 2" seed is always false, so every following clause can start with "or"; if
            // every item failed, the filter matches nothing.
            sql.append(") where exists (select b.jlid ")
                    .append(" from bdc_xxcxjl b ")
                    .append(" where ( 1 = 2 ");
            // Only items that have a saved file add a cxbh condition. For example, if item 1
            // failed out of two, the filter becomes "( 1 = 2 or b.cxbh = :batchCxbh0 )".
            for (int i = 0; i < paramList.size(); i++) {
                if (paramList.get(i).get("jgwjlj") == null) {
                    continue;
                }
                sql.append(" or ");
                sql.append(" b.cxbh = :batchCxbh")
                        .append(i)
                        .append(" ");
            }
            // Ties the filter back to the updated row through jlid.
            sql.append(") and a.jlid = b.jlid)");
            // Returns the row count of the single batch update.
            return this.update(sql.toString(), ps);
        } catch (Exception e) {
            // Failures in the login or the SQL are logged, and the method falls through to return
            // 0.
            log.info(e);
            log.error("msg", e);
        } finally {
            // Releases the login client and response and the last per-item client and response.
            closeStream(httpclient, httpclient2, http_response, http_response2, null, null);
        }
        // Reached only in batch mode after an exception.
        return 0;
    }

    // 存储图片流信息
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int saveWjgPngStream(Map<String, Object> ps) {
        // 文件的存储路径
        List<Config> bdcqsfcdjZmdPathConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcqsfcdj","Config"), "bdcqsfcdjZmdPath");
        // saveWjgPngStream renders one bdc_cxwjgzm report for a single cxbh and records its path
        // like single-mode savePdfStream. It uses only the first bdcqsfcdjZmdPath config entry as
        // the storage root.
        String qszmdpath = bdcqsfcdjZmdPathConfigs.get(0).getValue();
        String user = ps.get("loginName") != null ? ps.get("loginName").toString() : "Admin";
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        // 获取当天日期
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // 执行保存操作
        String path = qszmdpath.concat(File.separator).concat("egov-home").concat(File.separator).concat("bdc").concat(File.separator).concat("data")
                .concat(File.separator).concat("qszmjgImg").concat(File.separator).concat(today);
        File file = new File(path);
        String casUrl = (new StringBuilder()).append(Constants.CAS_URL).append("/custom?session_id=test&user_card=").append(user).append("&password=").append("&url=").append(Constants.ANALYSIS_URL).append("/syvatec").toString();
        // Template is fixed; unlike savePdfStream, there is no ps override.
        String reportUrl = Constants.REPORT_URL + "/ReportServer?reportlet=/query/bdc_cxwjgzm.cpt&format=image";

        // Same day-folder layout and mkdirs handling as in savePdfStream.
        if (!file.exists()) {
            boolean isSuccess = file.mkdirs();
            log.info("文件夹创建是否成功，true成功，false失败   " + isSuccess);
        }
        // 上面完成了上级文件夹的创建

        HttpGet httpGet = null;
        CloseableHttpClient httpclient= null;
        CloseableHttpClient httpclient2 = null;
        HttpClientContext context = HttpClientContext.create();

        CloseableHttpResponse http_response= null;
        CloseableHttpResponse http_response2 = null;

        StringBuilder sql = new StringBuilder();
        // The whole login, download and update sequence runs under the instance lock.
        synchronized (this) {
            try {
                // 1、单个保存  通过传过来的参数拼接到url上，发送get请求，将返回的图片流保存到服务器，并且将相应的文件存储地址和关联信息修改到结果表中
                String cxbh = ps.get("cxbh") != null ? ps.get("cxbh").toString() : "";
                String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
                String jbr = ps.get("jbr") != null ? ps.get("jbr").toString() : "";

                // Login client; its cookies flow through the context into httpclient2.
                httpclient = HttpClients.createDefault();
                httpGet = new HttpGet(casUrl);
                http_response = httpclient.execute(httpGet, context);
                //context会自动填写session
                CookieStore cookiestore = context.getCookieStore();

                String jgwjlj = Long.toString(System.currentTimeMillis()).concat(".png");
                file = new File(path.concat(File.separator).concat(jgwjlj));

                httpclient2 = HttpClients.custom().setDefaultCookieStore(cookiestore).build();
                // Passes cxbh as given, while zl and jbr are percent-encoded as ISO-8859-1.
                httpGet = new HttpGet(reportUrl + "&cxbh=" + cxbh
                        + "&zl=" + URLEncoder.encode(zl, "iso-8859-1")
                        + "&jbr=" + URLEncoder.encode(jbr, "iso-8859-1"));
                http_response2 = httpclient2.execute(httpGet);


                outputStream = new FileOutputStream(file);
                inputStream = http_response2.getEntity().getContent();
                // Re-encodes the returned image as PNG into the new file; a non-image body throws
                // and leads to the 0 result.
                ImageIO.write(ImageIO.read(inputStream), "png", outputStream);
                ps.put("path", "qszmjgImg" + File.separator + today + File.separator + jgwjlj);

                sql.append(" update bdc_xxcxjg a set a.jgwjlj = :path,a.dyfs = 1 where exists (select b.jlid from bdc_xxcxjl b where a.jlid = b.jlid and b.cxbh = :cxbh) ");
                // Same single-row update as savePdfStream, binding :path and :cxbh from ps.
                return this.update(sql.toString(), ps);

            } catch (Exception e) {
                // Logs the failure and the last request; control then leaves the lock and returns
                // 0.
                log.info("发送GET请求出现异常！" + e);
                log.info(httpGet);
            } finally {
                closeStream(httpclient, httpclient2, http_response, http_response2, inputStream, outputStream);
            }
        }
        // Result when any step above threw.
        return 0;
    }

    /**
     * Renders every report URL listed in ps["urls"] as an image into the bdcsjdjgImg day folder.
     * It then updates bdc_xxcxjg rows by jgid, setting the file path, dyfs and, when ps has a
     * non-blank jgbz, the remark. Each map in urls needs "url" and "jgid"; a successful map gains
     * "jgwjlj". It returns 0 when the list is null or empty, or when an exception is caught.
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int saveBdcsjdckJgAsStream(Map<String, Object> ps) {
        // 文件的存储路径
        List<Config> bdcsjdjgwjPathConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcsjd", "Config"), "bdcsjdjgwjPath");
        InputStream inputStream = null;
        String qszmdpath = bdcsjdjgwjPathConfigs.get(0).getValue();
        // CAS user_card comes from ps["backCasLoginUserName"]; unlike the other methods, no
        // "Admin" default is applied here.
        String user = CommonUtil.ternaryOperator(ps.get("backCasLoginUserName"));
        // 获取需要导出的路径和文件名
        List<Map<String, Object>> urlList = ps.get("urls") != null ? (List<Map<String, Object>>) ps.get("urls") : null;
        FileOutputStream outputStream = null;
        // 获取当天日期
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        // 记录结果的备注
        String jgbz = CommonUtil.ternaryOperator(ps.get("jgbz"));

        // 执行保存操作
        String path = qszmdpath.concat(File.separator).concat("egov-home").concat(File.separator).concat("bdc")
                .concat(File.separator).concat("data").concat(File.separator).concat("bdcsjdjgImg")
                .concat(File.separator).concat(today);
        File file = new File(path);
        // Built by plain concatenation; the user value is not URL-encoded.
        String casUrl = Constants.CAS_URL + "/custom?session_id=test&user_card=" + user + "&password=" + "&url=" + Constants.ANALYSIS_URL + "/syvatec";

        if (!file.exists()) {
            boolean isSuccess = file.mkdirs();
            log.info("文件夹创建是否成功，true成功，false失败   " + isSuccess);
        }
        // 上面完成了上级文件夹的创建

        String jgwjlj = "";
        HttpGet httpGet;
        CloseableHttpClient httpclient;
        CloseableHttpClient httpclient2 = null;
        HttpClientContext context = HttpClientContext.create();

        CloseableHttpResponse http_response = null;
        CloseableHttpResponse http_response2 = null;

        StringBuilder sql = new StringBuilder();
        // 2、批量保存

        // 先执行循环发送请求得到图片流然后保存 再批量修改结果记录表的内容
        if (CollectionUtils.isNotEmpty(urlList)) {
            // Only created when there are URLs, so an empty list makes no login request.
            httpclient = HttpClients.createDefault();
            httpGet = new HttpGet(casUrl);
            try {
                http_response = httpclient.execute(httpGet, context);
                //context会自动填写session
                CookieStore cookiestore = context.getCookieStore();
                // Each iteration downloads one URL under the instance lock and records the result
                // in its own map.
                for (int i = 0; i < urlList.size(); i++) {
                    synchronized (this) {
                        jgwjlj = Long.toString(System.currentTimeMillis()).concat(".png");
                        file = new File(path.concat(File.separator).concat(jgwjlj));
                        try {
                            httpclient2 = HttpClients.custom().setDefaultCookieStore(cookiestore).build();
                            // The stored URL gets "&format=image" appended, so it is expected to
                            // already contain a query string.
                            httpGet = new HttpGet(urlList.get(i).get("url") + "&format=image");
                            http_response2 = httpclient2.execute(httpGet);

                            outputStream = new FileOutputStream(file);
                            inputStream = http_response2.getEntity().getContent();
                            ImageIO.write(ImageIO.read(inputStream), "png", outputStream);
                            // Relative path bdcsjdjgImg/<yyyyMMdd>/<millis>.png; it is absent for
                            // items whose request or decode failed.
                            urlList.get(i).put("jgwjlj", "bdcsjdjgImg" + File.separator + today + File.separator + jgwjlj);
                        } catch (Exception e) {
                            log.info("发送GET请求出现异常！" + e);
                            log.info(httpGet);
                        } finally {
                            closeStream(null ,httpclient2, null, http_response2, inputStream, outputStream);
                        }
                    }
                }
                // Like the batch branch above, ps["path"] reflects only the last generated file
                // name.
                ps.put("path", "bdcsjdjgImg" + File.separator + today + File.separator + jgwjlj);
                // 批量写入文件地址和备注
                sql.append("update bdc_xxcxjg a set (a.jgwjlj, a.dyfs");
                // A non-blank remark adds a third column, and every SELECT row then supplies the
                // shared :batchJgbz value.
                if (StringUtils.isNotBlank(jgbz)) {
                    sql.append(",a.jgbz");
                    ps.put("batchJgbz", jgbz);
                }
                sql.append(") = (");
                // Each item contributes a row selected from dual and matched on a.jgid; with a
                // remark, item 0 reads "select :batchJgwjlj0, '1' ,:batchJgbz from dual b where
                // a.jgid = :batchJgid0".
                for (int i = 0; i < urlList.size(); i++) {
                    if (i > 0) {
                        sql.append(" union all ");
                    }
                    sql.append("select :batchJgwjlj")
                            .append(i)
                            .append(", '1' ");
                    ps.put("batchJgwjlj" + i, String.valueOf(urlList.get(i).get("jgwjlj")));
                    if (StringUtils.isNotBlank(jgbz)) {
                        sql.append(",:batchJgbz");
                    }
                    // Correlation here is on the result id itself rather than on a cxbh lookup.
                    sql.append(" from dual b ")
                            .append(" where a.jgid = :batchJgid")
                            .append(i)
                            .append(" ");
                    ps.put("batchJgid" + i, String.valueOf(urlList.get(i).get("jgid")));
                }
                // Same always-false seed as in savePdfStream, so only items with a saved file
                // widen the filter.
                sql.append(") where ( 1 = 2");

                // Example: if items 0 and 2 succeed and item 1 fails, the WHERE clause becomes "(
                // 1 = 2 or a.jgid = :batchJgid0 or a.jgid = :batchJgid2 )".
                for (int i = 0; i < urlList.size(); i++) {
                    if (urlList.get(i).get("jgwjlj") == null) {
                        continue;
                    }
                    sql.append(" or a.jgid = :batchJgid")
                            .append(i).append(" ");
                }
                sql.append(") ");
                // Returns the row count of the batch update.
                return this.update(sql.toString(), ps);
            } catch (Exception e) {
                log.info(e);
                log.error("msg", e);
            } finally {
                // Closes only the login client and response; the per-item client and streams were
                // closed inside the loop.
                closeStream(httpclient, null, http_response, null, null, null);
            }
        }
        // Covers both an empty URL list and a caught exception.
        return 0;
    }

    //异常关闭流功能
    private void closeStream(CloseableHttpClient httpclient, CloseableHttpClient httpclient2, CloseableHttpResponse http_response,
                             CloseableHttpResponse http_response2, InputStream inputStream, FileOutputStream outputStream) {
        // Resources are closed in a fixed order: first response, first client, second response,
        // second client, input stream, then output stream. Each has its own try, so an IOException
        // is logged and the next close still runs.
        try {
            if (http_response != null)
                http_response.close();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }

        try {
            if (httpclient != null)
                httpclient.close();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }

        // Null arguments are skipped, which lets callers pass only the resources they own.
        try {
            if (http_response2 != null)
                http_response2.close();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }

        try {
            if (httpclient2 != null)
                httpclient2.close();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }

        // Closing the entity's content stream after its response has already been closed is still
        // guarded by this try.
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }

        try {
            // Flushes before closing so buffered PNG bytes reach the file; a flush failure skips
            // close for this stream only.
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            log.info(e);
            log.error("msg", e);
        }
    }

}
