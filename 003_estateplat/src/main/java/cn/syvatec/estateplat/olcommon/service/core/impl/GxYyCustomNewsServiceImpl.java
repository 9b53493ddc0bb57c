/*
 * Works over three stores. gx_yy_custom_news rows are read through named SQL with optional filters
 * and written through the entity mapper. Picture files live under newsRoot(), which is
 * upload.path, or the JVM temp directory when that is blank, plus news. gx_yy_catalogue rows are
 * read and deleted recursively by parent id. saveNewsImgs writes files and returns their relative
 * paths, and getFjOutPutStream serves a file by such a path, so both depend on the newsRoot layout
 * and on fileName's cleaning of path segments. Word conversion is handed to FjModelService, which
 * is injected lazily.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyCustomNews;
import cn.syvatec.estateplat.olcommon.entity.gsgg.WwsqGxggxx;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyCustomNewsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyCatalogue;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.LoggerFactory;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The portal's news and guides: the news pages (gx_yy_custom_news, by id) saved, changed, deleted and read by the
 * given fields, newest first; their pictures (name to Base64 content) kept as files under upload.path's news/<id>/ and
 * shown by the path they were answered with; a page's Word attachment as HTML (FjModelService.transWord of the news'
 * id); the files of the application materials' folder (djsqcl_download_path) zipped; the guides' catalogue
 * (gx_yy_catalogue: folders of type 1 and texts under a parent) saved, renamed, deleted with what lies under it and
 * read as a tree of a field (ssly). The notices pushed by the other system (receiveNewsGsgg) hold no field in the
 * checkout (WwsqGxggxx), so what a notice becomes is told nowhere.
 */
