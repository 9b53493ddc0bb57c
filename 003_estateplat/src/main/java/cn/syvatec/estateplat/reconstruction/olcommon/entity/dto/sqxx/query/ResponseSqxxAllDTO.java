/*
 * Holds, as one mutable bean, everything returned for a single application query: a String key,
 * nested response DTOs, register and acceptance entities, and lists of each. Callers fill it
 * through the setters and read it back through the getters. No method checks or derives a value,
 * so every field stays null until it is set. equals, hashCode and toString each walk the same 33
 * fields in declaration order through the getters, so they agree only while any new field is added
 * to all three.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;

import java.util.List;

/**
 * 查单笔申请所用DTO实体
 *
 */

public class ResponseSqxxAllDTO {


    /**
     * One of only three String fields; it is the first field compared in equals, so two instances
     * that differ here are rejected before any nested object's equals runs.
     */
    private String slbh;
    /**
     * Held by reference exactly as passed to the setter, so later changes made to that object by
     * the caller show through this DTO and its hash.
     */
    private ResponseSqxxDTO sqxx;
    /**
     * A null list and an empty list are not interchangeable: equals treats them as unequal, and
     * hashCode adds 43 for null but the empty list's own hash of 1.
     */
    private List<ResponseSqxxQlrxxDTO> qlrList;
    private ResponseSqxxFwxxDTO fwXx;
    private ResponseSqxxTdxxDTO gxYyTdxx;
    private ResponseSqxxHtxxDTO gxYyHtxx;
    private ResponseSqxxLdxxDTO ldxx;
    private GxYyEvaluate gxYyEvaluate;
    /**
     * Unlike most neighbours this is an acceptance response entity rather than a ResponseSqxx DTO,
     * so its equality and printed form come from that entity's own methods.
     */
    private ResponseCqzxxDataDetailEntity cqxx;
    /**
     * A list of the same Qlr type that swjmxx holds singly; the two fields are independent and
     * nothing keeps them consistent.
     */
    private List<Qlr> qlrCqxx;
    private ResponseSqxxZjxxDTO sqxxZjxx;
    private RequestInitSqxxGxrxxEntity sqxxGxrxx;
    private List<ResponseHtfjListDataEntity> htfjList;
    private List<ResponseSqxxSwxxDTO> swList;
    private ResponseSqxxZjjgxxDTO gxYySqxxZjjg;
    private ResponseSqxxCfxxDTO cfxx;
    private List<ResponseSqxxFpxxDTO> fpList;
    private SqxxBg sqxxBg;
    /**
     * A single Qlr, not a list, even though qlrCqxx carries a list of the same type.
     */
    private Qlr swjmxx;
    private List<SqxxWlxx> wlxxList;
    private List<ResponseSqxxGhxxDTO> ghxxList;
    private List<ResponseSqxxDyxxDTO> dyxxList;
    private GxyyYyxx yyxx;
    private List<WctJyDjxx> sfxxList;
    /**
     * fsssList and fsssHtList share the element type ResponseSqxxFsxxDTO, so the compiler cannot
     * catch a list passed to the wrong setter.
     */
    private List<ResponseSqxxFsxxDTO> fsssList;
    private List<ResponseSqxxFsxxDTO> fsssHtList;
    /**
     * A free-form String with no check or normalisation, so any text, including an empty string,
     * is stored and compared as given.
     */
    private String sffsdx;
    private ResponseSqxxJzqxxDTO gxYyJzq;
    /**
     * Like sffsdx, an unvalidated String; equals compares it with String.equals, which is
     * case-sensitive.
     */
    private String sftsdj;
    private ResponseSqxxGzwxxDTO gxYyGzwxx;
    /**
     * gxYyDiyixx and gxYyYiyixx share ResponseSqxxDiyixxDTO; swapping the two values makes
     * otherwise identical instances unequal, because each is compared only with its namesake.
     */
    private ResponseSqxxDiyixxDTO gxYyDiyixx;
    private ResponseSqxxDiyixxDTO gxYyYiyixx;
    /**
     * Last field in declaration order, and therefore the last one compared in equals, folded into
     * hashCode and printed by toString.
     */
    private List<GxYySqxxWlzsxx> wlzsxxList;

    /**
     * Each getter hands back the stored reference itself, so a list obtained here and then
     * modified changes this DTO's contents and its hashCode.
     */
    public String getSlbh() {
        return slbh;
    }

