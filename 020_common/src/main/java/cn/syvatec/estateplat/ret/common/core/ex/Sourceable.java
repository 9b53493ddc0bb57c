package cn.syvatec.estateplat.ret.common.core.ex;

import java.util.List;

/**
 * 异常数据源
 */
public interface Sourceable {

    /**
     * 源头信息
     * <p>
     * 一般为: 代码行信息 / 模板节点  / 代码段
     *
     * @return 源头信息
     */
    String getTitle();

    /**
     * 错误信息
     *
     * @return 错误信息
     */
    String getDescription();

    /**
     * 错误文件
     *
     * @return 错误文件
     */
    String getFile();

    /**
     * 错误代码
     *
     * @return 错误代码
     */
    List<String> getLines();

    /**
     * 错误位置
     *
     * @return 错误位置
     */
    int getLineNumber();
}
