/*
 * Builds the same head-and-data request shape as RequestQueryewmjkxxBO, but its data part holds a
 * list named fcjyyjsklist. Each entry has five string fields. Four of them, sjbh, sjgsdq, htbh and
 * lrrdm, also appear in the other request's entries; zlfclfbz appears only here. Head and data are
 * set separately, and neither is checked.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.util.List;

public class RequestQueryfcjyyjkListBO {

    private RequestJsswfcjyHeadBO head;
    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public RequestJsswfcjyHeadBO getHead() {
        return head;
    }

    public void setHead(RequestJsswfcjyHeadBO head) {
        this.head = head;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing request object. A fcjyyjsklist that was never set is
     * returned as null, not as an empty list.
     */
    public static class DataBean {
        private List<FcjyyjsklistBean> fcjyyjsklist;


        public List<FcjyyjsklistBean> getFcjyyjsklist() {
            return fcjyyjsklist;
        }

        public void setFcjyyjsklist(List<FcjyyjsklistBean> fcjyyjsklist) {
            this.fcjyyjsklist = fcjyyjsklist;
        }

        /**
         * Like its counterpart in the other request, every field is a plain String that stays null
         * until set.
         */
        public static class FcjyyjsklistBean {
            private String sjbh;
            private String zlfclfbz;
            private String sjgsdq;
            private String htbh;
            private String lrrdm;

            public String getSjbh() {
                return sjbh;
            }

            public void setSjbh(String sjbh) {
                this.sjbh = sjbh;
            }

            public String getZlfclfbz() {
                return zlfclfbz;
            }

            public void setZlfclfbz(String zlfclfbz) {
                this.zlfclfbz = zlfclfbz;
            }

            public String getSjgsdq() {
                return sjgsdq;
            }

            public void setSjgsdq(String sjgsdq) {
                this.sjgsdq = sjgsdq;
            }

            public String getHtbh() {
                return htbh;
            }

            public void setHtbh(String htbh) {
                this.htbh = htbh;
            }

            public String getLrrdm() {
                return lrrdm;
            }

            public void setLrrdm(String lrrdm) {
                this.lrrdm = lrrdm;
            }
        }
    }
}
