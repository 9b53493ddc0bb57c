/*
 * Streams a downloadable text file of certificate recipients' contact numbers for a time range.
 * The range and zstype go into a parameter map for the getQlrLxfsBytime statement. The filename is
 * built from zstype and the dates, then encoded according to the browser. Only values that are a 1
 * followed by ten digits are written, one per line, separated by CRLF.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/bdcqlrlxfsexport")
public class BdcQlrLxfsExportController {
    @Autowired
    private Repo repository;

    /**
     * 不动产权证明/不动产权证件领取人联系电话导出
     *
     * @param response
     * @param request
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @param zstype    zms : 不动产权证明 ， 其他 : 不动产权证
     */
    @RequestMapping("/download")
    public void ExportTxt(HttpServletResponse response, HttpServletRequest request, String beginTime, String endTime, String zstype) {
        // This is set before getWriter is called, so the writer encodes the body as UTF-8.
        response.setCharacterEncoding("UTF-8");

        Map<String, Object> map = new HashMap<>();
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("zstype", zstype);

        String fileName = null;
        //设置文件名
        if ("zms".equals(zstype)) {
            fileName = "不动产权证明领取人联系方式";
        } else {
            fileName = "不动产权证领取人联系方式";
        }
        // Dashes in the dates become dots, so a yyyy-MM-dd range yields a name ending in
        // "(yyyy.MM.dd至yyyy.MM.dd)". StringUtils.replace leaves a null date null, and it then
        // appears as the text "null".
        fileName += "(" + StringUtils.replace(beginTime, "-", ".") + "至" + StringUtils.replace(endTime, "-", ".") + ")";

        //防止乱码
        String agent = StringUtils.defaultString(request.getHeader("User-Agent")).toLowerCase();
        // An agent containing "msie", or containing both "gecko" and "rv:11", gets a
        // percent-encoded name. Every other agent gets the UTF-8 bytes reread as ISO-8859-1, so
        // the header carries the raw UTF-8 bytes. A missing header becomes "" and takes the second
        // branch.
        if (agent.indexOf("msie") > 0 || (agent.indexOf("gecko") > 0 && agent.indexOf("rv:11") > 0)) {
            try {
                fileName = URLEncoder.encode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
        } else {
            try {
                fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e3) {
                e3.printStackTrace();
            }
        }


        response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".txt");
        response.setContentType("application/txt");

        StringBuffer lxfsText = new StringBuffer();

        List<String> lxfsList = repository.selectList("getQlrLxfsBytime", map);


        // matches() requires the whole value to fit the pattern. Eleven digits starting with 1 and
        // split by spaces are kept once the spaces are removed, while a value containing a dash or
        // having a twelfth digit is dropped.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = null;
        for (String lxfs : lxfsList) {
            lxfs = StringUtils.deleteWhitespace(lxfs);
            matcher = pattern.matcher(lxfs);
            if (matcher.matches()) {
                lxfsText.append(lxfs + "\r\n");
            }
        }

        // When the writer was obtained, it is flushed and closed in finally, so the response is
        // completed even if print fails.
        PrintWriter out = null;
        try {

            out = response.getWriter();
            out.print(lxfsText.toString());

        } catch (IOException ex) {
            try {
                throw ex;
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }

    }

}
