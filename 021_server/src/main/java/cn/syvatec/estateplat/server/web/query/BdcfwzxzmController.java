/*
 * Runs a paged property-record search by person, ID number, certificate number, location or a list
 * of co-owner name/ID pairs, and logs each search. Request parameters are normalised into a map,
 * and the co-owner pairs are turned into SQL condition text in two StringBuilders. The map then
 * goes to the getFwzxzmByPage statement. A BdcXxcxjl log row is saved before the search, and a
 * BdcXxcxjg row holding the result rows' text is saved after it under the same id, which links the
 * two.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Controller
@RequestMapping("/fwzxzm")
public class BdcfwzxzmController extends BaseController {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    private Repo repository;
    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /**
     * Renders the query/queryFwzxzm page with the proid, the inherited reportUrl and the user's
     * region code from getWhereXzqdm.
     */
    @RequestMapping(value = "/queryFwzxzm", method = RequestMethod.GET)
    public String djCxJg(Model model, String proid) {
        String userDwdm = super.getWhereXzqdm();
        model.addAttribute("proid", proid);
        model.addAttribute("reporturl", reportUrl);
        model.addAttribute("userDwdm", userDwdm);
        return "query/queryFwzxzm";
    }

    @ResponseBody
    @RequestMapping(value = "/getBdcDjbJsonace")
    public Object getbdcDjbPagesJsonace(Pageable pageable, String xm, String cxType, String sfzh, String fczh, String zl,
                                        String cqrxms, String cqrzjhs, String cxlb, String exceptSy) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        StringBuilder builder;
        StringBuilder mhBuilder;
        String oldSfzh = "";
        // Blank inputs are replaced by "" so every key put below is present in the map as a
        // string.
        if (StringUtils.isBlank(cxType)) {
            cxType = "";
        }
        if (StringUtils.isBlank(xm)) {
            xm = "";
        }
        if (StringUtils.isBlank(sfzh)) {
            sfzh = "";
        }
        if (StringUtils.isBlank(fczh)) {
            fczh = "";
        }
        if (StringUtils.isBlank(zl)) {
            zl = "";
        }
        if (StringUtils.isBlank(cqrxms)) {
            cqrxms = "";
        }
        if (StringUtils.isBlank(cqrzjhs)) {
            cqrzjhs = "";
        }
        if (StringUtils.isBlank(exceptSy)) {
            exceptSy = "";
        }
        // oldSfzh holds sfzh converted by RegexUtils.turnIdCardFrom18To15 and stays "" when sfzh
        // is blank; both forms go to the statement.
        if(StringUtils.isNotBlank(sfzh)){
            oldSfzh=RegexUtils.turnIdCardFrom18To15(sfzh);
        }
        map.put("cxType", StringUtils.deleteWhitespace(cxType));
        map.put("xm", StringUtils.deleteWhitespace(xm));
        map.put("sfzh", StringUtils.deleteWhitespace(sfzh));
        map.put("oldSfzh", StringUtils.deleteWhitespace(oldSfzh));
        map.put("fczh", StringUtils.deleteWhitespace(fczh));
        map.put("zl", StringUtils.deleteWhitespace(zl));
        map.put("exceptSy", StringUtils.deleteWhitespace(exceptSy));
        String[] qlr = null;
        String[] qlrzjh = null;
        // Names and IDs are comma-separated lists matched by position; the loops stop at the
        // shorter list, so cqrxms "A,B" with cqrzjhs "1" yields one pair.
        if (StringUtils.isNotBlank(cqrxms)) {
            qlr = cqrxms.split(",");
        }
        if (StringUtils.isNotBlank(cqrzjhs)) {
            qlrzjh = cqrzjhs.split(",");
        }
        builder = new StringBuilder();
        if (null != qlr && qlr.length > 0 && null != qlrzjh && qlrzjh.length > 0) {
            for (int i = 0; i < qlr.length && i < qlrzjh.length; i++) {
                // Because a missing sfzh was normalised to "", !isNoneBlank(sfzh) means no sfzh
                // was given; the first pair then starts with " and ", otherwise with " or ", and
                // later pairs always start with " or ".
                if (0 == i && !StringUtils.isNoneBlank(sfzh)) {
                    builder.append(" and ");
                } else {
                    builder.append(" or ");
                }
                // Each pair matches a row whose qlrzjh equals the given ID or its converted form
                // and whose qlr equals the name; every value passes through escapeSql because it
                // is spliced into SQL text.
                builder.append(" ((qlrzjh ='").append(escapeSql(qlrzjh[i])).append("'")
                        .append(" or  qlrzjh='").append(escapeSql(RegexUtils.turnIdCardFrom18To15(qlrzjh[i]))).append("'").append(") ");
                builder.append(" and  qlr='").append(escapeSql(qlr[i])).append("' )");
            }
        }

        mhBuilder = new StringBuilder();
        if (null != qlr && qlr.length > 0 && null != qlrzjh && qlrzjh.length > 0) {
            for (int i = 0; i < qlr.length && i < qlrzjh.length; i++) {
                if (0 == i && !StringUtils.isNoneBlank(sfzh)) {
                    mhBuilder.append(" and ");
                } else {
                    mhBuilder.append(" or ");
                }
                // This second condition uses the same pairs to match rows with the same name whose
                // qlrzjh matches neither form and is neither 18 nor 15 characters long.
                mhBuilder.append(" ((qlrzjh !='").append(escapeSql(qlrzjh[i])).append("'").append(" and  qlrzjh !='")
                        .append(escapeSql(RegexUtils.turnIdCardFrom18To15(qlrzjh[i]))).append("'").append(")");
                mhBuilder.append(" and length(qlrzjh) !=18 and length(qlrzjh) !=15");
                mhBuilder.append(" and  qlr='").append(escapeSql(qlr[i])).append("' )");
            }
        }
        // The builders go into the map as StringBuilder objects and stay empty when no complete
        // pair was given.
        map.put("builder", builder);
        map.put("mhBuilder", mhBuilder);
        //记录信息查询
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();
        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
        String jlid = UUIDGenerator.generate18();
        // cxlb "2" logs the co-owner lists as a "家庭查询"; cxlb "1" logs xm and sfzh but sets the
        // "个人查询" label only when xm is non-blank; any other cxlb leaves name, ID and label unset.
        if (StringUtils.isNotBlank(cxlb) && StringUtils.equals(cxlb, "2")) {
            if (StringUtils.isNotBlank(cqrxms)) {
                bdcXxcxjl.setCxrmc(cqrxms);
            }
            bdcXxcxjl.setCxlb("家庭查询");
            if (StringUtils.isNotBlank(cqrzjhs)) {
                bdcXxcxjl.setCxrzjh(cqrzjhs);
            }
        } else if (StringUtils.isNotBlank(cxlb) && StringUtils.equals(cxlb, "1")) {
            if (StringUtils.isNotBlank(xm)) {
                bdcXxcxjl.setCxrmc(xm);
                bdcXxcxjl.setCxlb("个人查询");
            }
            if (StringUtils.isNotBlank(sfzh)) {
                bdcXxcxjl.setCxrzjh(sfzh);
            }
        }
        if (StringUtils.isNotBlank(fczh)) {
            bdcXxcxjl.setCxcqzh(fczh);
        }
        if (StringUtils.isNotBlank(zl)) {
            bdcXxcxjl.setCxzl(zl);
        }
        bdcXxcxjl.setJlid(jlid);
        bdcXxcxjl.setCzip(ip);
        bdcXxcxjl.setCzlb("查询");
        bdcXxcxjl.setCzrmc(super.getUserName());
        bdcXxcxjl.setCzsj(new Date());
        // The log row is saved before the search runs, keyed by jlid.
        entityMapper.saveOrUpdate(bdcXxcxjl, bdcXxcxjl.getJlid());
        sqlSessionFactory.openSession().close();
        Page<HashMap> dataPaging = repository.selectPaging("getFwzxzmByPage", map, pageable);
        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
        // jlid is reused as both the result's own id and its link to the log row; xxnr holds the
        // toString of the current page's rows only.
        bdcXxcxjg.setJgid(jlid);
        bdcXxcxjg.setXxnr(dataPaging.getRows().toString());
        bdcXxcxjg.setJlid(jlid);
        entityMapper.saveOrUpdate(bdcXxcxjg, bdcXxcxjg.getJgid());
        return dataPaging;
    }

    // 拼接进 SQL 字符串字面量前转义单引号
    private static String escapeSql(String value) {
        // For example O'Brien becomes O''Brien; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

}