    /**
     * Returns null until setSqxx has been called; no getter supplies a default.
     */
    public ResponseSqxxDTO getSqxx() {
        return sqxx;
    }

    /**
     * The returned list may be null as well as empty; callers iterating it must handle both.
     */
    public List<ResponseSqxxQlrxxDTO> getQlrList() {
        return qlrList;
    }

    public ResponseSqxxFwxxDTO getFwXx() {
        return fwXx;
    }

    public ResponseSqxxTdxxDTO getGxYyTdxx() {
        return gxYyTdxx;
    }

    public ResponseSqxxHtxxDTO getGxYyHtxx() {
        return gxYyHtxx;
    }

    public ResponseSqxxLdxxDTO getLdxx() {
        return ldxx;
    }

    public GxYyEvaluate getGxYyEvaluate() {
        return gxYyEvaluate;
    }

    public ResponseCqzxxDataDetailEntity getCqxx() {
        return cqxx;
    }

    public List<Qlr> getQlrCqxx() {
        return qlrCqxx;
    }

    public ResponseSqxxZjxxDTO getSqxxZjxx() {
        return sqxxZjxx;
    }

    public RequestInitSqxxGxrxxEntity getSqxxGxrxx() {
        return sqxxGxrxx;
    }

    public List<ResponseHtfjListDataEntity> getHtfjList() {
        return htfjList;
    }

    public List<ResponseSqxxSwxxDTO> getSwList() {
        return swList;
    }

    public ResponseSqxxZjjgxxDTO getGxYySqxxZjjg() {
        return gxYySqxxZjjg;
    }

    public ResponseSqxxCfxxDTO getCfxx() {
        return cfxx;
    }

    public List<ResponseSqxxFpxxDTO> getFpList() {
        return fpList;
    }

    public SqxxBg getSqxxBg() {
        return sqxxBg;
    }

    public Qlr getSwjmxx() {
        return swjmxx;
    }

    public List<SqxxWlxx> getWlxxList() {
        return wlxxList;
    }

    public List<ResponseSqxxGhxxDTO> getGhxxList() {
        return ghxxList;
    }

    public List<ResponseSqxxDyxxDTO> getDyxxList() {
        return dyxxList;
    }

    public GxyyYyxx getYyxx() {
        return yyxx;
    }

    public List<WctJyDjxx> getSfxxList() {
        return sfxxList;
    }

    /**
     * Returns the list stored by setFsssList, which has the same element type as getFsssHtList.
     */
    public List<ResponseSqxxFsxxDTO> getFsssList() {
        return fsssList;
    }

    public List<ResponseSqxxFsxxDTO> getFsssHtList() {
        return fsssHtList;
    }

    /**
     * Returns the raw String as stored, with no conversion to a boolean or other type.
     */
    public String getSffsdx() {
        return sffsdx;
    }

    public ResponseSqxxJzqxxDTO getGxYyJzq() {
        return gxYyJzq;
    }

    public String getSftsdj() {
        return sftsdj;
    }

    public ResponseSqxxGzwxxDTO getGxYyGzwxx() {
        return gxYyGzwxx;
    }

    public ResponseSqxxDiyixxDTO getGxYyDiyixx() {
        return gxYyDiyixx;
    }

    public ResponseSqxxDiyixxDTO getGxYyYiyixx() {
        return gxYyYiyixx;
    }

    public List<GxYySqxxWlzsxx> getWlzsxxList() {
        return wlzsxxList;
    }

    /**
     * Each setter stores its argument directly with no copy and no null check, so passing null
     * clears the field.
     */
    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public void setSqxx(ResponseSqxxDTO sqxx) {
        this.sqxx = sqxx;
    }

    /**
     * The caller's list object itself is kept, so adding to it afterwards also adds to this DTO.
     */
    public void setQlrList(List<ResponseSqxxQlrxxDTO> qlrList) {
        this.qlrList = qlrList;
    }

    public void setFwXx(ResponseSqxxFwxxDTO fwXx) {
        this.fwXx = fwXx;
    }

    public void setGxYyTdxx(ResponseSqxxTdxxDTO gxYyTdxx) {
        this.gxYyTdxx = gxYyTdxx;
    }

