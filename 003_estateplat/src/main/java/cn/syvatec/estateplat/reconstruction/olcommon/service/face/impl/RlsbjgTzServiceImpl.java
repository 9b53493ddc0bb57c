/*
 * Handles face-recognition results and requests. sxdRlsbjgTz decrypts an RSA payload unless FLAG
 * is "true", checks the required fields and saves the portrait through saveRxzp. It then caches
 * the result in Redis under a key built from business number and ID number, and writes an
 * operation log. rlsbTsWq forwards a map to a configured URL and reports its head return code.
 * zwzxRlsb writes a base64 image to a temp file, re-encodes it as JPEG through toBufferedImage,
 * shrinks it to 100 KB or less, posts it, and accepts a score of at least 70.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.face.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.face.RlsbjgTzService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.SxdRsaUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.model.RlsbjgEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.xml.bind.DatatypeConverter;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RlsbjgTzServiceImpl implements RlsbjgTzService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RlsbjgTzServiceImpl.class);

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    private GxYyRzService gxYyRzService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    FjService fjService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Read once at class load from configuration; used only when the incoming map still carries
     * encryptParam.
     */
    private final static String privateKey = AppConfig.getProperty("rlsb.jgtz.sxd.privateKey");

    @Override
    public String sxdRlsbjgTz(Map map) {
        // Results are "0000" on success, "0001" for a null map, undecryptable payload or missing
        // field, "2334" if caching or logging throws, or whatever non-"0000" code saveRxzp
        // returns.
        String code = "0000";
        if (map == null) {
            LOGGER.info("sxdRlsbjgTz:参数为空{}");
            return "0001";
        }
        String flag = (String) map.get("FLAG");
        // FLAG "true" means the map already holds the plain fields; any other value replaces the
        // map with the JSON decrypted from encryptParam.
        if (StringUtils.isNotBlank(flag) && StringUtils.equals("true",flag)) {
            //已经进行解密,不用进行rsa验签
        } else {
            String encryptParam = CommonUtil.formatEmptyValue(map.get("encryptParam"));
            // 1.使用私钥解密
            String params = SxdRsaUtils.privateDecrypt(encryptParam,privateKey);
            // Decryption output that is not JSON is rejected before any field is read.
            if(!PublicUtil.isJson(params)){
                return "0001";
            }
            map = PublicUtil.getBeanByJsonObj(params, Map.class);
        }
        String qlrmc = CommonUtil.formatEmptyValue(map.get("XM"));
        String qlrzjh = CommonUtil.formatEmptyValue(map.get("ZJHM"));
        String ywbh = CommonUtil.formatEmptyValue(map.get("YWBH"));
        String sxbm = CommonUtil.formatEmptyValue(map.get("SXBM"));
        String rxzp = CommonUtil.formatEmptyValue(map.get("RXZP"));
        String sbjg = CommonUtil.formatEmptyValue(map.get("SBJG"));
        String ywlx = CommonUtil.formatEmptyValue(map.get("YWLX"));
        // The photo is dropped from the map so the log line below stays small; the local rxzp
        // still holds the image data.
        map.remove("RXZP");
        LOGGER.info("sxdRlsbjgTz:{}", map);
        // YWLX is not in the required set, so it may be empty while the request still succeeds.
        if (StringUtils.isAnyBlank(qlrmc, qlrzjh, ywbh, sxbm, rxzp, sbjg)) {
            return "0001";
        } else {
            // A bare base64 string gets a PNG data-URI prefix, e.g. "abc" becomes
            // "data:image/png;base64,abc"; input already containing "data:image" is kept as is.
            if(!rxzp.contains("data:image")){
                rxzp = "data:image/png;base64," + rxzp;
            }
            RlsbjgEntity rlsb = new RlsbjgEntity();
            rlsb.setYwh(ywbh);
            rlsb.setQlrmc(qlrmc);
            rlsb.setQlrzjh(qlrzjh);
            rlsb.setSxbm(sxbm);
            rlsb.setRxzp(rxzp);
            // A non-numeric SBJG throws NumberFormatException here, outside the try block, so it
            // reaches the caller instead of becoming a return code.
            rlsb.setSbjg(Integer.parseInt(sbjg));
            rlsb.setYwlx(ywlx);

            //保存人像照片
            String saveCode = saveRxzp(ywbh,rxzp,qlrmc);
            // Saving the photo comes first: when it fails, nothing is cached or logged.
            if (!StringUtils.equals("0000", saveCode)) {
                return saveCode;
            }

            try {
                StringBuilder key = new StringBuilder();
                // For YWBH "A001" and ZJHM "123" the key is "rlsbjg:A001:123".
                key.append("rlsbjg:").append(ywbh).append(":").append(qlrzjh);
                //放入缓存
                redisUtils.set(key.toString(), rlsb, Constants.session_expire * 60L * 2L);

                GxYyRz rz = new GxYyRz();
                rz.setRzid(PublicUtil.hex32());
                //3通过苏小登
                rz.setOrigin("3");
                rz.setCzlx(ywlx);
                // The ID number is replaced by its AES form only after the cache write, so the
                // logged JSON carries the encrypted value.
                rlsb.setQlrzjh(AESEncrypterUtil.EncryptNull(qlrzjh, Constants.AES_KEY));
                rz.setCznrxq(JSON.toJSONString(rlsb));
                rz.setCzrmc("苏小登人脸识别");
                rz.setCzsj(new Date());
                rz.setXzqdm(Constants.register_dwdm);
                gxYyRzService.saveLog(rz);

            } catch (Exception e) {
                LOGGER.error("sxdRlsbjgTz:参数为空{}",e);
                // Any exception during caching or logging turns the result into "2334" after
                // logging it.
                code = "2334";
            }

            return code;
        }
    }


    @Override
    public Map rlsbTsWq(Map map) {
        String code = "0000";
        // The endpoint URL comes from configuration and is trimmed before the post.
        String postUrl = AppConfig.getProperty("lyg.rlsb.tswq.url");
        String jsonStr = org.eclipse.jetty.util.ajax.JSON.toString(map);

        Map resultMap = new HashMap();
        String result = publicModelService.httpClientPost(jsonStr, null, postUrl.trim(), null, null);

        // A non-JSON response yields an empty map; returncode "1000" fills msg and returncode,
        // anything else puts code "0056".
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject head = jsonObject.getJSONObject("head");
            if(head.getString("returncode") !=null && StringUtils.equals("1000",head.getString("returncode"))){
                resultMap.put("msg","成功");
                resultMap.put("returncode",head.getString("returncode"));
            } else {
                code = "0056";
                resultMap.put("code", code);
            }
        }
        return resultMap;
    }

    @Override
    public String zwzxRlsb(Map map) {
        // "110002" is the failure result for every path; only a passing score check changes it to
        // "0000".
        String code = "110002";
        String postUrl = AppConfig.getProperty("dqs.zwzx.rlsb.url");
        //2.转文件流
        String result = "";
        String base = String.valueOf(map.get("b64s"));
        // File.getName keeps only the last path component of idCard, e.g. "a/b/123" gives
        // "123.jpg" directly under the temp directory.
        String path = System.getProperty("java.io.tmpdir") + File.separator + new File(String.valueOf(map.get("idCard"))).getName() + ".jpg";
        byte[] bytes = Base64.getDecoder().decode(base);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            outputStream.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A write failure returns the failure code before any compression or remote call.
            return code;
        } catch (IOException e) {
            e.printStackTrace();
            return code;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //3.压缩图片
        File file = new File(path);
        // The file is read back, redrawn into an RGB image and rewritten as JPEG at the same path,
        // so later steps see JPEG data whatever the input format.
        Image image = Toolkit.getDefaultToolkit().createImage(fjModelService.image2byte(path));
        BufferedImage bufferedImage = toBufferedImage(image);
        try {
            ImageIO.write(bufferedImage, "jpg", file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            image.flush();
            bufferedImage.flush();
        }
        // Each pass scales both sides by 0.8, roughly 64% of the area, until the size is at most
        // 100 KB. Integer division means 102400 bytes gives 100 and stops, while 103424 gives 101
        // and runs again.
        while (file.length() / 1024 > 100) {
            try {
                Thumbnails.of(path)
                        .scale(0.8f)
                        .toFile(path);
            } catch (IOException e) {
                e.printStackTrace();
                return code;
            }
        }
        //4.转换成 base64
        byte[] newBytes = fjModelService.image2byte(path);
        base = Base64.getEncoder().encodeToString(newBytes);
        // The compressed image replaces b64s; the other map entries are sent unchanged.
        map.put("b64s", base);
        //5.调用接口
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"result\": \"200\",\"data\": {\"score\": \"96.1\",\"request_id\": \"0200722165331055712160383\",\"res_code\": \"200\"},\"desc\": \"成功调用\",\"responseId\": \"8f5acf50e0334c5da9f3bcb3a28cfe7a\"}";
        } else {
            Map<String, String> header = new HashMap<>();
            header.put("token", "YOUR_TOKEN");
            result = publicModelService.httpHeaderPost(org.eclipse.jetty.util.ajax.JSON.toString(map), null, postUrl.trim(), header);
        }
        //6.判断结果
        if(PublicUtil.isJson(result)){
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.containsKey("data") && jsonObject.get("data") != null) {
                JSONObject dataJSON = jsonObject.getJSONObject("data");
                // Passes when (status is "500" or res_code is "200") and score is at least 70. For
                // res_code "200" and score "96.1" it is true; score "69.9" or a missing score
                // leaves "110002".
                boolean flag = ((dataJSON.containsKey("status") && StringUtils.equals("500", dataJSON.getString("status")))
                        || (dataJSON.containsKey("res_code") && StringUtils.equals("200", dataJSON.getString("res_code")))) &&
                        (dataJSON.containsKey("score") && dataJSON.getDouble("score") >= 70);
                if (flag) {
                    code = "0000";
                }
            }
        }
        return code;
    }

    /**
     * BASE64解码
     */
    private static byte[] decryptBase64(String key) {
        return DatatypeConverter.parseBase64Binary(key);
    }

    /**
     * Finds the application by business number, reuses or creates the attachment item for the
     * portrait type, writes the image file and records it as an Fjxx. Returns the code from
     * savePic.
     */
    private String saveRxzp(String slbh,String rxzp,String qlrmc){
        String sqid=sqxxService.getSqxxSqidBySlbh(slbh);

        String fjlxdm=AppConfig.getProperty("fjxx.fjlxdm.rlsbzp");
        String xmid = PublicUtil.hex32();
        // This list is only logged: because fjlxdm is non-blank after the default below, it is
        // always replaced by the lookup by business number and type.
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        LOGGER.info("saveRxzp,fjxx.fjlxdm.rlsbzp,slbh:{},fjlxdm:{},fjxmList:{}",slbh,fjlxdm,JSON.toJSONString(fjxmList));
        if(StringUtils.isBlank(fjlxdm)){
            fjlxdm = "20210707";
        }
        if(StringUtils.isNotBlank(fjlxdm)){
            Map map = new HashMap();
            map.put("slbh",slbh);
            map.put("fjlx",fjlxdm);
            fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        }

        // The first existing item's xmid is reused; otherwise the freshly generated xmid is saved
        // as a new Fjxm linked to sqid.
        if(CollectionUtils.isNotEmpty(fjxmList)){
            xmid = fjxmList.get(0).getXmid();
        }else{
            Fjxm fjxm=new Fjxm();
            fjxm.setXmid(xmid);
            fjxm.setSqid(sqid);
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjxm.setFjlx(fjlxdm);
            LOGGER.info("saveRxzp,fjService.saveFjxm:{}",JSON.toJSONString(fjxm));
            fjService.saveFjxm(fjxm);
        }


        String time=String.valueOf(System.currentTimeMillis());
        // The relative path includes the current milliseconds and sqid, so calls made in different
        // milliseconds write the same file name into separate directories.
        String filepath= FilePathUtil.addDateDirectoriesToFilePath("fileCenter"+File.separator+time+File.separator+sqid,"fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if(StringUtils.isNotBlank( uploadPath)){
            parentPath=new File( uploadPath+"/"+filepath);
        }else{
            // Without upload.path, files go under the servlet container home directory.
            parentPath = new File(System.getProperty("catalina.home")+"/egov-home/bdc/data/"+filepath);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();

        }
        String fjmc ="人像照片.jpg";
        String code="0000";
        if(StringUtils.isNotBlank(rxzp)){
            LOGGER.info("saveRxzp,parentPath:{}",parentPath);
            // savePic receives the data-URI string; a non-"0000" code is returned before any Fjxx
            // row is written.
            code=fjModelService.savePic(parentPath + "/" + fjmc,rxzp, null);
        }
        if (!StringUtils.equals("0000", code)) {
            return code;
        }

        Fjxx fjxx=new Fjxx();
        fjxx.setXmid(xmid);
        fjxx.setSqid(sqid);
        fjxx.setCreateDate(new Date());
        fjxx.setCreateUser(qlrmc);
        fjxx.setFjmc(fjmc);
        fjxx.setFilemc(fjmc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFjlx(fjlxdm);
        // The Fjxx stores the relative path, not the absolute directory, so the file's location
        // depends on upload.path or the container home when it is later read.
        fjxx.setFilepath(filepath);
        LOGGER.info("saveRxzp,fjService.saveFjxx:{}",JSON.toJSONString(fjxx));
        fjService.saveFjxx(fjxx,"");
        return code;
    }

    /**
     * Image 转换 BufferedImage
     *
     * @param image
     * @return
     */
    private static BufferedImage toBufferedImage(Image image) {
        // The angle is fixed at 0, so CalcRotatedSize returns the source size and the drawing is
        // neither shifted nor rotated.
        int angel = 0;
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }

        // This code ensures that all the pixels in the image are loaded
        image = new ImageIcon(image).getImage();

        int src_width = image.getWidth(null);
        int src_height = image.getHeight(null);
        Rectangle rect_des = CalcRotatedSize(new Rectangle(new Dimension(src_width, src_height)), angel);

        BufferedImage bufferedImage = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gs.getDefaultConfiguration();
            // On a headless server this throws and is caught; the plain RGB image below is used
            // instead.
            bufferedImage = gc.createCompatibleImage(rect_des.width, rect_des.height, Transparency.OPAQUE);
        } catch (HeadlessException e) {
            // The system does not have a screen
        }

        if (bufferedImage == null) {
            // Create a buffered image using the default color model
            int type = BufferedImage.TYPE_INT_RGB;
            bufferedImage = new BufferedImage(rect_des.width, rect_des.height, type);
        }

        Graphics2D graphics2d = bufferedImage.createGraphics();
        // Centres the source in the target and rotates about its middle; at angle 0 both are
        // no-ops.
        graphics2d.translate((rect_des.width - src_width) / 2, (rect_des.height - src_height) / 2);
        graphics2d.rotate(Math.toRadians(angel), src_width / 2, src_height / 2);

        graphics2d.drawImage(image, null, null);

        return bufferedImage;
    }

    /**
     * 图像旋转时，图像内容不会被剪裁的 最大 长方形
     *
     * @param src   原图像大小 length and height
     * @param angel 选择角度
     * @return 旋转后的大小 length and height
     */
    private static Rectangle CalcRotatedSize(Rectangle src, int angel) {
        // if angel is greater than 90 degree, we need to do some conversion
        if (angel >= 90) {
            // Odd quarter turns swap width and height in the passed Rectangle itself. For example
            // 90 swaps and leaves a remainder of 0, while 180 does not swap.
            if (angel / 90 % 2 == 1) {
                int temp = src.height;
                src.height = src.width;
                src.width = temp;
            }
            angel = angel % 90;
        }

        // r is half the diagonal, and len is the chord that a corner travels for the remaining
        // angle. Each side grows by twice that chord's projection, and at angle 0 len is 0, so the
        // size is unchanged.
        double r = Math.sqrt(src.height * src.height + src.width * src.width) / 2;
        double len = 2 * Math.sin(Math.toRadians(angel) / 2) * r;
        double angel_alpha = (Math.PI - Math.toRadians(angel)) / 2;
        double angel_dalta_width = Math.atan((double) src.height / src.width);
        double angel_dalta_height = Math.atan((double) src.width / src.height);

        int len_dalta_width = (int) (len * Math.cos(Math.PI - angel_alpha
                - angel_dalta_width));
        int len_dalta_height = (int) (len * Math.cos(Math.PI - angel_alpha
                - angel_dalta_height));
        int des_width = src.width + len_dalta_width * 2;
        int des_height = src.height + len_dalta_height * 2;
        return new Rectangle(new Dimension(des_width, des_height));
    }

}
