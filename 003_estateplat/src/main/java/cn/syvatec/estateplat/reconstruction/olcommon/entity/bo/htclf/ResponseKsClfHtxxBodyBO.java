/*
 * Models a response body as a tree of plain mutable beans. The top level holds transaction fields
 * plus one AgencyBean and one ContractBean. The contract holds lists of CrfsBean, SrfsBean and
 * FwsBean, and each SrfsBean holds its own list of JtcyBean. Data goes in only through setters and
 * comes out through getters; no method computes, validates or copies anything. No class here
 * overrides equals, hashCode or toString, so instances compare by identity, and unset int or
 * double fields read 0 or 0.0 while object fields read null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.util.List;

public class ResponseKsClfHtxxBodyBO {
    /**
     * 交易业务标识
     */
    private String jywybs;
    /**
     * 合同备案号
     */
    private String htbh;
    /**
     * 异处组编号
     */
    private String yczbh;
    /**
     * 交易类型
     */
    private int jylx;
    /**
     * 交易类型名称
     */
    private String jylxmc;
    /**
     * 交易开始时间
     */
    private String jykssj;
    /**
     * 交易状态
     */
    private int jyzt;
    /**
     * 交易状态名称
     */
    private String jyztmc;
    /**
     * 坐落
     */
    private String zl;
    /**
     * 新转入房屋标识
     * 0  表示房屋是现转入房屋
     * 1  表示房屋是历史房屋
     */
    private int xzzrzt;
    /**
     * 经纪公司信息
     */
    private AgencyBean agency;
    /**
     * 合同信息
     */
    private ContractBean contract;

    /**
     * Same field name as the single field of RequestKsClfHtfjxxBO. Nothing in these classes copies
     * one into the other.
     */
    public String getJywybs() {
        return jywybs;
    }

    public void setJywybs(String jywybs) {
        this.jywybs = jywybs;
    }

    /**
     * ContractBean and RequestKsClfHtxxBO also have an htbh field. Each is a separate value, and
     * nothing here fills or compares one from another.
     */
    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getYczbh() {
        return yczbh;
    }

    public void setYczbh(String yczbh) {
        this.yczbh = yczbh;
    }

    /**
     * Returns 0 when jylx was never set, since an int cannot be null. The name in jylxmc is stored
     * separately, and nothing keeps the code and the name consistent.
     */
    public int getJylx() {
        return jylx;
    }

    public void setJylx(int jylx) {
        this.jylx = jylx;
    }

    public String getJylxmc() {
        return jylxmc;
    }

    public void setJylxmc(String jylxmc) {
        this.jylxmc = jylxmc;
    }

    /**
     * Plain text; no date parsing or format check is done.
     */
    public String getJykssj() {
        return jykssj;
    }

    public void setJykssj(String jykssj) {
        this.jykssj = jykssj;
    }

    /**
     * Like jylx, this reads 0 when unset and is not linked to its name string jyztmc.
     */
    public int getJyzt() {
        return jyzt;
    }

    public void setJyzt(int jyzt) {
        this.jyzt = jyzt;
    }

    public String getJyztmc() {
        return jyztmc;
    }

    public void setJyztmc(String jyztmc) {
        this.jyztmc = jyztmc;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    /**
     * An unset field reads 0, which is one of the two meanings listed on the field. A missing
     * value therefore cannot be told apart from an explicit 0. Values other than 0 and 1 are
     * stored without complaint.
     */
    public int getXzzrzt() {
        return xzzrzt;
    }

    public void setXzzrzt(int xzzrzt) {
        this.xzzrzt = xzzrzt;
    }

    /**
     * Returns the stored AgencyBean itself, or null if none was set. Changes made through the
     * returned object show up in this body.
     */
    public AgencyBean getAgency() {
        return agency;
    }

    public void setAgency(AgencyBean agency) {
        this.agency = agency;
    }

    /**
     * Returns the same ContractBean instance that was set, or null. Check for null before walking
     * into its lists.
     */
    public ContractBean getContract() {
        return contract;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    /**
     * Its htbh and zl fields share names with fields of the enclosing class, but they are separate
     * values that nothing here keeps equal.
     */
    public static class ContractBean {
        /**
         * 合同备案号
         */
        private String htbh;
        /**
         * 是否贷款
         * 1-是；0-否
         */
        private String sfdk;
        /**
         * srfFwtc and zrfFwtc have no description. They are plain strings that pass through their
         * accessors unchanged.
         */
        private String srfFwtc;
        private String zrfFwtc;
        /**
         * 合同备案时间
         */
        private String htbasj;
        /**
         * 合同状态
         */
        private int htzt;
        /**
         * 合同状态名称
         */
        private String htztmc;
        /**
         * 合同价款
         */
        private int htje;
        /**
         * 坐落
         */
        private String zl;
        /**
         * 建筑面积
         */
        private double jzmj;
        /**
         * 合同类型
         */
        private int htlx;
        /**
         * 合同类型名称
         */
        private String htlxmc;
        /**
         * 出让方
         */
        private List<CrfsBean> crfs;
        /**
         * 受让方
         */
        private List<SrfsBean> srfs;
        /**
         * 交易房屋
         */
        private List<FwsBean> fws;

        public String getHtbh() {
            return htbh;
        }

        public void setHtbh(String htbh) {
            this.htbh = htbh;
        }

        /**
         * Held as a String, so the codes listed on the field are the texts "1" and "0", and any
         * other text is kept as is.
         */
        public String getSfdk() {
            return sfdk;
        }

        public void setSfdk(String sfdk) {
            this.sfdk = sfdk;
        }

        public String getSrfFwtc() {
            return srfFwtc;
        }

        public void setSrfFwtc(String srfFwtc) {
            this.srfFwtc = srfFwtc;
        }

        public String getZrfFwtc() {
            return zrfFwtc;
        }

        public void setZrfFwtc(String zrfFwtc) {
            this.zrfFwtc = zrfFwtc;
        }

        public String getHtbasj() {
            return htbasj;
        }

        public void setHtbasj(String htbasj) {
            this.htbasj = htbasj;
        }

        public int getHtzt() {
            return htzt;
        }

        public void setHtzt(int htzt) {
            this.htzt = htzt;
        }

        public String getHtztmc() {
            return htztmc;
        }

        public void setHtztmc(String htztmc) {
            this.htztmc = htztmc;
        }

        /**
         * Held as an int, so only whole numbers up to 2147483647 fit, and no fractional part can
         * be kept, unlike the double jzmj.
         */
        public int getHtje() {
            return htje;
        }

        public void setHtje(int htje) {
            this.htje = htje;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }

        /**
         * A double that reads 0.0 when unset. Each FwsBean keeps its own jzmj, and nothing here
         * relates those values to this one.
         */
        public double getJzmj() {
            return jzmj;
        }

        public void setJzmj(double jzmj) {
            this.jzmj = jzmj;
        }

        public int getHtlx() {
            return htlx;
        }

        public void setHtlx(int htlx) {
            this.htlx = htlx;
        }

        public String getHtlxmc() {
            return htlxmc;
        }

        public void setHtlxmc(String htlxmc) {
            this.htlxmc = htlxmc;
        }

        /**
         * Returns the list as stored: null if never set, and edits made through it change this
         * contract.
         */
        public List<CrfsBean> getCrfs() {
            return crfs;
        }

        /**
         * Stores the caller's list without copying it, so later changes the caller makes to that
         * list are seen here.
         */
        public void setCrfs(List<CrfsBean> crfs) {
            this.crfs = crfs;
        }

        /**
         * Follows the same rules as crfs: null until set, and the stored list is the caller's own
         * object.
         */
        public List<SrfsBean> getSrfs() {
            return srfs;
        }

        public void setSrfs(List<SrfsBean> srfs) {
            this.srfs = srfs;
        }

        public List<FwsBean> getFws() {
            return fws;
        }

        public void setFws(List<FwsBean> fws) {
            this.fws = fws;
        }

        /**
         * Has the same four person fields as SrfsBean. Its jtcy is a List<?>, so its elements come
         * back only as Object and the caller must cast them. SrfsBean types its list as JtcyBean
         * instead.
         */
        public static class CrfsBean {
            /**
             * 姓名
             */
            private String mfmc;
            /**
             * 证件号码
             */
            private String mfzjh;
            /**
             * 证件种类
             */
            private int mfzjzl;
            /**
             * 证件种类名称
             */
            private String mfzjzlmc;
            /**
             * 共同出让方集合
             */
            private List<?> jtcy;

            public String getMfmc() {
                return mfmc;
            }

            public void setMfmc(String mfmc) {
                this.mfmc = mfmc;
            }

            public String getMfzjh() {
                return mfzjh;
            }

            public void setMfzjh(String mfzjh) {
                this.mfzjh = mfzjh;
            }

            /**
             * An int that reads 0 when unset. The name text in mfzjzlmc is stored separately, and
             * nothing checks that the two agree.
             */
            public int getMfzjzl() {
                return mfzjzl;
            }

            public void setMfzjzl(int mfzjzl) {
                this.mfzjzl = mfzjzl;
            }

            public String getMfzjzlmc() {
                return mfzjzlmc;
            }

            public void setMfzjzlmc(String mfzjzlmc) {
                this.mfzjzlmc = mfzjzlmc;
            }

            public List<?> getJtcy() {
                return jtcy;
            }

            /**
             * Accepts a list of any element type, since List<?> matches every List<T>.
             */
            public void setJtcy(List<?> jtcy) {
                this.jtcy = jtcy;
            }
        }

        /**
         * Each entry carries its own JtcyBean list, so that data sits three levels below the body:
         * contract, then srfs entry, then jtcy entry.
         */
        public static class SrfsBean {
            /**
             * 姓名
             */
            private String mfmc;
            /**
             * 证件号码
             */
            private String mfzjh;
            /**
             * 证件种类
             */
            private int mfzjzl;
            /**
             * 证件种类名称
             */
            private String mfzjzlmc;
            /**
             * 共同受让方集合
             */
            private List<JtcyBean> jtcy;

            public String getMfmc() {
                return mfmc;
            }

            public void setMfmc(String mfmc) {
                this.mfmc = mfmc;
            }

            public String getMfzjh() {
                return mfzjh;
            }

            public void setMfzjh(String mfzjh) {
                this.mfzjh = mfzjh;
            }

            public int getMfzjzl() {
                return mfzjzl;
            }

            public void setMfzjzl(int mfzjzl) {
                this.mfzjzl = mfzjzl;
            }

            public String getMfzjzlmc() {
                return mfzjzlmc;
            }

            public void setMfzjzlmc(String mfzjzlmc) {
                this.mfzjzlmc = mfzjzlmc;
            }

            public List<JtcyBean> getJtcy() {
                return jtcy;
            }

            public void setJtcy(List<JtcyBean> jtcy) {
                this.jtcy = jtcy;
            }

            /**
             * Only SrfsBean uses this type; CrfsBean keeps its jtcy list untyped.
             */
            public static class JtcyBean {
                /**
                 * 姓名
                 */
                private String mc;
                /**
                 * 证件号码
                 */
                private String zjh;
                /**
                 * 共同受让方类型 1-买受方，2-贷款人
                 */
                private int jtcylx;
                /**
                 * 人员类型名称
                 */
                private String jtcylxmc;

                public String getMc() {
                    return mc;
                }

                public void setMc(String mc) {
                    this.mc = mc;
                }

                public String getZjh() {
                    return zjh;
                }

                public void setZjh(String zjh) {
                    this.zjh = zjh;
                }

                /**
                 * Because jtcylx is an int, the two codes listed on the field are 1 and 2, and an
                 * unset value reads 0, which matches neither.
                 */
                public int getJtcylx() {
                    return jtcylx;
                }

                public void setJtcylx(int jtcylx) {
                    this.jtcylx = jtcylx;
                }

                public String getJtcylxmc() {
                    return jtcylxmc;
                }

                public void setJtcylxmc(String jtcylxmc) {
                    this.jtcylxmc = jtcylxmc;
                }
            }
        }

        /**
         * One entry for each item in ContractBean.fws. zh, zcs, szc and fh are all kept as text,
         * so nothing here compares or orders them as numbers.
         */
        public static class FwsBean {
            /**
             * 不动产单元号
             */
            private String bdcdyh;
            /**
             * 幢号
             */
            private String zh;
            /**
             * 总层数
             */
            private String zcs;
            /**
             * 所在层
             */
            private String szc;
            /**
             * 房屋编号
             */
            private String fwbh;
            /**
             * 房号
             */
            private String fh;
            /**
             * 房屋结构
             */
            private int fwjg;
            /**
             * 房屋结构名称
             */
            private String fwjgmc;
            /**
             * 房屋用途名称
             */
            private String fwytmc;
            /**
             * 建筑面积
             */
            private double jzmj;

            public String getBdcdyh() {
                return bdcdyh;
            }

            public void setBdcdyh(String bdcdyh) {
                this.bdcdyh = bdcdyh;
            }

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getZcs() {
                return zcs;
            }

            public void setZcs(String zcs) {
                this.zcs = zcs;
            }

            public String getSzc() {
                return szc;
            }

            public void setSzc(String szc) {
                this.szc = szc;
            }

            public String getFwbh() {
                return fwbh;
            }

            public void setFwbh(String fwbh) {
                this.fwbh = fwbh;
            }

            public String getFh() {
                return fh;
            }

            public void setFh(String fh) {
                this.fh = fh;
            }

            public int getFwjg() {
                return fwjg;
            }

            public void setFwjg(int fwjg) {
                this.fwjg = fwjg;
            }

            public String getFwjgmc() {
                return fwjgmc;
            }

            public void setFwjgmc(String fwjgmc) {
                this.fwjgmc = fwjgmc;
            }

            /**
             * Unlike fwjg, this value has only the name text and no numeric code field beside it.
             */
            public String getFwytmc() {
                return fwytmc;
            }

            public void setFwytmc(String fwytmc) {
                this.fwytmc = fwytmc;
            }

            /**
             * Reads 0.0 when unset, per entry, apart from ContractBean's own jzmj.
             */
            public double getJzmj() {
                return jzmj;
            }

            public void setJzmj(double jzmj) {
                this.jzmj = jzmj;
            }
        }
    }

    /**
     * Two strings that are set and read unchanged. An instance is reached only through the body's
     * agency property, which may be null.
     */
    public static class AgencyBean {
        /**
         * 组织机构代码
         */
        private String zjjgdm;
        /**
         * 中介机构名称
         */
        private String zjmc;

        public String getZjjgdm() {
            return zjjgdm;
        }

        public void setZjjgdm(String zjjgdm) {
            this.zjjgdm = zjjgdm;
        }

        public String getZjmc() {
            return zjmc;
        }

        public void setZjmc(String zjmc) {
            this.zjmc = zjmc;
        }
    }

}
