package cn.syvatec.estateplat.register.core.common.model.lcgc;

/**
 * 流程信息全局变量：流程初始化时填入申请类型与模箱，流程执行时逐个模块传递
 */
public class LcgcDto {
    //申请类型代码
    private String sqlxdm;
    //流程名称
    private String lcmc;
    //模箱id
    private String mxid;
    //模箱名称
    private String mxmc;
    //行政区代码
    private String xzqdm;
    //提取序号，选择执行的模块组
    private String tqxh;
    //当前执行的模块
    private Mkxx mkxx;
    //是否已确认，确认后不再检查
    private boolean comfirm;
    //结果代码
    private String code;
    //结果消息
    private String msg;

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getLcmc() {
        return lcmc;
    }

    public void setLcmc(String lcmc) {
        this.lcmc = lcmc;
    }

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getMxmc() {
        return mxmc;
    }

    public void setMxmc(String mxmc) {
        this.mxmc = mxmc;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getTqxh() {
        return tqxh;
    }

    public void setTqxh(String tqxh) {
        this.tqxh = tqxh;
    }

    public Mkxx getMkxx() {
        return mkxx;
    }

    public void setMkxx(Mkxx mkxx) {
        this.mkxx = mkxx;
    }

    public boolean isComfirm() {
        return comfirm;
    }

    public void setComfirm(boolean comfirm) {
        this.comfirm = comfirm;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
