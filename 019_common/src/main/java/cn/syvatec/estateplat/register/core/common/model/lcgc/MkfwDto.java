/*
 * Two-string holder with plain accessors; jkdz and jkgjz are stored exactly as set, with no check
 * on format or emptiness.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

/**
 * 功能模块的服务接口信息，按模块代码和行政区代码查出
 */
public class MkfwDto {
    //接口地址
    private String jkdz;
    //接口关键字（选择执行的服务）
    private String jkgjz;

    public String getJkdz() {
        return jkdz;
    }

    public void setJkdz(String jkdz) {
        this.jkdz = jkdz;
    }

    public String getJkgjz() {
        return jkgjz;
    }

    public void setJkgjz(String jkgjz) {
        this.jkgjz = jkgjz;
    }
}
