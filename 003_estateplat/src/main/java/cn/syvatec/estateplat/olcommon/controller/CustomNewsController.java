/*
 * Serves HTTP endpoints under /api/v2/customNewsModel for several jobs: saving, updating, deleting
 * and querying custom news HTML records; listing and streaming files from the configured
 * DJSQCL_DOWNLOAD_PATH directory; maintaining a catalogue tree; and reading survey-unit rows over
 * plain JDBC. Most handlers unpack the data of RequestMainEntity into a bean or map through
 * PublicUtil. They then delegate to the injected services, the paging Repo or the EntityMapper,
 * and wrap a status code and payload in ResponseMainEntity. Batch download is two calls:
 * getDownloadId stores the requested file list in Redis under a random key with an expiry, and
 * downloadPl later reads that list back by the same key. The catalogue tree is built by two
 * recursive passes that query children node by node.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.GxYyCustomNewsDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyCustomNews;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCustomNewsService;
import cn.syvatec.estateplat.olcommon.service.zdNewsType.GxYyZdNewsTypeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TzBdcShareJdbcUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyCatalogue;
import cn.syvatec.estateplat.register.common.entity.GxYyMljb;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.tzBdcShare.BaChdwxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiOperation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping("/api")
public class CustomNewsController {

    Logger logger = Logger.getLogger(CustomNewsController.class);

    @Autowired
    GxYyCustomNewsService gxYyCustomNewsService;
    /**
     * Runs named paged queries such as queryHtmlByPage and queryDjznByPage, returning a Page that
     * carries both a total count and the current rows.
     */
    @Autowired
    Repo repository;
    /**
     * Generic mapper used with Example criteria to select GxYyCatalogue and GxYyMljb rows
     * directly, without going through a service.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GxYyZdNewsTypeService gxYyZdNewsTypeService;
    @Autowired
    GxYyCustomNewsDao gxYyCustomNewsDao;
    /**
     * Used only by the transword endpoint to convert a stored Word file by id.
     */
    @Autowired
    FjModelService fjModelService;

    /**
     * Redis缓存工具类
     */
    @Autowired
    RedisUtils redisUtils;

    /**
     * Saves a news record only when the data parses to a bean whose content and news type are both
     * non-blank; in every other case nothing is stored and the response carries code 0007 with an
     * empty map.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/saveHtml")
    @ApiOperation(value = "保存新闻HTML接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "保存新闻HTML接口v2版")
    public ResponseMainEntity saveHtml(@RequestBody RequestMainEntity requestMainEntity){
        // The code starts at 0007 and becomes 0000 only after saveNewsHtml returns; an exception
        // thrown by the service propagates out of the handler instead of producing a code.
        String code = "0007";
        GxYyCustomNews gxYyCustomNews =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyCustomNews.class);
        if(gxYyCustomNews==null || StringUtils.isBlank(gxYyCustomNews.getContent())|| StringUtils.isBlank(gxYyCustomNews.getNewsType())){

        }else {
            gxYyCustomNewsService.saveNewsHtml(gxYyCustomNews);
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Deletion needs only a non-blank id; the whole parsed bean, including any other fields it
     * holds, is handed to deleteNewsHtml.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/deleteHtml")
    public ResponseMainEntity deleteHtml(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        GxYyCustomNews gxYyCustomNews =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyCustomNews.class);
        if(gxYyCustomNews==null || StringUtils.isBlank(gxYyCustomNews.getId())){

        }else {
            gxYyCustomNewsService.deleteNewsHtml(gxYyCustomNews);
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Same guard as deleteHtml: a non-blank id is the only check before the bean goes to
     * updateNewsHtml, so partial beans reach the service unchanged.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/updateHtml")
    public ResponseMainEntity updateHtml(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        GxYyCustomNews gxYyCustomNews =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyCustomNews.class);
        if(gxYyCustomNews==null || StringUtils.isBlank(gxYyCustomNews.getId())){

        }else {
            gxYyCustomNewsService.updateNewsHtml(gxYyCustomNews);
            code = "0000";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Returns every matching news record without paging; the parsed data map acts as the filter
     * passed straight to queryNewsHtml.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/queryHtml")
    public ResponseMainEntity queryHtml(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = new HashMap();
        // Replaces the type value with its string form, so a JSON number 3 is queried as "3" and
        // matches a text column the same way a quoted value would.
        if (map != null && map.containsKey("type")) {
            String type = map.get("type").toString();
            map.put("type", type);
        }
        // A missing or empty map skips the query entirely and returns code 0007 with an empty
        // resultMap.
        if (map != null && map.size()>0) {
            // page and size are stripped so that queryNewsHtml receives only filter keys and
            // returns the full list rather than one page.
            map.remove("page");
            map.remove("size");
            List<HashMap>  gxYyCustomNewsList=gxYyCustomNewsService.queryNewsHtml(map);
            resultMap.put("customNewsList",gxYyCustomNewsList);
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Lists the names of regular files directly inside DJSQCL_DOWNLOAD_PATH; subdirectories are
     * skipped, and their contents are served by getFileListByDir instead.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/getFileList")
    public ResponseMainEntity getFileList(){
        String code = "0000";
        List<String> filenames = new ArrayList<>();
        File file = null;
        String path = Constants.DJSQCL_DOWNLOAD_PATH;
        // A blank configured path returns code 0024 with an empty name list before any file system
        // access.
        if (StringUtils.isBlank(path)) {
            code="0024";
            return new ResponseMainEntity(code, filenames);
        }
        // Converts backslashes to the platform separator, so a configured value such as
        // data\djsqcl becomes data/djsqcl on a system whose separator is a slash.
        path = path.replace("\\", File.separator);
        file = new File(path);
        if (!file.exists()) {
            logger.info("djsqcl_download_path配置文件夹不存在");
            code="0024";
            return new ResponseMainEntity(code, filenames);
        }
        File[] fa = file.listFiles();
        for (int i = 0; i < fa.length; i++) {
            File fs = fa[i];
            if (fs.isFile()) {
                filenames.add(fs.getName());
            }
        }
        return new ResponseMainEntity(code, filenames);
    }

    /**
     *
     * @description  查询材料文件表
     * @method getFileListByDir
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/getFileListByDir")
    public ResponseMainEntity getFileListByDir(){
        // Groups files one level down: for each subdirectory of the download root it returns a map
        // holding dirName and the names of all its entries, nested directories included. Regular
        // files at the root itself are not reported.
        String code = "0000";
        List<String> filenames = new ArrayList<>();
        List<Map> fileList = Lists.newArrayList();
        String path = Constants.DJSQCL_DOWNLOAD_PATH;
        path = path.replace("\\", File.separator);
        File file = new File(path);
        if (!file.exists()) {
            logger.info("djsqcl_download_path配置文件夹不存在");
            code = "0024";
            // On a missing root the payload is the still-empty filenames list, so callers receive
            // an empty array together with code 0024.
            return new ResponseMainEntity(code, filenames);
        }
        File[] fa = file.listFiles();
        // listFiles returns null when the path exists but is not a directory; the null check turns
        // that case into an empty result with code 0000.
        if(Objects.nonNull(fa) && CollectionUtils.isNotEmpty(Arrays.asList(fa))){
            for (File fs : fa) {
                //查询路径下所有文件目录
                if (fs.isDirectory()) {
                    List<String> fileTempList = Lists.newArrayList();
                    Map fileMap = Maps.newHashMap();
                    //查询路径下所有文件
                    File[] files = fs.listFiles();
                    // A subdirectory that cannot be listed is left out completely, so no entry
                    // with an empty file list is produced for it.
                    if(Objects.nonNull(files)){
                        for (File file1 : files) {
                            fileTempList.add(file1.getName());
                        }
                        fileMap.put("dirName",fs.getName());
                        fileMap.put("fileList",fileTempList);
                        fileList.add(fileMap);
                    }
                }
            }
        }
        return new ResponseMainEntity(code, fileList);
    }

    /**
     * Streams one file from the download root as an attachment. Invalid or blank names only log
     * and return, leaving the response without a body.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/download")
    public void download(String filename, HttpServletResponse response) {
        String code = "0007";
        List<String> filenames = new ArrayList<>();
        HashMap map = new HashMap();
        String path = "";
        // 不允许跳出下载目录
        if (StringUtils.contains(filename, "..")) {
            logger.error("filename不合法");
            return;
        }
        if (StringUtils.isNotBlank(filename)) {
            // The name is appended to the configured root with a separator; for example, root
            // /data/cl and name a/b.pdf give /data/cl/a/b.pdf, so names taken from
            // getFileListByDir can address files inside subdirectories.
            path = Constants.DJSQCL_DOWNLOAD_PATH + File.separator +filename;
        } else {
            logger.error("filename为空");
            return;
        }
        ServletOutputStream out = null;
        BufferedInputStream buf = null;
        // The File is built from the raw name before URL encoding, so encoding affects only the
        // Content-Disposition header and never which file is opened.
        File file = new File(path);
        try {
            filename = URLEncoder.encode(filename, "utf-8");// 使用URL编码，防止文件名乱码或读取错误
            // Clearing the response before setting headers drops any headers or buffered output
            // written earlier in the request.
            response.reset();// 一定要添加，重置输出
            response.setContentType("bin");
            // Headers are set before the file is opened, so when the file is missing the client
            // receives these headers with no content and the exception is only printed.
            response.setHeader("Content-Disposition", "attachment;filename=" + filename);
            buf = new BufferedInputStream(new FileInputStream(file));
            out = response.getOutputStream();
            // Copies the file in 1024-byte chunks; writing len bytes rather than the whole buffer
            // keeps the final partial chunk from being padded with stale bytes.
            byte[] buffer = new byte[1024];
            int len;
            while((len = buf.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
            out.flush();
            if (buf != null) {
                buf.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams on every exit, including when opening the file
            // throws before out is assigned; each close is wrapped separately so one failure does
            // not skip the other.
            try {
                if (buf != null) {
                    buf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First step of batch download: the posted file list is stored in Redis and the returned id is
     * later passed to downloadPl.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/getDownloadId")
    public ResponseMainEntity getDownloadId(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = Maps.newHashMap();
        // An id is generated on every call but is returned and stored only when the list is
        // non-empty; an empty list yields code 0000 with an empty map.
        String id = PublicUtil.hex32();
        Map paramMap = Maps.newHashMap();
        List<Map> fileList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        if(CollectionUtils.isNotEmpty(fileList)){
            paramMap.put("fileList", fileList);
            map.put("id", id);
            // The key is prefixed with ZJG_DHFJXZ: and expires after session_expire multiplied by
            // 60 in the units RedisUtils.set takes; a session_expire of 30 gives 1800.
            redisUtils.set("ZJG_DHFJXZ:"+id, paramMap, (long) Constants.session_expire*60);
        }
        return new ResponseMainEntity(code, map);
    }

    /**
     * Second step of batch download: looks up the list stored by getDownloadId and lets the
     * service write the files to the response. A blank id writes a plain-text message, while an id
     * with nothing stored under it, whether expired or never issued, writes nothing at all.
     */
    @RequestMapping(value = "/v2/customNewsModel/downloadPl")
    public void downloadPl(String id, HttpServletResponse response) {

        if(StringUtils.isNotBlank(id)){
            HashMap hashMap  = (HashMap) redisUtils.get("ZJG_DHFJXZ:"+id);
            if(Objects.nonNull(hashMap)){
                // The stored fileList value is turned back into a list of maps before being passed
                // to downloadPl, which writes to the response itself.
                List<Map> fileList = PublicUtil.getBeanListByJsonArray(MapUtils.getObject(hashMap,"fileList"),Map.class);
                gxYyCustomNewsService.downloadPl(fileList,response);
            }
        }else{
            try {
                String data="id不存在";
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error("downloadPl:{}",e);
            }
        }
    }

    /**
     * Runs several news queries in one call, one per element of the data array, and labels each
     * result set with the dictionary entry whose dm matches the query's newsType. The response
     * code is always 0000.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/queryAllHtml")
    public ResponseMainEntity queryAllHtml(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        List<HashMap> maps = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), HashMap.class);
        //字典数据，查询出所有的
        List<HashMap> zdxwlxList=gxYyZdNewsTypeService.selectExistedZdxwlx(new HashMap());
        List<HashMap> resultMaps= new ArrayList<>();
        for (HashMap  map :maps) {
            HashMap resultMap = new HashMap();
            if (map != null && map.containsKey("type")) {
                String type = map.get("type").toString();
                map.put("type", type);
            }
            if (map != null && map.size()>0) {
                map.remove("page");
                map.remove("size");
                List<HashMap>  gxYyCustomNewsList=gxYyCustomNewsService.queryNewsHtml(map);
                resultMap.put("customNewsList",gxYyCustomNewsList);
                for (HashMap zdxwlxMap:zdxwlxList) {
                    // ObjectUtils.equals treats two nulls as equal, so a query with no newsType
                    // matches a dictionary row whose dm is null; only the first matching row is
                    // used because of the break.
                    if(ObjectUtils.equals(zdxwlxMap.get("dm"),map.get("newsType"))){
                        resultMap.put("type",map.get("type"));
                        resultMap.put("newsType",zdxwlxMap.get("dm"));
                        resultMap.put("title",zdxwlxMap.get("mc"));
                        resultMap.put("zdsj",zdxwlxMap.get("zdsj"));
                        // A result is added only inside the match, so queries whose newsType
                        // matches no dictionary entry are run but left out of the response.
                        resultMaps.add(resultMap);
                        break;
                    }
                }
            }
        }
        //按字典时间排序，渲染顺序
        if (CollectionUtils.isNotEmpty(resultMaps)) {
            // Sorts by zdsj compared as strings, with a missing value treated as an empty string,
            // so such entries come first; string order puts "10" before "9". Entries with equal
            // keys keep their input order because the stream sort is stable.
            resultMaps = resultMaps.stream().sorted(Comparator.comparing(n -> n.get("zdsj") != null ? n.get("zdsj").toString() : ""))
                    .collect(Collectors.toList());
        }
        code = "0000";
        return new ResponseMainEntity(code, resultMaps);
    }


    /**
     * Paged variant of queryHtml for the admin side. Unlike queryHtml, page and size stay in the
     * map and are passed to the named query alongside the filters.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/queryHtmlForAdmin")
    public ResponseMainEntity queryHtmlForAdmin(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0007";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = new HashMap();
        if (map != null && map.containsKey("type")) {
            String type = map.get("type").toString();
            map.put("type", type);
        }
        if (map != null && map.size()>0) {
            // When PublicUtil cannot build a Pageable from the map, the first page with 10 rows is
            // used.
            Pageable pageable = PublicUtil.getPageable(map);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Page<List<Map>> listPage = null;
            // The choice of named query depends on the configured register_dwdm; only the exact
            // value 152201 selects queryHtmlNmgByPage.
            if(ObjectUtils.equals("152201",Constants.register_dwdm)){
                listPage = repository.selectPaging("queryHtmlNmgByPage", map, pageable);
            }else{
                listPage = repository.selectPaging("queryHtmlByPage", map, pageable);
            }
            // totalNum holds the total record count across all pages, while customNewsList holds
            // only the rows of the requested page.
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("customNewsList", listPage.getRows());
            code = "0000";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * Passes the raw parsed map to the dictionary service and returns whatever that service
     * returns, always under code 0000.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/updateZdxwlx")
    public ResponseMainEntity updateZdxwlx(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        return new ResponseMainEntity(code,gxYyZdNewsTypeService.updateZdxwlx(map));
    }

    /**
     * Saves or updates a news record and then its images in one request. When isEditor is absent,
     * null or false, a new record is saved from customNews. When isEditor is true, the existing
     * record named by id is updated. Images are stored only if that step leaves the code at 0000.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/uploadNewsImgs")
    public ResponseMainEntity uploadNewsImgs(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";

        JSONObject json = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), JSONObject.class);
        Map<String, String> result = new HashMap<>();
        String newsId = "";

        if (json != null && !json.isEmpty()) {
            // Each condition is checked in turn, so a missing key or a null value falls into the
            // save branch before getBoolean is reached.
            if (!json.containsKey("isEditor") || json.get("isEditor") == null || !json.getBoolean("isEditor")) {
                try {
                    if (json.containsKey("customNews") && json.get("customNews") != null) {
                        GxYyCustomNews gxYyCustomNews = PublicUtil.getBeanByJsonObj(json.get("customNews"), GxYyCustomNews.class);
                        // The top-level id overwrites any id inside customNews, and saveNewsHtml
                        // returns the id that is later used to link the images.
                        gxYyCustomNews.setId(String.valueOf(json.get("id")));
                        newsId = gxYyCustomNewsService.saveNewsHtml(gxYyCustomNews);
                    } else {
                        code = "0001";
                    }
                } catch (Exception e) {
                    logger.info("保存发布信息异常：" + e.getMessage());
                    // Save failures are caught and reported as 0005, and a missing customNews is
                    // reported as 0001; failures in the update branch below are not caught here.
                    code = "0005";
                }
            } else {
                // The update branch needs a non-blank id and a non-null customNews; otherwise it
                // sets 0001 and no images are saved.
                if (json.containsKey("id") && json.get("id") != null && StringUtils.isNotBlank(String.valueOf(json.get("id"))) && json.get("customNews") != null) {
                    newsId = String.valueOf(json.get("id"));
                    GxYyCustomNews gxYyCustomNews = PublicUtil.getBeanByJsonObj(json.get("customNews"), GxYyCustomNews.class);
                    gxYyCustomNews.setId(newsId);
                    gxYyCustomNewsService.updateNewsHtml(gxYyCustomNews);
                } else {
                    code = "0001";
                }
            }

            //上传图片
            if (StringUtils.equals("0000", code) && json.containsKey("newsImgs") && json.get("newsImgs") != null) {
                // The service result replaces the empty result map, so the response holds the
                // service's image entries plus the id added below.
                result = gxYyCustomNewsService.saveNewsImgs((Map<String, String>) json.get("newsImgs"), newsId, json.getBoolean("isEditor"));
            }
        }

        // id is always present in the response, and it stays an empty string when the data is
        // empty or nothing was saved or updated.
        result.put("id", newsId);

        return new ResponseMainEntity(code, result);
    }


    @ApiIgnore
    @RequestMapping(value = "/v2/customNewsModel/showNewsImgs")
    public void showFjPicV1(String newsImgs, HttpServletResponse httpServletResponse) {
        // The service writes the image named by newsImgs directly to the servlet response, so this
        // handler returns no body of its own.
        gxYyCustomNewsService.getFjOutPutStream(newsImgs, httpServletResponse);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/customNewsModel/queryChdwxx")
    public ResponseMainEntity queryChdwxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Reads survey-unit rows over a JDBC connection from TzBdcShareJdbcUtils, outside the
        // mapper layer. When the map has a dwId key, only rows whose dw_id equals it are returned;
        // otherwise every row is returned.
        HashMap resultMap = new HashMap();
        String code = "0000";
        Connection conn = null;
        PreparedStatement st = null;
        ResultSet rs = null;
        List<BaChdwxx> list = new ArrayList<>();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String sql = "";
        if (map != null && map.containsKey("dwId")) {
            sql = "select * from ba_chdwxx where dw_id = ?";
        } else {
            sql = "select * from ba_chdwxx";
        }
        try {
            conn = TzBdcShareJdbcUtils.getConnection();
            st = conn.prepareStatement(sql);
            if (map != null && map.containsKey("dwId")) {
                // dwId is bound as a statement parameter after CommonUtil.formatEmptyValue
                // converts it to a string, rather than being concatenated into the SQL.
                st.setString(1, CommonUtil.formatEmptyValue(map.get("dwId")));
            }
            rs = st.executeQuery();
            BaChdwxx baChdwxx = null;
            while (rs.next()) {
                baChdwxx = new BaChdwxx();
                baChdwxx.setBgdz(rs.getString("bgdz"));
                baChdwxx.setDwmc(rs.getString("dwmc"));
                baChdwxx.setFddbr(rs.getString("fddbr"));
                baChdwxx.setRxr(rs.getString("rxr"));
                baChdwxx.setDh(rs.getString("dh"));
                baChdwxx.setZzdj(rs.getString("zzdj"));
                baChdwxx.setZzzsh(rs.getString("zzzsh"));
                baChdwxx.setZzfw(rs.getString("zzfw"));
                baChdwxx.setDqbazt(rs.getString("dqbazt"));
                baChdwxx.setBz(rs.getString("bz"));
                baChdwxx.setBarq(rs.getDate("barq"));
                baChdwxx.setTzdz(rs.getString("tzdz"));
                // cjxm and zgcx are read as BigDecimal so that SQL NULL stays null; other values
                // are truncated by intValue, so 12.7 becomes 12.
                baChdwxx.setCjxm(rs.getBigDecimal("cjxm") == null ? null : Integer.valueOf(rs.getBigDecimal("cjxm").intValue()));
                baChdwxx.setZgcx(rs.getBigDecimal("zgcx") == null ? null : Integer.valueOf(rs.getBigDecimal("zgcx").intValue()));
                baChdwxx.setDwId(rs.getString("dw_id"));
                baChdwxx.setBaqk(rs.getString("baqk"));
                list.add(baChdwxx);
            }
        } catch (Exception e) {
            logger.error("测绘征信录查询出错", e);
        } finally {
            // Releases the connection, statement and result set on every path, including when the
            // connection or query fails part way.
            TzBdcShareJdbcUtils.release(conn, st, rs);
        }
        resultMap.put("chdwxxList", list);
        return new ResponseMainEntity(code, resultMap);
    }


    @RequestMapping(value = "/v2/customNewsModel/queryDjzn")
    @ResponseBody
    public ResponseMainEntity queryDjzn(@RequestBody RequestMainEntity requestMainEntity) {
        // Paged query of registration-guide records through queryDjznByPage; it expects the data
        // to parse to a map and always answers 0000.
        String code = "0000";
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        HashMap resultMap = Maps.newHashMap();
        if (map.containsKey("type")) {
            String type = map.get("type").toString();
            map.put("type", type);
        }
        // Same paging rule as queryHtmlForAdmin: when no Pageable can be built from the map, the
        // first page with 10 rows is used.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<List<Map>> listPage = repository.selectPaging("queryDjznByPage", map, pageable);
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("customNewsList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }

    @RequestMapping(value = "/v2/customNewsModel/queryZdMmjb")
    @ResponseBody
    public ResponseMainEntity queryZdMmjb() {
        Map resultMap = Maps.newHashMap();
        // An Example with no criteria selects every GxYyMljb row.
        Example example = new Example(GxYyMljb.class);
        List<GxYyMljb> gxYyMljbList = entityMapper.selectByExample(example);
        resultMap.put("mljb", gxYyMljbList);
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * 查询管理端目录
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/queryDjznTree")
    @ResponseBody
    public ResponseMainEntity queryDjznTree(@RequestBody RequestMainEntity requestMainEntity) {
        // Builds the admin catalogue tree for one ssly. A first pass collects the ids of nodes
        // whose type is not "1", and the first of those ids is used to decide which nodes are
        // rendered expanded.
        List<Map> gxYyCatalogueListReturnData = new ArrayList<>();
        HashMap requestParams =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String ssly = CommonUtil.formatEmptyValue(requestParams.get("ssly"));
        Example example = new Example(GxYyCatalogue.class);
        // Roots are the rows of this ssly whose parent id equals the empty string.
        example.createCriteria().andEqualTo("catalogueSsly", ssly).andEqualTo("catalogueParentId", "");
        List<GxYyCatalogue> gxYyCatalogueList = entityMapper.selectByExample(example);
        ArrayList list = new ArrayList();
        // The first pass returns the ids in depth-first order, so index 0 is the earliest
        // non-type-"1" node reached from the first root.
        List gxYyCatalogueListReturnDataNew = this.organizeDataFirstText(gxYyCatalogueList, ssly, list);
        //根据第一个文本的id获取其所有的父节点
        ArrayList newIdLists = new ArrayList();
        if(CollectionUtils.isNotEmpty(gxYyCatalogueListReturnDataNew)){
            for(int i=0;i<gxYyCatalogueListReturnDataNew.size();i++){
                logger.info("第"+(i+1)+"个文本Id:"+gxYyCatalogueListReturnDataNew.get(i));
            }
            ArrayList idList = new ArrayList();
            // The ids returned for that first node become the list the second pass uses to mark
            // nodes as spread.
            newIdLists = getParentIdsById(CommonUtil.formatEmptyValue(gxYyCatalogueListReturnDataNew.get(0)), idList);
        }
        String firstTextCatalogueId = "";
        if(CollectionUtils.isNotEmpty(gxYyCatalogueListReturnDataNew)){
            firstTextCatalogueId = CommonUtil.formatEmptyValue(gxYyCatalogueListReturnDataNew.get(0));
        }
        // The roots list is reused for the second pass, and firstTextCatalogueId is copied into
        // every rendered node.
        gxYyCatalogueListReturnData = this.organizeData(gxYyCatalogueList, ssly, newIdLists,firstTextCatalogueId);
        return new ResponseMainEntity("0000", gxYyCatalogueListReturnData);
    }

    /**
     * 获取父级目录
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/getFatherCatalog")
    @ResponseBody
    public ResponseMainEntity getFatherCatalog(@RequestBody RequestMainEntity requestMainEntity){
        // Returns candidate parent catalogues of type "1". The first non-blank of catalogueId,
        // catalogueParentId, or the pair of level and ssly decides the lookup; when none of them
        // is given, the code is 0004.
        List<GxYyCatalogue> result = Lists.newArrayList();
        GxYyCatalogue params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyCatalogue.class);
        if (StringUtils.isNotBlank(params.getCatalogueId())) {
            Example example = new Example(GxYyCatalogue.class);
            example.createCriteria().andEqualTo("catalogueId", CommonUtil.formatEmptyValue(params.getCatalogueId()));
            List<GxYyCatalogue> gxYyCatalogueList = entityMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(gxYyCatalogueList)) {
                return new ResponseMainEntity("0004", result);
            }
            // A level-1 catalogue has no parent level, so an empty list is returned with 0000.
            if (StringUtils.equals("1", gxYyCatalogueList.get(0).getCatalogueLevel())) {
                return new ResponseMainEntity("0000", result);
            }
            Example exampleResult = new Example(GxYyCatalogue.class);
            exampleResult.createCriteria()
                    .andEqualTo("catalogueLevel", Integer.parseInt(gxYyCatalogueList.get(0).getCatalogueLevel())-1)
                    .andEqualTo("catalogueSsly", gxYyCatalogueList.get(0).getCatalogueSsly())
                    .andEqualTo("catalogueType", "1");
            result = entityMapper.selectByExample(exampleResult);
        } else if (StringUtils.isNotBlank(params.getCatalogueParentId())) {
            Example example = new Example(GxYyCatalogue.class);
            example.createCriteria().andEqualTo("catalogueId", CommonUtil.formatEmptyValue(params.getCatalogueParentId()));
            List<GxYyCatalogue> gxYyCatalogueList = entityMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(gxYyCatalogueList)) {
                return new ResponseMainEntity("0000", result);
            }
            Example exampleResult = new Example(GxYyCatalogue.class);
            exampleResult.createCriteria()
                    .andEqualTo("catalogueLevel", gxYyCatalogueList.get(0).getCatalogueLevel())
                    .andEqualTo("catalogueSsly", gxYyCatalogueList.get(0).getCatalogueSsly())
                    .andEqualTo("catalogueType", "1");
            result = entityMapper.selectByExample(exampleResult);
        } else if (StringUtils.isNoneBlank(params.getCatalogueLevel(), params.getCatalogueSsly())) {
            Example exampleResult = new Example(GxYyCatalogue.class);
            exampleResult.createCriteria()
                    .andEqualTo("catalogueLevel", params.getCatalogueLevel())
                    .andEqualTo("catalogueSsly", params.getCatalogueSsly())
                    .andEqualTo("catalogueType", "1");
            result = entityMapper.selectByExample(exampleResult);
        } else {
            return new ResponseMainEntity("0004", result);
        }
        return new ResponseMainEntity("0000", result);
    }

    /**
     * 批量保存目录结构
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/addCatalogue")
    @ResponseBody
    public ResponseMainEntity addCatalogue(@RequestBody RequestMainEntity requestMainEntity){
        // The code comes from saveGxYyCatalogueBatch; an empty or unparsable list leaves 0004 and
        // the service is not called.
        String code = "0004";
        List<GxYyCatalogue> params = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), GxYyCatalogue.class);
        if (CollectionUtils.isNotEmpty(params)) {
            code = gxYyCustomNewsService.saveGxYyCatalogueBatch(params);
        }
        return new ResponseMainEntity(code,Maps.newHashMap());
    }

    /**
     * 更改目录名称
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/updateCatalogueName")
    @ResponseBody
    public ResponseMainEntity updateCatalogueName(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0004";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Both catalogueId and catalogueName must be non-blank after formatEmptyValue; any
        // exception from the update is reported as 2335.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("catalogueId"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("catalogueName")))) {
            try {
                gxYyCustomNewsService.updateCatalogueNameByCatalogueId(hashMap);
                code = "0000";
            } catch (Exception e) {
                code = "2335";
            }
        }
        return new ResponseMainEntity(code,Maps.newHashMap());
    }

    /**
     * 删除目录
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/delCatalogue")
    @ResponseBody
    public ResponseMainEntity delCatalogue(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0004";
        GxYyCatalogue params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyCatalogue.class);
        // Only a non-blank catalogueId is checked here, and the result code is whatever
        // delCatalogue returns.
        if (StringUtils.isNotBlank(params.getCatalogueId())) {
            code = gxYyCustomNewsService.delCatalogue(params);
        }
        return new ResponseMainEntity(code,Maps.newHashMap());
    }

    /**
     * 微信端查询主题目录
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/getCatalogWeChatDjzn")
    @ResponseBody
    public ResponseMainEntity getCatalogWeChatDjzn(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0004";
        HashMap resultMap = new HashMap();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        try {
            resultMap = gxYyCustomNewsService.getCatalogWeChatDjzn(hashMap);
            // The code is read from the service map's code entry through String.valueOf, and the
            // payload is that map's catalogueList entry. After an exception resultMap is still
            // empty, so the payload is null with 2335.
            code = String.valueOf(resultMap.get("code"));
        } catch (Exception e) {
            code = "2335";
        }
        return new ResponseMainEntity(code,resultMap.get("catalogueList"));
    }


    /**
     * Walks the catalogue tree depth first with one child query per node, appending each node
     * whose type is not "1" to the shared list and returning that list. For example, root A of
     * type 1 with children B of type 2 and C of type 1, where C has a child D of type 2, yields
     * [B, D].
     */
    private List organizeDataFirstText(List<GxYyCatalogue> gxYyNewsMlRelList, String ssly, ArrayList list) {
        List<Map> resultMapList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(gxYyNewsMlRelList)) {
            for (GxYyCatalogue gxYyCatalogue : gxYyNewsMlRelList) {
                Map resultMap = Maps.newHashMap();
                resultMap.put("id", gxYyCatalogue.getCatalogueId());
                resultMap.put("title", gxYyCatalogue.getCatalogueName());
                resultMap.put("catalogue_type", gxYyCatalogue.getCatalogueType());
                if (StringUtils.equals(gxYyCatalogue.getCatalogueType(), "1")) {
                    resultMap.put("icon", "layui-icon layui-icon-addition");
                } else {
                    resultMap.put("icon", "");
                    list.add(gxYyCatalogue.getCatalogueId());
                }
                resultMap.put("resource_id", gxYyCatalogue.getResourceId());
                resultMap.put("catalogue_parent_id", gxYyCatalogue.getCatalogueParentId());
                resultMap.put("catalogue_ssly", gxYyCatalogue.getCatalogueSsly());
                resultMap.put("catalogue_level", gxYyCatalogue.getCatalogueLevel());
                resultMap.put("author",gxYyCatalogue.getAuthor());
                resultMap.put("mliddg",gxYyCatalogue.getMliddg());
                resultMap.put("spread", true);

                Example example = new Example(GxYyCatalogue.class);
                // Children are matched by both ssly and parent id, so nodes filed under another
                // ssly never join the walk.
                example.createCriteria().andEqualTo("catalogueSsly", ssly).andEqualTo("catalogueParentId",gxYyCatalogue.getCatalogueId());
                List<GxYyCatalogue> gxYyCatalogueListTemp = entityMapper.selectByExample(example);
                List<Map> childList = organizeDataFirstText(gxYyCatalogueListTemp,ssly, list);
                resultMap.put("children", childList);
                resultMapList.add(resultMap);
            }
        }
        return list;
    }

    /**
     * Starts from a catalogue id and collects ids while following parent links through repeated
     * lookups, all added to the list that was passed in. It stops when an id is blank, when a
     * lookup finds no row, or when a row's parent id is blank, and it returns the same list
     * object.
     */
    public ArrayList getParentIdsById(String catalogueId, ArrayList list) {
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(catalogueId))){
            list.add(catalogueId);
            Example example = new Example(GxYyCatalogue.class);
            example.createCriteria().andEqualTo("catalogueId", catalogueId);
            List<GxYyCatalogue> gxYyCatalogueListNew = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(gxYyCatalogueListNew)) {
                if(StringUtils.isBlank(CommonUtil.formatEmptyValue(gxYyCatalogueListNew.get(0).getCatalogueParentId()))){
                    return list;
                }
                example.createCriteria().andEqualTo("catalogueId", gxYyCatalogueListNew.get(0).getCatalogueParentId());
                List<GxYyCatalogue> gxYyCatalogueListNewChild = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYyCatalogueListNewChild)) {
                    getParentIdsById(gxYyCatalogueListNewChild.get(0).getCatalogueParentId(), list);
                }
            }
        }
        return list;
    }

    /**
     * 遍历目录树
     *
     * @param gxYyNewsMlRelList
     * @param ssly
     * @return
     */
    private List<Map> organizeData(List<GxYyCatalogue> gxYyNewsMlRelList, String ssly, ArrayList list, String firstTextCatalogueId) {
        List<Map> resultMapList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(gxYyNewsMlRelList)) {
            for (GxYyCatalogue gxYyCatalogue : gxYyNewsMlRelList) {
                Map resultMap = Maps.newHashMap();
                resultMap.put("id", gxYyCatalogue.getCatalogueId());
                resultMap.put("title", gxYyCatalogue.getCatalogueName());
                resultMap.put("catalogue_type", gxYyCatalogue.getCatalogueType());
                resultMap.put("firstTextCatalogueId",firstTextCatalogueId);
                if (StringUtils.equals(gxYyCatalogue.getCatalogueType(), "1")) {
                    resultMap.put("icon", "layui-icon layui-icon-addition");
                } else {
                    resultMap.put("icon", "");
                }
                //增加创建时间
                resultMap.put("createDate",gxYyCatalogue.getCreateDate());
                resultMap.put("resource_id", gxYyCatalogue.getResourceId());
                resultMap.put("catalogue_parent_id", gxYyCatalogue.getCatalogueParentId());
                resultMap.put("catalogue_ssly", gxYyCatalogue.getCatalogueSsly());
                resultMap.put("catalogue_level", gxYyCatalogue.getCatalogueLevel());
                resultMap.put("author",gxYyCatalogue.getAuthor());
                resultMap.put("mliddg",gxYyCatalogue.getMliddg());
                // An empty list marks every node spread false; with a non-empty list, matching
                // nodes get true and all other nodes get no spread key at all.
                if(CollectionUtils.isNotEmpty(list)){
                    for (Object id:list) {
                        if (ObjectUtils.equals(id, gxYyCatalogue.getCatalogueId())) {
                            resultMap.put("spread", true);
                        }

                    }
                }else{
                    resultMap.put("spread", false);
                }

                Example example = new Example(GxYyCatalogue.class);
                example.createCriteria().andEqualTo("catalogueSsly", ssly).andEqualTo("catalogueParentId",gxYyCatalogue.getCatalogueId());
                List<GxYyCatalogue> gxYyCatalogueListTemp = entityMapper.selectByExample(example);
                // The same list and firstTextCatalogueId are passed down unchanged, so every level
                // is checked against the ids chosen at the top.
                List<Map> childList = organizeData(gxYyCatalogueListTemp, ssly, list, firstTextCatalogueId);
                resultMap.put("children", childList);
                resultMapList.add(resultMap);
            }
        }
        return resultMapList;
    }

    /**
     * 批量增加目录内容
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/customNewsModel/addCatalogueText")
    @ResponseBody
    public ResponseMainEntity addCatalogueText(@RequestBody RequestMainEntity requestMainEntity){
        // The code comes from addCatalogueTextBatch; an exception becomes 2334, and an empty or
        // unparsable list leaves 0004 without calling the service.
        String code = "0004";
        List<Map> params = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        if (CollectionUtils.isNotEmpty(params)) {
            try {
                code = gxYyCustomNewsService.addCatalogueTextBatch(params);
            } catch (Exception e) {
                code = "2334";
            }
        }
        return new ResponseMainEntity(code,Maps.newHashMap());
    }

    @RequestMapping(value = "/v2/customNewsModel/transword")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity uploadWord(@RequestBody RequestMainEntity requestMainEntity){

        // This is the only endpoint in the class that carries CheckAccessToken. With a non-blank
        // id, the code is read from the code entry of the map that transWord returns; a blank id
        // gives 0001 with a null payload.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String id = MapUtils.getString(map, "id");
        Map resultMap = null;
        String code;
        if (StringUtils.isNotBlank(id)) {
            resultMap = fjModelService.transWord(id);
            code = MapUtils.getString(resultMap, "code");
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @RequestMapping(value = "/v2/customNewsModel/viewword")
    @ResponseBody
    public ResponseMainEntity viewword(@RequestBody RequestMainEntity requestMainEntity){
        // Returns the HTML stored for a converted Word file of the given newsid under 0000; a
        // blank newsid gives 0001 with a null payload and does not call the service.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String newsid = MapUtils.getString(map, "newsid");
        Map resultMap = null;
        String code;
        if (StringUtils.isNotBlank(newsid)) {
            resultMap = gxYyCustomNewsService.getWordTransHtmlByNewsid(newsid);
            code = "0000";
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, resultMap);
    }




}
