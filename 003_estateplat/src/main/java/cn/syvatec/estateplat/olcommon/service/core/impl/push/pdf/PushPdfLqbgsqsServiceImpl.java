/*
 * Renders a forest-rights registration application form from the `lqdjsqs.ftl` template as a PDF
 * for one acceptance number (`slbh`), and records the PDF as an attachment of the application.
 * `doWork` loads the applications and the combined application models for the `slbh`. It asks
 * `getPrintSqsLqbg` to flatten the first model into a map of template fields, renders that map
 * with `PDFExportUtil` and writes the bytes under the upload directory. It then saves an
 * `Fjxm`/`Fjxx` pair only when the same creator has no type "997" attachment on that `sqid` yet.
 * Nothing is rendered when either lookup is empty, and `doWork` returns null on every path.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.olcommon.service.ca.AhCaPdfSignService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.NumberFormat;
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

/**
 * @className: PushPdfLqbgsqsServiceImpl
 * @description: 生成PDF实现类
 */
@Service
public class PushPdfLqbgsqsServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfLqbgsqsServiceImpl.class);
    /**
     * Spring fills these collaborators by field injection, so the class works only when obtained
     * as a Spring bean; an instance built with new keeps every field null.
     */
    @Autowired
    SqxxService sqxxService;
    @Autowired
    AhCaPdfSignService ahCaPdfSignService;
    @Autowired
    UserService userService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;

    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    LdxxService ldxxService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    ApplyModelService applyModelService;

    /**
     * Every exit returns null: success, rendering failure and the no-data case alike. Callers
     * learn the outcome only from the log and from whether an attachment record was saved.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();//受理编号
        String ftlName = "lqdjsqs.ftl";   //模版名称
        String createUser = "", sqid = "";


        logger.info("调用生成PDF 林权登记申请书 {}", slbh);
        // This list supplies the `sqid` and the creator's login name, while the model list below
        // supplies the form content; both must be non-empty for any work to happen.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());

        HashMap param = new HashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(param);

        // The map is replaced only inside the branch below, so an empty lookup means no template
        // data is built and no file is written.
        Map<String, Object> root = new HashMap<String, Object>();

        if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(sqxxModelList)) {

            // Only the first application is used, even when the acceptance number maps to several.
            sqid = sqxxList.get(0).getSqid();
            // When no user matches the login name, `createUser` stays "". That empty value then
            // goes into the folder path, the attachment record and the duplicate check below.
            User user = userService.getUserByLoginName(sqxxList.get(0).getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }

            root = getPrintSqsLqbg(sqxxModelList,slbh);
            //保存附件到数据库
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqxxList.get(0).getSqid());
            // The attachment type "997" is also the value queried at the duplicate check, so the
            // two must change together.
            fjxm.setFjlx("997");
            fjxm.setClfs("1");
            fjxm.setClys("1");


            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);



            // This relative path, built from a fixed folder name, the `sqid` and the creator id
            // and passed through `FilePathUtil`, is what gets stored in `fjxx.filepath`. The
            // absolute location below only adds a root directory in front of it.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxLqdj" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxLqdj");

            // The root is the `upload.path` property when it is non-blank; otherwise it falls back
            // to a data folder under the Tomcat home given by `catalina.home`.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath = null;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }

            // True means the attachment records should be saved. It turns false as soon as any
            // existing type "997" attachment on this `sqid` has the same creator. For example, if
            // an earlier run by the same user saved one, the PDF is still written again but no new
            // record is added.
            Boolean sfczSqbd = true;

            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
            if(fjxxList!=null&& CollectionUtils.isNotEmpty(fjxxList)){
                for (Fjxx fjxx1 : fjxxList) {
                    if(StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser())){
                        sfczSqbd = false;
                    }
                }
            }


            // The result of `mkdirs` is only logged, not checked.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}", mkdirs);
            }


            // Templates are read from `WEB-INF` of the deployed web application, whose folder name
            // comes from the `olcommon` property.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon")+"/WEB-INF"; //模版路径
            logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);

            byte[] bytes;
            try {
                // Three rendering modes apply: a background-image watermark, a text watermark, or
                // a plain PDF. Each property is compared to the exact string "true", so any other
                // value or a missing property falls through to the next case.
                if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                        bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                    } else {
                        bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                    }

                } else {
                    bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                }

                // The file name "林权登记申请书" + `sqid` + ".pdf" must stay in step with the `fjmc` set
                // after the write, since that record is what points to this file.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "林权登记申请书" + sqid + ".pdf", parentPath.getPath());
            } catch (Exception e) {
                // Any exception from rendering or writing leaves the method before any attachment
                // record is saved.
                logger.error("PushPdfDyMmhtsqsServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                return null;
            }

            logger.info("保存林权登记申请书附件 保存路径:{} ", parentPath.getPath());
            fjxx.setFjmc("林权登记申请书" + String.valueOf(sqid) + ".pdf");
            fjxx.setFilemc("林权登记申请书" + String.valueOf(sqid));
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);
            // The records are saved only when no matching attachment exists, and `fjly` is set to
            // "5" just before `saveFjxx`.
            if(sfczSqbd){
                fjService.saveFjxm(fjxm);
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }

        }

        return null;
    }

    /**
     * Builds the template model from the first `SqxxModel` only, so the list must be non-empty;
     * `doWork` checks this before calling. Most keys are added only when their source value is
     * non-blank, so blank values leave the key out of the map. Only `bdcdyh`, `dyqrtxdz` and
     * `dyrtxdz` are forced to "" when blank.
     */
    public Map getPrintSqsLqbg(List<SqxxModel> sqxxList,String slbh) {
        GxYyLdxx ldxx = new GxYyLdxx();
        Map<String, String> root = new HashMap<String, String>();

        // These buffers collect values across all parties on one side. Each append puts the whole
        // accumulated text into `root` again, so the map ends up holding every party's value
        // joined together.
        StringBuffer dyqrmc = new StringBuffer();//权利人名称
        StringBuffer dyqrzjzl = new StringBuffer();//权利人证件种类
        StringBuffer dyqrzjh = new StringBuffer();//权利人证件号
        StringBuffer dyqrlxdh = new StringBuffer();//权利人联系电话
        StringBuffer dyrmc = new StringBuffer();//义务人名称
        StringBuffer dyrzjzl = new StringBuffer();//义务人证件种类
        StringBuffer dyrzjh = new StringBuffer();//义务人证件号
        StringBuffer dyrlxdh = new StringBuffer();//义务人联系电话
        StringBuffer dyrtxdz = new StringBuffer();//义务人通讯地址
        StringBuffer dyryb = new StringBuffer();//义务人邮编

        // Turning off grouping makes 1234567 format as "1234567" instead of "1,234,567".
        NumberFormat NF = NumberFormat.getInstance();
        NF.setGroupingUsed(false);
        root.put("slbh",slbh);
        root.put("dyfs", sqxxList.get(0).getSqxx().getDyfs());//抵押方式
        root.put("gyfs", sqxxList.get(0).getSqxx().getGyfs());//共有方式
        root.put("bdclx", sqxxList.get(0).getSqxx().getBdclx());//不动产类型
        root.put("zdzhqlxz", sqxxList.get(0).getSqxx().getZdzhqlxz());//宗地宗海权利性质
        root.put("dyzmh", sqxxList.get(0).getSqxx().getDyzmh());//抵押证明号
        root.put("sffbcz", sqxxList.get(0).getSqxx().getSffbcz());//是否分别持证
        root.put("cqzh", sqxxList.get(0).getSqxx().getFczh());//产权证号 房产证号
        // The registration reason name is looked up by application type, reason code and region
        // code, and the first match's name is used. With no match the `djyy` key is left out of
        // the map.
        Map queryMap = Maps.newHashMap(); //查询对应的登记原因名称
        queryMap.put("sqlxdm", sqxxList.get(0).getSqxx().getSqlx());
        queryMap.put("djyy", sqxxList.get(0).getSqxx().getDjyy());
        queryMap.put("xzqydm", sqxxList.get(0).getSqxx().getQydm());
        List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
        if(CollectionUtils.isNotEmpty(djyyList)){
            root.put("djyy",djyyList.get(0).getMc());
        }
        //获取林地基本信息
        ldxx = ldxxService.queryLdxxBySqid(sqxxList.get(0).getSqxx().getSqid());
        if(ldxx!=null){
            root.put("lz", ldxx.getLzmc());//林种
            root.put("lb", ldxx.getLb());
            root.put("xb", ldxx.getXb());
            root.put("mj", ldxx.getMj());//面积
            root.put("zlnd", ldxx.getZlnd());
            root.put("zs", ldxx.getZs());
            root.put("zysz", ldxx.getZysz());//主要树种
        }
        if (StringUtils.isNotBlank(sqxxList.get(0).getSqxx().getZl())) {
            root.put("zl", sqxxList.get(0).getSqxx().getZl());//坐落
        }
        //不动产单元号
        if (StringUtils.isNotBlank(sqxxList.get(0).getSqxx().getBdcdyh())) {
            root.put("bdcdyh", sqxxList.get(0).getSqxx().getBdcdyh());//不动产单元号
        } else {
            root.put("bdcdyh", "");
        }

        //获取宗地基本信息
        if (sqxxList.get(0).getGxYyTdxx() != null) {
            root.put("zdmj", sqxxList.get(0).getGxYyTdxx().getZdmj()); //宗地面积
            root.put("zdyt", sqxxList.get(0).getGxYyTdxx().getTdytmc()); //宗地用途
        }
        //用途
        if (StringUtils.isNotBlank(sqxxList.get(0).getSqxx().getYt())) {
            root.put("yt", sqxxList.get(0).getSqxx().getYt());
        }

        // The amount is divided by 10000 before `TransformUtil.double6ToStr` formats it. For
        // example, 1500000 becomes 150.0.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxList.get(0).getSqxx().getBdbzzqse()))) {
            root.put("bdbzzqse", TransformUtil.double6ToStr(sqxxList.get(0).getSqxx().getBdbzzqse() / 10000)); //被担保主债权金额
        }
        //原不动产权证号
        if (StringUtils.isNotBlank(sqxxList.get(0).getSqxx().getYbdcqzh())) {
            root.put("ybdcqzh", sqxxList.get(0).getSqxx().getYbdcqzh());
        }
        //评估价值
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxList.get(0).getSqxx().getPgjz())) && sqxxList.get(0).getSqxx().getPgjz() != null) {
            // Uses the grouping-free formatter set up above.
            root.put("pgjz", NF.format(sqxxList.get(0).getSqxx().getPgjz()));
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxList.get(0).getSqxx().getZwlxqxjsrq())) && sqxxList.get(0).getSqxx().getZwlxqxjsrq() != null) {
            // Both debt-performance dates are formatted with `DateUtils.DATE_FORMAT`, and each is
            // added only when its value is present.
            root.put("zwlxqxjsrq", DateUtils.formatTime(sqxxList.get(0).getSqxx().getZwlxqxjsrq(), DateUtils.DATE_FORMAT));//债务履行结束日期
        }
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxxList.get(0).getSqxx().getZwlxqxksrq())) && sqxxList.get(0).getSqxx().getZwlxqxksrq() != null) {
            root.put("zwlxqxksrq", DateUtils.formatTime(sqxxList.get(0).getSqxx().getZwlxqxksrq(), DateUtils.DATE_FORMAT));//债务履行开始日期
        }


        // A party whose `qlrlx` is "1" fills the `dyqr*` keys; every other `qlrlx` value fills the
        // `dyr*` keys.
        for (int i = 0; i < sqxxList.get(0).getQlrList().size(); i++) {
            if (sqxxList.get(0).getQlrList().get(i).getQlrlx().equals("1")) {
                // When `Constants.register_dwdm` equals "231226`, names are separated by a space;
                // otherwise they are separated by "<br/>". For example, parties A and B give "A B
                // " in the first case and "A<br/>B<br/>" in the second.
                if(StringUtils.equals("231226", Constants.register_dwdm)){
                    root.put("dyqrmc", dyqrmc.append(sqxxList.get(0).getQlrList().get(i).getQlrmc()).append(" ").toString());//权利人名称
                }else {
                    root.put("dyqrmc", dyqrmc.append(sqxxList.get(0).getQlrList().get(i).getQlrmc()).append("<br/>").toString());//权利人名称
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrsfzjzl())) {
                    // The certificate-type code is translated to its name through the
                    // `gx_yy_zd_zjlx` dictionary before it is appended.
                    root.put("dyqrzjzl", dyqrzjzl.append(zdService.getZdMcByDm("gx_yy_zd_zjlx", sqxxList.get(0).getQlrList().get(i).getQlrsfzjzl())).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrzjh())) {
                    root.put("dyqrzjh", dyqrzjh.append(sqxxList.get(0).getQlrList().get(i).getQlrzjh()).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrlxdh())) {
                    root.put("dyqrlxdh", dyqrlxdh.append(sqxxList.get(0).getQlrList().get(i).getQlrlxdh()).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrtxdz())) {
                    // The address on this side is not accumulated. The last party processed
                    // decides the value, and a blank address resets the key to "" even if an
                    // earlier party had one.
                    root.put("dyqrtxdz", sqxxList.get(0).getQlrList().get(i).getQlrtxdz());
                } else {
                    root.put("dyqrtxdz", "");
                }

                //邮编
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlryb())) {
                    // The postcode, representative, agent and agency fields on this side are
                    // single-valued, so the last party with a non-blank value wins.
                    root.put("dyqryb", sqxxList.get(0).getQlrList().get(i).getQlryb());
                }
                //法定代表人或负责人、代理人 抵押权人
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getFddbrhfzr())) {
                    root.put("dyqrdbr", sqxxList.get(0).getQlrList().get(i).getFddbrhfzr());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getFddbrhfzrdh())) {
                    root.put("dyqrdbrdh", sqxxList.get(0).getQlrList().get(i).getFddbrhfzrdh());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDlrmc())) {
                    root.put("dyqrdlr", sqxxList.get(0).getQlrList().get(i).getDlrmc());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDlrdh())) {
                    root.put("dyqrdlrlxdh", sqxxList.get(0).getQlrList().get(i).getDlrdh());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDljgmc())) {
                    root.put("dyqrdljg", sqxxList.get(0).getQlrList().get(i).getDljgmc());
                }
            } else {
                if (StringUtils.equals("231226", Constants.register_dwdm)) {
                    root.put("dyrmc", dyrmc.append(sqxxList.get(0).getQlrList().get(i).getQlrmc()).append(" ").toString());//义务人名称
                } else {
                    root.put("dyrmc", dyrmc.append(sqxxList.get(0).getQlrList().get(i).getQlrmc()).append("<br/>").toString());//义务人名称
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrsfzjzl())) {
                    root.put("dyrzjzl", dyrzjzl.append(zdService.getZdMcByDm("gx_yy_zd_zjlx", sqxxList.get(0).getQlrList().get(i).getQlrsfzjzl())).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrzjh())) {
                    root.put("dyrzjh", dyrzjh.append(sqxxList.get(0).getQlrList().get(i).getQlrzjh()).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrlxdh())) {
                    root.put("dyrlxdh", dyrlxdh.append(sqxxList.get(0).getQlrList().get(i).getQlrlxdh()).append("<br/>").toString());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlrtxdz())) {
                    // The obligor address is wrapped by `StrFormatUtil.wrapLine` with width 12 and
                    // accumulated. A blank address puts "", but the buffer keeps the earlier text.
                    // For example, with parties A (address), B (blank) and C (address), the key
                    // reads "" after B and "A<br/>C<br/>" after C.
                    root.put("dyrtxdz", dyrtxdz.append(StrFormatUtil.wrapLine(sqxxList.get(0).getQlrList().get(i).getQlrtxdz(), 12)).append("<br/>").toString());
                } else {
                    root.put("dyrtxdz", "");
                }

                //邮编
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getQlryb())) {
                    // Unlike `dyqryb`, the obligor postcode is accumulated across parties.
                    root.put("dyryb", dyryb.append(sqxxList.get(0).getQlrList().get(i).getQlryb()).append("<br/>").toString());
                }
                //法定代表人或负责人、代理人
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getFddbrhfzr())) {
                    root.put("dyrdbr", sqxxList.get(0).getQlrList().get(i).getFddbrhfzr());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getFddbrhfzrdh())) {
                    root.put("dyrdbrdh", sqxxList.get(0).getQlrList().get(i).getFddbrhfzrdh());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDlrmc())) {
                    // The key names differ between the two sides, for example `dyrdlrmc` here
                    // against `dyqrdlr` above, and each must match the name the template uses.
                    root.put("dyrdlrmc", sqxxList.get(0).getQlrList().get(i).getDlrmc());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDlrdh())) {
                    root.put("dyrdlrlxdh", sqxxList.get(0).getQlrList().get(i).getDlrdh());
                }
                if (StringUtils.isNotBlank(sqxxList.get(0).getQlrList().get(i).getDljgmc())) {
                    root.put("dyrdljg", sqxxList.get(0).getQlrList().get(i).getDljgmc());
                }
            }
        }
        // The map holds only `String` values; the keys depend on which source fields were
        // non-blank.
        return root;
    }
}
