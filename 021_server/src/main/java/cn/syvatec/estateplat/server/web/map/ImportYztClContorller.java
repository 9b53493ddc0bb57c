/*
 * Copies the scanned material folders of a yzt project into the matching material folders of a
 * registration (bdc) project by posting an XML manifest to this server's upload endpoint.
 * importYztCl reads the registration project's sqlx, djzx and bh. On each side it finds the root
 * node, a type 0 node named by the proid under parent_id 8, and that root's child folders. It maps
 * each yzt folder name to a registration material name through BdcSjclRel. For every bdc folder
 * with that name it lists the yzt files beneath the yzt folder, with download URLs. escapeXmlText
 * escapes names and URLs in that XML, and sendRequest posts the finished document.
 */
package cn.syvatec.estateplat.server.web.map;

import cn.syvatec.estateplat.model.server.core.BdcSjclRel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.BdcSjclRelMapper;
import cn.syvatec.estateplat.server.core.service.BdcPfService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.YztPfService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/yztClImport")
public class ImportYztClContorller  extends BaseController {
    @Autowired
    private YztPfService yztPfService;
    @Autowired
    private BdcPfService bdcPfService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcSjclRelMapper bdcSjclRelMapper;

    @ResponseBody
    @RequestMapping("/importYztCl")
    public Map importYztCl(String proid_yzt, String proid_bdc){
        // Base address of the file center; each file URL is this value plus /file/get.do?fid= and
        // the yzt file node id.
        String yztFileCenterUrl = AppConfig.getProperty("yztFileCenter.url");
        String sqlxdm = "";// 申请类型
        String djzxdm = "";
        String slbh = "";// 受理编号
        String xml="";// 拼加成的xml
        // With a blank or unknown proid_bdc, sqlxdm, djzxdm and slbh stay empty strings and are
        // used that way in the material lookup and the sjbh element.
        if(StringUtils.isNotBlank(proid_bdc)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid_bdc);
            if(null != bdcXm){
                sqlxdm = bdcXm.getSqlx();
                djzxdm = bdcXm.getDjzx();
                slbh = bdcXm.getBh();
            }
        }
        HashMap<String,Object> map_tj1_bdc = new HashMap<>();
        HashMap<String,Object> map_tj2_bdc = new HashMap<>();

        HashMap<String,Object> map_fcNode1_bdc = null;
        List<HashMap> fcNodeList1_bdc = null;
        List<HashMap> fcNodeList2_bdc = null;
        String id_bdc = "";

        // Root lookup for the registration project: a type 0 node named after the proid under
        // parent id 8; only the first match is used.
        map_tj1_bdc.put("node_name",proid_bdc);
        map_tj1_bdc.put("node_type","0");
        map_tj1_bdc.put("parent_id","8");
        fcNodeList1_bdc = bdcPfService.getFcNodeByProid(map_tj1_bdc);
        if(null != fcNodeList1_bdc && fcNodeList1_bdc.size()>0){
            map_fcNode1_bdc = fcNodeList1_bdc.get(0);
        }
        if(null != map_fcNode1_bdc){
            id_bdc = map_fcNode1_bdc.get("ID").toString();
        }
        // Without a root, fcNodeList2_bdc stays null, so no folder can match and the XML gets no
        // folder elements.
        if(StringUtils.isNotBlank(id_bdc)){
            map_tj2_bdc.put("parent_id",id_bdc);
            map_tj2_bdc.put("node_type","0");
            fcNodeList2_bdc = bdcPfService.getFcNodeByProid(map_tj2_bdc);
        }
       //查询一张图提交过来的proid
        // 第一层
        HashMap<String, Object> map_tj1 = new HashMap<>();
        // Nothing is put into this map, so the endpoint always answers with an empty JSON object.
        HashMap<String,Object> map_return = new HashMap<>();
        HashMap<String,Object> map_fcNode1;
        String id1 = "";

        map_fcNode1 = null;
        map_tj1.put("node_name",proid_yzt);
        map_tj1.put("node_type","0");
        map_tj1.put("parent_id","8");

        // The same root lookup on the yzt side, done through YztPfService.
        List<HashMap> fcNodeList1 = yztPfService.getFcNodeByYztProid(map_tj1);
        if(null != fcNodeList1 && fcNodeList1.size()>0){
            map_fcNode1 = fcNodeList1.get(0);
        }
        if(null != map_fcNode1){
            id1 = map_fcNode1.get("ID").toString();
        }

