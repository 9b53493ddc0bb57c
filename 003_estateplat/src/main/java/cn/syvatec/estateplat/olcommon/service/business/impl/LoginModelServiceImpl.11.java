package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.util.WebUtils;

import sun.misc.BASE64Decoder;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    private String saveOrgRegisterFjxx(Map map, String orgId, String userGuid) {
        String msg = "0000";
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
        String fileName = CommonUtil.formatEmptyValue(map.get("fileName"));

        if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
            return "0001";
        }

        List<Fjxm> list = fjService.getFjxmBySqid(orgId, fjlx);

        if (CollectionUtils.isEmpty(list)) {
            Fjxm fjxm = new Fjxm();
            fjxm.setSqid(orgId);
            fjxm.setFjlx(fjlx);
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setClfs("1");
            fjxm.setClys("1");
            fjService.saveFjxm(fjxm);
            list.add(fjxm);
        } else {
            Fjxm fjxm = list.get(0);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            params.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            params.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(params);
        }
        Fjxm fjxm = list.get(0);
        String time = String.valueOf(System.currentTimeMillis());
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjmc(fileName);
        fjxx.setFjlx(fjlx);
        fjxx.setFilemc(fileName.split("\\.")[0]);
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + fjxm.getXmid(), "fileCenter");
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(userGuid);
        try {
            fjxxDao.insertSelective(fjxx);
        } catch (Exception e) {
            logger.error("保存附件信息失败", e);
            return "20054";
        }
        BASE64Decoder decoder = new BASE64Decoder();
        OutputStream out = null;
        String filePath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if(StringUtils.isNotBlank(filePath)){
            filePath = filePath  +  File.separator + filepath;
        }else{
            filePath = System.getProperty("catalina.home") + "\\egov-home\\bdc\\data\\" + filepath;
        }
        File file = new File(filePath);
        if(!file.exists()){
            boolean isMkdirs = file.mkdirs();
            logger.debug("mkdirs:{}" + isMkdirs);
        }
        filePath += File.separator + fileName;
        try {
            File target = new File(filePath);
            if (!target.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                return "0001";
            }
            out = new FileOutputStream(target);
            // 去掉base64字符串中data:image/jpeg:base64,
            if (base64Str.contains(",")) {
                base64Str = base64Str.split(",")[1];
            }
            byte[] bytes = decoder.decodeBuffer(base64Str);
            for (int i = 0; i < bytes.length; ++i) {
                if (bytes[i] < 0) {
                    bytes[i] += 256;
                }
            }
            out.write(bytes);
        } catch (IOException e) {
            logger.error("文件上传失败", e);
            return "20054";
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    logger.error("输出流关闭失败", e);
                }
            }
        }
        return msg;
    }

    Logger logger =  Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    OrganizeService organizeService;

    @Resource
    private FjService fjService;

    @Resource
    private FjxxDao fjxxDao;

    /**
     * 校验企业名称、统一信用代码是否一致，电话号码、姓名是否一致，电话号码是否唯一，企业是否存在用户部门关联关系
     * @param map
     * @return
     */
    @Override
    public Map checkQyxxAndYhxx(HashMap map) {
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String qymc = CommonUtil.formatEmptyValue(map.get("qymc")); //企业名称
        String tyxydm = CommonUtil.formatEmptyValue(map.get("tyxydm")); //统一信用代码
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";
        if(StringUtils.isNotBlank(oldPhone)){
            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            User user = userService.getUserByLxDh(oldPhone);
            if(user != null && StringUtils.isNotBlank(user.getUserGuid())){  //校验人员是否存在
                userId = user.getUserGuid();
                if(StringUtils.equals(yhmc,user.getRealName())){ //校验人员姓名匹配，存在个人库信息
                    m.put("yhmcTm", user.getRealNameTm());
                    m.put("lxdhTm", user.getLxDhTm());
                    m.put("sfzhmTm", user.getUserZjidTm());
                    code = "0000";
                }else{
                    msg = "用户名称与联系电话不符合";
                }
            }else{
                msg = "用户不存在";
            }
        }

        if(StringUtils.equals(code,"0000")) { //校验企业名称是否一致
            //姓名和手机号正确
            code = "9999";
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgTyxydm(tyxydm);
            if(gxYyOrganize != null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
                orgId = gxYyOrganize.getOrgId();
                if(StringUtils.equals(qymc, gxYyOrganize.getOrgName())){
                    code = "0000";
                }else{
                    msg = "企业名称与统一社会信用代码不符合";
                }
            }else{
                msg = "企业不存在";
            }
        }

        if(StringUtils.equals(code,"0000")) { //校验企业是否存在当前用户id关联
            //姓名和手机号正确
            code = "9999";
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userId);
            if(gxYyOrgUserRel != null && StringUtils.equals(gxYyOrgUserRel.getOrgId() , orgId)){
                code = "0000";
            }else{
                msg = "企业不存在当前登陆用户";
            }
        }
        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

    /**
     * 校验用户信息是否一致，电话号码，姓名是否正确
     * @param map
     * @return
     */
    @Override
    public Map checkYhxx(HashMap map) {
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String zjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm")); //身份证件号码
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";

        if(StringUtils.isNotBlank(oldPhone)){
            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("lxDh", oldPhone);
            User user = userService.getUserByLxDh(oldPhone);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {  //校验人员是否存在
                zjhm = AESEncrypterUtil.Encrypt(zjhm, Constants.AES_KEY);
                if (StringUtils.isNotBlank(yhmc)) {
                    if (StringUtils.equals(zjhm, user.getUserZjid()) && StringUtils.equals(yhmc, user.getRealName())) { //校验人员姓名和身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户姓名和身份证件号码与联系电话不符合";
                    }
                } else {
                    if (StringUtils.equals(zjhm, user.getUserZjid())) { //校验人员身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户身份证件号码与联系电话不符合";
                    }
                }
            }else{
                msg = "用户不存在";
            }
        }

        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

    /**
     * 校验修改手机号码信息是否一致，电话号码，姓名是否正确
     * @param map
     * @return
     */

    @Override
    public Map checkYhxxXgSjhm(HashMap map, HttpServletRequest request) {
        Map m = new HashMap();
        String code = "9999";
        String msg = ""; //错误原因
        String zjhm = CommonUtil.formatEmptyValue(map.get("sfzjhm")); //身份证件号码
        String newPhone = CommonUtil.formatEmptyValue(map.get("lxdh")); //新联系电话
        String oldPhone = CommonUtil.formatEmptyValue(map.get("lxdhOld")); //原联系电话
        String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc")); //用户名称
        String userId = "";
        String orgId = "";



        if(StringUtils.isNotBlank(newPhone)){
            if(StringUtils.equals("true",AppConfig.getProperty("yzm.use"))) {
                if(map.containsKey("yzm") && map.containsKey("yzmlx")){
                    map.put("phone", AESEncrypterUtil.DecryptNull(newPhone,Constants.AES_KEY));
                    String yzm = CommonUtil.formatEmptyValue(WebUtils.getSessionAttribute(request,map.get("yzmlx").toString()));
                    String phone = CommonUtil.formatEmptyValue(WebUtils.getSessionAttribute(request,"phone"));
                    if (!StringUtils.equals(yzm, CommonUtil.formatEmptyValue(map.get("yzm"))) || !StringUtils.equals(phone, newPhone)) {
                        code = "20081";
                        m.put("code", code);
                        m.put("msg", msg);
                        return m;
                    }
                }
            }
            newPhone = AESEncrypterUtil.Encrypt(newPhone,Constants.AES_KEY);
            User userNew = userService.getUserByLxDh(newPhone);
            if (userNew != null && StringUtils.isNotBlank(userNew.getUserGuid())) {  //新电话号码
                msg = "用户输入新手机号码已经绑定其他用户";
                m.put("code", code);
                m.put("msg", msg);
                return m;
            }


            oldPhone = AESEncrypterUtil.Encrypt(oldPhone,Constants.AES_KEY);
            User user = userService.getUserByLxDh(oldPhone);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {  //校验人员是否存在
                zjhm = AESEncrypterUtil.Encrypt(zjhm, Constants.AES_KEY);
                if (StringUtils.isNotBlank(yhmc)) {
                    if (StringUtils.equals(zjhm, user.getUserZjid()) && StringUtils.equals(yhmc, user.getRealName())) { //校验人员姓名和身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户姓名和身份证件号码与联系电话不符合";
                    }
                } else {
                    if (StringUtils.equals(zjhm, user.getUserZjid())) { //校验人员身份证件号码匹配，存在个人库信息
                        String setId = PublicUtil.hex32();
                        m.put("userGuid", user.getUserGuid());
                        m.put("id", setId);
                        redisUtils.set("MMCZ:" + setId, user.getUserGuid(), Constants.session_expire * 60L);
                        code = "0000";
                    } else {
                        msg = "用户身份证件号码与联系电话不符合";
                    }
                }
            }else{
                msg = "用户不存在";
            }

        }

        m.put("code",code);
        m.put("msg",msg);
        return m;
    }

}
