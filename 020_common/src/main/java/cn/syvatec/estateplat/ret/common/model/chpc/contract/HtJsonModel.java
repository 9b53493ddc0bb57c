/*
 * Groups the parts of one contract into a single serializable object of twenty-six fields: one
 * FcjyXjspfCqht, one FcjyXjspfZsht, three party lists, twelve FcjyXjspfHtfj slots and nine single
 * clause objects. Every field is a plain reference with no default, so a part that is never set
 * stays null and a list can be null rather than empty. Each accessor hands out and takes the same
 * reference, so a list or object fetched from here and then changed also changes this model.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.List;

/**
 * Contents of a contract template as JSON (FcjyXjspfHtmbkfs.nr): the default value of each part of a
 * contract of the template's kind.
 */
public class HtJsonModel implements Serializable {

    /**
     * The only FcjyXjspfCqht slot; it pairs with the party list below, but nothing here checks
     * that the listed parties belong to it.
     */
    private FcjyXjspfCqht fcjyXjspfCqht;

    /**
     * Null until set, not an empty list, so check for null before iterating. The setter keeps the
     * caller's own list, so the caller's later changes show up here.
     */
    private List<FcjyXjspfCqhtZt> fcjyXjspfCqhtZtList;

    /**
     * Twelve attachment slots follow as separate fields, not a list. An attachment's slot is its
     * field name, independent of the xh its FcjyXjspfHtfj carries, and a thirteenth slot would
     * need a new field plus a getter and a setter.
     */
    private FcjyXjspfHtfj fcjyXjspfHtfj1;

    private FcjyXjspfHtfj fcjyXjspfHtfj2;

    private FcjyXjspfHtfj fcjyXjspfHtfj3;

    private FcjyXjspfHtfj fcjyXjspfHtfj4;

    private FcjyXjspfHtfj fcjyXjspfHtfj5;

    private FcjyXjspfHtfj fcjyXjspfHtfj6;

    private FcjyXjspfHtfj fcjyXjspfHtfj7;

    private FcjyXjspfHtfj fcjyXjspfHtfj8;

    private FcjyXjspfHtfj fcjyXjspfHtfj9;

    private FcjyXjspfHtfj fcjyXjspfHtfj10;

    private FcjyXjspfHtfj fcjyXjspfHtfj11;

    private FcjyXjspfHtfj fcjyXjspfHtfj12;

    /**
     * Nine single clause objects follow, one field each; each stays null until set, and none is
     * created here.
     */
    private FcjyXjspfMmhtGhsjbg fcjyXjspfMmhtGhsjbg;

    private FcjyXjspfMmhtHtbafwdj fcjyXjspfMmhtHtbafwdj;

    private FcjyXjspfMmhtJbqk fcjyXjspfMmhtJbqk;

    private FcjyXjspfMmhtJftjsx fcjyXjspfMmhtJftjsx;

    private FcjyXjspfMmhtJk fcjyXjspfMmhtJk;

    private FcjyXjspfMmhtMjcycl fcjyXjspfMmhtMjcycl;

    private FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl;

    private FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx;

    private FcjyXjspfMmhtZlbxzr fcjyXjspfMmhtZlbxzr;

    /**
     * The party list of the sales-contract clauses; like the other two lists, it is null until set
     * and shared by reference with whoever set it.
     */
    private List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtList;

    /**
     * FcjyXjspfZsht and its party list form a third pair of a head object and its parties, and
     * nothing here links it to the other two pairs.
     */
    private FcjyXjspfZsht fcjyXjspfZsht;

    private List<FcjyXjspfZshtZt> fcjyXjspfZshtZtList;

    /**
     * Getters return the stored references rather than copies, and setters accept null, so a
     * caller can clear any part.
     */
    public FcjyXjspfCqht getFcjyXjspfCqht() {
        return fcjyXjspfCqht;
    }

    public void setFcjyXjspfCqht(FcjyXjspfCqht fcjyXjspfCqht) {
        this.fcjyXjspfCqht = fcjyXjspfCqht;
    }

    public List<FcjyXjspfCqhtZt> getFcjyXjspfCqhtZtList() {
        return fcjyXjspfCqhtZtList;
    }

