/*
 * Generic response wrapper that pairs a ResponseMainHeadEntity header with a payload of type T.
 * The code-based constructors build the header from a code and look up its message in
 * CodeUtil.CODE_MSG. The no-arg constructor leaves head and data null until the setters fill them.
 */
package cn.syvatec.estateplat.bank.model.main;

import cn.syvatec.estateplat.bank.utils.cons.CodeUtil;

import org.apache.commons.lang3.StringUtils;

public class ResponseMainEntity<T> {

    private ResponseMainHeadEntity head;

    private T data;

    public ResponseMainEntity(String code,T data){
        ResponseMainHeadEntity responseHeadEntity = new ResponseMainHeadEntity();
        responseHeadEntity.setCode(code);
        // isNoneBlank needs every argument to be non-blank, so a blank code, or a code with no
        // mapped text, leaves msg unset.
        if (StringUtils.isNoneBlank(code, CodeUtil.CODE_MSG.get(code))) {
            responseHeadEntity.setMsg(CodeUtil.CODE_MSG.get(code));
        }
        this.data = data;
        this.head = responseHeadEntity;
    }

    public ResponseMainEntity(String code,String msg,T data){
        ResponseMainHeadEntity responseHeadEntity = new ResponseMainHeadEntity();
        responseHeadEntity.setCode(code);
        // Mapped text takes priority over the caller's msg. The given msg is used only when the
        // code is blank or has no non-blank mapping.
        if (StringUtils.isNoneBlank(code, CodeUtil.CODE_MSG.get(code))) {
            responseHeadEntity.setMsg(CodeUtil.CODE_MSG.get(code));
        } else {
            responseHeadEntity.setMsg(msg);
        }
        this.data = data;
        this.head = responseHeadEntity;
    }


    public ResponseMainEntity() {
    }

    public ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(ResponseMainHeadEntity head) {
        this.head = head;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
