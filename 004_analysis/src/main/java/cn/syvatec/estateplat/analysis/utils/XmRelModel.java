/*
 * Builds a dom4j document whose root "xmrel" carries the unit number and portal address. Each
 * project in xms becomes an "xm" element, and its children are gathered by matching its proid
 * against the rights, holder rows and certificate rows. Each of these lists is scanned in full
 * once per project. Links from a project to its source project follow as flat "rel" elements after
 * all projects. Every list argument must be non-null, since each is iterated directly.
 */
package cn.syvatec.estateplat.analysis.utils;

import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdQlzt;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * The chain of projects of a unit as XML, for its relation page: each project (its number, application kind,
 * state, holders, right and the right's state with its colour), each link to the project it comes from,
 * and the certificates of the projects.
 */
public final class XmRelModel {

    private XmRelModel() {
    }

    public static Document getXmRel(List<BdcXmRel> xmRels, List<HashMap> zsXmRels, List<BdcXm> xms, List<QllxVo> qllxVos,
                                    List<BdcZdQlzt> qlzts, String bdcdyh, List<HashMap> qlrs, String portalUrl) {
        Document document = DocumentHelper.createDocument();
        Element root = document.addElement("xmrel").addAttribute("bdcdyh", StringUtils.defaultString(bdcdyh))
                .addAttribute("portalUrl", StringUtils.defaultString(portalUrl));
        for (BdcXm xm : xms) {
            Element element = root.addElement("xm").addAttribute("proid", xm.getProid())
                    .addAttribute("bh", StringUtils.defaultString(xm.getBh()))
                    .addAttribute("sqlx", StringUtils.defaultString(xm.getSqlx()))
                    .addAttribute("xmzt", StringUtils.defaultString(xm.getXmzt()));
            for (QllxVo qllxVo : qllxVos) {
                if (StringUtils.equals(qllxVo.getProid(), xm.getProid())) {
                    // A right with no state gets "", so it only takes a name and colour if some
                    // dictionary code is also "".
                    String qszt = qllxVo.getQszt() == null ? "" : qllxVo.getQszt().toString();
                    Element ql = element.addElement("ql").addAttribute("qlid", qllxVo.getQlid()).addAttribute("qszt", qszt);
                    for (BdcZdQlzt qlzt : qlzts) {
                        // The state code is compared as text, so a state of 1 finds the dictionary
                        // entry whose dm is "1".
                        if (StringUtils.equals(qlzt.getDm(), qszt)) {
                            ql.addAttribute("mc", qlzt.getMc()).addAttribute("color", StringUtils.defaultString(qlzt.getColor()));
                        }
                    }
                }
            }
            for (HashMap qlr : qlrs) {
                // Holder and certificate rows are maps keyed in upper case, and the proid is read
                // through String.valueOf.
                if (StringUtils.equals(String.valueOf(qlr.get("PROID")), xm.getProid())) {
                    // The holder name must be a String or null; any other type fails the cast.
                    element.addElement("qlr").addText(StringUtils.defaultString((String) qlr.get("QLRMC")));
                }
            }
            for (HashMap zs : zsXmRels) {
                if (StringUtils.equals(String.valueOf(zs.get("PROID")), xm.getProid())) {
                    element.addElement("zs").addAttribute("zsid", String.valueOf(zs.get("ZSID")))
                            .addText(zs.get("BDCQZH") == null ? "" : String.valueOf(zs.get("BDCQZH")));
                }
            }
        }
        // Each relation ties proid to yproid, with a missing yproid written as "".
        for (BdcXmRel xmRel : xmRels) {
            root.addElement("rel").addAttribute("proid", xmRel.getProid())
                    .addAttribute("yproid", StringUtils.defaultString(xmRel.getYproid()));
        }
        return document;
    }
}