    public void setFcjyXjspfCqhtZtList(List<FcjyXjspfCqhtZt> fcjyXjspfCqhtZtList) {
        this.fcjyXjspfCqhtZtList = fcjyXjspfCqhtZtList;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj1() {
        return fcjyXjspfHtfj1;
    }

    public void setFcjyXjspfHtfj1(FcjyXjspfHtfj fcjyXjspfHtfj1) {
        this.fcjyXjspfHtfj1 = fcjyXjspfHtfj1;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj2() {
        return fcjyXjspfHtfj2;
    }

    public void setFcjyXjspfHtfj2(FcjyXjspfHtfj fcjyXjspfHtfj2) {
        this.fcjyXjspfHtfj2 = fcjyXjspfHtfj2;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj3() {
        return fcjyXjspfHtfj3;
    }

    public void setFcjyXjspfHtfj3(FcjyXjspfHtfj fcjyXjspfHtfj3) {
        this.fcjyXjspfHtfj3 = fcjyXjspfHtfj3;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj4() {
        return fcjyXjspfHtfj4;
    }

    public void setFcjyXjspfHtfj4(FcjyXjspfHtfj fcjyXjspfHtfj4) {
        this.fcjyXjspfHtfj4 = fcjyXjspfHtfj4;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj5() {
        return fcjyXjspfHtfj5;
    }

    public void setFcjyXjspfHtfj5(FcjyXjspfHtfj fcjyXjspfHtfj5) {
        this.fcjyXjspfHtfj5 = fcjyXjspfHtfj5;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj6() {
        return fcjyXjspfHtfj6;
    }

    public void setFcjyXjspfHtfj6(FcjyXjspfHtfj fcjyXjspfHtfj6) {
        this.fcjyXjspfHtfj6 = fcjyXjspfHtfj6;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj7() {
        return fcjyXjspfHtfj7;
    }

    public void setFcjyXjspfHtfj7(FcjyXjspfHtfj fcjyXjspfHtfj7) {
        this.fcjyXjspfHtfj7 = fcjyXjspfHtfj7;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj8() {
        return fcjyXjspfHtfj8;
    }

    public void setFcjyXjspfHtfj8(FcjyXjspfHtfj fcjyXjspfHtfj8) {
        this.fcjyXjspfHtfj8 = fcjyXjspfHtfj8;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj9() {
        return fcjyXjspfHtfj9;
    }

    public void setFcjyXjspfHtfj9(FcjyXjspfHtfj fcjyXjspfHtfj9) {
        this.fcjyXjspfHtfj9 = fcjyXjspfHtfj9;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj10() {
        return fcjyXjspfHtfj10;
    }

    public void setFcjyXjspfHtfj10(FcjyXjspfHtfj fcjyXjspfHtfj10) {
        this.fcjyXjspfHtfj10 = fcjyXjspfHtfj10;
    }

    public FcjyXjspfHtfj getFcjyXjspfHtfj11() {
        return fcjyXjspfHtfj11;
    }

    public void setFcjyXjspfHtfj11(FcjyXjspfHtfj fcjyXjspfHtfj11) {
        this.fcjyXjspfHtfj11 = fcjyXjspfHtfj11;
    }

    /**
     * The last attachment slot. No getter takes an index, so code that walks all twelve has to
     * call each one by name, from getFcjyXjspfHtfj1() through getFcjyXjspfHtfj12().
     */
    public FcjyXjspfHtfj getFcjyXjspfHtfj12() {
        return fcjyXjspfHtfj12;
    }

    public void setFcjyXjspfHtfj12(FcjyXjspfHtfj fcjyXjspfHtfj12) {
        this.fcjyXjspfHtfj12 = fcjyXjspfHtfj12;
    }

    public FcjyXjspfMmhtGhsjbg getFcjyXjspfMmhtGhsjbg() {
        return fcjyXjspfMmhtGhsjbg;
    }

    public void setFcjyXjspfMmhtGhsjbg(FcjyXjspfMmhtGhsjbg fcjyXjspfMmhtGhsjbg) {
        this.fcjyXjspfMmhtGhsjbg = fcjyXjspfMmhtGhsjbg;
    }

    public FcjyXjspfMmhtHtbafwdj getFcjyXjspfMmhtHtbafwdj() {
        return fcjyXjspfMmhtHtbafwdj;
    }

    public void setFcjyXjspfMmhtHtbafwdj(FcjyXjspfMmhtHtbafwdj fcjyXjspfMmhtHtbafwdj) {
        this.fcjyXjspfMmhtHtbafwdj = fcjyXjspfMmhtHtbafwdj;
    }

    public FcjyXjspfMmhtJbqk getFcjyXjspfMmhtJbqk() {
        return fcjyXjspfMmhtJbqk;
    }

    public void setFcjyXjspfMmhtJbqk(FcjyXjspfMmhtJbqk fcjyXjspfMmhtJbqk) {
        this.fcjyXjspfMmhtJbqk = fcjyXjspfMmhtJbqk;
    }

    public FcjyXjspfMmhtJftjsx getFcjyXjspfMmhtJftjsx() {
        return fcjyXjspfMmhtJftjsx;
    }

    public void setFcjyXjspfMmhtJftjsx(FcjyXjspfMmhtJftjsx fcjyXjspfMmhtJftjsx) {
        this.fcjyXjspfMmhtJftjsx = fcjyXjspfMmhtJftjsx;
    }

    public FcjyXjspfMmhtJk getFcjyXjspfMmhtJk() {
        return fcjyXjspfMmhtJk;
    }

    public void setFcjyXjspfMmhtJk(FcjyXjspfMmhtJk fcjyXjspfMmhtJk) {
        this.fcjyXjspfMmhtJk = fcjyXjspfMmhtJk;
    }

    public FcjyXjspfMmhtMjcycl getFcjyXjspfMmhtMjcycl() {
        return fcjyXjspfMmhtMjcycl;
    }

    public void setFcjyXjspfMmhtMjcycl(FcjyXjspfMmhtMjcycl fcjyXjspfMmhtMjcycl) {
        this.fcjyXjspfMmhtMjcycl = fcjyXjspfMmhtMjcycl;
    }

    public FcjyXjspfMmhtQqwygl getFcjyXjspfMmhtQqwygl() {
        return fcjyXjspfMmhtQqwygl;
    }

    public void setFcjyXjspfMmhtQqwygl(FcjyXjspfMmhtQqwygl fcjyXjspfMmhtQqwygl) {
        this.fcjyXjspfMmhtQqwygl = fcjyXjspfMmhtQqwygl;
    }

    public FcjyXjspfMmhtQtsx getFcjyXjspfMmhtQtsx() {
        return fcjyXjspfMmhtQtsx;
    }

    public void setFcjyXjspfMmhtQtsx(FcjyXjspfMmhtQtsx fcjyXjspfMmhtQtsx) {
        this.fcjyXjspfMmhtQtsx = fcjyXjspfMmhtQtsx;
    }

    public FcjyXjspfMmhtZlbxzr getFcjyXjspfMmhtZlbxzr() {
        return fcjyXjspfMmhtZlbxzr;
    }

    public void setFcjyXjspfMmhtZlbxzr(FcjyXjspfMmhtZlbxzr fcjyXjspfMmhtZlbxzr) {
        this.fcjyXjspfMmhtZlbxzr = fcjyXjspfMmhtZlbxzr;
    }

    public List<FcjyXjspfMmhtZt> getFcjyXjspfMmhtZtList() {
        return fcjyXjspfMmhtZtList;
    }

    /**
     * Replaces the whole list reference; passing null clears it, and the list held before is left
     * as it was.
     */
    public void setFcjyXjspfMmhtZtList(List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtList) {
        this.fcjyXjspfMmhtZtList = fcjyXjspfMmhtZtList;
    }

    public FcjyXjspfZsht getFcjyXjspfZsht() {
        return fcjyXjspfZsht;
    }

    public void setFcjyXjspfZsht(FcjyXjspfZsht fcjyXjspfZsht) {
        this.fcjyXjspfZsht = fcjyXjspfZsht;
    }

    public List<FcjyXjspfZshtZt> getFcjyXjspfZshtZtList() {
        return fcjyXjspfZshtZtList;
    }

    public void setFcjyXjspfZshtZtList(List<FcjyXjspfZshtZt> fcjyXjspfZshtZtList) {
        this.fcjyXjspfZshtZtList = fcjyXjspfZshtZtList;
    }
}
