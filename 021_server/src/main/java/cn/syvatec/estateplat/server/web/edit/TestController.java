/*
 * Test endpoints under /test. One parses a fixed JSON registration request into DjModel objects
 * and hands them to the project service to create projects. The other reads a material-list XML
 * file named by the request, but only from inside the directory set by server.sjcl.xml.path. It
 * unmarshals that file into a FoldersModel and updates the received-material records.
 * getTextFromFile2 is the file reader behind it and returns the whole file as one string.
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.model.register.DjModel;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.model.FoldersModel;
import cn.syvatec.estateplat.service.server.ProjectManageService;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/test")
public class TestController extends BaseController{
    @Autowired
    private BdcSjdService bdcSjdService;
    @Autowired
    private ProjectManageService projectManageService;

    @RequestMapping(value = "/index",method = RequestMethod.GET)
    public void createProject()  {
        // A fixed request holding one entry, with a list of parties in three roles (ywr, qlr, jkr)
        // and one application record whose dates are epoch milliseconds.
        String json = "[{\n" +
                "\t\"qlrLisr\": [{\n" +
                "\t\t\"qlrid\": \"33MD34526EE0S40A\",\n" +
                "\t\t\"qlrlx\": \"ywr\",\n" +
                "\t\t\"qlrmc\": \"张三\",\n" +
                "\t\t\"qlrsfzjzl\": \"99\",\n" +
                "\t\t\"qlrzjh\": \"155555777\",\n" +
                "\t\t\"sqid\": \"33GB0741L3DT212B\"\n" +
                "\t}, {\n" +
                "\t\t\"qlrid\": \"33MD34526EE0S40B\",\n" +
                "\t\t\"qlrlx\": \"qlr\",\n" +
                "\t\t\"qlrmc\": \"中国银行股份有限公司东台支行\",\n" +
                "\t\t\"qlrsfzjzl\": \"6\",\n" +
                "\t\t\"qlrzjh\": \"91320981842535642W\",\n" +
                "\t\t\"sqid\": \"33GB0741L3DT212B\"\n" +
                "\t}, {\n" +
                "\t\t\"qlrid\": \"33MD34526EE0S40C\",\n" +
                "\t\t\"qlrlx\": \"jkr\",\n" +
                "\t\t\"sqid\": \"33GB0741L3DT212B\"\n" +
                "\t}],\n" +
                "\t\"sqxxModelList\": [{\n" +
                "\t\t\"bdbzzqse\": 50,\n" +
                "\t\t\"createDate\": 1552705661000,\n" +
                "\t\t\"dczt\": 0,\n" +
                "\t\t\"djlx\": \"999\",\n" +
                "\t\t\"dkfs\": \"2\",\n" +
                "\t\t\"dyfs\": \"1\",\n" +
                "\t\t\"editDate\": 1553053595000,\n" +
                "\t\t\"fwdyjg\": 40,\n" +
                "\t\t\"fwdymj\": 77.6,\n" +
                "\t\t\"fwpgjg\": 50,\n" +
                "\t\t\"qllx\": \"4\",\n" +
                "\t\t\"slzt\": 0,\n" +
                "\t\t\"sqdjlx\": \"218\",\n" +
                "\t\t\"sqdjlxmc\": \"房屋所有权转移、抵押权首次登记\",\n" +
                "\t\t\"sqh\": \"2019000145\",\n" +
                "\t\t\"sqid\": \"33GB0741L3DT212B\",\n" +
                "\t\t\"tddyjg\": 10,\n" +
                "\t\t\"tddymj\": 0,\n" +
                "\t\t\"tdpgjg\": 20,\n" +
                "\t\t\"xtly\": \"1\",\n" +
                "\t\t\"yfczh\": \"S0039121\",\n" +
                "\t\t\"ytdzh\": \"东国用(2011)第141442号\",\n" +
                "\t\t\"yzzt\": 0,\n" +
                "\t\t\"zwlxqxjsrq\": 1584288000000,\n" +
                "\t\t\"zwlxqxksrq\": 1552665600000\n" +
                "\t}]\n" +
                "}]";


        // fastjson binds each array element to a DjModel by matching property names.
        List<DjModel> djModelList = JSON.parseArray(json, DjModel.class);

        // The parsed list is passed with the flag "0" to project creation; the endpoint returns
        // nothing to the caller.
        projectManageService.createProject(djModelList,"0");
    }

    /**
     * 读取XML文件并更新收件材料
     * @param wjm
     * @throws AppException
     */
    @RequestMapping(value = "",method = RequestMethod.GET)
    public void cjsl(String wjm)  throws AppException {
        // wjm is a path taken straight from the request. Both paths are made absolute and
        // normalized before Path.startsWith compares them by whole name elements. With a
        // configured /data/xml, /data/xml/a.xml is read, while /data/xml2/a.xml and
        // /data/xml/../a.xml (normalized to /data/a.xml) give null and nothing is updated.
        File dir = new File(wjm);
        //只读取收件材料XML目录内的文件
        String resultXml = dir.toPath().toAbsolutePath().normalize().startsWith(Paths.get(AppConfig.getProperty("server.sjcl.xml.path")).toAbsolutePath().normalize())
                ? getTextFromFile2(dir, "GBK") : null;
        // A blank result skips parsing; this covers a path outside the directory as well as an
        // empty or unreadable file.
        if(StringUtils.isNotBlank(resultXml)){
            // The XmlUtils instance is bound to FoldersModel alone, and the parsed result is cast
            // to it before the material files are updated.
            XmlUtils xmlUtils = new XmlUtils(new Class<?>[]{FoldersModel.class});
            FoldersModel foldersModel = (FoldersModel) xmlUtils.fromXml(resultXml, false);
            bdcSjdService.updateSjclsFiles(foldersModel);
        }
    }
    /**
     * Reads the whole file in 1024-character chunks using the given charset. On any failure it
     * prints the stack trace and returns whatever was read so far, possibly an empty string, and
     * never null.
     */
    public static String getTextFromFile2(File file, String encoding){
        Reader reader = null;
        StringBuilder sb= new StringBuilder();
        try{
            char[] tempchars = new char[1024];
            int charread = 0;
            reader = new InputStreamReader(new FileInputStream(file),encoding);
            while ((charread = reader.read(tempchars)) != -1) {
                sb.append(tempchars, 0, charread);
            }

        }  catch (Exception e1) {
            e1.printStackTrace();
        }finally{
            // The reader is null when opening the file failed, so close only runs on an opened
            // stream; errors on close are ignored.
            if(reader !=null){
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
