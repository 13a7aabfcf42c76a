package com.zendabex.cgbqy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.zendabex.cgbqy.server.AppServer.Rec;
import com.zendabex.cgbqy.server.AppServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.zendabex.cgbqy.server.AppServer.check;
import static com.zendabex.cgbqy.server.AppServer.ok;
import static com.zendabex.cgbqy.server.AppServer.user;

/**
 * Part of the app-server stand-in: the start, account and message endpoints (ui screens, the
 * message tab) and the region lookup that every publishing form uses.
 */
class AccountApi {
    private final AppServer s;
    /** Key of the IM login signatures, known to the server alone. */
    private final byte[] imKey = new byte[32];

    AccountApi(AppServer s) {
        this.s = s;
        new SecureRandom().nextBytes(imKey);
        s.route("api/user/login", this::login);
        s.route("api/user/get_sms", this::getSms);
        s.route("api/user/forget_pwd", this::forgetPwd);
        s.route("api/user/register", this::register);
        s.route("api/user/edit_pwd", this::editPwd);
        s.route("api/user/get_userinfo", r -> userView(user(r), false));
        s.route("api/user/deleteEnterprise", this::deleteAccount);
        s.route("api/index/get_agreement", this::agreement);
        s.route("api/index/getslideshow", r -> s.ref("slideshow"));
        s.route("api/user/get_push_all", this::notices);
        s.route("api/user/not_read", this::notRead);
        s.route("api/index/get_site", this::site);
    }

    /** The UserBean fields that login, get_userinfo and the screens read. */
    Rec userView(Rec u, boolean withToken) {
        Rec v = u.pick("id", "phone", "head_img", "nick_name", "user_name", "status", "card", "bank_card", "bank_phone",
                "card_a", "card_b", "enter_status", "enter_name", "enter_email", "enter_site", "enter_introduce",
                "is_close", "amount", "account_email", "describe");
        if (withToken) {
            v.put("token", u.s("token"));
            v.put("user_sig", imSig("q" + u.s("id")));
        }
        return v;
    }

    /** The IM login signature of an IM user id: HMAC-SHA256 of the id under the server's key, Base64. */
    private String imSig(String imId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(imKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(imId.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password, or (the code login of VerCodeActivity type 0) the SMS code just sent to the phone. */
    private Object login(Req r) {
        String phone = r.s("phone"), password = r.s("password");
        Rec u = s.findUser(phone);
        if (u != null && !password.isEmpty() && password.equals(s.sms.get(phone))) {
            s.sms.remove(phone);
            password = u.s("password");
        }
        return ok("登录成功", s.login(phone, password));
    }

    private Object getSms(Req r) {
        check(r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
        s.newSms(r.s("phone"));
        return ok("验证码已发送", null);
    }

    private void checkCode(String phone, String code) {
        check(!code.isEmpty() && code.equals(s.sms.get(phone)), "验证码错误");
        s.sms.remove(phone);
    }

    private void checkPasswords(Req r) {
        check(r.s("password").length() >= 6 && r.s("password").length() <= 16, "密码长度为6-16位");
        check(r.s("password").equals(r.s("password2")), "两次输入的密码不一致");
    }

    /** The logged-in user's new password, with an SMS code sent to the account's phone. */
    private Object editPwd(Req r) {
        Rec u = user(r);
        check(r.s("phone").equals(u.s("phone")), "手机号与当前账号不一致");
        checkPasswords(r);
        checkCode(r.s("phone"), r.s("code"));
        u.put("password", r.s("password"));
        return ok("密码修改成功", null);
    }

    private Object register(Req r) {
        String phone = r.s("phone");
        check(phone.matches("1\\d{10}"), "请输入正确的手机号");
        check(s.findUser(phone) == null, "该手机号已注册");
        checkPasswords(r);
        String recommend = r.s("recommend_phone");
        check(recommend.isEmpty() || s.findUser(recommend) != null, "推荐人不存在");
        checkCode(phone, r.s("code"));
        s.userRecord(s.createUser(phone, r.s("password"))).put("recommend_phone", recommend);
        return ok("注册成功", null);
    }

    private Object forgetPwd(Req r) {
        Rec u = s.findUser(r.s("phone"));
        check(u != null, "该手机号未注册");
        checkPasswords(r);
        checkCode(r.s("phone"), r.s("code"));
        u.put("password", r.s("password"));
        u.put("token", UUID.randomUUID().toString());
        return ok("密码已重置，请重新登录", null);
    }

    private Object deleteAccount(Req r) {
        Rec u = user(r);
        check(r.s("phone").equals(u.s("phone")), "手机号与当前账号不一致");
        check(u.d("amount") < 0.005, "账户仍有余额，请先提现");
        checkCode(r.s("phone"), r.s("code"));
        s.users.remove(u.s("id"));
        s.remove(u);
        return ok("账户已注销", null);
    }

    /** type 0 the service agreement, 1 the privacy policy (as WebviewActivity numbers them). */
    private Object agreement(Req r) {
        JsonElement a = s.ref.getAsJsonObject("agreements").get(r.s("type"));
        check(a != null, "协议不存在");
        return a;
    }

    /**
     * The user's notices, newest page first (page 1 = the 10 newest); each page oldest to newest,
     * as the chat-style list stacks them. Listed notices count as read afterwards.
     */
    private Object notices(Req r) {
        List<Rec> page = AppServer.page(AppServer.newestFirst(s.where("notice", "user_id", user(r).s("id"))),
                r.i("page"), r.i("limit"));
        List<Rec> out = new ArrayList<>();
        for (Rec n : AppServer.newestFirst(page)) {
            Rec v = n.pick("title", "content", "is_read", "type", "task_id");
            v.put("create_time", n.get("ctime"));
            out.add(v);
            n.put("is_read", "1");
        }
        return out;
    }

    private Object notRead(Req r) {
        int n = 0;
        for (Rec m : s.where("notice", "user_id", user(r).s("id"))) if ("0".equals(m.s("is_read"))) n++;
        return new Rec("num", n);
    }

    /** Regions under a parent: type 1 provinces (parent 1), 2 cities, 3 districts. */
    private Object site(Req r) {
        List<Rec> out = new ArrayList<>();
        for (JsonElement e : s.array("regions")) {
            JsonArray a = e.getAsJsonArray();
            if (a.get(1).getAsInt() == r.i("parent_id") && a.get(2).getAsInt() == r.i("type")) {
                out.add(new Rec("class_id", a.get(0).getAsInt(), "class_name", a.get(3).getAsString()));
            }
        }
        return out;
    }
}
