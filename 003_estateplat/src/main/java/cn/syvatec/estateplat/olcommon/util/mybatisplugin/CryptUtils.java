/*
 * Wraps repository queries with field-level encryption of parameters and decryption of results,
 * driven by settings read once from AppConfig into static fields at class load. Before a query,
 * assembleParameter turns the parameter into a map through JSON and encrypts each field named in
 * params "encryptKeys". After the query, selectPaging and selectList turn each row into a HashMap
 * and decrypt the fields named in "decryptKeys". encrypt and decrypt build fresh CryptProperties
 * from the static settings on each call and delegate to the handler from CryptExecutorFactory for
 * cryptType. Every step runs only when cryptEnable and the flag for its direction are both true.
 */
package cn.syvatec.estateplat.olcommon.util.mybatisplugin;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.sdk.mybatis.plugin.executor.CryptExecutorFactory;
import cn.syvatec.sdk.mybatis.plugin.executor.CryptType;
import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Pageable;

public class CryptUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(CryptUtils.class);

    //是否启用加解密
    private static Boolean cryptEnable = AppConfig.getBooleanProperty("cryptEnable");
    //是否启用加密配置
    private static Boolean encryptWithAnnotation=AppConfig.getBooleanProperty("encryptWithAnnotation");
    //是否启用解密配置
    private static Boolean decryptWithAnnotation=AppConfig.getBooleanProperty("decryptWithAnnotation");
    //加解密方式
    private static String cryptType=AppConfig.getProperty("cryptType");
    //本系统版本
    private static String systemVersion=AppConfig.getProperty("systemVersion");
    //服务平台版本
    private static String parentSystemVersion=AppConfig.getProperty("parentSystemVersion");

    /*********************SM4加解密盐值配置**************************/
    //SM4密钥生成方式
    private static String encrypySm4CryptKey=AppConfig.getProperty("encrypySm4CryptKey");
    //sm4Key
    private static String sm4Key=AppConfig.getProperty("sm4Key");
    //sm4SaltEnable  是否启用盐值
    private static Boolean sm4SaltEnable=AppConfig.getBooleanProperty("sm4SaltEnable");
    //sm4Salt  盐值
    private static String sm4Salt=AppConfig.getProperty("sm4Salt");
    //sm4EncryptHexEnable  是否启用十六进制密文
    private static Boolean sm4EncryptHexEnable= AppConfig.getBooleanProperty("sm4EncryptHexEnable");

    /*********************AES加解密盐值配置**************************/
    //aesKey
    private static String aesKey=AppConfig.getProperty("aesKey");
    //aesModel
    private static String aesModel=AppConfig.getProperty("aesModel");
    //aesSaltEnable  是否启用盐值
    private static Boolean aesSaltEnable=AppConfig.getBooleanProperty("aesSaltEnable");
    //aesSalt  盐值
    private static String aesSalt=AppConfig.getProperty("aesSalt");
    //aesEncryptHexEnable  是否启用十六进制密文
    private static Boolean aesEncryptHexEnable= AppConfig.getBooleanProperty("aesEncryptHexEnable");

    /*********************加解密通用字段配置**************************/
    //字符编码
    private static String encoding=AppConfig.getProperty("encoding");

    //字段分割符
    private static String separator=AppConfig.getProperty("separator");

    /**
     * A blank statement returns an empty page with a total of 0 and no query. When decryption
     * applies, each row becomes a HashMap keyed by JSON property names, whatever T is, and the
     * repository's total record count is kept.
     */
    public static <T> Page<T> selectPaging(String statement, Object parameter, Pageable pageable, Repo repository,HashMap params) {
        List<T> rows = new ArrayList<>();
        //新建分页对象
        Object o = new PageImpl<>(rows, 0, pageable);
        if (StringUtils.isNotBlank(statement)) {
            //封装加密字段
            parameter=assembleParameter(parameter,params);
            //执行查询
            o = repository.selectPaging(statement, parameter, pageable);
            //获取解密参数
            String decryptKeys = MapUtils.getString(params, "decryptKeys", "");
            //解密字段集合
            List<String> decryptList = Arrays.asList(decryptKeys.split(","));
            //校验参数
            boolean decryptFlag = cryptEnable && decryptWithAnnotation
                    && CollectionUtils.isNotEmpty(decryptList)
                    && o != null
                    && CollectionUtils.isNotEmpty(((Page) o).getRows());
            if (decryptFlag) {
                List<HashMap> tRows = new ArrayList<>();
                for (T t : ((Page<T>) o).getRows()) {
                    HashMap tMap = PublicUtil.getBeanByJsonObj(t, HashMap.class);
                    for (String str : decryptList) {
                        // Blank or absent values are left as they are, so a row missing a listed
                        // field gains no entry for it.
                        String value = MapUtils.getString(tMap, str, "");
                        if(StringUtils.isNotBlank(value)){
                            tMap.put(str, decrypt(value));
                        }

                    }
                    tRows.add(tMap);
                }
                rows = (List<T>) tRows;
                o = new PageImpl<>(rows, ((Page) o).getRecords(), pageable);
            }
        }
        return (Page<T>) o;
    }


    /**
     * Follows the same steps as selectPaging without paging, and returns an empty list when the
     * statement is blank.
     */
    public static <E> List<E> selectList(String statement, Object parameter, Repo repository,HashMap params) {
        List<E> list=new ArrayList<>();
        if(StringUtils.isNotBlank(statement)){
            //封装加密字段
            parameter=assembleParameter(parameter,params);
            //执行查询
            list=repository.selectList(statement, parameter);
            //获取解密参数
            String decryptKeys = MapUtils.getString(params, "decryptKeys", "");
            //解密字段集合
            List<String> decryptList = Arrays.asList(decryptKeys.split(","));
            //校验参数
            boolean decryptFlag = cryptEnable && decryptWithAnnotation
                    && CollectionUtils.isNotEmpty(decryptList)
                    && CollectionUtils.isNotEmpty(list);
            if (decryptFlag) {
                List<HashMap> eList = new ArrayList<>();
                for (E e : list) {
                    HashMap eMap = PublicUtil.getBeanByJsonObj(e, HashMap.class);
                    for (String str : decryptList) {
                        String value = MapUtils.getString(eMap, str, "");
                        if(StringUtils.isNotBlank(value)){
                            eMap.put(str, decrypt(value));
                        }

                    }
                    eList.add(eMap);
                }
                list = (List<E>) eList;
            }
        }

        return list;
    }

    /**
     * 方法描述： 封装加密参数
     *
     * @param parameter
     * @param params
     * @return
     */
    private static Object assembleParameter(Object parameter, HashMap params) {
        //获取加密参数
        String encryptKeys = MapUtils.getString(params, "encryptKeys", "");
        //加密字段集合
        List<String> encryptList = Arrays.asList(encryptKeys.split(","));
        //校验参数
        boolean encryptFlag = cryptEnable && encryptWithAnnotation
                && CollectionUtils.isNotEmpty(encryptList)
                && parameter != null
                && StringUtils.isNotBlank(encryptKeys);
        // The check isNotBlank(encryptKeys) is what rules out a missing key list, since the split
        // list is never empty. When the flag is set, the parameter goes to the query as the result
        // of the JSON round trip below rather than as the original object.
        if (encryptFlag) {
            HashMap map = PublicUtil.getBeanByJsonObj(parameter, HashMap.class);
            for (String str : encryptList) {
                // The default "" means a key absent from the map is passed to encrypt, which
                // returns it unchanged, and put then adds the key with "". Only a key that is
                // present with a null value is skipped.
                Object value = MapUtils.getObject(map, str, "");
                //字段为空，则不处理
                if (value != null) {
                    // A list is encrypted element by element only when its first element is a
                    // String, so ["a","b"] becomes [encrypt("a"), encrypt("b")]. An empty list, a
                    // list of numbers and other non-String values are kept as they are.
                    if (value instanceof List) {
                        List valueList = PublicUtil.getBeanByJsonObj(value, List.class);
                        if (!valueList.isEmpty() && valueList.get(0) instanceof String) {
                            List<String> encryptValueList = new ArrayList<>();
                            for (Object valueObj : valueList) {
                                String encryptStr = encrypt(valueObj.toString());
                                encryptValueList.add(encryptStr);
                            }
                            map.put(str, encryptValueList);
                        }
                    }
                    if (value instanceof String) {
                        map.put(str, encrypt(value.toString()));
                    }
                }
            }
            parameter = PublicUtil.getBeanByJsonObj(map, Object.class);
        }
        return parameter;
    }



    /**
     * Returns the input unchanged when crypto is off, when the input is blank, or when the handler
     * throws, in which case the error is logged. Callers therefore cannot tell failed encryption
     * from plaintext.
     */
    public static String encrypt(String str) {
        try {
            if (cryptEnable && encryptWithAnnotation&&StringUtils.isNotBlank(str)) {
                CryptProperties cryptProperties = CryptUtils.newCryptProperties();
                str = CryptExecutorFactory.getTypeHandler(CryptType.valueOf(cryptType), cryptProperties).encrypt(str, cryptProperties);
            }
        }catch (Exception e){
            LOGGER.error("\u5b57\u6bb5:{}\u52a0\u5bc6\u5931\u8d25:{}",str,e);
        }

        return str;
    }


    /**
     * The result starts as the input. A blank decryption result or an exception also returns the
     * input, so undecryptable text passes through as it is.
     */
    public static String decrypt(String str) {
        String result=str;
        try {
            if (cryptEnable && decryptWithAnnotation&&StringUtils.isNotBlank(str)) {
                CryptProperties cryptProperties = CryptUtils.newCryptProperties();
                result = CryptExecutorFactory.getTypeHandler(CryptType.valueOf(cryptType), cryptProperties).decrypt(str, cryptProperties);
                //解密结果为空时返回原始值
                if(StringUtils.isBlank(result)){
                    result=str;
                }
            }
        }catch (Exception e){
            LOGGER.error("\u5b57\u6bb5:{}\u89e3\u5bc6\u5931\u8d25:{}",str,e);
        }


        return result;
    }

    /**
     * @param crypttype
     * @return
     */
    public static CryptProperties newDefCryptProperties(String crypttype) {
        // Sets only the switches, type and versions, with no key, salt, encoding or separator. The
        // configured cryptType is parsed before any override, so an invalid configured value
        // throws even when a valid crypttype is passed.
        CryptProperties cryptProperties = new CryptProperties();
        cryptProperties.setCryptEnable(cryptEnable);
        cryptProperties.setEncryptWithAnnotation(encryptWithAnnotation);
        cryptProperties.setDecryptWithAnnotation(decryptWithAnnotation);
        cryptProperties.setCryptType(CryptType.valueOf(cryptType));
        if(StringUtils.isNotBlank(crypttype)){
            cryptProperties.setCryptType(CryptType.valueOf(crypttype));
        }
        cryptProperties.setSystemVersion(systemVersion);
        cryptProperties.setParentSystemVersion(parentSystemVersion);
        return cryptProperties;
    }

    /**
     * @return
     */
    public static CryptProperties newCryptProperties() {
        CryptProperties cryptProperties = new CryptProperties();
        cryptProperties.setCryptEnable(cryptEnable);
        cryptProperties.setEncryptWithAnnotation(encryptWithAnnotation);
        cryptProperties.setDecryptWithAnnotation(decryptWithAnnotation);
        cryptProperties.setCryptType(CryptType.valueOf(cryptType));
        cryptProperties.setSystemVersion(systemVersion);
        cryptProperties.setParentSystemVersion(parentSystemVersion);
        cryptProperties.setEncrypySm4CryptKey(encrypySm4CryptKey);
        cryptProperties.setSm4Key(sm4Key);
        cryptProperties.setSm4SaltEnable(sm4SaltEnable);
        cryptProperties.setSm4Salt(sm4Salt);
        cryptProperties.setSm4EncryptHexEnable(sm4EncryptHexEnable);
        cryptProperties.setAesKey(aesKey);
        cryptProperties.setAesModel(aesModel);
        cryptProperties.setAesSaltEnable(aesSaltEnable);
        cryptProperties.setAesSalt(aesSalt);
        cryptProperties.setAesEncryptHexEnable(aesEncryptHexEnable);
        cryptProperties.setEncoding(encoding);
        //兼容性处理 字符编码默认值
        if(StringUtils.isBlank(encoding)&&StringUtils.isNotBlank(aesKey)) {
            cryptProperties.setEncoding("UTF-8");
        }

        if(StringUtils.isBlank(encoding)&&StringUtils.isNotBlank(sm4Key)) {
            cryptProperties.setEncoding("GBK");
        }
        // Each user-key flag is true exactly when the matching key setting is non-blank.
        cryptProperties.setUserAesKeyEnable(StringUtils.isNotBlank(aesKey));
        cryptProperties.setUserSm4KeyEnable(StringUtils.isNotBlank(sm4Key));
        //兼容性处理
        if(StringUtils.isBlank(separator)){
            separator=",";
        }
        cryptProperties.setSeparator(separator);
        return cryptProperties;
    }

}
