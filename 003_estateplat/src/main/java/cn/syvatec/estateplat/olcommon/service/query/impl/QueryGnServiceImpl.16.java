package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Bdcqz.ResponseFcxxPdfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.zrzf.EduDzpjxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.ca.CcbSignUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class QueryGnServiceImpl implements QueryGnService{

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");

    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    /**
     * 签名私钥
     */
    public static final String PRI_KEY = AppConfig.getProperty("dzpj.pri.key");

    /**
     * 公钥
     */
    public static final String PUB_KEY = AppConfig.getProperty("dzpj.pub.key");

    /**
     * 保存传过来的pdf附件信息
     * @param base64sString
     * @param sqid
     * @param gzsid
     */
    public void saveGzyxFjxx(String base64sString, String sqid, String jkzddz, String gzsid) {
        // 创建文件夹
        String uuid = PublicUtil.hex32();
        // This relative path is what gets stored in Fjxx.filepath, so anything reading the file
        // must join it with the same basePath chosen below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + uuid, "fileCenter");
        File parentPath = null;
        String basePath = null;
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            // 获取文件夹路径
            basePath = UPLOAD_PATH;
        } else {
            basePath = CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
        }
        parentPath = new File(basePath + File.separator + filepath);
        String pdfPath = parentPath.getPath() + File.separator + gzsid + ".pdf";
        File baseDir = new File(basePath);
        // Both the directory and the final pdf path are checked after resolving to canonical form,
        // because sqid and gzsid come from the caller and a value with ".." or a separator could
        // resolve outside basePath. On failure nothing is written and no record is saved.
        if (!isWithinDirectory(baseDir, parentPath) || !isWithinDirectory(baseDir, new File(pdfPath))) {
            logger.error("saveGzyxFjxx:文件路径不在上传目录内,sqid:{},gzsid:{}", sqid, gzsid);
            return;
        }
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            logger.debug("mkdirs:{}" , mkdirs);
        }

        // A null base64sString throws here, after the directory has already been created. Only
        // "\n" is removed; "\r" stays in the string.
        base64sString = base64sString.replace("\n","");// 对base64编码进行处理，去掉换行符号；
        // Decode and write errors are only logged inside base64StringToPDF, so the attachment
        // record below is still saved whether or not the pdf reached disk.
        base64StringToPDF(base64sString, pdfPath);

        Map fjxxMap = new HashMap();
        fjxxMap.put("filemc",gzsid);
        fjxxMap.put("sqid",sqid);
        // The lookup by file name and sqid means a repeated gzsid adds no second record. The pdf
        // is still written to a fresh uuid directory, while the existing record keeps its earlier
        // filepath.
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
        if(CollectionUtils.isEmpty(fjxxList)){
            //保存附件目录
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            // "989" is the default type, replaced by the configured gzyxfjxx.fjlxdm value when
            // that is not blank.
            fjxm.setFjlx("989");
            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("gzyxfjxx.fjlxdm");
            if(StringUtils.isNotBlank(pzxValue)){
                fjxm.setFjlx(pzxValue);
            }
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser("管理员");
            //保存附件目录信息
            fjService.saveFjxm(fjxm);
            fjxx.setFjmc(gzsid+".pdf");
            fjxx.setFilemc(gzsid);
            // 获取fjid
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
    }

    private static boolean isWithinDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data2" from matching a base of
            // "/data". The equals test admits the base directory itself.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            logger.error("isWithinDirectory:{}", target.getPath(), e);
            return false;
        }
    }

    // 将base64格式数据源转为PDF
    static BASE64Decoder decoder = new BASE64Decoder();
    public static void base64StringToPDF(String base64sString,String filePath){
        BufferedInputStream bin = null;
        FileOutputStream fout = null;
        BufferedOutputStream bout = null;
        try {
            // The whole payload is decoded into memory, then copied to the file in 1024-byte
            // chunks.
            byte[] bytes = decoder.decodeBuffer(base64sString);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            bin = new BufferedInputStream(bais);
            File file = new File(filePath);
            fout = new FileOutputStream(file);
            if (fout != null) {
                bout = new BufferedOutputStream(fout);
            }
            if (bout != null) {
                byte[] buffers = new byte[1024];
                int len = bin.read(buffers);
                while(len != -1){
                    bout.write(buffers, 0, len);
                    len = bin.read(buffers);
                }
                bout.flush();
            }
        }
        catch (IOException ioe){
            ioe.printStackTrace();
            logger.error("base64StringToPDF:filePath:{},{}",filePath,ioe);
        }
        finally{
            try {
                if(bin != null){
                    bin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
            try {
                if(fout != null){
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
            try {
                if(bout != null){
                    bout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                logger.error("base64StringToPDF:filePath:{},{}",filePath,e);
            }
        }
    }

    /**
	 * 按交款书编码获取电子票据信息
	 * @param requestDzpj
	 * @param jkglModel 接口配置信息,存储对应的url链接，token等参数
	 * @return
	 */
	@Override
	public EduDzpjxx getDzpjByJksbm(Map<String, String> requestDzpj, JkglModel jkglModel) {
		EduDzpjxx eduDzpjxx = null;
		String result = null;
		String queryUrl= "";
		String accessToken = "";

		if(jkglModel!=null){
			queryUrl = jkglModel.getJkdz();
			accessToken = jkglModel.getJktoken();
		}
        // Without both keys nothing is signed or sent, result stays null and the method returns
        // null.
        if (StringUtils.isNoneBlank(PRI_KEY,PUB_KEY)) {
            Map<String, String> header = new HashMap<>(2);
            header.put("Sch_No", AppConfig.getProperty("dzpj.qybm"));
            header.put("Py_Code", requestDzpj.get("jksbm"));
            net.sf.json.JSONObject sendJson = net.sf.json.JSONObject.fromObject(header);
            Set<String> set = new HashSet<String>();
            String signStr = CcbSignUtil.createSign(sendJson.toString(), set);
            logger.info("生成加签原串:{}",signStr);
            String signedStr = CcbSignUtil.sign(PRI_KEY,signStr);
            logger.info("生成加签后串:{}",signedStr);
            sendJson.put("SIGN_INF",signedStr);

            // The signature is checked locally with the public key before sending. A key pair that
            // does not match blocks the request and is only logged.
            boolean yzqm =  CcbSignUtil.verifySign(PUB_KEY, signStr, signedStr);

            if (StringUtils.isNoneBlank(queryUrl) && yzqm) {
                // When whole.test.data is "true", a fixed response is used and no request is made.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"Img_Conts\":[{\"SN\":1,\"Img_Cont\":\"票据base64值\"}],\"Svc_Rsp_St\":\"00\",\"Rsp_Inf\":\"票据打印成功\",\"SIGN_INF\":\"签名信息\"}";
                } else {
                    // The token is appended directly to the trimmed address with no separator,
                    // e.g. " /query?token= " plus "abc" gives "/query?token=abc".
                    result = publicModelService.httpClientPost(JSON.toJSONString(sendJson), null, queryUrl.trim() + accessToken, null, null);
                }
            } else {
                logger.info("生成加签原串000：{}",PUB_KEY);
                logger.info("生成加签原串444：{}",JSON.toJSONString(sendJson));
                logger.error("getDzpjByJksbm queryUrl:{}或者 验签不通过" , queryUrl);
            }

        }
		// A null or non-JSON result yields null rather than an empty object.
		if (PublicUtil.isJson(result)) {
			eduDzpjxx = (EduDzpjxx) PublicUtil.getBeanByJsonObj(result, EduDzpjxx.class);
		}
		return eduDzpjxx;
	}

    /**
     * 按照坐落获取房屋所有权证
     * @param requestFwxxPdf
     * @param jkglModel 接口配置信息
     * @return fcxxPdfDataEntityList
     */

    @Override
    public List<ResponseFcxxPdfDataEntity> getFwxxPdfByZl(Map<String, String> requestFwxxPdf, JkglModel jkglModel){
        // Any failure path returns null, not an empty list.
        List<ResponseFcxxPdfDataEntity> fcxxPdfDataEntityList = null;
        String result =null;
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        // The key check gates this request too, although the body sent here is not signed.
        if (StringUtils.isNoneBlank(PRI_KEY, PUB_KEY)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                 result = "{\"code\":\"0\",\"msg\":\"成功\",\"data\":[{\"type\":\"bdcqz\",\"data\":\"JVBERi0xLjQKJeLjz9MKMyAwIG9iago8PC9UeXBlL0VidHlwZS9UeXBlMS9CYXasdR*****\"}]}";
            }else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxPdf), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        if (PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // A response counts as successful only with code "0" and a non-null data field.
            // Anything else returns null.
            Boolean fhcsyz = jsonObject.get("code") != null && StringUtils.equals("0",jsonObject.get("code").toString()) && jsonObject.get("data") != null;
            if(fhcsyz){
                fcxxPdfDataEntityList = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),ResponseFcxxPdfDataEntity.class);
                //如果启用测试数据，生成返回文件
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    InputStream inputStream = null;
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    ResponseFcxxPdfDataEntity fcxxPdfDataEntity = new ResponseFcxxPdfDataEntity();
                    fcxxPdfDataEntity.setData(data);
                    fcxxPdfDataEntity.setType("bdcqz");
                    fcxxPdfDataEntityList = new ArrayList<>();
                    fcxxPdfDataEntityList.add(fcxxPdfDataEntity);
                }
            }
        }
        return fcxxPdfDataEntityList;
    }
}
