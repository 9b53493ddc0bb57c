/*
 * Reads XSD schema text from disk, either one file picked by business type or every file under a
 * directory keyed by base name, and validates XML strings against caller-supplied schema text,
 * reporting the outcome in an XmlValidateResult instead of throwing.
 */
package cn.syvatec.estateplat.supervise.core.utils.xsd;

import cn.syvatec.estateplat.supervise.core.base.message.XmlValidateResult;
import cn.hutool.core.io.FileUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.collections.CollectionUtils;
import org.xml.sax.SAXException;

/**
 * 描述  xsd 工具类
 *
 */
public class XsdUtil {
    /**
    * @description 通过获取内容
    * @param xsdPath 路径
    * @param recType 业务
    * @return java.lang.String
    */

    public static String getXsdInfo(String xsdPath, String recType) {
        // The file is resolved as xsdPath/recType.xsd, so recType must be a bare name without
        // extension; a missing file yields null rather than an exception.
        File file = new File(xsdPath + File.separator + recType + ".xsd");
        if (Objects.isNull(file) || !file.exists()) {
            return null;
        }
        String content = FileUtil.readString(file, StandardCharsets.UTF_8);
        return content;
    }
    /**
    * @description 获取XSD模板信息
    * @param xsdPath
    * @return java.util.Map<java.lang.String,java.lang.String>
    */

    public static Map<String,String> getXsdInfos(String xsdPath){
        // Walks the directory tree recursively, so schemas in subfolders are included.
        List<File> files = getXSDFiles(xsdPath);
        Map<String, String> xsdInfos = new HashMap<>();
        if (CollectionUtils.isNotEmpty(files)){
            for (File file : files) {
                // The key is the text before the first dot, so schema.xsd and schema.v2.xsd both
                // map to schema and the later one read replaces the earlier; files of any
                // extension are read.
                String name = file.getName().split("\\.")[0];
                String content = FileUtil.readString(file, StandardCharsets.UTF_8);
                xsdInfos.put(name, content);
            }
        }
        return xsdInfos;
    }

    /**
    * @description 使用XSD模板验证xml
    * @param xmlStr
    * @param xsdStr
    * @return cn.syvatec.estateplat.supervise.core.base.message.XmlValidateResult
    */

    public static XmlValidateResult checkXmlByXsd(String xmlStr,String xsdStr) {
        XmlValidateResult vs = new XmlValidateResult();
        String schemaLanguage = "http://www.w3.org/2001/XMLSchema";
        SchemaFactory schemaFactory = SchemaFactory.newInstance(schemaLanguage);
        try {
            // 禁止加载外部DTD
            schemaFactory.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            Reader xsdReader = new BufferedReader(new StringReader(xsdStr));
            Source xsdSource = new StreamSource(xsdReader);
            InputStream inputSource = new ByteArrayInputStream(xmlStr.getBytes(Charset.forName("UTF-8")));
            Source source = new StreamSource(inputSource);
            // The schema is compiled anew on every call; a malformed XSD throws SAXException here
            // and is reported like an invalid document.
            Schema schema = schemaFactory.newSchema(xsdSource);
            Validator validator = schema.newValidator();
            // 待验证的xml不允许引用外部DTD或schema
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            validator.validate(source);
            vs.setValidated(true);
        } catch (SAXException e) {
            vs.setValidated(false);
            vs.setErrorMsg(e.getMessage());
        } catch (Exception e) {
            vs.setValidated(false);
            vs.setErrorMsg(e.getMessage());
        }
        return vs;

    }

    /**
     * Returns every regular file below path, recursing into subdirectories.
     */
    public static List<File> getXSDFiles(String path){
        return FileUtil.loopFiles(path);
    }
}
