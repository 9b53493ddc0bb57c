package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxBdcqzhEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.RequestDzzzxxFileEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.bank.entity.dzzz.ResponseDzzzxxFileDataEntity;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.remote.DzzzRemoteService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.web.BaseController;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.NodeService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import sun.misc.BASE64Decoder;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {

    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    BankForServerMapper bankForServerMapper;


    @Autowired
    @Qualifier("BdcdjFileCenterNodeServiceImpl")
    private NodeService bdcdjFileCenterNodeServiceImpl;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private DzzzRemoteService dzzzRemoteService;


    @RequestMapping(value = "/printPdfSpb", method = {RequestMethod.POST, RequestMethod.GET})
    public void printPdfSpb(String proid, HttpServletRequest request, HttpServletResponse res) {
        StringBuilder sb = null;
        String fileCenterUrl = platformUtil.initOptProperties(AppConfig.getProperty("bdcdj.fileCenter.url"));

        Node rootNode = platformUtil.getRootNodes(proid);
        if (rootNode != null && rootNode.getId() != null) {
            List<Node> nodeList = bdcdjFileCenterNodeServiceImpl.getChildNodes(rootNode.getId());
            if (CollectionUtils.isNotEmpty(nodeList)) {
                for (Node node : nodeList) {
                    List<Node> childNodes = bdcdjFileCenterNodeServiceImpl.getChildNodes(node.getId());
                    if (CollectionUtils.isNotEmpty(childNodes)) {
                        for (Node node1 : childNodes) {
                            if (node1.getName().indexOf(proid) > -1) {
                                sb = new StringBuilder();
                                sb.append(fileCenterUrl+ "/file/get.do?fid=");
                                sb.append(node1.getId());
                                break;
                            }
                        }
                    }
                }

            }
        }
        if (sb != null) {
            // 下载pdf
            FileUtil.downloadPdfFile(sb.toString(), proid, res);
        }
    }


    @ResponseBody
    @RequestMapping(value = "/getZzbsByBdcqzh")
    public Object getZzbsByBdcqzh(String bdcqzh) {

        List<ResponseDzzzxxDataEntity> responseDzzzxxDataEntityList = null;

        RequestDzzzxxBdcqzhEntity requestDzzzxxBdcqzhEntity = new RequestDzzzxxBdcqzhEntity();

        RequestDzzzxxBdcqzhDataEntity requestDzzzxxBdcqzhDataEntity = new RequestDzzzxxBdcqzhDataEntity();
        requestDzzzxxBdcqzhDataEntity.setBdcqzh(bdcqzh);
        System.out.println("bdcqzh" + bdcqzh);
        requestDzzzxxBdcqzhDataEntity.setZzlxdm(AppConfig.getProperty("dzzz.zzlxdm.bdcqzm"));
        requestDzzzxxBdcqzhEntity.setData(requestDzzzxxBdcqzhDataEntity);
        responseDzzzxxDataEntityList = new ArrayList<ResponseDzzzxxDataEntity>();
        List<ResponseDzzzxxDataEntity> resultZmDzzzxxDataEntityList = dzzzRemoteService.zzcx(requestDzzzxxBdcqzhEntity);
        if (CollectionUtils.isNotEmpty(resultZmDzzzxxDataEntityList)) {
            responseDzzzxxDataEntityList.addAll(resultZmDzzzxxDataEntityList);
            System.out.println("respomnse" + responseDzzzxxDataEntityList);
        }
        return responseDzzzxxDataEntityList;
    }

    @RequestMapping(value = "/downLoadDzzzxxFileByZzbs")
    public void downLoadDzzzxxFileByZzbs(String zzbs, HttpServletResponse httpServletResponse, HttpServletRequest req) {

        RequestDzzzxxFileEntity requestDzzzxxFileEntity = new RequestDzzzxxFileEntity();
        RequestDzzzxxFileDataEntity requestDzzzxxFileDataEntity = new RequestDzzzxxFileDataEntity();
        requestDzzzxxFileDataEntity.setZzbs(zzbs);
        requestDzzzxxFileEntity.setData(requestDzzzxxFileDataEntity);
        StringBuffer basePdf = null;
        String name = null;
        String result = null;
        ResponseDzzzxxFileDataEntity responseDzzzxxFileDataEntity = dzzzRemoteService.zzxxxz(requestDzzzxxFileEntity);
        if (responseDzzzxxFileDataEntity != null && StringUtils.isNotBlank(responseDzzzxxFileDataEntity.getContent())) {
            basePdf = new StringBuffer();
            basePdf.append(responseDzzzxxFileDataEntity.getContent());
            name = responseDzzzxxFileDataEntity.getZzbs();
        }
        if (basePdf != null) {
            try {
                ByteArrayInputStream in = null;
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] bytes = decoder.decodeBuffer(basePdf.toString());
                String savePath = req.getSession().getServletContext().getRealPath("") + "\\template\\temp";
                String fileName = BankDateUtils.currentDateTime_3() + ".pdf";
                if (bytes != null) {
                    // 解码内容转换成文件,存放到服务上面
                    String filepath = savePath + "\\" + fileName;
                    File file = new File(filepath);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes, 0, bytes.length);
                    fos.flush();
                    fos.close();
                }
                // 将服务器上的pdf返回前台
                String outputFile = savePath + "\\" + fileName;
                FileUtil.show(savePath,fileName,httpServletResponse);
                File del = new File(outputFile);
                del.delete();
            } catch (Exception e) {

            }
        }
    }


    public class WwdyxxInfoHandle implements Runnable{

        private CountDownLatch doneSignal;
        private List<JSONObject> proidList;
        private int start;
        private int end;
        private List retList;

        public WwdyxxInfoHandle(CountDownLatch doneSignal, List<JSONObject> proidList, int start, int end,List retList) {
            this.doneSignal = doneSignal;
            this.proidList = proidList;
            this.start = start;
            this.end = end;
            this.retList = retList;
        }

        @Override
        public void run() {
            try {
                logger.info("---分线程处理开发商落库信息----start:{},end:{}", start,end);
                List<JSONObject> plist = new ArrayList<JSONObject>();
                for(int i=start;i<=end;i++){
                    plist.add(proidList.get(i));
                }
                logger.info("----开发商分线程处理信息----list.size：{}", plist.size());
                wwdyxxInfoListHandle(plist,retList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                doneSignal.countDown();
            }
        }

    }

    /**
     * 处理proid列表中的一部分信息
     *
     * @param plist   需要处理的proid记录
     * @param retList 存放处理结果
     * */
    @SuppressWarnings("unchecked")
    public void wwdyxxInfoListHandle(List<JSONObject> plist,List retList) {
        String[] strs ;
        String bdbzzqse = "";
        String dyksqx = "";
        String dyjsqx = "";
        List proids = new LinkedList();
        for(int i=0;i<plist.size();i++){
            JSONObject tempMap = plist.get(i);
            if(tempMap != null){
                proids.add(tempMap.getString("PROID"));
            }
        }
        String[] list = new String[proids.size()];
        for(int r=0;r<proids.size();r++){
            list[r] = proids.get(r).toString();
        }
        HashMap queryMap = new HashMap();
        queryMap.put("proids",list);
        List<JSONObject> allQlrYwrList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/qlrAndYwrList",queryMap);
        List<JSONObject> allZlList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/zlList",queryMap);
        List<JSONObject> allQlztList = (List<JSONObject>)restRequestService.getRestPostData("/rest/v2/qlztList",queryMap);
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if(tempMap != null){
                strs = new String[10];

                for (int j = 0; j < strs.length; j++) {
                    strs[j] = "";
                }
                bdbzzqse = "";
                dyksqx = "";
                dyjsqx = "";
                String proid = tempMap.getString("PROID");
                Map map = new HashMap();
                map.put("proid", proid);
                List<JSONObject> qlrYwrList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allQlrYwrList){
                    if(proid.equals(qlr.getString("PROID"))){
                        qlrYwrList.add(qlr);
                    }
                }
                List<JSONObject> zlList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allZlList){
                    if(proid.equals(qlr.getString("PROID"))){
                        zlList.add(qlr);
                    }
                }
                List<JSONObject> qlztList = new LinkedList<JSONObject>();
                for(JSONObject qlr : allQlztList){
                    if(proid.equals(qlr.getString("PROID"))){
                        qlztList.add(qlr);
                    }
                }
                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"), dyaqXxList.get(0).get("BDBZZQSE").toString());
                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                }
                //一次赋值
                Map keymap = new HashMap();
                synchronized (this) {
                    strs[0] = String.valueOf(i + 1);
                    keymap.put("index", strs[0]);
                    strs[1] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                    keymap.put("dyzmh", strs[1]);
                    strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                    keymap.put("qlr", strs[2]);
                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                    keymap.put("ywr", strs[3]);
                    strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRZJH")));
                    keymap.put("ywrzjhm", strs[4]);
                    strs[5] = PublicUtil.ternaryOperator(bdbzzqse);
                    keymap.put("dyje", strs[5]);
                    strs[6] = PublicUtil.ternaryOperator(dyksqx);
                    keymap.put("dyksqx", strs[6]);
                    strs[7] = PublicUtil.ternaryOperator(dyjsqx);
                    keymap.put("dyjsqx", strs[7]);
                    strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                    keymap.put("zl", strs[8]);
                    StringBuilder zt = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(qlztList)) {
                        if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                            zt.append("抵押");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                            zt.append("抵押注销");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                            zt.append("临时");
                        }
                        if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                            zt.append("，产权注销");
                        }
                        if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                            zt.append("，查封");
                        }
                        if (StringUtils.equals(PublicUtil.ternaryOperator(qlztList.get(0).get("ISYDY")), "1")) {
                            zt.append("，预抵押");
                        }

                    }
                    strs[9] = String.valueOf(zt.toString());
                    keymap.put("qszt", strs[9]);
                    if (dyaqXxList.size()>0 && dyaqXxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", dyaqXxList.get(0).get("DJSJ").toString());
                    }
                    if (gdDyList.size()>0 && gdDyList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", gdDyList.get(0).get("DJSJ").toString());
                    }
                    if (bdcYgxxList.size()>0 && bdcYgxxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", bdcYgxxList.get(0).get("DJSJ").toString());
                    }
                    if (gdYgxxList.size()>0 && gdYgxxList.get(0).get("DJSJ") != null) {
                        keymap.put("djsj", gdYgxxList.get(0).get("DJSJ").toString());
                    }
                    if (plist.get(i).get("DYSW") != null) {
                        keymap.put("dysw", plist.get(i).get("DYSW").toString());
                    } else {
                        keymap.put("dysw", "");
                    }
                    retList.add(keymap);
                }
            }
        }
    }

    public class WhwwdyxxInfoHandle implements Runnable{

        private CountDownLatch doneSignal;
        private List<JSONObject> proidList;
        private int start;
        private int end;
        private List retList;

        public WhwwdyxxInfoHandle(CountDownLatch doneSignal, List<JSONObject> proidList, int start, int end,List retList) {
            this.doneSignal = doneSignal;
            this.proidList = proidList;
            this.start = start;
            this.end = end;
            this.retList = retList;
        }

        @Override
        public void run() {
            try {
                logger.info("---分线程处理开发商落库信息----start:{},end:{}", start,end);
                List<JSONObject> plist = new ArrayList<JSONObject>();
                for(int i=start;i<=end;i++){
                    plist.add(proidList.get(i));
                }
                logger.info("----开发商分线程处理信息----list.size：{}", plist.size());
                whwwdyxxInfoListHandle(plist,retList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                doneSignal.countDown();
            }
        }

    }

}
