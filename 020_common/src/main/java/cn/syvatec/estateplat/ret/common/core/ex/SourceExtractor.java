/*
 * Tests exceptions with isSupport, then extracts a Source from supported ones.
 */
package cn.syvatec.estateplat.ret.common.core.ex;

/**
 * 数据源提取器
 */
public interface SourceExtractor<E extends Throwable> {

    boolean isSupport(Throwable exception);

    /**
     * 提取数据源
     */
    Source extract(E exception);
}
