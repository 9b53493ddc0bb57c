/*
 * Groups the records of one business into separate lists, one per exchange table, so a single
 * object carries the whole business; QzHead pairs it with the business's QzYwxx rows. Every field
 * starts null, and each setter keeps the caller's list reference. Each getter hands back that same
 * list, so edits made through either side are shared. Rows point at each other by key values
 * rather than by nesting; the field comments below show which key links each kind.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;
import java.util.List;

/**
 * 权证交换: the records of one business, by kind
 */
public class QzData implements Serializable {
    /**
     * qz_cfdjs through qz_fdcq2s hold right rows, each keyed by qlbh and tied to the business by
     * ywh.
     */
    private List<QzCfdj> qz_cfdjs;
    private List<QzDyaq> qz_dyaqs;
    private List<QzDYiq> qz_dyiqs;
    private List<QzFdcq1> qz_fdcq1s;
    private List<QzFdcq2> qz_fdcq2s;
    /**
     * QzFdcqxm rows have no ywh; they reach the business only through the qlbh of a right in these
     * lists.
     */
    private List<QzFdcqxm> qz_fdcqxms;
    private List<QzGjzwsyq> qz_gjzwsyqs;
    /**
     * QzGzw and QzH rows, like QzZd and QzZh further down, carry only ywh and no key of their own.
     */
    private List<QzGzw> qz_gzws;
    private List<QzH> qz_hs;
    /**
     * qz_hysyqs, qz_jsydsyqs, qz_lqs and qz_nydsyqs are more qlbh-keyed rights, each carrying its
     * ywh.
     */
    private List<QzHysyq> qz_hysyqs;
    private List<QzJsydsyq> qz_jsydsyqs;
    private List<QzLq> qz_lqs;
    private List<QzNydsyq> qz_nydsyqs;
    /**
     * The field is named qz_sjcls but holds QzSj rows, and the accessors keep that name. Each QzSj
     * is keyed by sjbh.
     */
    private List<QzSj> qz_sjcls;
    /**
     * QzSjfj rows hang off a QzSj through sjbh, not ywh, so they belong to the business only
     * through qz_sjcls.
     */
    private List<QzSjfj> qz_sjfjs;
    private List<QzTdsyq> qz_tdsyqs;
    private List<QzYgdj> qz_ygdjs;
    private List<QzYydj> qz_yydjs;
    private List<QzZd> qz_zds;
    private List<QzZh> qz_zhs;
    /**
     * QzZrz is keyed by zrzh; the QzLjz and QzC rows in the next two lists carry only that zrzh
     * and reach the business through it.
     */
    private List<QzZrz> qz_zrzs;
    private List<QzLjz> qz_ljzs;
    private List<QzC> qz_cs;
    /**
     * QzQlr rows carry only qlbh, so they belong to whichever right in the lists above has that
     * number.
     */
    private List<QzQlr> qz_qlrs;

    /**
     * The accessor names keep the underscore, so bean introspection sees properties named qz_cfdjs
     * and so on. Renaming a getter or setter changes the property name that any binding uses.
     */
    public List<QzCfdj> getQz_cfdjs() {
        return qz_cfdjs;
    }

    public void setQz_cfdjs(List<QzCfdj> qz_cfdjs) {
        this.qz_cfdjs = qz_cfdjs;
    }

    public List<QzDyaq> getQz_dyaqs() {
        return qz_dyaqs;
    }

    public void setQz_dyaqs(List<QzDyaq> qz_dyaqs) {
        this.qz_dyaqs = qz_dyaqs;
    }

    public List<QzDYiq> getQz_dyiqs() {
        return qz_dyiqs;
    }

    public void setQz_dyiqs(List<QzDYiq> qz_dyiqs) {
        this.qz_dyiqs = qz_dyiqs;
    }

    public List<QzFdcq1> getQz_fdcq1s() {
        return qz_fdcq1s;
    }

    public void setQz_fdcq1s(List<QzFdcq1> qz_fdcq1s) {
        this.qz_fdcq1s = qz_fdcq1s;
    }

    public List<QzFdcq2> getQz_fdcq2s() {
        return qz_fdcq2s;
    }

    public void setQz_fdcq2s(List<QzFdcq2> qz_fdcq2s) {
        this.qz_fdcq2s = qz_fdcq2s;
    }

