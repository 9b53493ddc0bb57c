/*
 * Turns an uploaded legacy .xls sheet into registration projects in two rounds. The analysisExcel
 * endpoint saves the upload and calls readPlSldFromXls, which groups rows by their 收件号 value into
 * DjModel objects. It then calls getExcelBdcXmInfoByExcel, which turns each group into a row map
 * and stores an XML tree in the HTTP session under "ontXml_" plus the caller's id. The front end
 * then calls getExcelXmlData with the same id to fetch and clear that XML. It posts each row's
 * DjModel JSON back to createProject, which rebuilds the model and passes it to the import
 * service. The session key ties these calls together, so analysisExcel must run before
 * getExcelXmlData for a given id.
 */
package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.register.DjModel;
import cn.syvatec.estateplat.model.register.QlrModel;
import cn.syvatec.estateplat.model.register.SqxxModel;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.server.core.service.BdcImportExcelCreateService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSqlxDjsyRelService;
import cn.syvatec.estateplat.server.service.DelProjectService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.utils.OntXmlModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.vo.PfWorkFlowDefineVo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * Excel导入：
 * 1. 解析Excel，并根据收件号进行分组，将一个收件号项目的数据封装到model中
 * 2. 将组织的Excel Model数据写入到中心库 3. 将Model生成的xml写入Session，供前台读取
 */
@Controller
@RequestMapping("/importExcelCreate")
public class BdcImportExcelCreateController extends BaseController {
    @Autowired
    BdcSqlxDjsyRelService bdcSqlxDjsyRelService;
    @Autowired
    ProjectService projectService;
    @Autowired
    EntityMapper entityMapper;

    /**
     * Injected by bean name, so this specific DelProjectService implementation is chosen even if
     * several beans of that type exist.
     */
    @Resource(name = "delProjectDefaultServiceImpl")
    DelProjectService delProjectDefaultServiceImpl;
    /**
     * Used by getQlrzhzlByMc to turn identity-document type names into their codes while persons
     * are being split.
     */
    @Autowired
    private BdcQlrService bdcQlrService;
    /**
     * Performs the actual project creation in createProject.
     */
    @Autowired
    BdcImportExcelCreateService bdcImportExcelCreateService;
    /**
     * Supplies the full list of workflow definitions that getSysWorkFlowDefineIdByWorkFlowName
     * scans by name.
     */
    @Autowired
    private SysWorkFlowDefineService sysWorkFlowDefineService;

    /**
     * Renders the import page, passing the workflow instance id and the inherited bdcdjUrl to the
     * view.
     */
    @RequestMapping("importExcel")
    public String index(Model model, String wiid) {
        model.addAttribute("wiid", wiid);
        model.addAttribute("bdcdjUrl", bdcdjUrl);
        return "sjgl/importExcel";
    }

