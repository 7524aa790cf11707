/*
 * Serves the console login page and checks posted credentials against fixed constants. On a match,
 * the user name is stored in the session under USER_SESSION_KEY and the browser goes to the index
 * page; otherwise it goes back to the login form.
 */
package com.zw.config;

import com.zw.common.utils.ItemConstant;

import java.util.Objects;

import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 控制台登录：校验ItemConstant中的用户名密码，成功后写入会话USER_SESSION_KEY
 */
@Controller
public class LoginController {

    @GetMapping("/f3/login.do")
    public String loginPage() {
        // The name "login" is rendered by WebMvcConfig's resolver as the username/password form.
        return "login";
    }

    @PostMapping("/f3/login.do")
    public String login(String username, String password, HttpSession session) {
        if (Objects.equals(ItemConstant.F3_LOGIN_USER_NAME, username) && Objects.equals(ItemConstant.F3_LOGIN_PASSWORD, password)) {
            session.setAttribute("USER_SESSION_KEY", username);
            return "redirect:/f3/index.do";
        }
        return "redirect:/f3/login.do";
    }
}
