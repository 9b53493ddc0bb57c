package cn.syvatec.estateplat.supervise.core.utils.logging;

import com.supermap.scp.framework.starter.app.audit.annotation.CollectLogContext;
import com.supermap.scp.framework.starter.app.audit.annotation.CollectLogContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

/**
 * ScpLog 类，用于记录日志信息并将其添加到收集日志上下文中的标签。
 */
public class ScpLog {
    // 日志记录器
    private static final Logger log = LoggerFactory.getLogger(ScpLog.class);

    /**
     * 记录信息的方法。
     *
     * @param infoKey 信息的键，用于在标签中标识信息
     * @param info    要格式化的信息，可以包含占位符
     * @param args    格式化信息的参数，用于替换占位符
     */
    public static void info(String infoKey, String info, Object... args) {
        // 使用 SLF4J 的 MessageFormatter 格式化信息
        String formattedInfo = MessageFormatter.arrayFormat(info, args).getMessage();

        // 记录信息到日志
        log.info(infoKey + "---" + formattedInfo);

        // 获取收集日志的上下文
        CollectLogContext context = CollectLogContextHolder.getContext();
        // 将格式化的信息添加到上下文的标签中
        context.addTag(infoKey, formattedInfo);
    }
}
