/*
 * Checks, through MockMvc, how GlobalExceptionHandler turns exceptions into JSON answers with code
 * and msg fields. A Spring context builds the handler once for all tests, and the standalone
 * MockMvc installs it as controller advice for TinyController. The /fail endpoint throws a
 * different exception type for each kind parameter. The /apply endpoint validates a body whose
 * rule depends on a request parameter, and the tests read the status and the two JSON fields.
 */
package cn.syvatec.estateplat.supervise.core;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.syvatec.estateplat.supervise.core.annotation.validate.ConditionBy;
import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.enums.TokenErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.exception.ParamException;
import cn.syvatec.estateplat.supervise.core.exception.TokenException;
import cn.syvatec.estateplat.supervise.core.exception.handler.GlobalExceptionHandler;

import java.sql.SQLException;

import javax.validation.Valid;

import lombok.Data;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** 023_core's GlobalExceptionHandler (made by Spring, its settings at their defaults) answers a tiny controller's exceptions. */
class GlobalExceptionHandlerTest {

    private static AnnotationConfigApplicationContext context;
    private static MockMvc mvc;

    @RestController
    public static class TinyController {
        @GetMapping("/fail")
        public String fail(@RequestParam String kind) throws Exception {
            // Each case maps one kind value to one exception type; any unlisted kind, such as
            // "other", reaches default.
            switch (kind) {
                case "biz": throw new BizException(ErrorEnum.NOT_FOUND);
                case "bizMessage": throw new BizException("2001", "不动产单元已注销");
                case "param": throw new ParamException(ErrorEnum.ILLEGAL_ARGUMENT, "bdcdyh格式错误");
                case "token": throw new TokenException(TokenErrorEnum.TOKEN_EXPIRED_ERROR);
                // The same exception class with two SQL states, so the answer can differ by state.
                case "sql": throw new SQLException("Duplicate entry", "23000");
                case "sqlUnknown": throw new SQLException("boom", "HY000");
                case "npe": throw new NullPointerException();
                default: throw new IllegalStateException("unknown");
            }
        }

        @PostMapping("/apply")
        public String apply(@Valid @RequestBody Apply apply) {
            return "ok";
        }
    }

    @Data
    public static class Apply {
        /**
         * NULL is expected to fire when the djlx request parameter is absent; with djlx present,
         * the field is not required.
         */
        @ConditionBy(column = "djlx", columnValueType = ConditionBy.ConditionType.NULL, message = "权利类型不能为空")
        private String qllx;
    }

    @BeforeAll
    static void setUp() {
        // Registering only the handler class lets Spring construct it and apply its own
        // configuration, unlike calling new directly.
        context = new AnnotationConfigApplicationContext(GlobalExceptionHandler.class);
        mvc = MockMvcBuilders.standaloneSetup(new TinyController())
                .setControllerAdvice(context.getBean(GlobalExceptionHandler.class)).build();
    }

    @AfterAll
    static void tearDown() {
        context.close();
    }

    @Test
    void bizAndParamExceptionsBecomeTheirAnswers() throws Exception {
        // Business errors come back with HTTP 200. The code and message come either from the enum
        // or from the explicit pair passed in.
        mvc.perform(get("/fail").param("kind", "biz")).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("2004")).andExpect(jsonPath("$.msg").value("查询异常"));
        mvc.perform(get("/fail").param("kind", "bizMessage"))
                .andExpect(jsonPath("$.code").value("2001")).andExpect(jsonPath("$.msg").value("不动产单元已注销"));
        // ParamException keeps the enum's code but uses its own detail text as msg.
        mvc.perform(get("/fail").param("kind", "param"))
                .andExpect(jsonPath("$.code").value("3002")).andExpect(jsonPath("$.msg").value("bdcdyh格式错误"));
    }

    @Test
    void otherExceptionsGetTheirOwnCodes() throws Exception {
        mvc.perform(get("/fail").param("kind", "token"))
                .andExpect(jsonPath("$.code").value("6002")).andExpect(jsonPath("$.msg").value("token过期"));
        // Both SQL states share code 2009; only the message tells the constraint case (state
        // 23000) apart from others.
        mvc.perform(get("/fail").param("kind", "sql"))
                .andExpect(jsonPath("$.code").value("2009")).andExpect(jsonPath("$.msg").value("数据重复或违反约束"));
        mvc.perform(get("/fail").param("kind", "sqlUnknown"))
                .andExpect(jsonPath("$.code").value("2009")).andExpect(jsonPath("$.msg").value("数据库异常"));
        // A NullPointerException and any other unhandled exception share code 3001 but get
        // different messages.
        mvc.perform(get("/fail").param("kind", "npe"))
                .andExpect(jsonPath("$.code").value("3001")).andExpect(jsonPath("$.msg").value("空指针异常"));
        mvc.perform(get("/fail").param("kind", "other"))
                .andExpect(jsonPath("$.code").value("3001")).andExpect(jsonPath("$.msg").value("代码未知错误"));
    }

    @Test
    void invalidBodyIsAnIllegalArgument() throws Exception {
        // An empty JSON body with no djlx parameter trips the NULL condition, giving code 3002
        // with the field's message. Adding djlx lets the call return normally.
        mvc.perform(post("/apply").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(jsonPath("$.code").value("3002")).andExpect(jsonPath("$.msg").value("权利类型不能为空"));
        mvc.perform(post("/apply").param("djlx", "100").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isOk());
    }
}