    /**
     * Produces no response body. The parsed result goes into the session for getExcelXmlData to
     * fetch, and any failure only sets status 500.
     */
    @ResponseBody
    @RequestMapping(value = "/analysisExcel", method = RequestMethod.POST)
    public void analysisExcel(MultipartFile multipartFile, String id, HttpServletRequest request, String type, HttpServletResponse response) {
        System.out.println("*******马上要开始解析Excel喽，开始解析：" + new Date().getTime());
        // The upload directory is resolved under the web application's real path, so files land
        // inside the deployed application.
        String path = request.getSession().getServletContext().getRealPath("upload");
        // 只取文件名部分，防止上传文件名中带有路径
        String fileName = new File(multipartFile.getOriginalFilename()).getName();
        // An 18-character generated id is put before the name, so two uploads both named a.xls
        // become different files such as <id1>_a.xls and <id2>_a.xls.
        File targetFile = new File(path, UUIDGenerator.generate18() + "_" + fileName);
        // Creates the upload directory on first use; without it transferTo would fail.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        try {
            multipartFile.transferTo(targetFile);
            String filePath = targetFile.getPath();
            // readPlSldFromXls deletes the file in its finally block, so only the path string
            // travels on into each row map as saveFileDir.
            List<DjModel> djModelList = readPlSldFromXls(filePath,response);
            getExcelBdcXmInfoByExcel(djModelList,filePath,id);
        } catch (Exception e) {
            e.printStackTrace();
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

    }
    /**
     * 读取excel文件，并将数据封装到更新对象中
     *
     * @param filePath
     * @return
     */
    public List<DjModel> readPlSldFromXls(String filePath,HttpServletResponse response) {
        String msg = "";
        File file = new File(filePath);
        List<DjModel> djModelList = new ArrayList<>();
        try {
            // jxl reads only the old BIFF .xls format; an .xlsx file raises BiffException, which
            // is rethrown below as "baddata".
            Workbook workbook = Workbook.getWorkbook(file);
            //默认读取第一个sheet的数据
            Sheet sheet = workbook.getSheet(0);
            //从第3行开始遍历sheet1 前两列中 收件号列的数据，存入map中
            Map<Integer, String> mapsjh = new HashMap<Integer, String>();
            // Only columns 0 and 1 are searched for the 收件号 title. Rows with an empty 收件号 are left
            // out of every later step. Example: title in column 1 and value S001 at row index 4
            // gives the entry {4: S001}.
            for (int i = 2; i < sheet.getRows(); i++) {
                for (int j = 0; j < 2; j++) {
                    String titleName = sheet.getCell(j, 1).getContents(); //读取第2行即：列名描述
                    String value = sheet.getCell(j, i).getContents(); //读取之后的行 列名和对应行的值
                    if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("收件号", titleName) && StringUtils.isNotEmpty(value)) {
                        mapsjh.put(i, value);
                    }
                }
            }

            //遍历mapsjh，并弄新的map，存入每个收件号对应的excel行数据
            Map bhRowsMap = new HashMap();
            List list = new ArrayList();
            // Inverts row→收件号 into 收件号→row indexes. Example: {2:A, 3:B, 4:A} becomes {A:[2,4],
            // B:[3]}. HashMap iteration order sets both the group order and the row order inside a
            // group, and that order is not guaranteed.
            for (Iterator j = mapsjh.keySet().iterator(); j.hasNext(); ) {
                Object key = j.next();
                Object value = mapsjh.get(key);
                if (mapsjh.containsValue(value)) {
                    if (bhRowsMap.containsKey(value)) {
                        list = (List) bhRowsMap.get(value);
                    } else {
                        list = new ArrayList();
                    }
                    list.add(key);
                    bhRowsMap.put(value, list);
                }
            }

            //遍历bhRowsMap，将每个收件号项目包含的内容写入到更新类中
            for (Object bh : bhRowsMap.keySet()) {
                DjModel djModel = new DjModel();
                List result = (List) bhRowsMap.get(bh);
                List<SqxxModel> sqxxModelList = new ArrayList<>();
                List<QlrModel> qlrModelList = new ArrayList<>();
                // Each row gets fresh SqxxModel, owner, obligor and seizure objects, so values
                // never carry over between rows.
                for (int i = 0; i < result.size(); i++) {
                    SqxxModel sqxxModel = new SqxxModel();
                    BdcQlr bdcQlr = new BdcQlr();//权利人
                    BdcQlr bdcYwr = new BdcQlr();//义务人
                    BdcCf bdcCf = new BdcCf();//查封
                    // Reused as the dictionary query parameter and cleared before each lookup, so
                    // only the current name is sent.
                    HashMap<String, Object> map = new HashMap<>();
                    // Reset for each row, so a failed dictionary lookup stores an empty code
                    // instead of the previous row's code.
                    String qllx = "";
                    String djlx = "";
                    // Dates must be text in yyyy-MM-dd form. Other text throws ParseException,
                    // which each date branch catches, leaving that field unset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    //循环找到一个项目所包含的所有字段
                    for (int j = 0; j < sheet.getColumns(); j++) {
                        // Row indexes were stored as Integer objects in a raw list, hence the
                        // round trip through toString and parseInt.
                        String value = sheet.getCell(j, Integer.parseInt(result.get(i).toString())).getContents(); //读取excel中的值
                        // Removes all whitespace, including inside the value. For example, 张 三
                        // becomes 张三, and a unit number typed with spaces can reach the
                        // 28-character check below.
                        value = StringUtils.deleteWhitespace(value);
                        // The title is re-read from row index 1 for every cell and compared
                        // exactly, so a title with extra spaces or different brackets matches no
                        // branch.
                        String titleName = sheet.getCell(j, 1).getContents(); //列名描述

                        // Empty cells and untitled columns are skipped, so absent values leave the
                        // model fields at their defaults.
                        if (StringUtils.isNotEmpty(titleName) && StringUtils.isNotEmpty(value)) {
                            // This first chain covers the application-level fields. A second,
                            // separate chain starts at 共有方式, so each title is tested against both
                            // chains.
                            if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("收件号", titleName)) {
                                sqxxModel.setSqh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("登记类型", titleName)) {
                                map.clear();
                                map.put("mc", value);
                                // The dictionary service is an inherited field. The first result's
                                // DM entry becomes the code, and no result keeps djlx empty.
                                List<HashMap> djlxList = bdcZdGlService.getBdcZdDjlx(map);
                                if (CollectionUtils.isNotEmpty(djlxList) && !(djlxList.get(0).get("DM") == null)) {
                                    djlx = djlxList.get(0).get("DM").toString();
                                }
                                sqxxModel.setDjlx(djlx);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("申请登记类型", titleName)) {
                                // Stored as the display name. getExcelBdcXmInfoByExcel later uses
                                // it to look up the workflow definition id.
                                sqxxModel.setSqdjlxmc(value);

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利类型", titleName)) {

                                map.clear();
                                map.put("mc", value);
                                // Takes the dm of the first dictionary entry whose name matches. A
                                // blank dm leaves qllx empty.
                                List<BdcZdQllx> bdcZdQllxList = bdcZdGlService.getBdcZdQllx(map);
                                if (CollectionUtils.isNotEmpty(bdcZdQllxList) && bdcZdQllxList.get(0) != null) {
                                    BdcZdQllx bdcZdQllx = bdcZdQllxList.get(0);
                                    if (bdcZdQllx != null && StringUtils.isNotBlank(bdcZdQllx.getDm())) {
                                        qllx = bdcZdQllx.getDm();
                                    }
                                }
                                sqxxModel.setQllx(qllx);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("是否分别持证", titleName)) {
                                sqxxModel.setSffbcz(value);
                            }
                            if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("共有方式", titleName)) {
                                sqxxModel.setGyfs(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("房屋性质", titleName)) {
                                sqxxModel.setFwxz(value);

                                //匹配不动产单元号
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("不动产单元号", titleName)) {
                                // Only values of exactly 28 characters are stored. Any other
                                // length leaves bdcdyh unset and only prints a console message.
                                if (value.length() == 28) {
                                    sqxxModel.setBdcdyh(value);
                                } else {
                                    System.out.println("*********哦No,Excel中不动产单元号不正确啊，怎么可能正常创建呢？赶紧修改吧");
                                }

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("原不动产权证号", titleName)) {
                                sqxxModel.setYbdcqzh(value);

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("原土地证号", titleName)) {
                                sqxxModel.setYtdzh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("原房产证号", titleName)) {
                                sqxxModel.setYfczh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("坐落", titleName)) {
                                sqxxModel.setZl(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("交易价格（万元）", titleName)) {
                                try {
                                    // Parsed as a double in the unit named by the title, so 120.5
                                    // means 120.5 万元. Non-numeric text is caught and the field
                                    // stays unset.
                                    sqxxModel.setJyjg(Double.parseDouble(value));
                                } catch (Exception e) {
                                    System.out.println("***************交易价格（万元）为空或 不是数字型，请修改Excel数据！");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("产权来源", titleName)) {
                                sqxxModel.setCqly(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("被担保主债权数额（万元）", titleName)) {
                                try {
                                    sqxxModel.setBdbzzqse(Double.parseDouble(value));
                                } catch (Exception e) {
                                    System.out.println("***************被担保主债权数额为空或 不是数字型，请修改Excel数据！");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("债务履行期限开始日期", titleName)) {
                                // The current-date value is only a placeholder: the setter runs
                                // only after a successful parse.
                                Date ks_date = new Date();
                                try {
                                    ks_date = sdf.parse(value);
                                    sqxxModel.setZwlxqxksrq(ks_date);
                                } catch (Exception e) {
                                    System.out.println("***************债务履行期限开始日期为空或 不是日期格式，请修改Excel数据！");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("债务履行期限结束日期", titleName)) {
                                Date js_date = new Date();
                                try {
                                    js_date = sdf.parse(value);
                                    sqxxModel.setZwlxqxjsrq(js_date);
                                } catch (Exception e) {
                                    System.out.println("***************债务履行期限结束日期 为空或 不是日期格式，请修改Excel数据！");
                                }

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("最高债权确定事实和数额（万元）", titleName)) {
                                try {
                                    sqxxModel.setZgzqqdse(Double.parseDouble(value));
                                } catch (Exception e) {
                                    System.out.println("***************最高债权确定事实和数额（万元）为空或 不是数字型，请修改Excel数据！");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("被担保主债权数额（万元）", titleName)) {
                                try {
                                    sqxxModel.setBdbzzqse(Double.parseDouble(value));
                                } catch (Exception e) {
                                    System.out.println("***************被担保主债权数额（万元）为空或 不是数字型，请修改Excel数据！");
                                }

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("抵押范围", titleName)) {
                                sqxxModel.setDbfw(value);

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("抵押方式", titleName)) {
                                // 一般抵押 maps to "1" and 最高额抵押 to "2". Any other text leaves the
                                // mortgage method unset.
                                if ("一般抵押".equals(value)) {
                                    sqxxModel.setDyfs("1");
                                } else if ("最高额抵押".equals(value)) {
                                    sqxxModel.setDyfs("2");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("抵押顺位", titleName)) {
                                try {
                                    sqxxModel.setDysw(value);
                                } catch (Exception e) {
                                    System.out.println("***************抵押顺位为空或  不是数字型，请修改Excel数据！");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("贷款方式", titleName)) {
                                // 公积金, 商业, 组合 and 其他 map to "1" through "4". Unknown text leaves
                                // the loan method unset.
                                if ("公积金".equals(value)) {
                                    sqxxModel.setDkfs("1");
                                } else if ("商业".equals(value)) {
                                    sqxxModel.setDkfs("2");
                                } else if ("组合".equals(value)) {
                                    sqxxModel.setDkfs("3");
                                } else if ("其他".equals(value)) {
                                    sqxxModel.setDkfs("4");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("抵押附记", titleName)) {
                                sqxxModel.setFj(value);

                                //查封信息
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封类型", titleName)) {
                                // Seizure types map to "1" through "5" in the order 查封, 轮候查封, 预查封,
                                // 轮候预查封, 续封.
                                if ("查封".equals(value)) {
                                    bdcCf.setCflx("1");
                                } else if ("轮候查封".equals(value)) {
                                    bdcCf.setCflx("2");
                                } else if ("预查封".equals(value)) {
                                    bdcCf.setCflx("3");
                                } else if ("轮候预查封".equals(value)) {
                                    bdcCf.setCflx("4");
                                } else if ("续封".equals(value)) {
                                    bdcCf.setCflx("5");
                                }
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封文件", titleName)) {
                                bdcCf.setCfwj(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封文号", titleName)) {
                                bdcCf.setCfwh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封申请人", titleName)) {
                                bdcCf.setCfsqr(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封开始日期", titleName)) {
                                Date ks_date = new Date();
                                try {
                                    ks_date = sdf.parse(value);
                                    bdcCf.setCfksqx(ks_date);
                                } catch (Exception e) {
                                    System.out.println("***************查封开始日期为空或 不是规则日期格式，请修改Excel数据！");
                                }

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封结束日期", titleName)) {
                                Date js_date = new Date();
                                try {
                                    js_date = sdf.parse(value);
                                    bdcCf.setCfjsqx(js_date);
                                } catch (Exception e) {
                                    System.out.println("***************查封结束日期为空或 不是规则日期格式，请修改Excel数据！");
                                }

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封范围", titleName)) {
                                bdcCf.setCffw(value);

                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("解封文件", titleName)) {
                                bdcCf.setJfwj(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("解封机关", titleName)) {
                                bdcCf.setJfjg(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("解封文号", titleName)) {
                                bdcCf.setJfwh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("查封附记", titleName)) {
                                bdcCf.setFj(value);

                                //权利人
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人名称", titleName)) {
                                // Owner cells keep their raw slash-separated text, for example
                                // 张三/李四. splitQlr later breaks them into separate persons.
                                bdcQlr.setQlrmc(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人共有比例", titleName)) {
                                bdcQlr.setQlbl(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人性别", titleName)) {
                                bdcQlr.setXb(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人身份证件种类", titleName)) {
                                bdcQlr.setQlrsfzjzl(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人证件号", titleName)) {
                                bdcQlr.setQlrzjh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人通讯地址", titleName)) {
                                bdcQlr.setQlrtxdz(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人联系电话", titleName)) {
                                bdcQlr.setQlrlxdh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人法定代表人或负责人", titleName)) {
                                bdcQlr.setQlrfddbr(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人法定代表人或负责人电话", titleName)) {
                                bdcQlr.setQlrfddbrdh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人代理人姓名", titleName)) {
                                bdcQlr.setQlrdlr(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("权利人代理人电话", titleName)) {
                                bdcQlr.setQlrdlrdh(value);

                                //义务人
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人名称", titleName)) {
                                bdcYwr.setQlrmc(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人共有比例", titleName)) {
                                bdcYwr.setQlbl(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人性别", titleName)) {
                                bdcYwr.setXb(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人身份证件种类", titleName)) {
                                bdcYwr.setQlrsfzjzl(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人证件号", titleName)) {
                                bdcYwr.setQlrzjh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人通讯地址", titleName)) {
                                bdcYwr.setQlrtxdz(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人联系电话", titleName)) {
                                bdcYwr.setQlrlxdh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人法定代表人或负责人", titleName)) {
                                bdcYwr.setQlrfddbr(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人法定代表人或负责人电话", titleName)) {
                                bdcYwr.setQlrfddbrdh(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人代理人姓名", titleName)) {
                                bdcYwr.setQlrdlr(value);
                            } else if (StringUtils.isNotEmpty(titleName) && StringUtils.equals("义务人代理人电话", titleName)) {
                                bdcYwr.setQlrdlrdh(value);
                            }

                        }
                    }
                    List<QlrModel> qlrModelListtemp = new ArrayList<>();
                    List<QlrModel> ywrModelListtemp = new ArrayList<>();
                    // Only a non-empty name produces persons, which also satisfies splitQlr's need
                    // for a name. The type "qlr" is set first, so every split person inherits it.
                    if (bdcQlr != null && StringUtils.isNotEmpty(bdcQlr.getQlrmc())) {
                        bdcQlr.setQlrlx("qlr");
                        qlrModelListtemp = splitQlr(bdcQlr);
                        if (CollectionUtils.isNotEmpty(qlrModelListtemp)) {
                            for (QlrModel qlrModel : qlrModelListtemp) {
                                qlrModelList.add(qlrModel);
                            }
                        }
                    }
                    // Obligors go into the same group list after this row's owners, tagged "ywr".
                    if (bdcYwr != null && StringUtils.isNotEmpty(bdcYwr.getQlrmc())) {
                        bdcYwr.setQlrlx("ywr");
                        ywrModelListtemp = splitQlr(bdcYwr);
                        if (CollectionUtils.isNotEmpty(ywrModelListtemp)) {
                            for (QlrModel ywrModel : ywrModelListtemp) {
                                qlrModelList.add(ywrModel);
                            }
                        }
                    }

                    //将信息加入 sqxxModelList 集合
                    sqxxModelList.add(sqxxModel);
                    System.out.println("value :" + bh + "  -> keys:" + result.get(i));
                }
                // The setter name fixes the JSON property qlrLisr, which createProject reads back.
                djModel.setQlrLisr(qlrModelList);
                djModel.setSqxxModelList(sqxxModelList);
                djModelList.add(djModel);
            }

        } catch (IOException e) {
            msg = "******文件数据流错误！*****";
            throw new RuntimeException(msg, e);
        } catch (BiffException e) {
            msg = "baddata";
            throw new RuntimeException(msg, e);
        } finally {
            // Runs on success and failure alike, so the uploaded file never stays on disk after
            // parsing.
            file.delete();
            msg = "0";
        }
        return djModelList;
    }

    /**
     * 通过证件种类名称获取证件种类代码
     *
     * @param sfzjzlMc
     * @return
     */
    private String getQlrzhzlByMc(String sfzjzlMc) {
        // The empty default is replaced by whatever bdcQlrService returns for the name.
        String sfzjzlDm = "";
        sfzjzlDm = bdcQlrService.changQlrsfzjzlToDm(sfzjzlMc);
        return sfzjzlDm;
    }

    /**
     * 通过权利人性质名称获取代码
     *
     * @param qlrxzMc
     * @return
     */
    private String getQlrXzMc(String qlrxzMc) {
        // 自然人 maps to "1", 法人 to "2" and 其它组织 to "3". Any other name returns an empty string.
        String qlrxzDm = "";
        if ("自然人".equals(qlrxzMc))
            qlrxzDm = "1";
        else if ("法人".equals(qlrxzMc))
            qlrxzDm = "2";
        else if ("其它组织".equals(qlrxzMc))
            qlrxzDm = "3";
        return qlrxzDm;
    }


    /**
     * 解析权利人义务人信息，按“/”拆分成多个QlrModel返回
     *
     * @param bdcQlr
     * @return
     */
    private List<QlrModel> splitQlr(BdcQlr bdcQlr) {
        // Callers must pass a non-empty name, because the loop below reads qlrmc.length without a
        // null check. A field is split per person only when it has exactly as many parts as the
        // name. Otherwise the whole raw text is copied to each person. Example: names A/B, shares
        // 60%/40%, id 123 give A with 60% and 123, and B with 40% and 123.
        List<QlrModel> qlrModelList = new ArrayList<>();
        String[] qlrmc = null;
        String[] qlrgybl = null;
        String[] qlrzjzl = null;
        String[] qlrzjh = null;
        String[] qlrtxdz = null;
        String[] qlrlxdh = null;
        String[] qlrfddbr = null;
        String[] qlrfddbrdh = null;
        String[] qlrdlr = null;
        String[] qlrdlrdh = null;
        if (StringUtils.isNotEmpty(bdcQlr.getQlrmc())) {
            qlrmc = bdcQlr.getQlrmc().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlbl())) {
            qlrgybl = bdcQlr.getQlbl().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrsfzjzl())) {
            qlrzjzl = bdcQlr.getQlrsfzjzl().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrzjh())) {
            qlrzjh = bdcQlr.getQlrzjh().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrtxdz())) {
            qlrtxdz = bdcQlr.getQlrtxdz().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrlxdh())) {
            qlrlxdh = bdcQlr.getQlrlxdh().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrfddbr())) {
            qlrfddbr = bdcQlr.getQlrfddbr().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrfddbrdh())) {
            qlrfddbrdh = bdcQlr.getQlrfddbrdh().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrdlr())) {
            qlrdlr = bdcQlr.getQlrdlr().split("/");
        }
        if (StringUtils.isNotEmpty(bdcQlr.getQlrdlrdh())) {
            qlrdlrdh = bdcQlr.getQlrdlrdh().split("/");
        }
        // String.split drops trailing empty parts, so A/B/ yields two names. A//B yields three
        // parts; the blank middle one is skipped, but the count of three is still used when
        // matching the other fields.
        for (int k = 0; k < qlrmc.length; k++) {
            QlrModel qlrModel = new QlrModel();
            if (StringUtils.isNotBlank(qlrmc[k])) {
                // Each person receives its own newly generated 18-character id.
                qlrModel.setQlrid(UUIDGenerator.generate18());
                qlrModel.setQlrmc(qlrmc[k]);
                if (StringUtils.isNotEmpty(bdcQlr.getQlrlx())) {
                    qlrModel.setQlrlx(bdcQlr.getQlrlx());
                }
                if (qlrgybl != null && qlrgybl.length > 0 && qlrmc.length == qlrgybl.length) {
                    qlrModel.setQlbl(qlrgybl[k]);
                } else {
                    qlrModel.setQlbl(bdcQlr.getQlbl());
                }
                // Document type names are converted to codes through bdcQlrService. When counts
                // differ, the whole unsplit text, slashes included, is sent for conversion.
                if (qlrzjzl != null && qlrzjzl.length > 0 && qlrmc.length == qlrzjzl.length) {
                    if (StringUtils.isNotEmpty(qlrzjzl[k])) {
                        String sfzjzldm = getQlrzhzlByMc(qlrzjzl[k]);
                        qlrModel.setQlrsfzjzl(sfzjzldm);
                    }
                } else {
                    if (StringUtils.isNotEmpty(bdcQlr.getQlrsfzjzl())) {
                        String sfzjzldm = getQlrzhzlByMc(bdcQlr.getQlrsfzjzl());
                        qlrModel.setQlrsfzjzl(sfzjzldm);
                    }
                }
                if (qlrzjh != null && qlrzjh.length > 0 && qlrmc.length == qlrzjh.length) {
                    qlrModel.setQlrzjh(qlrzjh[k]);
                } else {
                    qlrModel.setQlrzjh(bdcQlr.getQlrzjh());
                }
                if (qlrtxdz != null && qlrtxdz.length > 0 && qlrmc.length == qlrtxdz.length) {
                    qlrModel.setQlrtxdz(qlrtxdz[k]);
                } else {
                    qlrModel.setQlrtxdz(bdcQlr.getQlrtxdz());
                }
                if (qlrlxdh != null && qlrlxdh.length > 0 && qlrmc.length == qlrlxdh.length) {
                    qlrModel.setQlrlxdh(qlrlxdh[k]);
                } else {
                    qlrModel.setQlrlxdh(bdcQlr.getQlrlxdh());
                }
                if (qlrfddbr != null && qlrfddbr.length > 0 && qlrmc.length == qlrfddbr.length) {
                    // The legal-representative and agent columns land in the Fddbrhfzr and Dlr
                    // fields of QlrModel.
                    qlrModel.setFddbrhfzr(qlrfddbr[k]);
                } else {
                    qlrModel.setFddbrhfzr(bdcQlr.getQlrfddbr());
                }
                if (qlrfddbrdh != null && qlrfddbrdh.length > 0 && qlrmc.length == qlrfddbrdh.length) {
                    qlrModel.setFddbrhfzrdh(qlrfddbrdh[k]);
                } else {
                    qlrModel.setFddbrhfzrdh(bdcQlr.getQlrfddbrdh());
                }
                if (qlrdlr != null && qlrdlr.length > 0 && qlrmc.length == qlrdlr.length) {
                    qlrModel.setDlrmc(qlrdlr[k]);
                } else {
                    qlrModel.setDlrmc(bdcQlr.getQlrdlr());
                }

                if (qlrdlrdh != null && qlrdlrdh.length > 0 && qlrmc.length == qlrdlrdh.length) {
                    qlrModel.setDlrdh(qlrdlrdh[k]);
                } else {
                    qlrModel.setDlrdh(bdcQlr.getQlrdlrdh());
                }
                qlrModelList.add(qlrModel);
            }
        }
        return qlrModelList;
    }

    /**
     * 返回xml树形数据
     */
    @ResponseBody
    @RequestMapping("getExcelXmlData")
    public String getOntXmlData(String id) {
        // Reading removes the attribute, so a second call with the same id returns an empty
        // string. An id for which analysisExcel stored nothing also returns an empty string.
        HttpSession session = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest()
                .getSession();
        String xml = "";
        if (session.getAttribute("ontXml_" + id) != null) {
            xml = session.getAttribute("ontXml_" + id).toString();
            session.removeAttribute("ontXml_" + id);
        }
        return xml;
    }

    /**
     * 将解析出的DjModel组织为项目信息列表，并把生成的xml写入Session
     *
     * @param djModelList 需要操作的对象
     * @return
     */
    public List<Map<String, String>> getExcelBdcXmInfoByExcel(List<DjModel> djModelList, String filePath, String id) {
        // The session comes from RequestContextHolder, so this works only on a thread that is
        // handling a request.
        HttpSession session = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest()
                .getSession();
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
        StringBuilder xml = new StringBuilder();
        // With no parsed groups nothing is stored, and getExcelXmlData then returns an empty
        // string.
        if (CollectionUtils.isNotEmpty(djModelList)) {
            for (DjModel djModel : djModelList) {
                List<SqxxModel> sqxxModelList = djModel.getSqxxModelList();
                if (CollectionUtils.isNotEmpty(sqxxModelList)) {
                    Map<String, String> map = new HashMap<String, String>();
                    String rowId = UUIDGenerator.generate18();
                    String sjh = "";
                    String sqdjlx = "";
                    String bdcdyh = "";
                    String workid = "";
                    // SJH, SQDJLX and WORKFLOWDEFINEID end up holding the group's last row's
                    // values. BDCDYH joins every row's unit number followed by two spaces, for
                    // example "X  Y  ".
                    for (SqxxModel sqxxModel : sqxxModelList) {
                        sjh = sqxxModel.getSqh();
                        sqdjlx = sqxxModel.getSqdjlxmc();
                        bdcdyh = bdcdyh + sqxxModel.getBdcdyh() + "  ";
                        // Fetches the whole definition list once per row; only the last row's
                        // result is kept.
                        workid = getSysWorkFlowDefineIdByWorkFlowName(sqxxModel.getSqdjlxmc());
                    }
                    map.put("ID", rowId);
                    map.put("SJH", sjh);
                    map.put("SQDJLX", sqdjlx);
                    map.put("STATE", "");
                    map.put("BDCDYH", bdcdyh);
                    map.put("WORKFLOWDEFINEID", workid);
                    map.put("saveFileDir", filePath);
                    //DjModel 以json字符串传递
                    map.put("DjModel", JSON.toJSON(djModel).toString());
                    resultList.add(map);
                }
            }
            xml.append(OntXmlModel.createExcelBdcXmXML(resultList).asXML());
            // Stores the StringBuilder itself, overwriting any earlier XML for the same id;
            // getOntXmlData turns it into text with toString.
            session.setAttribute("ontXml_" + id, xml);
        }
        return resultList;
    }

    /**
     * 根据工作流名称拼接匹配的工作流定义id
     *
     * @param workFlowName
     * @return
     */
    private String getSysWorkFlowDefineIdByWorkFlowName(String workFlowName) {
        // Appends the id of every definition whose name equals the given one exactly, with no
        // separator. Two matches with ids a and b give ab, and no match gives an empty string.
        StringBuilder workFlowDefineId = new StringBuilder();
        List<PfWorkFlowDefineVo> pfWorkFlowDefineVoList = sysWorkFlowDefineService.getWorkFlowDefineList();
        if (pfWorkFlowDefineVoList != null && !pfWorkFlowDefineVoList.isEmpty()) {
            for (PfWorkFlowDefineVo pfWorkFlowDefineVo : pfWorkFlowDefineVoList) {
                if (StringUtils.equals(pfWorkFlowDefineVo.getWorkflowName(), workFlowName)) {
                    workFlowDefineId.append(pfWorkFlowDefineVo.getWorkflowDefinitionId());
                }
            }
        }
        return workFlowDefineId.toString();
    }

    /**
     * 根据前台传回的DjModel json创建项目
     *
     * @param djModel DjModel的json字符串
     * @return msg
     */
    @ResponseBody
    @RequestMapping(value = "/createProject", method = RequestMethod.POST)
    public String createProject(String djModel,String wdid, String sjh,String bdcdyh) {
        String msg = "";
        if (StringUtils.isNotEmpty(djModel)) {
            JSONObject jsStr = JSONObject.parseObject(djModel);
            List<DjModel> djModelList = new ArrayList<>();     //将要解析的记录数据集合
            DjModel djModelTemp = new DjModel();       //每一条记录使用的临时对象
            // These keys are the property names that JSON.toJSON produced in
            // getExcelBdcXmInfoByExcel.
            String qlrLisrStr = jsStr.get("qlrLisr").toString();
            String sqxxModelListStr = jsStr.get("sqxxModelList").toString();
            List<QlrModel> qlrModelList = JSONObject.parseArray(qlrLisrStr, QlrModel.class);
            List<SqxxModel> sqxxModelList = JSONObject.parseArray(sqxxModelListStr.toString(), SqxxModel.class);
            djModelTemp.setQlrLisr(qlrModelList);
            djModelTemp.setSqxxModelList(sqxxModelList);
            djModelList.add(djModelTemp);
            msg = bdcImportExcelCreateService.createProject(djModelTemp, super.getUserId());
        } else {
            // An empty payload skips the service call and returns this fixed failure text.
            msg = "创建失败：Excel解析组织数据失败！";
        }
        return msg;
    }
}