@Service
public class GxYyCustomNewsServiceImpl implements GxYyCustomNewsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyCustomNewsServiceImpl.class);

    /**
     * These are the columns the read may filter on. Each name is spliced into the SQL text, so
     * only these fixed names reach it, while the values always go through parameters.
     */
    private static final String[] NEWS_FIELDS = {"id", "author", "title", "newsType", "type", "status"};

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    @Lazy
    private FjModelService fjModelService;

    @Override
    public List<HashMap> queryNewsHtml(Map map) {
        StringBuilder sql = new StringBuilder("SELECT id AS \"id\", author AS \"author\", content AS \"content\", title AS \"title\","
                + " createDate AS \"createDate\", newsType AS \"newsType\", type AS \"type\", status AS \"status\""
                + " FROM gx_yy_custom_news WHERE 1 = 1");
        MapSqlParameterSource params = new MapSqlParameterSource();
        for (String field : NEWS_FIELDS) {
            // The test is containsKey, not a blank check, so a key that is present with a null
            // value binds null, and "= NULL" matches no row in SQL.
            if (map != null && map.containsKey(field)) {
                sql.append(" AND ").append(field).append(" = :").append(field);
                // Values are bound as strings; for example, status 1 becomes '1'.
                params.addValue(field, map.get(field) == null ? null : map.get(field).toString());
            }
        }
        sql.append(" ORDER BY createDate DESC");
        List<HashMap> result = new ArrayList<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList(sql.toString(), params)) {
            result.add(new HashMap(row));
        }
        return result;
    }

    @Override
    public String saveNewsHtml(GxYyCustomNews gxYyCustomNews) {
        // A blank id gets a generated one, and a missing createDate gets the current time, before
        // the insert; the returned id is the key that was inserted.
        if (StringUtils.isBlank(gxYyCustomNews.getId())) {
            gxYyCustomNews.setId(UUIDGenerator.generate());
        }
        if (gxYyCustomNews.getCreateDate() == null) {
            gxYyCustomNews.setCreateDate(new Date());
        }
        entityMapper.insertSelective(gxYyCustomNews);
        return gxYyCustomNews.getId();
    }

    @Override
    public void updateNewsHtml(GxYyCustomNews gxYyCustomNews) {
        // Only non-null fields are written, located by the id, which must be set.
        entityMapper.updateByPrimaryKeySelective(gxYyCustomNews);
    }

    @Override
    public void deleteNewsHtml(GxYyCustomNews gxYyCustomNews) {
        // Only the argument's id is used.
        entityMapper.deleteByPrimaryKey(GxYyCustomNews.class, gxYyCustomNews.getId());
    }

    @Override
    public Map saveNewsImgs(Map<String, String> newsImgs, String newsId, Boolean isEditor) {
        Map<String, String> result = new HashMap<>();
        // The folder news/<cleaned id> is created inside the loop, just before each picture is
        // written.
        File folder = new File(newsRoot(), fileName(newsId));
        for (Map.Entry<String, String> img : newsImgs.entrySet()) {
            String content = StringUtils.defaultString(img.getValue());
            // A data-URL prefix such as "data:image/png;base64," is dropped by keeping only what
            // follows the first comma. The MIME decoder accepts Base64 split over lines, and a
            // null value decodes to an empty file.
            byte[] bytes = Base64.getMimeDecoder().decode(content.contains(",") ? StringUtils.substringAfter(content, ",") : content);
            // Example: newsId abc and key a.png give abc/a.png. That is both the file's place
            // under newsRoot and the value returned for that key, which getFjOutPutStream later
            // takes back.
            String path = fileName(newsId) + "/" + fileName(img.getKey());
            try {
                Files.createDirectories(folder.toPath());
                Files.write(new File(newsRoot(), path).toPath(), bytes);
                result.put(img.getKey(), path);
            } catch (IOException e) {
                LOGGER.error("saveNewsImgs {}", path, e);
            }
        }
        return result;
    }

    @Override
    public void getFjOutPutStream(String newsImgs, HttpServletResponse response) {
        // A blank path, or any path containing "..", gets 404 before the file system is asked for
        // it.
        File file = StringUtils.isBlank(newsImgs) || newsImgs.contains("..") ? null : new File(newsRoot(), newsImgs);
        try {
            if (file == null || !file.isFile()) {
                response.setStatus(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            // The content type is image/ plus the file's extension, or png when there is none; for
            // example, abc/a.jpg gives image/jpg.
            response.setContentType("image/" + StringUtils.defaultIfBlank(StringUtils.substringAfterLast(file.getName(), "."), "png"));
            try (OutputStream out = response.getOutputStream()) {
                // The whole file is read into memory and written at once; closing the stream ends
                // the response.
                out.write(Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            LOGGER.error("getFjOutPutStream {}", newsImgs, e);
        }
    }

    /** The files chosen of the materials' folder, as getFileListByDir lists them: a folder (dirName) and its names (fileList). */
    @Override
    public void downloadPl(List<Map> fileList, HttpServletResponse response) {
        response.setContentType("application/zip");
        response.setHeader("Content-Disposition", "attachment;filename=download.zip");
        try (ZipOutputStream zip = new ZipOutputStream(response.getOutputStream())) {
            for (Map dir : fileList) {
                // Each entry is dirName/name under the materials folder, or just name when dirName
                // is missing. A fileList that is not a List adds nothing; for example, dirName
                // forms with fileList [a.pdf] gives the entry forms/a.pdf.
                String dirName = dir.get("dirName") == null ? "" : dir.get("dirName").toString();
                Object names = dir.get("fileList");
                for (Object name : names instanceof List ? (List) names : new ArrayList<>()) {
                    String entry = dirName.isEmpty() ? String.valueOf(name) : dirName + "/" + name;
                    File file = new File(StringUtils.defaultString(Constants.DJSQCL_DOWNLOAD_PATH), entry);
                    // Names containing ".." and names that are not regular files are skipped, so
                    // the zip holds only files that were found.
                    if (entry.contains("..") || !file.isFile()) {
                        continue;
                    }
                    // The entry keeps the relative path, so the zip keeps the folder structure.
                    zip.putNextEntry(new ZipEntry(entry));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            // An IOException here is only logged; by then the zip headers are already set on the
            // response.
            LOGGER.error("downloadPl", e);
        }
    }

    @Override
    public Map getWordTransHtmlByNewsid(String newsid) {
        return fjModelService.transWord(newsid);
    }

    @Override
    public HashMap getCatalogWeChatDjzn(Map map) {
        HashMap result = new HashMap();
        // When ssly is missing or blank, the result has code 0004 and no catalogueList; otherwise
        // the tree starts from parent id "".
        String ssly = map == null || map.get("ssly") == null ? "" : map.get("ssly").toString();
        if (StringUtils.isBlank(ssly)) {
            result.put("code", "0004");
            return result;
        }
        result.put("catalogueList", catalogueTree(ssly, ""));
        result.put("code", "0000");
        return result;
    }

    @Override
    public String saveGxYyCatalogueBatch(List<GxYyCatalogue> gxYyCatalogues) {
        for (GxYyCatalogue catalogue : gxYyCatalogues) {
            // Each folder gets type 1 unless it carries a type of its own.
            saveCatalogue(catalogue, "1");
        }
        return "0000";
    }

    @Override
    public String addCatalogueTextBatch(List<Map> catalogueTexts) {
        for (Map text : catalogueTexts) {
            // Each map is turned into a GxYyCatalogue through JSON and kept as type 2 unless it
            // carries a type.
            saveCatalogue(PublicUtil.getBeanByJsonObj(text, GxYyCatalogue.class), "2");
        }
        return "0000";
    }

    @Override
    public String delCatalogue(GxYyCatalogue gxYyCatalogue) {
        Example example = new Example(GxYyCatalogue.class);
        // Children are deleted depth-first before the node itself, so the whole subtree goes; only
        // the argument's catalogueId is used.
        example.createCriteria().andEqualTo("catalogueParentId", gxYyCatalogue.getCatalogueId());
        for (Object child : entityMapper.selectByExample(example)) {
            delCatalogue((GxYyCatalogue) child);
        }
        entityMapper.deleteByPrimaryKey(GxYyCatalogue.class, gxYyCatalogue.getCatalogueId());
        return "0000";
    }

    @Override
    public void updateCatalogueNameByCatalogueId(Map map) {
        GxYyCatalogue catalogue = new GxYyCatalogue();
        // Both keys must be present, or toString throws NullPointerException and nothing is
        // updated.
        catalogue.setCatalogueId(map.get("catalogueId").toString());
        catalogue.setCatalogueName(map.get("catalogueName").toString());
        entityMapper.updateByPrimaryKeySelective(catalogue);
    }

    @Override
    public Map receiveNewsGsgg(List<WwsqGxggxx> gxggxxList) {
        throw new UnsupportedOperationException("GxYyCustomNewsService.receiveNewsGsgg: a pushed notice's fields are told nowhere (WwsqGxggxx holds none)");
    }

    /** A catalogue kept: its key if it has none, its creation time, the kind given (1 a folder, 2 a text) if none, no parent as "". */
    private void saveCatalogue(GxYyCatalogue catalogue, String type) {
        if (StringUtils.isBlank(catalogue.getCatalogueId())) {
            catalogue.setCatalogueId(UUIDGenerator.generate());
        }
        if (StringUtils.isBlank(catalogue.getCatalogueType())) {
            catalogue.setCatalogueType(type);
        }
        // Top-level entries get the parent "", which is what catalogueTree's root query matches.
        if (catalogue.getCatalogueParentId() == null) {
            catalogue.setCatalogueParentId("");
        }
        // createDate is stored as text in the form yyyy-MM-dd HH:mm:ss, which sorts
        // chronologically when catalogueTree orders siblings by it.
        catalogue.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entityMapper.insertSelective(catalogue);
    }

    /**
     * Runs one query per node: the children of parentId within ssly, in creation order, each
     * carrying its own children list, which is empty at the leaves.
     */
    private List<Map> catalogueTree(String ssly, String parentId) {
        Example example = new Example(GxYyCatalogue.class);
        example.createCriteria().andEqualTo("catalogueSsly", ssly).andEqualTo("catalogueParentId", parentId);
        example.setOrderByClause("createDate");
        List<Map> tree = new ArrayList<>();
        for (Object row : entityMapper.selectByExample(example)) {
            GxYyCatalogue catalogue = (GxYyCatalogue) row;
            Map node = new HashMap();
            node.put("id", catalogue.getCatalogueId());
            node.put("title", catalogue.getCatalogueName());
            node.put("catalogue_type", catalogue.getCatalogueType());
            node.put("resource_id", catalogue.getResourceId());
            node.put("catalogue_level", catalogue.getCatalogueLevel());
            node.put("children", catalogueTree(ssly, catalogue.getCatalogueId()));
            tree.add(node);
        }
        return tree;
    }

    private static File newsRoot() {
        return new File(StringUtils.defaultIfBlank(AppConfig.getProperty("upload.path"), System.getProperty("java.io.tmpdir")), "news");
    }

    /** A name kept as one segment of a path. */
    private static String fileName(String name) {
        // Example: "a/../b" becomes "a_.._b" after the separator is replaced, then "a___b"; a
        // blank name becomes "_".
        return StringUtils.defaultIfBlank(name, "_").replaceAll("[\\\\/:*?\"<>|]", "_").replace("..", "_");
    }
}
