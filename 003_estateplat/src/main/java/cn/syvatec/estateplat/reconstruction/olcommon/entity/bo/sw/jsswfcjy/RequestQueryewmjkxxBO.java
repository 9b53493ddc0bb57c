/*
 * Shapes a request in two parts: a head of type RequestJsswfcjyHeadBO, shared with
 * RequestQueryfcjyyjkListBO, and a data part whose only member is the fcjyzfquerylist list. Each
 * list entry is a FcjyzfquerylistBean of seven strings, so one request can carry several entries
 * under the same head. A caller builds the entries, puts them in a DataBean, and sets both head
 * and data. Nothing here checks that either part is present or that the list is non-empty.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy;

import java.util.List;

public class RequestQueryewmjkxxBO {
    private RequestJsswfcjyHeadBO head;
    private DataBean data;

    public RequestJsswfcjyHeadBO getHead() {
        return head;
    }

    public void setHead(RequestJsswfcjyHeadBO head) {
        this.head = head;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created on its own, with no enclosing
     * RequestQueryewmjkxxBO instance.
     */
    public static class DataBean {
        private List<FcjyzfquerylistBean> fcjyzfquerylist;

        public List<FcjyzfquerylistBean> getFcjyzfquerylist() {
            return fcjyzfquerylist;
        }

        public void setFcjyzfquerylist(List<FcjyzfquerylistBean> fcjyzfquerylist) {
            this.fcjyzfquerylist = fcjyzfquerylist;
        }

        /**
         * Every value, including ybtse, is kept as the text it was given, with no format check or
         * default.
         */
        public static class FcjyzfquerylistBean {


            private String sjbh;
            private String sjgsdq;
            private String htbh;
            private String dzsphm;
            private String pzxh;
            private String ybtse;
            private String lrrdm;

            public String getSjbh() {
                return sjbh;
            }

            public void setSjbh(String sjbh) {
                this.sjbh = sjbh;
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

            public String getDzsphm() {
                return dzsphm;
            }

            public void setDzsphm(String dzsphm) {
                this.dzsphm = dzsphm;
            }

            public String getPzxh() {
                return pzxh;
            }

            public void setPzxh(String pzxh) {
                this.pzxh = pzxh;
            }

            public String getYbtse() {
                return ybtse;
            }

            public void setYbtse(String ybtse) {
                this.ybtse = ybtse;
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
