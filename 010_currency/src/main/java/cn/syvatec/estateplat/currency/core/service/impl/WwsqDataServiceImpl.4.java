package cn.syvatec.estateplat.currency.core.service.impl;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private GdQlrService gdQlrService;

    /**
     * 根据项目proid、证书zsid或qlid(辅助使用)获取qlr
     *
     * @param proid 工作流实例id
     * @param zsid  证书ID
     * @param qlid  权利id
     * @return qlrlist
     */
    private List<Map<String, String>> organizeQlrByProid(String proid, String zsid, String qlid) {
        // Every returned map carries the same fifteen keys, whichever branch filled it, and every
        // value is a non-null string ("" when the source field is blank), so callers can read any
        // key without null checks.
        List<Map<String, String>> qlrList = new ArrayList<Map<String, String>>();
        // Lookup keys are tried in order proid, zsid, qlid; only the first non-blank one is used,
        // so passing several never merges results. All blank gives an empty list, never null.
        if (StringUtils.isNotBlank(proid)) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    Map<String, String> qlrMap = new HashMap<String, String>();
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                    qlrMap.put("qlrsfzjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");

                    // The dictionary lookup is called twice, once for the test and once for the
                    // value; a code with no matching name yields "".
                    qlrMap.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    qlrMap.put("gyfs", StringUtils.isNotBlank(bdcQlr.getGyfs()) ? bdcQlr.getGyfs() : "");

                    qlrMap.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                    // The source field is qlbl but the output key is gybl; callers read the share
                    // ratio under gybl.
                    qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                    qlrMap.put("qlrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrlxdh()) ? bdcQlr.getQlrlxdh() : "");
                    qlrMap.put("qlrfddbr", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                    // The source getter is getQlrfddbrdh while the output key is qlrfddbrlxdh.
                    qlrMap.put("qlrfddbrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                    qlrMap.put("qlrfddbrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                    qlrMap.put("qlrfddbrzjzlmc", (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()))) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()) : "");
                    qlrMap.put("qlrfddbrzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                    qlrMap.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                    qlrList.add(qlrMap);
                }
            }
        } else if (StringUtils.isNotBlank(zsid)) {
            List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByZsid(zsid);
            if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                    // Each relation row is resolved to its BdcQlr one by one; the result is used
                    // without a null check, so a relation whose qlrid has no matching record
                    // throws here.
                    BdcQlr bdcQlr = bdcQlrService.getBdcQlrByQlrid(bdcZsQlrRel.getQlrid());
                    Map<String, String> qlrMap = new HashMap<String, String>();
                    // The field mapping below matches the proid branch so that both paths give
                    // callers the same map shape.
                    qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                    qlrMap.put("qlrsfzjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");
                    qlrMap.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    qlrMap.put("gyfs", StringUtils.isNotBlank(bdcQlr.getGyfs()) ? bdcQlr.getGyfs() : "");
                    qlrMap.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()) : "");
                    qlrMap.put("gybl", StringUtils.isNotBlank(bdcQlr.getQlbl()) ? bdcQlr.getQlbl() : "");
                    qlrMap.put("qlrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrlxdh()) ? bdcQlr.getQlrlxdh() : "");
                    qlrMap.put("qlrfddbr", StringUtils.isNotBlank(bdcQlr.getQlrfddbr()) ? bdcQlr.getQlrfddbr() : "");
                    qlrMap.put("qlrfddbrlxdh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrdh()) ? bdcQlr.getQlrfddbrdh() : "");
                    qlrMap.put("qlrfddbrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjzl()) ? bdcQlr.getQlrfddbrzjzl() : "");
                    qlrMap.put("qlrfddbrzjzlmc", (StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()))) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrfddbrzjzl()) : "");
                    qlrMap.put("qlrfddbrzjh", StringUtils.isNotBlank(bdcQlr.getQlrfddbrzjh()) ? bdcQlr.getQlrfddbrzjh() : "");
                    qlrMap.put("qlrlx", StringUtils.isNotBlank(bdcQlr.getQlrlx()) ? bdcQlr.getQlrlx() : "");
                    qlrList.add(qlrMap);
                }
            }
        } else if (StringUtils.isNotBlank(qlid)) {
            // The filter map is raw-typed; qlrlx is fixed to "qlr", so only rows of that type
            // under this qlid are returned.
            Map qlrMap =new HashMap<String,String>();
            qlrMap.put("qlrlx","qlr");
            qlrMap.put("qlid",qlid);
            List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    Map<String, String> qlrTemp = new HashMap<String, String>();
                    // GdQlr keeps the name in getQlr, which is mapped to qlrmc to match the other
                    // branches.
                    qlrTemp.put("qlrmc", StringUtils.isNotBlank(gdQlr.getQlr()) ? gdQlr.getQlr() : "");
                    qlrTemp.put("qlrsfzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? gdQlr.getQlrsfzjzl() : "");
                    qlrTemp.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                    qlrTemp.put("qlrzjh", StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                    qlrTemp.put("gyfs", StringUtils.isNotBlank(gdQlr.getGyfs()) ? gdQlr.getGyfs() : "");
                    qlrTemp.put("gyfsmc", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()) : "");
                    qlrTemp.put("gybl", StringUtils.isNotBlank(gdQlr.getQlbl()) ? gdQlr.getQlbl() : "");
                    // GdQlr rows supply no contact or legal-representative data, so these keys are
                    // filled with "" to keep the map shape the same as the other two branches.
                    qlrTemp.put("qlrlxdh", "");
                    qlrTemp.put("qlrfddbr", "");
                    qlrTemp.put("qlrfddbrlxdh", "");
                    qlrTemp.put("qlrfddbrzjzl", "");
                    qlrTemp.put("qlrfddbrzjzlmc", "");
                    qlrTemp.put("qlrfddbrzjh", "");
                    // qlrlx is read back from the row rather than set to "qlr", so it holds
                    // whatever the stored record has.
                    qlrTemp.put("qlrlx", StringUtils.isNotBlank(gdQlr.getQlrlx()) ? gdQlr.getQlrlx() : "");
                    qlrList.add(qlrTemp);
                }
            }
        }
        return qlrList;
    }
}