    public List<QzFdcqxm> getQz_fdcqxms() {
        return qz_fdcqxms;
    }

    public void setQz_fdcqxms(List<QzFdcqxm> qz_fdcqxms) {
        this.qz_fdcqxms = qz_fdcqxms;
    }

    public List<QzGjzwsyq> getQz_gjzwsyqs() {
        return qz_gjzwsyqs;
    }

    public void setQz_gjzwsyqs(List<QzGjzwsyq> qz_gjzwsyqs) {
        this.qz_gjzwsyqs = qz_gjzwsyqs;
    }

    public List<QzGzw> getQz_gzws() {
        return qz_gzws;
    }

    public void setQz_gzws(List<QzGzw> qz_gzws) {
        this.qz_gzws = qz_gzws;
    }

    public List<QzH> getQz_hs() {
        return qz_hs;
    }

    public void setQz_hs(List<QzH> qz_hs) {
        this.qz_hs = qz_hs;
    }

    public List<QzHysyq> getQz_hysyqs() {
        return qz_hysyqs;
    }

    public void setQz_hysyqs(List<QzHysyq> qz_hysyqs) {
        this.qz_hysyqs = qz_hysyqs;
    }

    public List<QzJsydsyq> getQz_jsydsyqs() {
        return qz_jsydsyqs;
    }

    public void setQz_jsydsyqs(List<QzJsydsyq> qz_jsydsyqs) {
        this.qz_jsydsyqs = qz_jsydsyqs;
    }

    public List<QzLq> getQz_lqs() {
        return qz_lqs;
    }

    public void setQz_lqs(List<QzLq> qz_lqs) {
        this.qz_lqs = qz_lqs;
    }

    public List<QzNydsyq> getQz_nydsyqs() {
        return qz_nydsyqs;
    }

    public void setQz_nydsyqs(List<QzNydsyq> qz_nydsyqs) {
        this.qz_nydsyqs = qz_nydsyqs;
    }

    public List<QzSj> getQz_sjcls() {
        return qz_sjcls;
    }

    public void setQz_sjcls(List<QzSj> qz_sjcls) {
        this.qz_sjcls = qz_sjcls;
    }

    public List<QzSjfj> getQz_sjfjs() {
        return qz_sjfjs;
    }

    public void setQz_sjfjs(List<QzSjfj> qz_sjfjs) {
        this.qz_sjfjs = qz_sjfjs;
    }

    public List<QzTdsyq> getQz_tdsyqs() {
        return qz_tdsyqs;
    }

    public void setQz_tdsyqs(List<QzTdsyq> qz_tdsyqs) {
        this.qz_tdsyqs = qz_tdsyqs;
    }

    public List<QzYgdj> getQz_ygdjs() {
        return qz_ygdjs;
    }

    public void setQz_ygdjs(List<QzYgdj> qz_ygdjs) {
        this.qz_ygdjs = qz_ygdjs;
    }

    public List<QzYydj> getQz_yydjs() {
        return qz_yydjs;
    }

    public void setQz_yydjs(List<QzYydj> qz_yydjs) {
        this.qz_yydjs = qz_yydjs;
    }

    public List<QzZd> getQz_zds() {
        return qz_zds;
    }

    public void setQz_zds(List<QzZd> qz_zds) {
        this.qz_zds = qz_zds;
    }

    public List<QzZh> getQz_zhs() {
        return qz_zhs;
    }

    public void setQz_zhs(List<QzZh> qz_zhs) {
        this.qz_zhs = qz_zhs;
    }

    public List<QzZrz> getQz_zrzs() {
        return qz_zrzs;
    }

    public void setQz_zrzs(List<QzZrz> qz_zrzs) {
        this.qz_zrzs = qz_zrzs;
    }

    public List<QzLjz> getQz_ljzs() {
        return qz_ljzs;
    }

    public void setQz_ljzs(List<QzLjz> qz_ljzs) {
        this.qz_ljzs = qz_ljzs;
    }

    public List<QzC> getQz_cs() {
        return qz_cs;
    }

    public void setQz_cs(List<QzC> qz_cs) {
        this.qz_cs = qz_cs;
    }

    public List<QzQlr> getQz_qlrs() {
        return qz_qlrs;
    }

    public void setQz_qlrs(List<QzQlr> qz_qlrs) {
        this.qz_qlrs = qz_qlrs;
    }
}
