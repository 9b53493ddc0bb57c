/*
 * The three queries funnel into clxx, which asks the material interface once for each given value,
 * keyed by xmid or by slbh. It collects every material of every answer into one flat list. dictFj
 * turns each material into a DictFj with a single module that holds its files. queryClxx without a
 * region uses the program's own unit code, and queryClxxMyBill falls back to that code when the
 * region is blank. A fjid narrows each material to that one file and drops the materials that lack
 * it.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.RequestShowFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.third.ResponseShowFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.FjclxxQueryService;
import cn.syvatec.estateplat.register.common.entity.Fj;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The materials of the registration system's projects (wwsq.query.V3clxx.url of the region, asked through
 * ApplyQueryService.queryV3clxx: by the project's xmid, or by the outside system's number nwslbh): each material (clmc,
 * its kind fjlx, pages ys, copies fs) as a DictFj whose one module holds its files (clnr: fjid, fjmc, the content fjnr
 * as Base64, the address fjurl), as DzfphqServiceImpl builds them.
 */
@Service
public class FjclxxQueryServiceImpl implements FjclxxQueryService {

    private static final String CLXX_JKGJZ = "wwsq.query.V3clxx.url";

    @Autowired
    @Lazy
    private ApplyQueryService applyQueryService;
    @Autowired
    private JkglModelService jkglModelService;

    @Override
    public List<DictFj> queryClxx(List<String> xmidList) {
        return queryClxx(xmidList, Constants.register_dwdm);
    }

    @Override
    public List<DictFj> queryClxx(List<String> xmidList, String xzqydm) {
        return clxx("xmid", xmidList, null, xzqydm);
    }

    @Override
    public List<DictFj> queryClxxMyBill(List<String> slbhList, String fjid, String xzqydm) {
        return clxx("slbh", slbhList, fjid, StringUtils.defaultIfBlank(xzqydm, Constants.register_dwdm));
    }

    @Override
    public ResponseShowFjxxDTO redirectShowFjxx(RequestShowFjxxDTO requestShowFjxxDTO) {
        throw new UnsupportedOperationException("FjclxxQueryService.redirectShowFjxx: the page that shows the materials is told nowhere");
    }

    private List<DictFj> clxx(String key, List<String> values, String fjid, String xzqydm) {
        List<DictFj> dictFjList = new ArrayList<>();
        // Each value is its own interface call, so n values mean n posts, and a null list throws.
        for (String value : values) {
            HashMap<String, String> params = new HashMap<>();
            params.put(key, value);
            // The interface model is looked up again on every pass, with the same region and key
            // each time.
            HashMap result = applyQueryService.queryV3clxx(params, jkglModelService.getJkglModel(xzqydm, CLXX_JKGJZ));
            // The cast expects data to be a JSONArray. A null result, or a result without data,
            // adds nothing for this value.
            JSONArray data = result == null ? null : (JSONArray) result.get("data");
            for (int i = 0; data != null && i < data.size(); i++) {
                // The materials sit under fjxx of each data entry, and an entry without fjxx adds
                // nothing.
                JSONArray fjxx = data.getJSONObject(i).getJSONArray("fjxx");
                for (int j = 0; fjxx != null && j < fjxx.size(); j++) {
                    DictFj dictFj = dictFj(fjxx.getJSONObject(j), fjid);
                    if (dictFj != null) {
                        dictFjList.add(dictFj);
                    }
                }
            }
        }
        return dictFjList;
    }

    /** A material as a DictFj; with fjid only its file of that id (null when it has none). */
    private static DictFj dictFj(JSONObject cl, String fjid) {
        List<Fj> fjList = new ArrayList<>();
        JSONArray clnr = cl.getJSONArray("clnr");
        for (int k = 0; clnr != null && k < clnr.size(); k++) {
            JSONObject file = clnr.getJSONObject(k);
            // A blank fjid keeps every file; otherwise only files whose id matches exactly are
            // kept.
            if (StringUtils.isBlank(fjid) || StringUtils.equals(fjid, file.getString("fjid"))) {
                Fj fj = new Fj();
                fj.setFjid(file.getString("fjid"));
                fj.setFjmc(file.getString("fjmc"));
                // fjmc serves as both the display name and the file name.
                fj.setFileName(file.getString("fjmc"));
                fj.setBase64Str(file.getString("fjnr"));
                fj.setImgurl(file.getString("fjurl"));
                fjList.add(fj);
            }
        }
        // With a fjid, a material holding no such file is dropped. Without one, a material with no
        // files is still kept, with an empty file list.
        if (StringUtils.isNotBlank(fjid) && fjList.isEmpty()) {
            return null;
        }
        // fjlx, fs and ys are copied twice: into the module's Fjxm, and onto the DictFj defaults
        // (mrfjlx, mrfjys, mrfjfs).
        Fjxm fjxm = new Fjxm();
        fjxm.setFjlx(cl.getString("fjlx"));
        fjxm.setClfs(cl.getString("fs"));
        fjxm.setClys(cl.getString("ys"));
        FjXmModule fjXmModule = new FjXmModule();
        fjXmModule.setFjxm(fjxm);
        fjXmModule.setFjList(fjList);
        List<FjXmModule> fjXmModuleList = new ArrayList<>();
        fjXmModuleList.add(fjXmModule);
        DictFj dictFj = new DictFj();
        dictFj.setMc(cl.getString("clmc"));
        dictFj.setMrfjlx(cl.getString("fjlx"));
        dictFj.setMrfjys(cl.getString("ys"));
        dictFj.setMrfjfs(cl.getString("fs"));
        dictFj.setFjXmModuleList(fjXmModuleList);
        return dictFj;
    }
}
