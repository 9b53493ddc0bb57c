/*
 * Turns a list of application models into the nested map used as data for a PDF form template.
 * getFtlDataBySqxxModels reads the acceptance number, sqid, creator and application type from the
 * first model and loads a JSON answer map by acceptance number. It then walks every model to
 * gather property details, certificate numbers and the applicants on both sides. Applicants are
 * split by qlrlx into rights holders and obligors and deduplicated by certificate number, while
 * their legal representatives and agents go into parallel lists that are joined with commas at the
 * end. doWork does nothing and returns null.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushTaiZhouPdfSqsZyServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiZhouPdfSqsZyServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Override
    public Map<String, Object> doWork(Push push) {

        // No work is done for a push here; the result is always null.
        return null;
    }

    /**
     * The list must hold at least one model, since the first is read unchecked and an empty list
     * throws IndexOutOfBoundsException. The returned map holds sqid, createUserid, wxblMap,
     * dyxxYhMap, dyxxGjjMap, qlrxxMap, ywrxxMap, qzMap, qtxxMap, sqrxx and bdcxx.
     */
    public Map getFtlDataBySqxxModels(List<SqxxModel> sqxxModelList) {
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy年MM月dd日" );
        Map resultMap = new HashMap<>(3);
        // These three keys start as empty maps so the template always finds them; only wxblMap is
        // replaced later, and only when the stored answers parse as JSON.
        resultMap.put("dyxxYhMap", new HashMap<>());
        resultMap.put("dyxxGjjMap", new HashMap<>());
        resultMap.put("wxblMap", new HashMap<>());
        Map qzMap = new HashMap<>(4);
        Map bdcxxMap = new HashMap<>();
        Map sqrxxxxMap = new HashMap<>();
        Map qtxxMap = new HashMap<>();
        // Each group of four lists below stays index-aligned: a representative or agent adds one
        // entry to all four at once, so position i in each list describes the same person.
        List<String> fddbrhfzrQlr = new ArrayList<>();
        List<String> fddbrhfzrsfzjzlMcQlr = new ArrayList<>();
        List<String> fddbrhfzrzjhQlr = new ArrayList<>();
        List<String> fddbrhfzrdhQlr = new ArrayList<>();
        List<String> dlrmcQlr = new ArrayList<>();
        List<String> dlrsfzjzlMcQlr = new ArrayList<>();
        List<String> dlrdhQlr = new ArrayList<>();
        List<String> dlrzjhQlr = new ArrayList<>();
        List<String> fddbrhfzrYwr = new ArrayList<>();
        List<String> fddbrhfzrsfzjzlMcYwr = new ArrayList<>();
        List<String> fddbrhfzrzjhYwr = new ArrayList<>();
        List<String> fddbrhfzrdhYwr = new ArrayList<>();
        List<String> dlrmcYwr = new ArrayList<>();
        List<String> dlrsfzjzlMcYwr = new ArrayList<>();
        List<String> dlrdhYwr = new ArrayList<>();
        List<String> dlrzjhYwr = new ArrayList<>();

        List qlrxxList = new ArrayList();
        List ywrxxList = new ArrayList();
        // These certificate-number lists decide which applicant rows are unique and are later
        // exposed through qzMap.
        List<String> qlrZjhList = new ArrayList<>();
        List<String> ywrZjhList = new ArrayList<>();

        qtxxMap.put("slbh", sqxxModelList.get(0).getSlbh());
        resultMap.put("sqid",sqxxModelList.get(0).getSqxx().getSqid());
        resultMap.put("createUserid",sqxxModelList.get(0).getSqxx().getCreateUserid());
        String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
        qtxxMap.put("sqlxdm",sqlxdm);
        // The form date is today, not the application date; Calendar months are zero-based, hence
        // the +1.
        Calendar cal = Calendar.getInstance();
        qtxxMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        qtxxMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        qtxxMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
        Map queryMap = new HashMap();
        queryMap.put("slbh",sqxxModelList.get(0).getSlbh());
        // Only the first answer record found for the acceptance number is used.
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
        if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
            String dmDa = sqxxWxblList.get(0).getDmDa();
            if(PublicUtil.isJson(dmDa)){
                // Every occurrence of the type code plus underscore is stripped anywhere in the
                // JSON text, values included, so with type code 100 the key "100_xx" becomes "xx".
                dmDa = dmDa.replace(sqlxdm + "_","");
                Map dmDaMap = PublicUtil.getBeanByJsonObj(dmDa, HashMap.class);
                resultMap.put("wxblMap", dmDaMap);
            }else{
                // Answers that aren't JSON are only logged, and wxblMap stays the empty map.
                LOGGER.error("wxblMap:{},dmDa：{},", queryMap, dmDa);
            }

        }
        boolean saveYhDyxx = true;
        List<String> fczhList = new ArrayList<>();
        for (SqxxModel sqxxModel : sqxxModelList) {
            boolean sfQuryDyxx = false;
            Sqxx sqxx = sqxxModel.getSqxx();
            Sqlx sqlx = null;
            if(sqxx != null){
                // A missing creation date is set to now on the model's own Sqxx before formatting,
                // so the object passed in is changed as well.
                if (sqxx.getCreateDate() == null) {
                    sqxx.setCreateDate(new Date());
                }
                // Each model overwrites these fields, so slsj, bdczl, bdcdyh and fwjzmj end up
                // describing the last model that sets them.
                qtxxMap.put("slsj", sdf.format(sqxx.getCreateDate()));
                bdcxxMap.put("bdczl", PdfCreateUtils.zdzfchh(sqxx.getZl(),35));
                bdcxxMap.put("bdcdyh", PdfCreateUtils.zdzfchh(sqxx.getBdcdyh(),35));
                // Certificate numbers from applications and from applicants share one list that
                // keeps first-seen order without repeats.
                if(StringUtils.isNotBlank(sqxx.getFczh()) && !fczhList.contains(sqxx.getFczh())) {
                    fczhList.add(sqxx.getFczh());
                }
                sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(StringUtils.equals(sqlx.getSfzh(),"0")){
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                }
                if(sqxx.getMj() != null){
                    bdcxxMap.put("fwjzmj",sqxx.getMj());
                }
            }
            GxYyFwXx gxYyFwXx = sqxxModel.getFwXx();
            if(gxYyFwXx != null){
                // Building area falls back to the predicted area when the actual one is blank, and
                // the fallback is written back onto the model; a non-blank house area then
                // overrides sqxx.getMj for fwjzmj because it is put later.
                if(StringUtils.isBlank(gxYyFwXx.getJzmj()) && StringUtils.isNotBlank(gxYyFwXx.getYcjzmj())){
                    gxYyFwXx.setJzmj(gxYyFwXx.getYcjzmj());
                }
                if(StringUtils.isNotBlank(gxYyFwXx.getJzmj())){
                    bdcxxMap.put("fwjzmj",gxYyFwXx.getJzmj());
                }
                if(gxYyFwXx.getGlmj() != null){
                    bdcxxMap.put("glmj",gxYyFwXx.getGlmj());
                }
            }
            GxYyTdxx gxYyTdxx = sqxxModel.getGxYyTdxx();
            if(gxYyTdxx != null){
                if(StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())){
                    bdcxxMap.put("tdsyqmj",gxYyTdxx.getTdsyqmj());
                }
            }
            //获取申请人信息（权利人和义务人）
            List<Qlr> qlrList = sqxxModel.getQlrList();
            for (Qlr qlr:qlrList){
                Map qlrxxMap = new HashMap();
                // Dictionary names are looked up only when the name is blank and the code is
                // present, and the result is stored on the Qlr itself.
                if(StringUtils.isBlank(qlr.getQlrsfzjzlMc()) && StringUtils.isNotBlank(qlr.getQlrsfzjzl())){
                    qlr.setQlrsfzjzlMc(zdService.getRedisUtilsDictMcByDm("ZJLX", qlr.getQlrsfzjzl()));
                }
                if(StringUtils.isBlank(qlr.getGyfsMc()) && StringUtils.isNotBlank(qlr.getGyfs())){
                    qlr.setGyfsMc(zdService.getRedisUtilsDictMcByDm("GYFS", qlr.getGyfs()));
                }
                // A share without a slash is treated as a percentage, so "50" becomes "50%" while
                // "1/2" is left as it is.
                if (StringUtils.isNotBlank(qlr.getQlbl()) ) {
                    if(!qlr.getQlbl().contains("/")){
                        qlr.setQlbl(qlr.getQlbl()+"%");
                    }
                }
                // The second argument to zdzfchh is a per-field width for the PDF helper; the same
                // widths recur for the joined fields after the loop.
                qlrxxMap.put("qlrmc",  PdfCreateUtils.zdzfchh(qlr.getQlrmc(),15));
                qlrxxMap.put("qlrsfzjzlMc", PdfCreateUtils.zdzfchh(qlr.getQlrsfzjzlMc(),6));
                qlrxxMap.put("qlrzjh", PdfCreateUtils.zdzfchh(qlr.getQlrzjh(),18));
                qlrxxMap.put("qlrlxdh", PdfCreateUtils.zdzfchh(qlr.getQlrlxdh(),11));
                qlrxxMap.put("qlbl", qlr.getQlbl());
                if(StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                    fczhList.add(qlr.getFczh());
                }
                // qlrlx 1 fills the rights-holder side and 2 the obligor side; any other value
                // contributes only its certificate number.
                if (StringUtils.equals("1", qlr.getQlrlx())){ //权利人
                    // A row is added only for a non-blank certificate number not seen before, so
                    // an applicant without one never appears in the table, and the same person in
                    // several models appears once.
                    if(StringUtils.isNotBlank( qlr.getQlrzjh())&& !qlrZjhList.contains(qlr.getQlrzjh())){
                        qlrZjhList.add(qlr.getQlrzjh());
                        qlrxxList.add(qlrxxMap);
                        sfQuryDyxx = true;
                    }
                    // Representatives are deduplicated by their own certificate number, and one
                    // with a blank number is dropped.
                    if(StringUtils.isNotBlank( qlr.getFddbrhfzrzjh()) && !fddbrhfzrzjhQlr.contains(qlr.getFddbrhfzrzjh())){
                        fddbrhfzrQlr.add(qlr.getFddbrhfzr());
                        fddbrhfzrsfzjzlMcQlr.add(qlr.getFddbrhfzrsfzjzlMc());
                        fddbrhfzrzjhQlr.add(qlr.getFddbrhfzrzjh());
                        fddbrhfzrdhQlr.add(qlr.getFddbrhfzrdh());
                    }
                    if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhQlr.contains(qlr.getDlrzjh())){
                        dlrmcQlr.add(qlr.getDlrmc());
                        dlrsfzjzlMcQlr.add(qlr.getDlrsfzjzlMc());
                        dlrdhQlr.add(qlr.getDlrdh());
                        dlrzjhQlr.add(qlr.getDlrzjh());
                    }
                } else if(StringUtils.equals("2", qlr.getQlrlx())){ //义务人
                    if(StringUtils.isNotBlank( qlr.getQlrzjh())&& !ywrZjhList.contains(qlr.getQlrzjh())){
                        ywrZjhList.add(qlr.getQlrzjh());
                        ywrxxList.add(qlrxxMap);
                        sfQuryDyxx = true;
                    }
                    if(StringUtils.isNotBlank( qlr.getFddbrhfzrzjh()) && !fddbrhfzrzjhYwr.contains(qlr.getFddbrhfzrzjh())){
                        fddbrhfzrYwr.add(qlr.getFddbrhfzr());
                        fddbrhfzrsfzjzlMcYwr.add(qlr.getFddbrhfzrsfzjzlMc());
                        fddbrhfzrzjhYwr.add(qlr.getFddbrhfzrzjh());
                        fddbrhfzrdhYwr.add(qlr.getFddbrhfzrdh());
                    }
                    if(StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhYwr.contains(qlr.getDlrzjh())){
                        dlrmcYwr.add(qlr.getDlrmc());
                        dlrsfzjzlMcYwr.add(qlr.getDlrsfzjzlMc());
                        dlrdhYwr.add(qlr.getDlrdh());
                        dlrzjhYwr.add(qlr.getDlrzjh());
                    }
                }
            }
        }
        // Joining after the loop gives one comma-separated string per field, so two agents A and B
        // become "A,B" before the width is applied.
        bdcxxMap.put("fczhList",PdfCreateUtils.zdzfchh(StringUtils.join(fczhList, ","),35));
        Map qlrxxMap = new HashMap();
        Map ywrxxMap = new HashMap();
        ywrxxMap.put("fddbrhfzrYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrYwr, ","),5));
        ywrxxMap.put("fddbrhfzrsfzjzlMcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrsfzjzlMcYwr, ","),6));
        ywrxxMap.put("fddbrhfzrzjhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrzjhYwr, ","),18));
        ywrxxMap.put("fddbrhfzrdhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrdhYwr, ","),11));
        ywrxxMap.put("dlrmcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrmcYwr, ","),5));
        ywrxxMap.put("dlrsfzjzlMcYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrsfzjzlMcYwr, ","),6));
        ywrxxMap.put("dlrdhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrdhYwr, ","),11));
        ywrxxMap.put("dlrzjhYwr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrzjhYwr, ","),18));

        qlrxxMap.put("fddbrhfzrQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrQlr, ","),5));
        qlrxxMap.put("fddbrhfzrsfzjzlMcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrsfzjzlMcQlr, ","),6));
        qlrxxMap.put("fddbrhfzrzjhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrzjhQlr, ","),18));
        qlrxxMap.put("fddbrhfzrdhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(fddbrhfzrdhQlr, ","),11));
        qlrxxMap.put("dlrmcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrmcQlr, ","),5));
        qlrxxMap.put("dlrsfzjzlMcQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrsfzjzlMcQlr, ","),6));
        qlrxxMap.put("dlrdhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrdhQlr, ","), 11));
        qlrxxMap.put("dlrzjhQlr", PdfCreateUtils.zdzfchh(StringUtils.join(dlrzjhQlr, ","), 18));

        resultMap.put("ywrxxMap",ywrxxMap);
        resultMap.put("qlrxxMap",qlrxxMap);

        qzMap.put("qlrZjhList",qlrZjhList);
        qzMap.put("ywrZjhList",ywrZjhList);

        qzMap.put("dlrzjhQlr",dlrzjhQlr);
        qzMap.put("dlrzjhYwr",dlrzjhYwr);
        resultMap.put("qzMap",qzMap);
        sqrxxxxMap.put("qlrxxList",qlrxxList);
        sqrxxxxMap.put("ywrxxList",ywrxxList);

        // Each table keeps at least 6 rows, and beyond 3 applicants it grows to the count plus 3:
        // 3 applicants give 6, 4 give 7 and 10 give 13.
        int qlrxxSize = 6;
        if(qlrxxList.size() > 3){
            qlrxxSize = qlrxxList.size() + 3;
        }
        qtxxMap.put("qlrxxSize",qlrxxSize);

        int ywrxxSize = 6;
        if(ywrxxList.size() > 3){
            ywrxxSize = ywrxxList.size() + 3;
        }
        qtxxMap.put("ywrxxSize",ywrxxSize);
        // sqrxxSize is the sum of both table heights, for example 6 + 7 = 13.
        qtxxMap.put("sqrxxSize", qlrxxSize + ywrxxSize);
        resultMap.put("qtxxMap",qtxxMap);
        resultMap.put("sqrxx",sqrxxxxMap);
        resultMap.put("bdcxx",bdcxxMap);
        LOGGER.info("resultMap:{}",resultMap);
        return resultMap;
    }

}
