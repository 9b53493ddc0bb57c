/*
 * Holds the answer body for one unit: five Strings and a ygxx list of YgxxEntity, each nesting its
 * own qlr list of YgxxQlrEntity and a dyxxList of GxYySqxxDyxx. All three levels use Lombok @Data,
 * so equals, hashCode and toString walk the whole tree.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseDj3YgxxDataEntity implements Serializable {

    private List<YgxxEntity> ygxx;
    /**
     * sfdy and sfcf are plain Strings set independently of any entry's dyxxList; nothing here
     * derives them from it.
     */
    private String sfdy;
    private String sfcf;
    private String zl;
    private String bdcdyh;
    private String bdcdybh;

    /** A notice (预告) of the unit: its codes as the registration system gives them, their names, holders and mortgage. */
    @Data
    public static class YgxxEntity implements Serializable {
        private String bdcqzh;
        private String ghyt;
        private String ghytmc;
        private String fwxz;
        private String fwxzmc;
        private String qllx;
        private String qllxmc;
        private String dyfs;
        private String dyfsmc;
        private String zdyt;
        private String zdytmc;
        private String zdqlxz;
        private String zdqlxzmc;
        private String fwjg;
        private String fwjgmc;
        private String fwlx;
        private String fwlxmc;
        private String zwlxksqx;
        private String zwlxjsqx;
        private String qdjg;
        /**
         * qlr and dyxxList belong to each entry separately and are null until set, so check both
         * before iterating.
         */
        private List<YgxxQlrEntity> qlr;
        private List<GxYySqxxDyxx> dyxxList;

        /**
         * Nested inside YgxxEntity, so outside code names it
         * ResponseDj3YgxxDataEntity.YgxxEntity.YgxxQlrEntity.
         */
        @Data
        public static class YgxxQlrEntity implements Serializable {
            private String qlrmc;
            private String qlrzjh;
            private String qlrlx;
            private String qlrsfzjzl;
            private String qlrsfzjzlmc;
            private String gyfs;
            private String gyfsmc;
        }
    }
}
