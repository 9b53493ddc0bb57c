package cn.syvatec.estateplat.currency.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * 010's JSON configuration files (conf/currency/...) read from the class path.
 */
public final class ReadJsonFileUtil {
    private static final Logger logger = LoggerFactory.getLogger(ReadJsonFileUtil.class);

    private ReadJsonFileUtil() {
    }

    /** The text of the file; "" when it is missing or cannot be read. */
    public static String readJsonFile(String path) {
        try (InputStream in = new ClassPathResource(path).getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("配置文件 {} 读取失败", path, e);
            return "";
        }
    }
}
