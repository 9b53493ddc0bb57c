/*
 * Gives callers one type for reading and writing proid on implementing records.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

/**
 * <p>类描述：bdc系列中增加proid的表实现的接口
 */
public interface BdcProid {
    String getProid();

    void setProid(String proid);
}
