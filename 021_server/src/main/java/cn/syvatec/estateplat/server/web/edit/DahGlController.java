/*
 * Serves the /dahGl endpoints that hand out, edit, re-link and push dah numbers held in two
 * entities. BdcDahXm rows are tied to a workflow by wiid and carry type "淮单"; BdcDahBdcdy rows are
 * tied to a unit by bdcdyh and carry type "淮". Most endpoints find a row through bdcDahService or
 * an Example query on entityMapper. When a number is taken they set syqk to "1" with the current
 * user and time; when it is freed they set it back to "0". They then write the row with
 * saveOrUpdate keyed by its dahid. getDwDah and getGrDah save first and then call
 * postDahToArchive, which hands every project of the same wiid to archivePostService.
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDahXm;
import cn.syvatec.estateplat.model.server.core.BdcGdxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.service.BdcDahService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.service.ArchivePostService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.server.web.main.BaseController;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.web.SessionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/dahGl")
public class DahGlController extends BaseController {

    /**
     * Used only for the named paged query "getBdcDahListByPage"; the filters come from the map
     * that the caller builds.
     */
    @Autowired
    private Repo repository;
    /**
     * Supplies list lookups by filter map, the lowest free numbers per type, range creation and
     * the usability check; the controller then edits the returned entities itself.
     */
    @Autowired
    BdcDahService bdcDahService;
    /**
     * Does the direct Example selects and every saveOrUpdate write in this class, always keyed by
     * the entity's dahid.
     */
    @Autowired
    EntityMapper entityMapper;
    /**
     * Resolves projects by proid or by wiid; the wiid and sqlx of the resolved project steer the
     * binding and archive paths.
     */
    @Autowired
    BdcXmService bdcXmService;
    /**
     * Used only in PlPostDahToArchive, to map a project's proid to its bdcdyh.
     */
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcSpxxService bdcSpxxService;

    /**
     * Receives project data in postDahToArchive and PlPostDahToArchive: postBdcXmInfo for projects
     * without BdcGdxx rows, updateDahInfo for projects that have them.
     */
    @Autowired
    private ArchivePostService archivePostService;

    @RequestMapping("")
    public String dahGl(Model model, String isedit) {
        // isedit is copied to the model unchanged, including null, and the view is rendered.
        model.addAttribute("isedit",isedit);
        return "/sjgl/dahGl";
    }
    @ResponseBody
    @RequestMapping("/getBdcDahListByPage")
    public Object getBdcDahListByPage(Pageable pageable, String hhSearch, String qsbh, String jsbh,String jsrq,String qsrq,String dwdm,BdcDahXm bdcDah) {
        // The paged list is filtered either by hhSearch alone or by the range, date, creator, type
        // and usage filters, never by both groups together.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(hhSearch)) {
            // A non-blank hhSearch has all whitespace removed, for example "A 01 2" becomes
            // "A012", and every other filter is ignored.
            map.put("hhSearch", StringUtils.deleteWhitespace(hhSearch));
        } else {
            // Dates must be yyyy-MM-dd. If jsrq fails to parse, the catch is reached before qsrq
            // is tried, so neither date is added. If only qsrq fails, jsrq stays in the map.
            try {
                if(StringUtils.isNotBlank(jsrq)){
                    map.put("jsrq",new SimpleDateFormat("yyyy-MM-dd").parse(jsrq));
                }
                if(StringUtils.isNotBlank(qsrq)){
                    map.put("qsrq",new SimpleDateFormat("yyyy-MM-dd").parse(qsrq));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Unlike the dates, qsbh and jsbh are put even when null or blank, so the query
            // statement receives the keys either way.
            map.put("qsbh", qsbh);
            map.put("jsbh", jsbh);
            // bdcDah is bound from the request parameters; only its cjr, dahlx and syqk fields are
            // read here.
            if(bdcDah!=null){
                map.put("cjr",bdcDah.getCjr());
                map.put("dahlx",bdcDah.getDahlx());
                if(StringUtils.isNotBlank(bdcDah.getSyqk())){
                    // syqk is sent as a comma list and passed on as an array, for example "0,1"
                    // becomes ["0","1"].
                    map.put("syqk",bdcDah.getSyqk().split(","));
                }
            }
        }
        Page dataPaging = repository.selectPaging("getBdcDahListByPage", map, pageable);
        return dataPaging;
    }

    @ResponseBody
    @RequestMapping("/saveDah")
    public String saveDah(Model model, String dahlx,String qslsh,String jslsh) {
        // Creates numbers in the range qslsh..jslsh. Only the two known dahlx values do anything;
        // any other value returns "" without touching the service.
        HashMap map = new HashMap();
        map.put("qslsh",qslsh);
        map.put("jslsh",jslsh);
        String result="";
        if(StringUtils.equals(dahlx,"淮单")){
            // The rows the service already has for the range are passed to checkAndSaveDah
            // together with a template row (creator, type, syqk "0", creation time). The service's
            // returned text becomes the response.
            List<BdcDahXm> bdcDahList = bdcDahService.getBdcDahList(map);
            BdcDahXm bdcDah = new BdcDahXm();
            bdcDah.setCjr(super.getUserName());
            bdcDah.setDahlx(dahlx);
            bdcDah.setSyqk("0");
            bdcDah.setCjsj(new Date());
            result = bdcDahService.checkAndSaveDah(bdcDahList, bdcDah, qslsh,jslsh);
        }else if(StringUtils.equals(dahlx,"淮")){
            // This is the same flow as above, but for BdcDahBdcdy rows through the service's Gr
            // methods.
            List<BdcDahBdcdy> bdcDahList =bdcDahService.getBdcGrDahList(map);
            BdcDahBdcdy bdcDah = new BdcDahBdcdy();
            bdcDah.setCjr(super.getUserName());
            bdcDah.setDahlx(dahlx);
            bdcDah.setSyqk("0");
            bdcDah.setCjsj(new Date());
            result = bdcDahService.checkAndSaveGrDah(bdcDahList,bdcDah,qslsh,jslsh);
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/getDah")
    public String getDah(Model model, String dahid) {
        // The JSON is assembled by hand. A blank dahid or an unknown id returns null, which gives
        // an empty response body rather than "{}".
        String json = "{";
        if (StringUtils.isNotBlank(dahid)) {
            Map bdcDah = bdcDahService.getBdcDahByDahid(dahid);
            if (bdcDah != null) {
                // Each value goes through toJsonString. A missing column turns into the text
                // "null" inside quotes, for example "bfyy":"null", because String.valueOf renders
                // null that way.
                json += "\"dahid\":" + "\"" + toJsonString(bdcDah.get("DAHID")) + "\"" + ","
                        + "\"dah\":" + "\"" + toJsonString(bdcDah.get("DAH")) + "\"" + ","
                        + "\"bfyy\":" + "\"" + toJsonString(bdcDah.get("BFYY")) + "\"" + ","
                        + "\"syqk\":" + "\"" + toJsonString(bdcDah.get("SYQK")) + "\"" + ","
                        + "\"bdcdyh\":" + "\"" + toJsonString(bdcDah.get("BDCDYH")) + "\""
                ;
                json += "}";
                return json;
            }
        }
        return null;
    }

    private static String toJsonString(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\'' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @ResponseBody
    @RequestMapping("/getDahByDahLx")
    public String getDahByDahLx(Model model, String dahlx,String bdcdyh,String proid) {
        // Takes the lowest free number of the requested type, marks it used for this project or
        // unit, releases whatever the same wiid or bdcdyh held before, and returns the new dah. It
        // returns "" when nothing was taken.
        String result="";
        HashMap map =new HashMap();
        try {
            // dahlx is URL-decoded as UTF-8 once more here, before it is compared with the Chinese
            // type values below.
            dahlx= URLDecoder.decode(dahlx,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String lsh="";
        // Only the two known types yield an lsh. Any other or blank dahlx leaves lsh blank, and
        // the method then returns "" without writing anything.
        if(StringUtils.isNotBlank(dahlx)){
            if(StringUtils.equals(dahlx,"淮单")){
                lsh=bdcDahService.getMinDwDah();
            }else if(StringUtils.equals(dahlx,"淮")){
                lsh=bdcDahService.getMinGrDah();
            }
        }
        // Whitespace is stripped once here, so the same bdcdyh value is both stored on the taken
        // row and used in the release lookup.
        bdcdyh= StringUtils.deleteWhitespace(bdcdyh);
        BdcXm bdcXm = null;
        if(StringUtils.isNotBlank(proid)){
            // The project is loaded before the number is taken, because its wiid is needed both to
            // bind a BdcDahXm row and to find the wiid's earlier rows.
            bdcXm = bdcXmService.getBdcXmByProid(proid);
        }
        if(StringUtils.isNotBlank(lsh)){
            map.put("lsh",lsh);
            map.put("dahlx",dahlx);
            // Both entity lists are queried with the same lsh and dahlx. A BdcDahXm match wins;
            // the BdcDahBdcdy list is used only when the first is empty. In either case only the
            // first row is taken.
            List<BdcDahXm> bdcDahList = bdcDahService.getBdcDahList(map);
            map=new HashMap();
            map.put("lsh",lsh);
            map.put("dahlx",dahlx);
            List<BdcDahBdcdy> bdcDahList1 = bdcDahService.getBdcGrDahList(map);
            if(CollectionUtils.isNotEmpty(bdcDahList)){
                BdcDahXm bdcDah= bdcDahList.get(0);
                bdcDah.setSyqk("1");
                // wiid is bound only when proid resolved to a project with a non-blank wiid;
                // otherwise the row is marked used without a wiid.
                if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getWiid())){
                    bdcDah.setWiid(bdcXm.getWiid());
                }
                bdcDah.setSyr(super.getUserName());
                bdcDah.setSysj(new Date());
                entityMapper.saveOrUpdate(bdcDah,bdcDah.getDahid());
                result=bdcDah.getDah();
            }else if(CollectionUtils.isNotEmpty(bdcDahList1)){
                BdcDahBdcdy bdcDah = bdcDahList1.get(0);
                bdcDah.setSyqk("1");
                bdcDah.setBdcdyh(bdcdyh);
                bdcDah.setSyr(super.getUserName());
                bdcDah.setSysj(new Date());
                entityMapper.saveOrUpdate(bdcDah,bdcDah.getDahid());
                result=bdcDah.getDah();
            }
            // Releasing happens only after a number was actually taken. Rows still marked "1" for
            // the same wiid or bdcdyh, other than the new dah, are reset. For example, if unit U
            // held number A and now takes B, A goes back to syqk "0" with bdcdyh "" and B is left
            // alone.
            if(StringUtils.isNotBlank(result)){
                List<BdcDahXm> bdcDahListy=null;
                List<BdcDahBdcdy> bdcGrDahListy=null;
                HashMap maphy =new HashMap();
                // The wiid release needs a project with a wiid. The bdcdyh release also needs a
                // resolved project, not just a non-blank bdcdyh.
                if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getWiid())){
                    maphy.put("wiid",bdcXm.getWiid());
                    bdcDahListy = bdcDahService.getBdcDahList(maphy);
                }
                if(bdcXm!=null&&StringUtils.isNotBlank(bdcdyh)){
                    // maphy is cleared so that the wiid filter from the previous lookup does not
                    // narrow the bdcdyh query.
                    maphy.clear();
                    maphy.put("bdcdyh",bdcdyh);
                    bdcGrDahListy = bdcDahService.getBdcGrDahList(maphy);
                }
                if(CollectionUtils.isNotEmpty(bdcDahListy)) {
                    for (BdcDahXm bdcDahy : bdcDahListy) {
                        if (!StringUtils.equals(bdcDahy.getDah(), result)&&StringUtils.equals(bdcDahy.getSyqk(),"1")) {
                            // Releasing also clears bfyy, syr, sysj and the link field, so a freed
                            // row looks unused again.
                            bdcDahy.setSyqk("0");
                            bdcDahy.setBfyy("");
                            bdcDahy.setSyr("");
                            bdcDahy.setSysj(null);
                            bdcDahy.setWiid("");
                            entityMapper.saveOrUpdate(bdcDahy, bdcDahy.getDahid());
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(bdcGrDahListy)) {
                    for (BdcDahBdcdy bdcGrDahy : bdcGrDahListy) {
                        if (!StringUtils.equals(bdcGrDahy.getDah(), result)&&StringUtils.equals(bdcGrDahy.getSyqk(),"1")) {
                            bdcGrDahy.setSyqk("0");
                            bdcGrDahy.setBfyy("");
                            bdcGrDahy.setSyr("");
                            bdcGrDahy.setSysj(null);
                            bdcGrDahy.setBdcdyh("");
                            entityMapper.saveOrUpdate(bdcGrDahy, bdcGrDahy.getDahid());
                        }
                    }
                }
            }
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/getDahByDahLxPl")
    public String getDahByDahLxPl(Model model, String dahlx,String wiid) {
        // A batch variant keyed by wiid, used only for BdcDahXm rows. It returns the taken dah, or
        // "" when wiid is blank, no lowest number exists or no row matches.
        String result="";
        try {
            // The decoding mirrors getDahByDahLx; the decoded dahlx is used only as a query filter
            // here.
            dahlx= URLDecoder.decode(dahlx,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(StringUtils.isNotBlank(wiid)){
            HashMap dahMap = new HashMap();
            dahMap.put("dahlx",dahlx);
            // The lowest number always comes from getMinDwDah, whatever dahlx is. dahlx only
            // narrows the row lookup that follows.
            String lsh=bdcDahService.getMinDwDah();
            if(StringUtils.isNotBlank(lsh)){
                HashMap map =new HashMap();
                map.put("lsh",lsh);
                map.put("dahlx",dahlx);
                List<BdcDahXm> bdcDahList = bdcDahService.getBdcDahList(map);
                if(CollectionUtils.isNotEmpty(bdcDahList)){
                    BdcDahXm bdcDah= bdcDahList.get(0);
                    bdcDah.setSyqk("1");
                    bdcDah.setWiid(wiid);
                    bdcDah.setSyr(super.getUserName());
                    bdcDah.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcDah,bdcDah.getDahid());
                    HashMap maphy =new HashMap();
                    maphy.put("wiid",wiid);
                    // The row just saved is re-queried by wiid, together with any earlier rows;
                    // every other row of this wiid still marked "1" is freed, so the wiid keeps
                    // only the new number.
                    List<BdcDahXm> bdcDahListy = bdcDahService.getBdcDahList(maphy);
                    if(CollectionUtils.isNotEmpty(bdcDahListy)) {
                        for (BdcDahXm bdcDahy : bdcDahListy) {
                            if (!StringUtils.equals(bdcDahy.getDah(), bdcDah.getDah())&&StringUtils.equals(bdcDahy.getSyqk(),"1")) {
                                bdcDahy.setSyqk("0");
                                bdcDahy.setBfyy("");
                                bdcDahy.setSyr("");
                                bdcDahy.setWiid("");
                                bdcDahy.setSysj(null);
                                entityMapper.saveOrUpdate(bdcDahy, bdcDahy.getDahid());
                            }
                        }
                    }
                    result=bdcDah.getDah();
                }
            }
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/editDah")
    public String editDah(Model model,String dahid, String bfyy, String syqk,String bdcdyh,String dah) {
        // Updates one row chosen by dahid. The service's map carries an LB column, where "dw"
        // selects BdcDahXm and "gr" selects BdcDahBdcdy. The result stays "失败" unless a row was
        // found and saved.
        String result="失败";
        if(StringUtils.isNotBlank(dahid)){
            Map bdcdah = bdcDahService.getBdcDahByDahid(dahid);
            if(bdcdah!=null&&StringUtils.equals(bdcdah.get("LB").toString(),"dw")){
                Example example = new Example(BdcDahXm.class);
                // The entity is re-read by the DAHID from the map, so the edit works on the mapped
                // entity rather than on the map itself.
                example.createCriteria().andEqualTo("dahid", bdcdah.get("DAHID").toString());
                List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class, example);
                if(CollectionUtils.isNotEmpty(bdcDahXmList)){
                    BdcDahXm bdcDahXm=bdcDahXmList.get(0);
                    // syqk, bfyy and dah are overwritten with the request values as given,
                    // including null or blank.
                    bdcDahXm.setSyqk(syqk);
                    bdcDahXm.setBfyy(bfyy);
                    bdcDahXm.setDah(dah);
                    entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    result="操作成功";
                }
            }else if(bdcdah!=null&&StringUtils.equals(bdcdah.get("LB").toString(),"gr")){
                Example example = new Example(BdcDahBdcdy.class);
                example.createCriteria().andEqualTo("dahid", bdcdah.get("DAHID").toString());
                List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class, example);
                if(CollectionUtils.isNotEmpty(bdcDahBdcdyList)){
                    BdcDahBdcdy bdcDahBdcdy =bdcDahBdcdyList.get(0);
                    bdcDahBdcdy.setSyqk(syqk);
                    bdcDahBdcdy.setBfyy(bfyy);
                    bdcDahBdcdy.setDah(dah);
                    // Only the BdcDahBdcdy branch also takes the bdcdyh from the request.
                    bdcDahBdcdy.setBdcdyh(bdcdyh);
                    entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
                    result="操作成功";
                }
            }
        }
        return result;
    }

    /**
     * 验证档号是否可使用
     *
     * @param bdcdyh
     * @param wiid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/checkDah", method = RequestMethod.GET)
    public String checkDah(@RequestParam(value = "bdcdyh", required = false) String bdcdyh, @RequestParam(value = "wiid", required = false) String wiid) {
        // Both bdcdyh and wiid must be non-blank; otherwise the failure text is returned without
        // consulting the service.
        String msg = "保存失败";
        if(StringUtils.isNotBlank(bdcdyh)&&StringUtils.isNotBlank(wiid)){
            msg = bdcDahService.checkDah(bdcdyh,wiid);
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping("/getDwDah")
    public HashMap getDwDah(String dahid,String wiid,String dah,String proid){
        // Binds the given dah to the BdcDahXm row of wiid, creating that row when none exists, and
        // then archives proid when one is given. A blank dah yields saveDahMsg "请输入档案号". A blank
        // wiid or a blank proid leaves the matching message "", and a blank wiid also means
        // nothing is saved.
        HashMap map = new HashMap();
        String saveDahMsg = "";
        String archiveDahMsg = "";

        if (StringUtils.isNotBlank(dah)){
            if (StringUtils.isNotBlank(wiid)){
                //查找该wiid代表的项目是否有号
                Example example = new Example(BdcDahXm.class);
                // When several rows share the wiid, only the first one returned is updated.
                example.createCriteria().andEqualTo("wiid", wiid);
                List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class, example);
                BdcDahXm bdcDahXm = null;
                if (CollectionUtils.isNotEmpty(bdcDahXmList)){
                    bdcDahXm = bdcDahXmList.get(0);
                }

                // 查到了该项目的档号数据之后
                if (bdcDahXm != null){
                    System.out.println("更新bdc_dah_xm表,wiid:" + bdcDahXm.getWiid());
                    if (StringUtils.isNotBlank(dah)){
                        bdcDahXm.setDah(dah);
                    }
                    // An existing row is forced to type "淮单" and syqk "1". Its creator and
                    // creation time are kept; only syr and sysj are refreshed.
                    bdcDahXm.setDahlx("淮单");
                    bdcDahXm.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahXm.setSyr(cjr);
                    bdcDahXm.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    // 归档
                    if (StringUtils.isNotBlank(proid)){
                        // postDahToArchive is called as a plain method within this request, and
                        // its "归档成功" or "归档失败" text becomes archiveDahMsg.
                        archiveDahMsg = postDahToArchive(proid,dah);
                    }
                }else{
                    System.out.println("新增bdc_dah_xm表,wiid:" + wiid);
                    bdcDahXm = new BdcDahXm();
                    // A new row gets a fresh dahid from UUIDGenerator, and that id is also the key
                    // passed to saveOrUpdate.
                    bdcDahXm.setDahid(UUIDGenerator.generate18());
                    if (StringUtils.isNotBlank(dah)){
                        bdcDahXm.setDah(dah);
                    }
                    bdcDahXm.setDahlx("淮单");
                    bdcDahXm.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahXm.setCjr(cjr);
                    bdcDahXm.setCjsj(new Date());
                    bdcDahXm.setSyr(cjr);
                    bdcDahXm.setSysj(new Date());
                    bdcDahXm.setWiid(wiid);
                    entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    // 归档
                    if (StringUtils.isNotBlank(proid)){
                        archiveDahMsg = postDahToArchive(proid,dah);
                    }
                }
            }
        }
        else {
            saveDahMsg = "请输入档案号";
        }

        map.put("saveDahMsg",saveDahMsg);
        map.put("archiveDahMsg",archiveDahMsg);
        return map;
    }

    @ResponseBody
    @RequestMapping("/getGrDah")
    public HashMap getGrDah(String dahid,String dah,String bdcdyh,String proid){
        // Mirrors getDwDah for BdcDahBdcdy rows keyed by bdcdyh with type "淮". Here the bdcdyh is
        // matched and stored exactly as sent, without whitespace stripping.
        HashMap map = new HashMap();
        String saveDahMsg = "";
        String archiveDahMsg = "";

        if (StringUtils.isNotBlank(dah)) {
            if (StringUtils.isNotBlank(bdcdyh)){
                Example example = new Example(BdcDahBdcdy.class);
                example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
                List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class,example);
                BdcDahBdcdy bdcDahBdcdy = null;
                if(CollectionUtils.isNotEmpty(bdcDahBdcdyList)){
                    bdcDahBdcdy =bdcDahBdcdyList.get(0);
                }

                // 查到了该项目的档号数据之后
                if (bdcDahBdcdy != null) {
                    System.out.println("更新bdc_dah_bdcdy表,bdcdyh:" + bdcDahBdcdy.getBdcdyh());
                    if (StringUtils.isNotBlank(dah)) {
                        bdcDahBdcdy.setDah(dah);
                    }
                    bdcDahBdcdy.setDahlx("淮");
                    bdcDahBdcdy.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahBdcdy.setSyr(cjr);
                    bdcDahBdcdy.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcDahBdcdy, bdcDahBdcdy.getDahid());
                    // 归档
                    if (StringUtils.isNotBlank(proid)){
                        archiveDahMsg = postDahToArchive(proid,dah);
                    }
                } else {
                    System.out.println("新增bdc_dah_bdcdy表,bdcdyh:" + bdcdyh);
                    bdcDahBdcdy = new BdcDahBdcdy();
                    bdcDahBdcdy.setDahid(UUIDGenerator.generate18());
                    if (StringUtils.isNotBlank(dah)) {
                        bdcDahBdcdy.setDah(dah);
                    }
                    bdcDahBdcdy.setDahlx("淮");
                    bdcDahBdcdy.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahBdcdy.setCjr(cjr);
                    bdcDahBdcdy.setCjsj(new Date());
                    bdcDahBdcdy.setSyr(cjr);
                    bdcDahBdcdy.setSysj(new Date());
                    bdcDahBdcdy.setBdcdyh(bdcdyh);
                    entityMapper.saveOrUpdate(bdcDahBdcdy, bdcDahBdcdy.getDahid());
                    // 归档
                    if (StringUtils.isNotBlank(proid)){
                        archiveDahMsg = postDahToArchive(proid,dah);
                    }
                }
            }
        }
        else {
            saveDahMsg = "请输入档案号";
        }

        map.put("saveDahMsg",saveDahMsg);
        map.put("archiveDahMsg",archiveDahMsg);
        return map;
    }

    @ResponseBody
    @RequestMapping(value = "/postDahToArchive", method = RequestMethod.POST)
    public String postDahToArchive(String proid, String dah) {

        // Pushes every project that shares the wiid of proid's project, not only proid itself. The
        // result stays "归档失败" when proid is blank, that project has no wiid, or no project is
        // found for the wiid.
        String msg = "归档失败";

        if(StringUtils.isNotBlank(proid)){
            //查出当前需要推送的项目信息
            BdcXm bdcXmTemp=bdcXmService.getBdcXmByProid(proid);
            if(StringUtils.isNotBlank(bdcXmTemp.getWiid())){
                Example bdcXmExample = new Example(BdcXm.class);
                bdcXmExample.createCriteria().andEqualTo("wiid", bdcXmTemp.getWiid());
                List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, bdcXmExample);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm bdcXm : bdcXmList) {
                        Example example = new Example(BdcGdxx.class);
                        example.createCriteria().andEqualTo("xmid", bdcXm.getProid());
                        // A project without BdcGdxx rows for its proid is posted as new. Otherwise
                        // updateDahInfo receives the first BdcGdxx row together with the given
                        // dah.
                        List<BdcGdxx> bdcGdxxList = entityMapper.selectByExample(BdcGdxx.class,example);
                        String userName = super.getUserName();
                        if (bdcXm != null && CollectionUtils.isEmpty(bdcGdxxList)) {
                            System.out.println("开始推送档案");
                            archivePostService.postBdcXmInfo(bdcXm,userName);
                            System.out.println("档案推送完成");
                            // msg becomes "归档成功" after any project is handled. Exceptions from
                            // archivePostService are not caught, so they reach the caller instead
                            // of producing a message.
                            msg = "归档成功";
                        } else {
                            BdcGdxx bdcGdxx = bdcGdxxList.get(0);
                            System.out.println("开始更新档案");
                            archivePostService.updateDahInfo(bdcGdxx,dah,bdcXm,userName);
                            System.out.println("档案更新完成");
                            msg = "归档成功";
                        }
                    }
                }
            }
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping("/getYdwDah")
    //-从原项目中取档号
    public HashMap getYdwDah(String proid){
        Example example;
        // Reads the dah of a preceding project. It follows the first BdcXmRel of proid to its
        // yproid project, then to the first BdcDahXm row of that project's wiid.
        HashMap map = new HashMap();

        if(StringUtils.isNotBlank(proid)){
            example = new Example(BdcXmRel.class);
            example.createCriteria().andEqualTo("proid", proid);
            List<BdcXmRel> bdcXmRelList = entityMapper.selectByExample(BdcXmRel.class, example);
            if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                if(bdcXmRel != null){
                    BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                    if(ybdcXm != null && StringUtils.isNotBlank(ybdcXm.getWiid())){
                        Example exampleBdcdahXm = new Example(BdcDahXm.class);
                        exampleBdcdahXm.createCriteria().andEqualTo("wiid", ybdcXm.getWiid());
                        List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class,exampleBdcdahXm);
                        if(CollectionUtils.isNotEmpty(bdcDahXmList)){
                            BdcDahXm bdcDahXm = bdcDahXmList.get(0);
                            if(StringUtils.isNotBlank(bdcDahXm.getDah())){
                                // The map gets "dah" only when that row's dah is non-blank. It
                                // gets "msg" only when the wiid has no row. It stays empty for a
                                // blank proid, no relation, a project without a wiid, or a row
                                // with a blank dah.
                                map.put("dah",bdcDahXm.getDah());
                            }
                        }
                        else{
                            map.put("msg","原项目没有档案号");
                        }
                    }
                }

            }
        }
        return map;
    }

    @ResponseBody
    @RequestMapping("/saveDahByEdit")
    public String saveDahByEdit(Model model, String wiid,String dah,String bdcdyh) {
        // All three parameters must be non-blank, and the response is "" whether or not anything
        // was saved.
        String result="";
        if(StringUtils.isNotBlank(wiid)&& StringUtils.isNotBlank(dah)&&StringUtils.isNotBlank(bdcdyh)){
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            // Only the first project of the wiid decides which entity is written.
            BdcXm bdcXm = bdcXmList.get(0);
            // When CommonUtil.indexOfStrs reports the project's sqlx in Constants.SQLX_PLDAH, the
            // number is bound to the wiid through BdcDahXm; every other sqlx binds it to bdcdyh
            // through BdcDahBdcdy.
            if (StringUtils.isNotBlank(bdcXm.getSqlx()) && CommonUtil.indexOfStrs(Constants.SQLX_PLDAH,bdcXm.getSqlx())) {
                HashMap map = new HashMap();
                map.put("dah", dah);
                // The lookup is by dah value, so an existing row with this number is moved to this
                // wiid whatever it was bound to before.
                List<BdcDahXm> bdcDahList = bdcDahService.getBdcDahList(map);
                if (CollectionUtils.isNotEmpty(bdcDahList)) {
                    BdcDahXm bdcDahXm = bdcDahList.get(0);
                    bdcDahXm.setWiid(wiid);
                    bdcDahXm.setSyqk("1");
                    bdcDahXm.setSyr(super.getUserName());
                    bdcDahXm.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                }else{
                    BdcDahXm bdcDahXm = new BdcDahXm();
                    bdcDahXm.setDahid(UUIDGenerator.generate18());
                    bdcDahXm.setDah(dah);
                    bdcDahXm.setDahlx("淮单");
                    bdcDahXm.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahXm.setCjr(cjr);
                    bdcDahXm.setCjsj(new Date());
                    bdcDahXm.setSyr(cjr);
                    bdcDahXm.setSysj(new Date());
                    bdcDahXm.setWiid(wiid);
                    entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                }
            } else {
                HashMap map = new HashMap();
                map.put("dah", dah);
                // The same pattern applies on the unit side: a row found by dah is re-pointed to
                // this bdcdyh and marked used, and otherwise a new "淮" row is created.
                List<BdcDahBdcdy> bdcDahList = bdcDahService.getBdcGrDahList(map);
                if (CollectionUtils.isNotEmpty(bdcDahList)) {
                    BdcDahBdcdy bdcDahBdcdy = bdcDahList.get(0);
                    bdcDahBdcdy.setBdcdyh(bdcdyh);
                    bdcDahBdcdy.setSyqk("1");
                    bdcDahBdcdy.setSyr(super.getUserName());
                    bdcDahBdcdy.setSysj(new Date());
                    entityMapper.saveOrUpdate(bdcDahBdcdy, bdcDahBdcdy.getDahid());
                } else {
                    BdcDahBdcdy bdcDahBdcdy = new BdcDahBdcdy();
                    bdcDahBdcdy.setDahid(UUIDGenerator.generate18());
                    bdcDahBdcdy.setDah(dah);
                    bdcDahBdcdy.setDahlx("淮");
                    bdcDahBdcdy.setSyqk("1");
                    String cjr = super.getUserName();
                    bdcDahBdcdy.setCjr(cjr);
                    bdcDahBdcdy.setCjsj(new Date());
                    bdcDahBdcdy.setSyr(cjr);
                    bdcDahBdcdy.setSysj(new Date());
                    bdcDahBdcdy.setBdcdyh(bdcdyh);
                    entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
                }
            }
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/saveGrDah")
    public String saveGrDah(String dah, String bdcdyh, String wiid) {
        String msg = "保存档案号失败";
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        // Projects with application type "130" are skipped and keep the failure message. So does a
        // wiid without any project.
        if(CollectionUtils.isNotEmpty(bdcXmList) && !StringUtils.equals(bdcXmList.get(0).getSqlx(), "130")){
             // 根据bdcdyh查询bdc_dah_bdcdy表，如果存在则更新，不存在则新增
             Example example = new Example(BdcDahBdcdy.class);
             // Whitespace is stripped from bdcdyh for both the lookup and a new row, so "A 1" and
             // "A1" find the same row.
             example.createCriteria().andEqualTo("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
             // The single-argument selectByExample takes its entity class from the Example itself.
             List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(example);

            if (CollectionUtils.isNotEmpty(bdcDahBdcdyList)) {
                BdcDahBdcdy bdcDahBdcdy = bdcDahBdcdyList.get(0);

                // For an existing row only dah changes; syqk, syr and sysj are left as they were.
                bdcDahBdcdy.setDah(dah);
                entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
            }
            else {
                BdcDahBdcdy bdcDahBdcdy = new BdcDahBdcdy();
                bdcDahBdcdy.setDahid(UUIDGenerator.generate18());
                bdcDahBdcdy.setDah(dah);
                // A new row is marked used, takes its creator from SessionUtil's current user, and
                // gets no dahlx.
                bdcDahBdcdy.setSyqk("1");
                bdcDahBdcdy.setCjr(SessionUtil.getCurrentUser().getUsername());
                bdcDahBdcdy.setCjsj(new Date());
                bdcDahBdcdy.setBdcdyh(StringUtils.deleteWhitespace(bdcdyh));
                entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
            }
            msg = "保存档案号成功";
        }
        return msg;

    }

    /**
     * 按wiid批量推送或更新档案
     * @param wiid
     */
    @ResponseBody
    @RequestMapping(value = "/PlPostDahToArchive", method = RequestMethod.POST)

    public void PlPostDahToArchive(String wiid) {

        // Pushes all projects of a wiid, like postDahToArchive, but returns nothing and does not
        // take a dah from the caller. userName is read once before the loop.
        if(StringUtils.isNotBlank(wiid)){
            String userName = super.getUserName();

            Example bdcXmExample = new Example(BdcXm.class);
            bdcXmExample.createCriteria().andEqualTo("wiid", wiid);
            List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class, bdcXmExample);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for (BdcXm bdcXm : bdcXmList){
                    Example gdxxExample = new Example(BdcGdxx.class);
                    gdxxExample.createCriteria().andEqualTo("xmid", bdcXm.getProid());
                    List<BdcGdxx> bdcGdxxList = entityMapper.selectByExample(BdcGdxx.class,gdxxExample);
                    // A project with no BdcGdxx row for its proid is posted as new; otherwise its
                    // first BdcGdxx row is updated.
                    if (bdcXm != null && CollectionUtils.isEmpty(bdcGdxxList)) {
                        System.out.println("开始推送档案");
                        archivePostService.postBdcXmInfo(bdcXm,userName);
                        System.out.println("档案推送完成");
                    } else {
                        String dah = "";
                        String bdcdyh = "";
                        // For an update the dah is looked up per project, following proid to
                        // bdcdyh to the first BdcDahBdcdy row. When any step finds nothing, an
                        // empty dah is sent.
                        bdcdyh = bdcdyService.getBdcdyhByProid(bdcXm.getProid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            Example dahBdcdyExample = new Example(BdcDahBdcdy.class);
                            dahBdcdyExample.createCriteria().andEqualTo("bdcdyh", bdcdyh);
                            List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class, dahBdcdyExample);

                            if (CollectionUtils.isNotEmpty(bdcDahBdcdyList)) {
                                dah = bdcDahBdcdyList.get(0).getDah();
                            }
                        }
                        BdcGdxx bdcGdxx = bdcGdxxList.get(0);
                        System.out.println("开始更新档案");
                        archivePostService.updateDahInfo(bdcGdxx, dah, bdcXm,userName);
                        System.out.println("档案更新完成");
                    }
                }
            }
        }
    }

    /**
     * 在编辑页面设置手动保存
     *
     * @param
     * @return
     */
    @ResponseBody
    @RequestMapping("/editSaveDah")
    public String editSaveDah(String dah, String bdcdyh, String wiid) {
        // Saves a dah typed on the edit page. The response is "" in every case, and a blank dah
        // writes nothing.
        HashMap map = new HashMap();
        Example example;
        String result = "";
        String dahlx="";
        if(StringUtils.isNotBlank(dah)){

            // The type comes from the dah text itself: a value that contains "单" counts as "淮单",
            // and anything else counts as "淮". For example, "X单0012" is treated as "淮单".
            if(StringUtils.indexOf(dah,"单")>-1){
                dahlx="淮单";
            }else{
                dahlx="淮";
            }
            if (StringUtils.equals(dahlx, "淮单")){
                // In the "淮单" case nothing is written unless wiid is non-blank.
                if (StringUtils.isNotBlank(wiid)){
                    example= new Example(BdcDahXm.class);
                    example.createCriteria().andEqualTo("wiid", wiid);
                    List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class, example);
                    // Before binding to the wiid, the BdcDahBdcdy row of this bdcdyh is freed
                    // (syqk "0", bdcdyh ""), so the number moves from the unit side to the wiid
                    // side.
                    Example bdcdyExample= new Example(BdcDahBdcdy.class);
                    bdcdyExample.createCriteria().andEqualTo("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
                    List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class, bdcdyExample);
                    if (CollectionUtils.isNotEmpty(bdcDahBdcdyList)){
                        BdcDahBdcdy bdcDahBdcdy = bdcDahBdcdyList.get(0);
                        bdcDahBdcdy.setSyqk("0");
                        bdcDahBdcdy.setBdcdyh("");
                        entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
                    }
                    if(CollectionUtils.isNotEmpty(bdcDahXmList)){
                        BdcDahXm bdcDahXm = bdcDahXmList.get(0);
                        bdcDahXm.setDah(dah);
                        // lsh keeps only the digits of dah, because "[^0-9]" removes every
                        // non-digit; for example, "X单0012" gives "0012".
                        String regEx="[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher lsh = p.matcher(dah);
                        bdcDahXm.setLsh(lsh.replaceAll("").trim());
                        bdcDahXm.setSyqk("1");
                        bdcDahXm.setSyr(super.getUserName());
                        bdcDahXm.setSysj(new Date());
                        entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    }else{
                        BdcDahXm bdcDahXm = new BdcDahXm();
                        bdcDahXm.setDahid(UUIDGenerator.generate18());
                        bdcDahXm.setDah(dah);
                        String regEx="[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher lsh = p.matcher(dah);
                        bdcDahXm.setLsh(lsh.replaceAll("").trim());
                        bdcDahXm.setDahlx("淮单");
                        bdcDahXm.setSyqk("1");
                        bdcDahXm.setCjr(super.getUserName());
                        bdcDahXm.setCjsj(new Date());
                        bdcDahXm.setSyr(super.getUserName());
                        bdcDahXm.setSysj(new Date());
                        bdcDahXm.setWiid(wiid);
                        entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    }
                }
            }else if (StringUtils.equals(dahlx, "淮")){
                // In the "淮" case nothing is written unless bdcdyh is non-blank.
                if (StringUtils.isNotBlank(bdcdyh)){
                    example= new Example(BdcDahBdcdy.class);
                    example.createCriteria().andEqualTo("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
                    List<BdcDahBdcdy> bdcDahBdcdyList = entityMapper.selectByExample(BdcDahBdcdy.class, example);

                    example= new Example(BdcDahXm.class);
                    example.createCriteria().andEqualTo("wiid", wiid);
                    List<BdcDahXm> bdcDahXmList = entityMapper.selectByExample(BdcDahXm.class, example);
                    // Mirrors the other branch: the wiid's BdcDahXm row is freed (syqk "0", wiid
                    // "") before the number is stored on the unit's row.
                    if (CollectionUtils.isNotEmpty(bdcDahXmList)){
                        BdcDahXm bdcDahXm=bdcDahXmList.get(0);
                        bdcDahXm.setSyqk("0");
                        bdcDahXm.setWiid("");
                        entityMapper.saveOrUpdate(bdcDahXm,bdcDahXm.getDahid());
                    }
                    if(CollectionUtils.isNotEmpty(bdcDahBdcdyList)) {
                        BdcDahBdcdy bdcDahBdcdy = bdcDahBdcdyList.get(0);
                        bdcDahBdcdy.setDah(dah);
                        String regEx="[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher lsh = p.matcher(dah);
                        bdcDahBdcdy.setLsh(lsh.replaceAll("").trim());
                        bdcDahBdcdy.setDahlx("淮");
                        bdcDahBdcdy.setSyqk("1");
                        bdcDahBdcdy.setSyr(super.getUserName());
                        bdcDahBdcdy.setSysj(new Date());
                        entityMapper.saveOrUpdate(bdcDahBdcdy,bdcDahBdcdy.getDahid());
                    }else {
                        // A new unit row stores the whitespace-stripped bdcdyh, so it matches the
                        // stripped lookup above.
                        BdcDahBdcdy bdcDahBdcdy = new BdcDahBdcdy();
                        bdcDahBdcdy.setDahid(UUIDGenerator.generate18());
                        bdcDahBdcdy.setDah(dah);
                        String regEx="[^0-9]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher lsh = p.matcher(dah);
                        bdcDahBdcdy.setLsh(lsh.replaceAll("").trim());
                        bdcDahBdcdy.setDahlx("淮");
                        bdcDahBdcdy.setSyqk("1");
                        bdcDahBdcdy.setCjr(super.getUserName());
                        bdcDahBdcdy.setCjsj(new Date());
                        bdcDahBdcdy.setSyr(super.getUserName());
                        bdcDahBdcdy.setSysj(new Date());
                        bdcDahBdcdy.setBdcdyh(StringUtils.deleteWhitespace(bdcdyh));
                        entityMapper.saveOrUpdate(bdcDahBdcdy, bdcDahBdcdy.getDahid());
                    }
                }
            }
        }
        return result;
    }
}
