/*
 * Prepares the file center page for a project and serves a paging test endpoint. For area code
 * 320500, createAllFileFolder may instead redirect to an external archives system built from a
 * BdcXm or GdXm record. Otherwise it picks either the archives extract or the regular file center
 * address, depending on whether archives exist for the project, and looks up the matching node id.
 * testfy pages through one fixed main list followed by two generated sub-lists, as if they were
 * one result set.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.utils.PlatformUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdXm;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfUserVo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/fileCenter")

public class FileCenterController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    private EntityMapper entityMapper;

    /**
     * When a redirect is sent, the method returns null so no view is rendered. In every other case
     * it renders main/sjd with the chosen address and node id.
     */
    @RequestMapping("/createAllFileFolder")
    public String createAllFileFolder(@RequestParam(value = "proid", required = false) String proid, Model model, HttpServletResponse resp) {
        String fileCenterUrl = "fcm";
        Integer project_fileId = null;
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500") && StringUtils.isNotBlank(proid)) {
            //苏州
            if (StringUtils.isNotBlank(AppConfig.getProperty("zjg.archives.url"))) {
                // The zjg redirect appends the project's bh directly to the configured URL. If the
                // record is not found, processing falls through to the archives check below.
                BdcXm bdcXm = entityMapper.selectByPrimaryKey(BdcXm.class, proid);
                if (bdcXm != null) {
                    String redirectUrl = AppConfig.getProperty("zjg.archives.url") + bdcXm.getBh();
                    try {
                        resp.sendRedirect(redirectUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            } else if (StringUtils.isNotBlank(AppConfig.getProperty("wz.archives.url"))) {
                // The wz redirect passes slbh and, when a user is logged in, that user's login and
                // display names. Each value is URL-encoded in UTF-8.
                GdXm gdXm = entityMapper.selectByPrimaryKey(GdXm.class, proid);
                if (gdXm != null) {
                    String redirectUrl = AppConfig.getProperty("wz.archives.url") + "?slbh=" + encodeParam(gdXm.getSlbh());
                    PfUserVo pfUserVo = PlatformUtil.getCurrentUserInfo();
                    if (pfUserVo != null) {
                        redirectUrl += "&bdcuser=" + encodeParam(pfUserVo.getLoginName());
                        redirectUrl += "&bdcname=" + encodeParam(pfUserVo.getUserName());
                    }
                    // Prints the full redirect URL, user names included, to standard output.
                    System.out.print("------------------吴中档案系统访问地址：" + redirectUrl + "------------------");
                    try {
                        resp.sendRedirect(redirectUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
            // If the project has no archives, the archives extract file center and its node id are
            // used; otherwise the regular file center and node id are used.
            Boolean isExistArchives = platformUtil.isExistArchivesByParentId(proid);
            if (!isExistArchives) {
                if (AppConfig.getProperty("archivesExtractFileCenter.url") != null && AppConfig.getProperty("archivesExtractFileCenter.url").length() > 4) {
                    fileCenterUrl += AppConfig.getProperty("archivesExtractFileCenter.url").substring(4);
                }
                try {
                    // Lookup failures are logged and swallowed, so the page still renders with a
                    // null nodeId.
                    if (proid != null && !proid.equals("")) {
                        project_fileId = platformUtil.getArchivesExtractProjectFileId(proid);
                    }
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }


            } else {
                if (AppConfig.getFileCenterUrl() != null && AppConfig.getFileCenterUrl().length() > 4) {
                    fileCenterUrl += AppConfig.getFileCenterUrl().substring(4);
                }
                try {
                    if (proid != null && !proid.equals("")) {
                        project_fileId = platformUtil.getProjectFileId(proid);
                    }
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                }

            }
        } else {
            // Any other area code, or a blank proid, always uses the regular file center.
            if (AppConfig.getFileCenterUrl() != null && AppConfig.getFileCenterUrl().length() > 4) {
                fileCenterUrl += AppConfig.getFileCenterUrl().substring(4);

            }
            try {
                if (proid != null && !proid.equals("")) {
                    project_fileId = platformUtil.getProjectFileId(proid);
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
            }

        }
        model.addAttribute("fileCenterUrl", fileCenterUrl);
        model.addAttribute("nodeId", project_fileId);
        model.addAttribute("areacode", Constants.PROPERTIES_AREAR_CODE);
        return "main/sjd";
    }

    @RequestMapping("/test")
    public String test(Model model) {
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "query/000000/testFy";
    }

    /**
     * Pages across a main list of 13 rows, then sub-list c1 with 25 rows and c2 with 14, for 52
     * records. With 0-based page 1 and size 10, the main list gives m:11 to m:13 and c1 fills the
     * rest with c1:1 to c1:7.
     */
    @RequestMapping("/testFy")
    @ResponseBody
    public Object testfy(Pageable pageable) {
        List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
        for (int i = 1; i <= 13; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ID", "m:" + i);
            mList.add(map);
        }
        List<Map<String, Object>> allRows = new ArrayList<Map<String, Object>>();
        int records = 0;
        int total = 1;
        records = mList.size();
        // Rows that belong to earlier pages; the main list supplies rows only if this offset falls
        // inside it.
        int rowsShowed = pageable.getPageNumber() * pageable.getPageSize();
        if (rowsShowed < mList.size()) {
            for (int i = rowsShowed; i < rowsShowed + pageable.getPageSize(); i++) {
                if (i < mList.size()) {
                    allRows.add(mList.get(i));
                } else
                    break;

            }
        }
        int zksjl = mList.size();
        try {
            for (int i = 1; i <= 2; i++) {
                int fksjl = 0;
                if (i == 1) {
                    List<Map<String, Object>> cList = initRows(i, 1, 25);
                    fksjl = cList.size();
                } else {
                    List<Map<String, Object>> cList = initRows(i, 1, 14);
                    fksjl = cList.size();
                }
                records += fksjl;
                int currentRowSize = allRows.size();
                // A sub-list is consulted only while the page still has room. Once the page is
                // full, records still grows so the total stays correct.
                if (currentRowSize < pageable.getPageSize()) {
                    // yysjl counts the rows placed so far, including earlier pages. fkxyxssjl is
                    // how many more rows this page needs. fkyxssjl is how many rows of this
                    // sub-list earlier pages already used. On page 2 with size 10, fkyxssjl is
                    // 20-13=7, so c1:8 to c1:17 are taken.
                    int yysjl = rowsShowed + currentRowSize;
                    int fkxyxssjl = (pageable.getPageSize() * (pageable.getPageNumber() + 1)) - yysjl;//总的分库需要显示的数据量
                    int fkyxssjl = yysjl - zksjl;
                    //可以显示
                    if (fksjl - fkyxssjl > 0) {
                        if (fkxyxssjl < fksjl - fkyxssjl) {
                            fkxyxssjl = fkxyxssjl;
                        } else {
                            fkxyxssjl = fksjl - fkyxssjl;
                        }
                        List<Map<String, Object>> cList = initRows(i, fkyxssjl + 1, fkyxssjl + fkxyxssjl);
                        zksjl += fkyxssjl + fkxyxssjl;
                        allRows.addAll(cList);
                    } else {
                        // When this sub-list lies wholly on earlier pages, its size is added to
                        // the offset so the next sub-list starts counting after it.
                        zksjl += fksjl;
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // The page count is rounded up, so 52 records at size 10 gives 5+1=6 pages. A page size of
        // 0 leaves total at 1.
        if (records > pageable.getPageSize() && pageable.getPageSize() != 0)
            total = (records / pageable.getPageSize()) + (int) Math.ceil((double) (records % pageable.getPageSize()) / pageable.getPageSize());
        else if (records >= 0 && records <= pageable.getPageSize()) {
            total = 1;
        }
        map.put("records", records);
        map.put("total", total);
        map.put("rows", allRows);
        // The response page number is 1-based, while Pageable's is 0-based.
        map.put("page", pageable.getPageNumber() + 1);
        map.put("pageSize", pageable.getPageSize());
        return map;
    }

    /**
     * String.valueOf turns null into "null" before encoding. UTF-8 is always supported, so the
     * checked exception is rethrown unchecked.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds rows with IDs from start to end inclusive, prefixed "c1:" or "c2:" by sub-list
     * number. start > end gives an empty list.
     */
    private List<Map<String, Object>> initRows(int i, int start, int end) {
        List<Map<String, Object>> cList = new ArrayList<Map<String, Object>>();
        String d = "";
        if (i == 1) {
            d = "c1:";
        } else if (i == 2) {
            d = "c2:";
        }
        for (int m = start; m <= end; m++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ID", d + m);
            cList.add(map);

        }

        return cList;

    }
}