    public void setGxYyHtxx(ResponseSqxxHtxxDTO gxYyHtxx) {
        this.gxYyHtxx = gxYyHtxx;
    }

    public void setLdxx(ResponseSqxxLdxxDTO ldxx) {
        this.ldxx = ldxx;
    }

    public void setGxYyEvaluate(GxYyEvaluate gxYyEvaluate) {
        this.gxYyEvaluate = gxYyEvaluate;
    }

    public void setCqxx(ResponseCqzxxDataDetailEntity cqxx) {
        this.cqxx = cqxx;
    }

    public void setQlrCqxx(List<Qlr> qlrCqxx) {
        this.qlrCqxx = qlrCqxx;
    }

    public void setSqxxZjxx(ResponseSqxxZjxxDTO sqxxZjxx) {
        this.sqxxZjxx = sqxxZjxx;
    }

    public void setSqxxGxrxx(RequestInitSqxxGxrxxEntity sqxxGxrxx) {
        this.sqxxGxrxx = sqxxGxrxx;
    }

    public void setHtfjList(List<ResponseHtfjListDataEntity> htfjList) {
        this.htfjList = htfjList;
    }

    public void setSwList(List<ResponseSqxxSwxxDTO> swList) {
        this.swList = swList;
    }

    public void setGxYySqxxZjjg(ResponseSqxxZjjgxxDTO gxYySqxxZjjg) {
        this.gxYySqxxZjjg = gxYySqxxZjjg;
    }

    public void setCfxx(ResponseSqxxCfxxDTO cfxx) {
        this.cfxx = cfxx;
    }

    public void setFpList(List<ResponseSqxxFpxxDTO> fpList) {
        this.fpList = fpList;
    }

    public void setSqxxBg(SqxxBg sqxxBg) {
        this.sqxxBg = sqxxBg;
    }

    public void setSwjmxx(Qlr swjmxx) {
        this.swjmxx = swjmxx;
    }

    public void setWlxxList(List<SqxxWlxx> wlxxList) {
        this.wlxxList = wlxxList;
    }

    public void setGhxxList(List<ResponseSqxxGhxxDTO> ghxxList) {
        this.ghxxList = ghxxList;
    }

    public void setDyxxList(List<ResponseSqxxDyxxDTO> dyxxList) {
        this.dyxxList = dyxxList;
    }

    public void setYyxx(GxyyYyxx yyxx) {
        this.yyxx = yyxx;
    }

    public void setSfxxList(List<WctJyDjxx> sfxxList) {
        this.sfxxList = sfxxList;
    }

    /**
     * Stored separately from fsssHtList even though both accept the same list type.
     */
    public void setFsssList(List<ResponseSqxxFsxxDTO> fsssList) {
        this.fsssList = fsssList;
    }

    public void setFsssHtList(List<ResponseSqxxFsxxDTO> fsssHtList) {
        this.fsssHtList = fsssHtList;
    }

    public void setSffsdx(String sffsdx) {
        this.sffsdx = sffsdx;
    }

    public void setGxYyJzq(ResponseSqxxJzqxxDTO gxYyJzq) {
        this.gxYyJzq = gxYyJzq;
    }

    public void setSftsdj(String sftsdj) {
        this.sftsdj = sftsdj;
    }

    public void setGxYyGzwxx(ResponseSqxxGzwxxDTO gxYyGzwxx) {
        this.gxYyGzwxx = gxYyGzwxx;
    }

    /**
     * Accepts the same type as setGxYyYiyixx; the field written depends only on which setter is
     * called.
     */
    public void setGxYyDiyixx(ResponseSqxxDiyixxDTO gxYyDiyixx) {
        this.gxYyDiyixx = gxYyDiyixx;
    }

    public void setGxYyYiyixx(ResponseSqxxDiyixxDTO gxYyYiyixx) {
        this.gxYyYiyixx = gxYyYiyixx;
    }

    /**
     * Replaces the whole list reference; it does not merge with any list set earlier.
     */
    public void setWlzsxxList(List<GxYySqxxWlzsxx> wlzsxxList) {
        this.wlzsxxList = wlzsxxList;
    }

