/*
 * Decodes a Base64 photo sent as text and stores it through PlatformUtil as zjh.jpg, in a folder
 * under the project's file node. It returns success, fail, or an empty string when no photo is
 * sent.
 */
package cn.syvatec.estateplat.form.web.common;

import cn.syvatec.estateplat.form.utils.PlatformUtil;

import com.alnerex.config.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import sun.misc.BASE64Decoder;

/**
 * 通过平台的接口
 */
@Controller
@RequestMapping("/fileCenter")
public class FileCenterController extends BaseController {

    @ResponseBody
    @RequestMapping("upLoadIdCardPic")
    public String upLoadIdCardPic(String proid, String zjh, String photo) {
        String msg="";
        if(StringUtils.isNotBlank(photo)){
            byte[] bt = null;
            // result stays false when decoding fails or zjh is rejected, so those cases report
            // fail.
            boolean result=false;
            try {
                BASE64Decoder decoder = new BASE64Decoder();
                bt = decoder.decodeBuffer(photo);
            }catch (IOException e){
                System.out.println(e.getMessage());
            }
            // The upload runs only when decoding produced bytes and zjh contains neither '/' nor
            // '\', since zjh becomes the file name.
            if(bt!=null && !StringUtils.containsAny(zjh, '/', '\\')){
                int parentId=PlatformUtil.getProjectFileId(proid);
                // The folder name comes from the sfz.zp.mlmc property, falling back to 申请人身份证明材料
                // when it is blank.
                String sfzZpMlmc=AppConfig.getProperty("sfz.zp.mlmc");
                if(StringUtils.isBlank(sfzZpMlmc)){
                    sfzZpMlmc="申请人身份证明材料";
                }
                int nodeId=PlatformUtil.createFileFolderByclmc(parentId,sfzZpMlmc );
                InputStream sbs = new ByteArrayInputStream(bt);
                // Example: zjh 123 is stored as 123.jpg under the folder node returned for
                // parentId.
                result =PlatformUtil.uploadFile(sbs,nodeId,zjh+".jpg");
                if (sbs != null) {
                    try {
                        sbs.close();
                    } catch (IOException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
            if(result){
                msg="success";
            }else{
                msg="fail";
            }
        }

        return msg;
    }

}