        // If the yzt root is missing, xml stays empty and no request is sent.
        if(StringUtils.isNotBlank(id1)){
            HashMap<String,Object> map_tj2 = new HashMap<>();
            HashMap<String,Object> map_fcNode2 = null;
            String node_name = "";
            String id2 = "";

            map_tj2.put("parent_id",id1);
            map_tj2.put("node_type","0");

            List<HashMap> fcNodeList2 = yztPfService.getFcNodeByYztProid(map_tj2);

            String xmlData = "";
            String xmlFileData = "";
            if(null != fcNodeList2 && fcNodeList2.size() > 0){
                for( int i =0;i < fcNodeList2.size();i++){
                    map_fcNode2 = fcNodeList2.get(i);
                    // Rows are maps keyed by the upper-case column names NODE_NAME and ID.
                    node_name = map_fcNode2.get("NODE_NAME").toString();
                    id2 = map_fcNode2.get("ID").toString();
                    // 对一张图的目录进行转换
                    String node_name_bdc_rel = "";
                    HashMap<String,Object> map_tj_sjclRel = new HashMap<>();
                    map_tj_sjclRel.put("ysjclmc",node_name);
                    map_tj_sjclRel.put("sqlxdm",sqlxdm);
                    map_tj_sjclRel.put("djzxdm",djzxdm);
                    // Maps the yzt folder name to a registration material name for this sqlx and
                    // djzx; only the first row counts, and with no row node_name_bdc_rel stays
                    // empty.
                    List<BdcSjclRel> sjclRelList = bdcSjclRelMapper.getSjclRel(map_tj_sjclRel);
                    if(null != sjclRelList && sjclRelList.size() > 0){
                        node_name_bdc_rel = sjclRelList.get(0).getSjclmc();
                    }

                    if(null != fcNodeList2_bdc && fcNodeList2_bdc.size()>0){
                        for(int j=0;j<fcNodeList2_bdc.size();j++){
                            String node_name_bdc = fcNodeList2_bdc.get(j).get("NODE_NAME").toString();
                            String node_id_bdc = fcNodeList2_bdc.get(j).get("ID").toString();

                            // 进行目录匹配
                            if(StringUtils.equals(node_name_bdc_rel,node_name_bdc)){
                                xmlData += "   <folder>\n";
                                // The folder element carries the bdc folder's id and name, while
                                // the files listed inside come from the yzt folder id2.
                                xmlData += "       <id>"+node_id_bdc+"</id>\n";
                                xmlData += "       <name>"+escapeXmlText(node_name_bdc)+"</name>\n";
                                xmlData += "       <files>\n";

                                String fileName = "";
                                String fileid = "";
                                String url = "";
                                // 每个目录只列出自己的文件
                                xmlFileData = "";
                                HashMap<String,Object> map_tj3 = new HashMap<>();
                                map_tj3.put("parent_id",id2);
                                map_tj3.put("node_type","1");

                                // File nodes have node_type 1 and sit directly under the yzt
                                // folder.
                                List<HashMap> fcNodeList3 = yztPfService.getFcNodeByYztProid(map_tj3);
                                if(null != fcNodeList3 && fcNodeList3.size()>0){
                                    for(int k=0;k<fcNodeList3.size();k++){
                                        // Each file entry gets a fresh UUID rather than its yzt
                                        // node id; the yzt id appears only inside the download
                                        // URL.
                                        String id_new = UUIDGenerator.generate();
                                        fileName = fcNodeList3.get(k).get("NODE_NAME").toString();
                                        url = yztFileCenterUrl+"/file/get.do?fid="+fcNodeList3.get(k).get("ID").toString();
                                        xmlFileData += "       <file>\n";
                                        xmlFileData += "           <id>"+id_new+"</id>\n";
                                        xmlFileData += "           <name>"+escapeXmlText(fileName)+"</name>\n";
                                        xmlFileData += "           <url>"+escapeXmlText(url)+"</url>\n";
                                        xmlFileData += "       </file>\n";
                                    }
                                }
                                xmlData += xmlFileData;
                                xmlData += "       </files>\n";
                                xmlData += "   </folder>\n";
                            }
                        }
                    }
                }
            }
            // 拼加成xml语句
            xml = "<folders>\n"
                    + "  <sjbh>"+slbh+"</sjbh>\n"
                    + xmlData
                    + "</folders>";
        }
        // Prints the whole manifest to standard output, including when it is empty because no yzt
        // root was found.
        System.out.println("拼装成的xml为：\n"+xml);
        if(StringUtils.isNotBlank(xml)){
            try{
                // Only an IOException from closing the response or the client reaches this catch,
                // because sendRequest handles errors from encoding and executing the request
                // itself.
                sendRequest(xml);
            }catch(IOException e){
                System.out.println("------------------------IOException-----------------------");
                e.printStackTrace();
            }
        }
        return map_return;
    }

    /**
     * Returns empty text for null. & is replaced first so the entities added by the later
     * replacements are not escaped twice; for example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeXmlText(String s){
        if(s == null){
            return "";
        }
        return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
                .replace("\"","&quot;").replace("'","&apos;");
    }

    public void sendRequest(String xmlData) throws IOException{
        String message = "";
        CloseableHttpClient httpclient = null;
        CloseableHttpResponse httpResponse = null;
        try{
            // Posts to this server's own base URL, configured as server.url.
            String url = AppConfig.getProperty("server.url") + "/createSjdcl/uploadSjcl";
            HttpPost httpPost = new HttpPost(url);

            //参数类型定义
            ContentType contentType= ContentType.create(ContentType.TEXT_XML.getMimeType(), "UTF-8");
            // The XML is form-URL-encoded before sending, so the body is not raw XML despite the
            // text/xml type; for example, <folders> plus a newline becomes %3Cfolders%3E%0A, and
            // spaces become +.
            StringEntity stringEntity = new StringEntity(URLEncoder.encode(xmlData,"UTF-8"),contentType);

            httpPost.setEntity(stringEntity);

            //相应实体
            httpclient = HttpClients.createDefault();
            httpResponse = httpclient.execute(httpPost);
            // A 200 reply with a body is read fully into message; a reply with any other status is
            // not read.
            int code = httpResponse.getStatusLine().getStatusCode();

            if(code == 200 && httpResponse.getEntity()!=null){
                message = EntityUtils.toString(httpResponse.getEntity());
            }

        }catch(ClientProtocolException e){
            System.out.println("------------------------ClientProtocolException-----------------------");
            e.printStackTrace();
        }catch(IOException e){
            System.out.println("------------------------IOException-----------------------");
            e.printStackTrace();
        }finally {
            // Closes the response before the client; an IOException from either close propagates
            // to the caller.
            if(httpResponse!=null){
                httpResponse.close();
            }
            if(httpclient!=null){
                httpclient.close();
            }
        }
    }
}