    /**
     * Compares all 33 fields one by one through their getters and returns false at the first
     * mismatch, so the order here only affects speed, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an instance always equals itself without walking any fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof ResponseSqxxAllDTO)) return false;
        final ResponseSqxxAllDTO other = (ResponseSqxxAllDTO) o;
        // Asking the other object whether it accepts this one lets a subclass that overrides
        // canEqual refuse equality with plain instances, keeping equals symmetric in both
        // directions.
        if (!other.canEqual(this)) return false;
        final Object this$slbh = this.getSlbh();
        final Object other$slbh = other.getSlbh();
        // Null-safe pattern repeated for every field: when this side is null the other must also
        // be null; otherwise the field's own equals decides.
        if (this$slbh == null ? other$slbh != null : !this$slbh.equals(other$slbh)) return false;
        final Object this$sqxx = this.getSqxx();
        final Object other$sqxx = other.getSqxx();
        if (this$sqxx == null ? other$sqxx != null : !this$sqxx.equals(other$sqxx)) return false;
        final Object this$qlrList = this.getQlrList();
        final Object other$qlrList = other.getQlrList();
        // For List fields, equality follows the List contract: the same elements in the same
        // order, so reordering one list makes the two DTOs unequal.
        if (this$qlrList == null ? other$qlrList != null : !this$qlrList.equals(other$qlrList)) return false;
        final Object this$fwXx = this.getFwXx();
        final Object other$fwXx = other.getFwXx();
        if (this$fwXx == null ? other$fwXx != null : !this$fwXx.equals(other$fwXx)) return false;
        final Object this$gxYyTdxx = this.getGxYyTdxx();
        final Object other$gxYyTdxx = other.getGxYyTdxx();
        if (this$gxYyTdxx == null ? other$gxYyTdxx != null : !this$gxYyTdxx.equals(other$gxYyTdxx)) return false;
        final Object this$gxYyHtxx = this.getGxYyHtxx();
        final Object other$gxYyHtxx = other.getGxYyHtxx();
        if (this$gxYyHtxx == null ? other$gxYyHtxx != null : !this$gxYyHtxx.equals(other$gxYyHtxx)) return false;
        final Object this$ldxx = this.getLdxx();
        final Object other$ldxx = other.getLdxx();
        if (this$ldxx == null ? other$ldxx != null : !this$ldxx.equals(other$ldxx)) return false;
        final Object this$gxYyEvaluate = this.getGxYyEvaluate();
        final Object other$gxYyEvaluate = other.getGxYyEvaluate();
        // Nested objects are equal only as far as their own equals method defines.
        if (this$gxYyEvaluate == null ? other$gxYyEvaluate != null : !this$gxYyEvaluate.equals(other$gxYyEvaluate))
            return false;
        final Object this$cqxx = this.getCqxx();
        final Object other$cqxx = other.getCqxx();
        if (this$cqxx == null ? other$cqxx != null : !this$cqxx.equals(other$cqxx)) return false;
        final Object this$qlrCqxx = this.getQlrCqxx();
        final Object other$qlrCqxx = other.getQlrCqxx();
        if (this$qlrCqxx == null ? other$qlrCqxx != null : !this$qlrCqxx.equals(other$qlrCqxx)) return false;
        final Object this$sqxxZjxx = this.getSqxxZjxx();
        final Object other$sqxxZjxx = other.getSqxxZjxx();
        if (this$sqxxZjxx == null ? other$sqxxZjxx != null : !this$sqxxZjxx.equals(other$sqxxZjxx)) return false;
        final Object this$sqxxGxrxx = this.getSqxxGxrxx();
        final Object other$sqxxGxrxx = other.getSqxxGxrxx();
        if (this$sqxxGxrxx == null ? other$sqxxGxrxx != null : !this$sqxxGxrxx.equals(other$sqxxGxrxx)) return false;
        final Object this$htfjList = this.getHtfjList();
        final Object other$htfjList = other.getHtfjList();
        if (this$htfjList == null ? other$htfjList != null : !this$htfjList.equals(other$htfjList)) return false;
        final Object this$swList = this.getSwList();
        final Object other$swList = other.getSwList();
        if (this$swList == null ? other$swList != null : !this$swList.equals(other$swList)) return false;
        final Object this$gxYySqxxZjjg = this.getGxYySqxxZjjg();
        final Object other$gxYySqxxZjjg = other.getGxYySqxxZjjg();
        if (this$gxYySqxxZjjg == null ? other$gxYySqxxZjjg != null : !this$gxYySqxxZjjg.equals(other$gxYySqxxZjjg))
            return false;
        final Object this$cfxx = this.getCfxx();
        final Object other$cfxx = other.getCfxx();
        if (this$cfxx == null ? other$cfxx != null : !this$cfxx.equals(other$cfxx)) return false;
        final Object this$fpList = this.getFpList();
        final Object other$fpList = other.getFpList();
        if (this$fpList == null ? other$fpList != null : !this$fpList.equals(other$fpList)) return false;
        final Object this$sqxxBg = this.getSqxxBg();
        final Object other$sqxxBg = other.getSqxxBg();
        if (this$sqxxBg == null ? other$sqxxBg != null : !this$sqxxBg.equals(other$sqxxBg)) return false;
        final Object this$swjmxx = this.getSwjmxx();
        final Object other$swjmxx = other.getSwjmxx();
        if (this$swjmxx == null ? other$swjmxx != null : !this$swjmxx.equals(other$swjmxx)) return false;
        final Object this$wlxxList = this.getWlxxList();
        final Object other$wlxxList = other.getWlxxList();
        if (this$wlxxList == null ? other$wlxxList != null : !this$wlxxList.equals(other$wlxxList)) return false;
        final Object this$ghxxList = this.getGhxxList();
        final Object other$ghxxList = other.getGhxxList();
        if (this$ghxxList == null ? other$ghxxList != null : !this$ghxxList.equals(other$ghxxList)) return false;
        final Object this$dyxxList = this.getDyxxList();
        final Object other$dyxxList = other.getDyxxList();
        if (this$dyxxList == null ? other$dyxxList != null : !this$dyxxList.equals(other$dyxxList)) return false;
        final Object this$yyxx = this.getYyxx();
        final Object other$yyxx = other.getYyxx();
        if (this$yyxx == null ? other$yyxx != null : !this$yyxx.equals(other$yyxx)) return false;
        final Object this$sfxxList = this.getSfxxList();
        final Object other$sfxxList = other.getSfxxList();
        if (this$sfxxList == null ? other$sfxxList != null : !this$sfxxList.equals(other$sfxxList)) return false;
        final Object this$fsssList = this.getFsssList();
        final Object other$fsssList = other.getFsssList();
        if (this$fsssList == null ? other$fsssList != null : !this$fsssList.equals(other$fsssList)) return false;
        final Object this$fsssHtList = this.getFsssHtList();
        final Object other$fsssHtList = other.getFsssHtList();
        if (this$fsssHtList == null ? other$fsssHtList != null : !this$fsssHtList.equals(other$fsssHtList))
            return false;
        final Object this$sffsdx = this.getSffsdx();
        final Object other$sffsdx = other.getSffsdx();
        // Compares the flag-like String by content, so "1" and " 1" differ.
        if (this$sffsdx == null ? other$sffsdx != null : !this$sffsdx.equals(other$sffsdx)) return false;
        final Object this$gxYyJzq = this.getGxYyJzq();
        final Object other$gxYyJzq = other.getGxYyJzq();
        if (this$gxYyJzq == null ? other$gxYyJzq != null : !this$gxYyJzq.equals(other$gxYyJzq)) return false;
        final Object this$sftsdj = this.getSftsdj();
        final Object other$sftsdj = other.getSftsdj();
        if (this$sftsdj == null ? other$sftsdj != null : !this$sftsdj.equals(other$sftsdj)) return false;
        final Object this$gxYyGzwxx = this.getGxYyGzwxx();
        final Object other$gxYyGzwxx = other.getGxYyGzwxx();
        if (this$gxYyGzwxx == null ? other$gxYyGzwxx != null : !this$gxYyGzwxx.equals(other$gxYyGzwxx)) return false;
        final Object this$gxYyDiyixx = this.getGxYyDiyixx();
        final Object other$gxYyDiyixx = other.getGxYyDiyixx();
        // Compared only against the other side's gxYyDiyixx, never against gxYyYiyixx, although
        // both hold the same type.
        if (this$gxYyDiyixx == null ? other$gxYyDiyixx != null : !this$gxYyDiyixx.equals(other$gxYyDiyixx)) return false;
        final Object this$gxYyYiyixx = this.getGxYyYiyixx();
        final Object other$gxYyYiyixx = other.getGxYyYiyixx();
        if (this$gxYyYiyixx == null ? other$gxYyYiyixx != null : !this$gxYyYiyixx.equals(other$gxYyYiyixx)) return false;
        final Object this$wlzsxxList = this.getWlzsxxList();
        final Object other$wlzsxxList = other.getWlzsxxList();
        if (this$wlzsxxList == null ? other$wlzsxxList != null : !this$wlzsxxList.equals(other$wlzsxxList))
            return false;
        // Reached only when all 33 fields matched, including fields that are null on both sides.
        return true;
    }

    /**
     * Subclasses that add state can override this to return true only for their own type, which
     * the check in equals then respects.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ResponseSqxxAllDTO;
    }

    /**
     * Mixes every field equals compares, so equal instances always produce equal hashes.
     */
    @Override
    public int hashCode() {
        // Example with every field null: the result starts at 1, becomes 1*59+43 = 102 after slbh,
        // then 102*59+43 = 6061 after sqxx, and so on through all 33 fields.
        final int PRIME = 59;
        int result = 1;
        final Object $slbh = this.getSlbh();
        // The constant 43 stands in for a null field, so null and a value whose hash is 0 add
        // different amounts.
        result = result * PRIME + ($slbh == null ? 43 : $slbh.hashCode());
        final Object $sqxx = this.getSqxx();
        result = result * PRIME + ($sqxx == null ? 43 : $sqxx.hashCode());
        final Object $qlrList = this.getQlrList();
        // A List's hash depends on its elements in order, so changing a list's contents after this
        // DTO is used as a hash key changes the hash it should be found under.
        result = result * PRIME + ($qlrList == null ? 43 : $qlrList.hashCode());
        final Object $fwXx = this.getFwXx();
        result = result * PRIME + ($fwXx == null ? 43 : $fwXx.hashCode());
        final Object $gxYyTdxx = this.getGxYyTdxx();
        result = result * PRIME + ($gxYyTdxx == null ? 43 : $gxYyTdxx.hashCode());
        final Object $gxYyHtxx = this.getGxYyHtxx();
        result = result * PRIME + ($gxYyHtxx == null ? 43 : $gxYyHtxx.hashCode());
        final Object $ldxx = this.getLdxx();
        result = result * PRIME + ($ldxx == null ? 43 : $ldxx.hashCode());
        final Object $gxYyEvaluate = this.getGxYyEvaluate();
        result = result * PRIME + ($gxYyEvaluate == null ? 43 : $gxYyEvaluate.hashCode());
        final Object $cqxx = this.getCqxx();
        result = result * PRIME + ($cqxx == null ? 43 : $cqxx.hashCode());
        final Object $qlrCqxx = this.getQlrCqxx();
        result = result * PRIME + ($qlrCqxx == null ? 43 : $qlrCqxx.hashCode());
        final Object $sqxxZjxx = this.getSqxxZjxx();
        result = result * PRIME + ($sqxxZjxx == null ? 43 : $sqxxZjxx.hashCode());
        final Object $sqxxGxrxx = this.getSqxxGxrxx();
        result = result * PRIME + ($sqxxGxrxx == null ? 43 : $sqxxGxrxx.hashCode());
        final Object $htfjList = this.getHtfjList();
        result = result * PRIME + ($htfjList == null ? 43 : $htfjList.hashCode());
        final Object $swList = this.getSwList();
        result = result * PRIME + ($swList == null ? 43 : $swList.hashCode());
        final Object $gxYySqxxZjjg = this.getGxYySqxxZjjg();
        result = result * PRIME + ($gxYySqxxZjjg == null ? 43 : $gxYySqxxZjjg.hashCode());
        final Object $cfxx = this.getCfxx();
        result = result * PRIME + ($cfxx == null ? 43 : $cfxx.hashCode());
        final Object $fpList = this.getFpList();
        result = result * PRIME + ($fpList == null ? 43 : $fpList.hashCode());
        final Object $sqxxBg = this.getSqxxBg();
        result = result * PRIME + ($sqxxBg == null ? 43 : $sqxxBg.hashCode());
        final Object $swjmxx = this.getSwjmxx();
        result = result * PRIME + ($swjmxx == null ? 43 : $swjmxx.hashCode());
        final Object $wlxxList = this.getWlxxList();
        result = result * PRIME + ($wlxxList == null ? 43 : $wlxxList.hashCode());
        final Object $ghxxList = this.getGhxxList();
        result = result * PRIME + ($ghxxList == null ? 43 : $ghxxList.hashCode());
        final Object $dyxxList = this.getDyxxList();
        result = result * PRIME + ($dyxxList == null ? 43 : $dyxxList.hashCode());
        final Object $yyxx = this.getYyxx();
        result = result * PRIME + ($yyxx == null ? 43 : $yyxx.hashCode());
        final Object $sfxxList = this.getSfxxList();
        result = result * PRIME + ($sfxxList == null ? 43 : $sfxxList.hashCode());
        final Object $fsssList = this.getFsssList();
        result = result * PRIME + ($fsssList == null ? 43 : $fsssList.hashCode());
        final Object $fsssHtList = this.getFsssHtList();
        result = result * PRIME + ($fsssHtList == null ? 43 : $fsssHtList.hashCode());
        final Object $sffsdx = this.getSffsdx();
        result = result * PRIME + ($sffsdx == null ? 43 : $sffsdx.hashCode());
        final Object $gxYyJzq = this.getGxYyJzq();
        result = result * PRIME + ($gxYyJzq == null ? 43 : $gxYyJzq.hashCode());
        final Object $sftsdj = this.getSftsdj();
        result = result * PRIME + ($sftsdj == null ? 43 : $sftsdj.hashCode());
        final Object $gxYyGzwxx = this.getGxYyGzwxx();
        result = result * PRIME + ($gxYyGzwxx == null ? 43 : $gxYyGzwxx.hashCode());
        final Object $gxYyDiyixx = this.getGxYyDiyixx();
        result = result * PRIME + ($gxYyDiyixx == null ? 43 : $gxYyDiyixx.hashCode());
        final Object $gxYyYiyixx = this.getGxYyYiyixx();
        result = result * PRIME + ($gxYyYiyixx == null ? 43 : $gxYyYiyixx.hashCode());
        final Object $wlzsxxList = this.getWlzsxxList();
        // The last term folds in wlzsxxList; a new field needs its own term here to keep matching
        // equals.
        result = result * PRIME + ($wlzsxxList == null ? 43 : $wlzsxxList.hashCode());
        // int multiplication silently wraps on overflow, which happens quickly with 33 terms, so
        // negative results are normal.
        return result;
    }

