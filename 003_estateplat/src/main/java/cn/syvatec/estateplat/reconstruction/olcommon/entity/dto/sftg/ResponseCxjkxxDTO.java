/*
 * Builds a three-level response: ResponseCxjkxxDTO holds a list of JkxxBean, each JkxxBean carries
 * one slbh and a list of JkxxmxBean, and each JkxxmxBean is a flat row of String fields. All
 * classes are plain mutable holders with no validation or defaults, so every field starts null
 * until a setter or deserializer fills it. The toString methods chain down the levels, because
 * concatenating a list calls each element's toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg;

import java.util.List;

public class ResponseCxjkxxDTO {
    /**
     * Null until setJkxx is called; the getter returns this same list reference, so a caller that
     * modifies it changes this object.
     */
    private List<JkxxBean>jkxx;

    public List<JkxxBean> getJkxx() {
        return jkxx;
    }

    public void setJkxx(List<JkxxBean> jkxx) {
        this.jkxx = jkxx;
    }

    @Override
    public String toString() {
        return "ResponseCxjkxxDTO{" +
                "jkxx=" + jkxx +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer ResponseCxjkxxDTO instance.
     */
    public static class JkxxBean{
        //受理编号
        private String slbh;
        /**
         * Detail rows grouped under this slbh; nothing checks that the list is non-null or that
         * its rows match the slbh.
         */
        private  List<JkxxmxBean>jkxxmx;

        public String getSlbh() {
            return slbh;
        }

        public void setSlbh(String slbh) {
            this.slbh = slbh;
        }

        public List<JkxxmxBean> getJkxxmx() {
            return jkxxmx;
        }

        public void setJkxxmx(List<JkxxmxBean> jkxxmx) {
            this.jkxxmx = jkxxmx;
        }

        /**
         * Quotes slbh but not the list; for example, slbh "A" with an empty ArrayList prints
         * JkxxBean{slbh='A', jkxxmx=[]}, and a null slbh prints slbh='null'.
         */
        @Override
        public String toString() {
            return "JkxxBean{" +
                    "slbh='" + slbh + '\'' +
                    ", jkxxmx=" + jkxxmx +
                    '}';
        }
        /**
         * Nested one level deeper, so other classes refer to it as
         * ResponseCxjkxxDTO.JkxxBean.JkxxmxBean.
         */
        public static class JkxxmxBean{
            //不动产单元号
            private String bdcdyh;
            private String zzh;
            private String zzhkhhmc;
            private String zzhmc;
            private String jkrxm;
            private String jkrzjhm;
            private String jkrdhhm;
            private String zl;
            /**
             * Kept as a String like every field here, so this class does no numeric parsing,
             * rounding or range check; callers converting it must handle null or non-numeric text.
             */
            private String sjje;
            /**
             * These five sf-prefixed fields are free Strings with no allowed set of values, so any
             * text, including null, is accepted.
             */
            private String sfze;
            private String sfzz;
            private String sftk;
            private String sfjk;
            private String sfjq;
            public String getBdcdyh() {
                return bdcdyh;
            }

            public void setBdcdyh(String bdcdyh) {
                this.bdcdyh = bdcdyh;
            }

            public String getZzh() {
                return zzh;
            }

            public void setZzh(String zzh) {
                this.zzh = zzh;
            }

            public String getZzhkhhmc() {
                return zzhkhhmc;
            }

            public void setZzhkhhmc(String zzhkhhmc) {
                this.zzhkhhmc = zzhkhhmc;
            }

            public String getZzhmc() {
                return zzhmc;
            }

            public void setZzhmc(String zzhmc) {
                this.zzhmc = zzhmc;
            }

            public String getJkrxm() {
                return jkrxm;
            }

            public void setJkrxm(String jkrxm) {
                this.jkrxm = jkrxm;
            }

            public String getJkrzjhm() {
                return jkrzjhm;
            }

            public void setJkrzjhm(String jkrzjhm) {
                this.jkrzjhm = jkrzjhm;
            }

            public String getJkrdhhm() {
                return jkrdhhm;
            }

            public void setJkrdhhm(String jkrdhhm) {
                this.jkrdhhm = jkrdhhm;
            }

            public String getZl() {
                return zl;
            }

            public void setZl(String zl) {
                this.zl = zl;
            }

            public String getSjje() {
                return sjje;
            }

            public void setSjje(String sjje) {
                this.sjje = sjje;
            }

            public String getSfze() {
                return sfze;
            }

            public void setSfze(String sfze) {
                this.sfze = sfze;
            }

            public String getSfzz() {
                return sfzz;
            }

            public void setSfzz(String sfzz) {
                this.sfzz = sfzz;
            }

            public String getSftk() {
                return sftk;
            }

            public void setSftk(String sftk) {
                this.sftk = sftk;
            }

            public String getSfjk() {
                return sfjk;
            }

            public void setSfjk(String sfjk) {
                this.sfjk = sfjk;
            }

            public String getSfjq() {
                return sfjq;
            }

            public void setSfjq(String sfjq) {
                this.sfjq = sfjq;
            }

            /**
             * Emits every field in declaration order, each wrapped in single quotes, so a null
             * field prints as 'null' and looks the same as the literal text null.
             */
            @Override
            public String toString() {
                return "JkxxmxBean{" +
                        "bdcdyh='" + bdcdyh + '\'' +
                        ", zzh='" + zzh + '\'' +
                        ", zzhkhhmc='" + zzhkhhmc + '\'' +
                        ", zzhmc='" + zzhmc + '\'' +
                        ", jkrxm='" + jkrxm + '\'' +
                        ", jkrzjhm='" + jkrzjhm + '\'' +
                        ", jkrdhhm='" + jkrdhhm + '\'' +
                        ", zl='" + zl + '\'' +
                        ", sjje='" + sjje + '\'' +
                        ", sfze='" + sfze + '\'' +
                        ", sfzz='" + sfzz + '\'' +
                        ", sftk='" + sftk + '\'' +
                        ", sfjk='" + sfjk + '\'' +
                        ", sfjq='" + sfjq + '\'' +
                        '}';
            }
        }
    }
}
