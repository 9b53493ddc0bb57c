/*
 * Mutable state carried through one flow run, with no logic of its own: each field has a plain
 * getter and setter. Lists and nested objects are stored and handed out by reference, so a module
 * that edits a returned list alters what every later module sees. The result code and msg are free
 * strings, and no value set is enforced on them.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import java.util.List;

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
    //模箱的模块组（按提取序号选择）
    private List<MkxxDto> mkxxList;
    //必填项验证信息
    private List<BtxyzDto> btxyzxxList;
    //申请信息
    private List<SqxxModelDto> sqxxModelDtoList;
    //查询参数
    private QueryParamsDto queryParamsDto;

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

    /**
     * The setter replaces mkxx rather than merging into it, so only the module set last is visible
     * here.
     */
    public Mkxx getMkxx() {
        return mkxx;
    }

    public void setMkxx(Mkxx mkxx) {
        this.mkxx = mkxx;
    }

    /**
     * As a primitive boolean, comfirm starts as false rather than null in a fresh instance; the
     * is-prefixed getter gives the property the name comfirm, spelled as the field is.
     */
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

    /**
     * Returns the stored list itself, which is null when no group was set; callers iterate it
     * directly, without a copy.
     */
    public List<MkxxDto> getMkxxList() {
        return mkxxList;
    }

    public void setMkxxList(List<MkxxDto> mkxxList) {
        this.mkxxList = mkxxList;
    }

    public List<BtxyzDto> getBtxyzxxList() {
        return btxyzxxList;
    }

    public void setBtxyzxxList(List<BtxyzDto> btxyzxxList) {
        this.btxyzxxList = btxyzxxList;
    }

    public List<SqxxModelDto> getSqxxModelDtoList() {
        return sqxxModelDtoList;
    }

    public void setSqxxModelDtoList(List<SqxxModelDto> sqxxModelDtoList) {
        this.sqxxModelDtoList = sqxxModelDtoList;
    }

    /**
     * A single nested object, shared by reference like the lists.
     */
    public QueryParamsDto getQueryParamsDto() {
        return queryParamsDto;
    }

    public void setQueryParamsDto(QueryParamsDto queryParamsDto) {
        this.queryParamsDto = queryParamsDto;
    }
}