    /**
     * Builds one line that names each of the 33 fields with its value, in the same order as equals
     * and hashCode.
     */
    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and calls toString on every nested
        // object and list, so the text can grow long when the lists hold many elements.
        return "ResponseSqxxAllDTO(slbh=" + this.getSlbh() + ", sqxx=" + this.getSqxx() + ", qlrList=" + this.getQlrList() + ", fwXx=" + this.getFwXx() + ", gxYyTdxx=" + this.getGxYyTdxx() + ", gxYyHtxx=" + this.getGxYyHtxx() + ", ldxx=" + this.getLdxx() + ", gxYyEvaluate=" + this.getGxYyEvaluate() + ", cqxx=" + this.getCqxx() + ", qlrCqxx=" + this.getQlrCqxx() + ", sqxxZjxx=" + this.getSqxxZjxx() + ", sqxxGxrxx=" + this.getSqxxGxrxx() + ", htfjList=" + this.getHtfjList() + ", swList=" + this.getSwList() + ", gxYySqxxZjjg=" + this.getGxYySqxxZjjg() + ", cfxx=" + this.getCfxx() + ", fpList=" + this.getFpList() + ", sqxxBg=" + this.getSqxxBg() + ", swjmxx=" + this.getSwjmxx() + ", wlxxList=" + this.getWlxxList() + ", ghxxList=" + this.getGhxxList() + ", dyxxList=" + this.getDyxxList() + ", yyxx=" + this.getYyxx() + ", sfxxList=" + this.getSfxxList() + ", fsssList=" + this.getFsssList() + ", fsssHtList=" + this.getFsssHtList() + ", sffsdx=" + this.getSffsdx() + ", gxYyJzq=" + this.getGxYyJzq() + ", sftsdj=" + this.getSftsdj() + ", gxYyGzwxx=" + this.getGxYyGzwxx() + ", gxYyDiyixx=" + this.getGxYyDiyixx() + ", gxYyYiyixx=" + this.getGxYyYiyixx() + ", wlzsxxList=" + this.getWlzsxxList() + ")";
    }

}
