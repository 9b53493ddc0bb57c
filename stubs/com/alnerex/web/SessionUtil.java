package com.alnerex.web;

import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.spring.Container;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the maker's com.alnerex.web.SessionUtil. The platform's sign-in service is not here: the
 * user of a request is the one its session attribute, else its header, "userId" names (by user id or
 * login name), read from the platform's user table; with none, there is no current user (null).
 */
public final class SessionUtil {

    public static final String USER = "userId";

    private SessionUtil() {
    }

    public static UserInfo getCurrentUser() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        HttpSession session = request.getSession(false);
        Object user = session == null ? null : session.getAttribute(USER);
        if (user == null) {
            user = request.getHeader(USER);
        }
        return user == null || user.toString().isEmpty() ? null
                : Container.getBean(SysUserService.class).getUserInfo(user.toString());
    }

    public static String getCurrentUserId() {
        UserInfo user = getCurrentUser();
        return user == null ? null : user.getId();
    }
}
