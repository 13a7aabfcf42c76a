package com.zendabex.cgbqy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zendabex.cgbqy.server.AppServer.Rec;
import com.zendabex.cgbqy.server.AppServer.Req;
import com.zendabex.cgbqy.server.AppServer.Upload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zendabex.cgbqy.server.AppServer.check;
import static com.zendabex.cgbqy.server.AppServer.fieldsOf;
import static com.zendabex.cgbqy.server.AppServer.money;
import static com.zendabex.cgbqy.server.AppServer.newestFirst;
import static com.zendabex.cgbqy.server.AppServer.ok;
import static com.zendabex.cgbqy.server.AppServer.page;
import static com.zendabex.cgbqy.server.AppServer.time;
import static com.zendabex.cgbqy.server.AppServer.user;

/**
 * Part of the app-server stand-in: the mine tab's endpoints (pageMine) — certifications, profile
 * and settings, my tasks with their payment and invoicing, invoices and their logistics, the
 * wallet (balance, recharges, bank cards, withdrawals), downloads and customer service, and the
 * resumes of the workers who applied.
 */
class MineApi {
    private final AppServer s;

    MineApi(AppServer s) {
        this.s = s;
        s.route("api/user/certification", this::certification);
        s.open("api/enterprise/public_data", this::enterpriseLists);
        s.route("api/enterprise/enter_attest", this::enterprise);
        s.route("api/enterprise/attestation", this::attestation);
        s.route("api/enterprise/remit_money", this::remitMoney);
        s.open("api/user/get_account_info", r -> s.ref("platform_account"));
        s.route("api/user/perfection_userinfo", this::perfection);
        s.route("api/user/upload_head_img", this::headImage);
        s.route("api/user/settings", this::settings);
        s.route("api/user/enter_edit", r -> set(user(r), "is_close", r.i("is_close")));
        s.route("api/index/service", r -> s.ref("service"));
        s.route("api/task/show_user_resume", this::resume);
        s.route("api/task/task_hire", this::hire);
        s.route("api/task/account_task", this::myTasks);
        s.route("api/task/batch_pay", this::batchPay);
        s.route("api/task/apply_invoice_all", r -> applyTaskInvoice(user(r), r.ids("task_id"), r.s("c_id"), r));
        s.route("api/task/get_pay_list", this::payList);
        s.route("api/user/apply_invoice_list", this::invoices);
        s.route("api/user/apply_invoice_detail", r -> invoiceView(s.own("invoice", r.s("id"), user(r))));
        s.route("api/user/ment_billing", this::billing);
        s.route("api/user/show_logistics", this::logistics);
        s.route("api/index/download", this::downloads);
        s.route("api/index/download_serve", this::serveDownload);
        s.route("api/card/getcardname", r -> bank(r.s("card")));
        s.route("api/card/lst", this::cards);
        s.route("api/card/add_card", this::addCard);
        s.route("api/card/del_card", r -> {
            s.remove(s.own("card", r.s("id"), user(r)));
            return ok("删除成功", null);
        });
        s.route("api/user/recharge", this::recharge);
        s.route("api/user/recharge_list", r -> rows(r, "recharge", "money", "status", "reason"));
        s.route("api/user/balance_change", r -> rows(r, "flow", "money", "describe"));
        s.route("api/user/withdraw", this::withdraw);
        s.route("api/user/withdraw_list", r -> rows(r, "withdraw", "money", "status", "reason", "card"));
        s.reviewer("invoice", this::reviewInvoice);
        s.reviewer("recharge", this::reviewRecharge);
        s.reviewer("withdraw", this::reviewWithdraw);
    }

    private static Object set(Rec u, String key, Object value) {
        u.put(key, value);
        return ok("设置成功", null);
    }

    private static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() ? null : v;
    }

    /** A user's records of a kind as list rows, newest first. */
    private Object rows(Req r, String kind, String... keys) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.where(kind, "user_id", user(r).s("id")))) out.add(x.pick(keys).with("id", x.s("id"), "create_time", time(x)));
        return page(out, r.i("page"), r.i("limit"));
    }

    // ------------------------------------------------------------------ certifications and profile

    private Object certification(Req r) {
        Rec u = user(r);
        check(!"1".equals(u.s("status")), "实名认证审核中，请耐心等待");
        check(!"2".equals(u.s("status")), "已完成实名认证");
        check(!r.s("nick_name").trim().isEmpty(), "请输入真实姓名");
        check(r.s("card").matches("\\d{17}[\\dXx]"), "请输入正确的身份证号");
        Upload a = r.file("card_a"), b = r.file("card_b");
        check(a != null && b != null, "请上传身份证正反面照片");
        u.with("nick_name", r.s("nick_name"), "card", r.s("card"), "bank_card", r.s("bank_card"), "bank_phone", r.s("bank_phone"),
                "card_a", s.store(a), "card_b", s.store(b), "status", "1");
        return ok("提交成功，请等待审核", null);
    }

    private Object enterpriseLists(Req r) {
        JsonObject out = new JsonObject();
        out.add("scale", s.array("enterprise.scale"));
        out.add("nature", s.array("enterprise.nature"));
        out.add("classify", s.array("involice_type.industry"));
        return out;
    }

    /** The enterprise certification record (EnterBean); none yet is refused, which the screen skips. */
    private Object enterprise(Req r) {
        Rec u = user(r);
        check(u.get("enter") instanceof Rec, "尚未提交企业认证");
        return ((Rec) u.get("enter")).pick("enter_name", "enter_email", "enter_logo", "enter_scale", "enter_nature", "enter_number",
                "enter_province", "enter_city", "enter_district", "enter_site", "enter_license", "reason", "industry",
                "enter_introduce", "open_account", "public_number", "bank_name", "bank_site", "enter_money")
                .with("eid", u.s("id"), "enter_status", u.s("enter_status"), "create_time", time(u));
    }

    private Object attestation(Req r) {
        Rec u = user(r);
        check(!"0".equals(u.s("enter_status")) && !"4".equals(u.s("enter_status")), "企业认证审核中，请耐心等待");
        check(!"1".equals(u.s("enter_status")), "企业认证已通过");
        check(!r.s("enter_name").trim().isEmpty(), "请输入企业名称");
        check(!r.s("enter_number").trim().isEmpty(), "请输入统一社会信用代码");
        Upload logo = r.file("enter_logo"), license = r.file("enter_license");
        check(logo != null && license != null, "请上传企业logo和营业执照");
        Rec e = fieldsOf(r).with("enter_logo", s.store(logo), "enter_license", s.store(license), "reason", null);
        u.with("enter", e, "enter_status", "0", "enter_name", r.s("enter_name"), "enter_email", r.s("enter_email"),
                "enter_site", r.s("enter_site"), "enter_introduce", r.s("enter_introduce"));
        return ok("提交成功，请等待审核", null);
    }

    private Object remitMoney(Req r) {
        Rec u = user(r);
        check("4".equals(u.s("enter_status")), "当前无需确认打款金额");
        check(Math.abs(r.d("enter_money") - ((Rec) u.get("enter")).d("remit")) < 0.005, "打款金额不正确");
        u.put("enter_status", "1");
        s.notice(u.s("id"), "7", "企业认证成功", "您的企业认证已完成。", null);
        return ok("企业认证成功", null);
    }

    private Object perfection(Req r) {
        Rec u = user(r);
        check(!r.s("enter_name").trim().isEmpty(), "请输入企业名称");
        u.with("enter_name", r.s("enter_name"), "enter_email", r.s("enter_email"), "enter_site", r.s("enter_site"),
                "enter_introduce", r.s("enter_introduce"));
        return ok("保存成功", null);
    }

    private Object headImage(Req r) {
        Rec u = user(r);
        Upload f = r.file(null);
        check(f != null, "请选择头像");
        u.put("head_img", s.store(f));
        return ok("上传成功", new Rec("head_img", u.s("head_img")));
    }

    /** Account settings; the login phone stays, the phone sent is kept as the contact phone. */
    private Object settings(Req r) {
        Rec u = user(r);
        check(r.s("account_email").isEmpty() || r.s("account_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "请输入正确的邮箱");
        u.with("user_name", r.s("user_name"), "account_email", r.s("account_email"), "describe", r.s("describe"), "link_phone", r.s("phone"));
        return ok("保存成功", null);
    }

    // ------------------------------------------------------------------ workers who applied

    /** A worker's resume by application id or worker id; status is the hire state on task_id. */
    private Object resume(Req r) {
        user(r);
        Rec x = s.record(r.s("id"));
        check(x != null && (x.s("_kind").equals("apply") || x.s("_kind").equals("worker")), "人员不存在");
        Rec a = x.s("_kind").equals("apply") ? x : null, w = a != null ? s.get("worker", a.s("worker")) : x;
        if (a == null) for (Rec y : s.where("apply", "worker", w.s("id"))) if (y.s("ref").equals(r.s("task_id"))) a = y;
        List<Rec> evaluations = new ArrayList<>();
        for (Rec e : newestFirst(s.where("evaluate", "worker", w.s("id")))) {
            Rec ent = s.enterprise(e.s("user_id"));
            evaluations.add(e.pick("content", "rank").with("enter_logo", ent.s("enter_logo"), "enter_name", ent.s("enter_name"), "create_time", time(e)));
        }
        return w.pick("head_image", "true_name", "education", "experience", "age", "position_name", "salary", "industry", "city_name",
                "complete_percentage", "describe", "skill", "work_experience", "phone")
                .with("name", w.s("true_name"), "status", a == null ? "0" : a.s("status"), "evaluate", evaluations);
    }

    /** Hire (status 1) an applicant, then confirm the worker on duty (status 2). */
    private Object hire(Req r) {
        Rec a = s.cls.application(user(r), r.s("id"));
        check(r.i("status") == a.i("status") + 1 && r.i("status") <= 2, "状态有误，请刷新后重试");
        a.put("status", r.s("status"));
        return ok(r.i("status") == 1 ? "录用成功" : "已确认到岗", null);
    }

    // ------------------------------------------------------------------ my tasks, payment, invoices

    /**
     * account_task status (the tab): -1/0 all; 1 taking sign-ups; 2 with amounts waiting for the
     * worker (c_status 0) or to pay (c_status 1); 3 paid but not applied for invoice; 4 paid
     * (invoice overview; the unpaid tab also sends 4); 5 invoiced.
     */
    private Object myTasks(Req r) {
        List<Rec> out = new ArrayList<>();
        int status = r.i("status");
        for (Rec t : newestFirst(s.where("task", "user_id", user(r).s("id")))) {
            Rec m = s.cls.sums(t);
            double paid = m.d("paid"), unapplied = paid - m.d("applied");
            boolean show = status <= 0 || status == 1 && "1".equals(t.s("status")) && "0".equals(t.s("task_status"))
                    || status == 2 && (r.i("c_status") == 0 ? m.d("not_confirm") : m.d("not_pay")) > 0
                    || status == 3 && unapplied > 0 || status == 4 && paid > 0 || status == 5 && m.d("issued") > 0;
            if (!show) continue;
            out.add(t.pick("id", "task_name", "total_money", "site").with("create_time", time(t), "show_number", t.s("number"),
                    "province", s.region(t.s("province")), "city", s.region(t.s("city")), "district", s.region(t.s("district")),
                    "count", s.where("apply", "ref", t.s("id")).size(), "pay_status", m.d("not_pay") > 0 ? "0" : "1",
                    "not_confirm_money", money(m.d("not_confirm")), "not_pay_money", money(m.d("not_pay")), "not_pay_moneys", money(m.d("not_pay")),
                    "pay_money", money(paid), "close_money", money(paid), "invoice_money", money(m.d("issued")),
                    "not_invoice_money", money(paid - m.d("issued")), "not_apply_invoice_moeny", money(unapplied),
                    "invoice_moneys", money(m.d("issued")), "not_apply", money(unapplied), "not_invoice_moneys", money(m.d("applied") - m.d("issued"))));
        }
        return page(out, r.i("page"), r.i("limit"));
    }

    /** Pays everything that is to pay on the chosen tasks. */
    private Object batchPay(Req r) {
        Rec u = user(r);
        List<Rec> rows = new ArrayList<>();
        double total = 0, pools = 0;
        for (String id : r.ids("task_id")) {
            Rec t = s.own("task", id, u);
            pools += t.d("pool");
            for (Rec x : s.where("settle", "task", id)) {
                if ("1".equals(x.s("status"))) {
                    rows.add(x);
                    total += x.d("enter_pay_money");
                }
            }
        }
        check(total > 0, "暂无待支付金额");
        check(total <= u.d("amount") + pools + 0.005, "余额不足，请先充值");
        for (Rec x : rows) s.cls.pay(u, x, x.d("enter_pay_money"));
        return ok("支付成功", null);
    }

    private Object payList(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : s.where("pay", "task", s.own("task", r.s("task_id"), user(r)).s("id"))) {
            if (p.s("invoice").isEmpty()) out.add(new Rec("id", p.s("id"), "invoice_money", p.s("money"), "create_time", time(p), "sel", false));
        }
        return out;
    }

    /** An invoice application over the payments of tasks (c_id "0": all not yet applied for, else those ids). */
    Object applyTaskInvoice(Rec u, List<String> taskIds, String cId, Req r) {
        List<String> chosen = Arrays.asList(cId.split(","));
        List<Rec> pays = new ArrayList<>();
        Rec first = null;
        double total = 0;
        for (String id : taskIds) {
            Rec t = s.own("task", id, u);
            if (first == null) first = t;
            for (Rec p : s.where("pay", "task", id)) {
                if (p.s("invoice").isEmpty() && ("0".equals(cId) || chosen.contains(p.s("id")))) {
                    pays.add(p);
                    total += p.d("money");
                }
            }
        }
        check(!pays.isEmpty(), "暂无可开票金额");
        Rec i = newInvoice(u, String.join(",", taskIds), total, first.s("invoice_type"),
                s.named("invoice_items.0", first.s("invoice_industry")), first.s("tax"), r);
        for (Rec p : pays) p.put("invoice", i.s("id"));
        return ok("申请成功", null);
    }

    /** A new invoice application; r carries the mailing fields site, name and phone. */
    Rec newInvoice(Rec u, String ref, double total, String type, String project, String tax, Req r) {
        return s.add("invoice", new Rec("user_id", u.s("id"), "ref", ref, "total", money(total), "type", type, "project", project,
                "tax", tax.isEmpty() ? "0" : tax, "site", blankToNull(r.s("site")), "name", blankToNull(r.s("name")),
                "phone", blankToNull(r.s("phone")), "status", "0"));
    }

    /** An invoice as InvoiceListBean: status 0 applied, 1 invoiced, 3 refused (with reasion); ticket its kind (type). */
    private Rec invoiceView(Rec i) {
        boolean issued = "1".equals(i.s("status"));
        return i.pick("id", "status", "reasion", "project", "tax", "name", "phone", "site", "order_no").with("ticket", i.s("type"),
                "status_name", issued ? "已开票" : "3".equals(i.s("status")) ? "已驳回" : "申请中",
                "type", "0".equals(i.s("type")) ? "电子发票" : "1".equals(i.s("type")) ? "纸质发票" : "电子发票和纸质发票",
                "invoice_type", s.ref("invoice_kind").getAsString(), "create_time", time(i),
                "money", "0".equals(i.s("status")) ? i.s("total") : "0.00", "pay_invoice_money", issued ? i.s("total") : "0.00");
    }

    private Object invoices(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec i : newestFirst(s.where("invoice", "user_id", user(r).s("id")))) out.add(invoiceView(i));
        return page(out, r.i("page"), r.i("limit"));
    }

    /** The amounts an invoice covers (InvoiceDetailsBean rows). */
    private Object billing(Req r) {
        Rec i = s.own("invoice", r.s("invoice_id"), user(r));
        List<Rec> out = new ArrayList<>();
        for (Rec p : s.where("pay", "invoice", i.s("id"))) {
            out.add(new Rec("id", p.s("id"), "i_id", i.s("id"), "invoice_money", p.s("money"), "create_time", time(p), "invoice_type", i.s("type")));
        }
        if (out.isEmpty()) out.add(new Rec("id", i.s("id"), "i_id", i.s("id"), "invoice_money", i.s("total"), "create_time", time(i), "invoice_type", i.s("type")));
        return page(out, r.i("page"), r.i("limit"));
    }

    private Object logistics(Req r) {
        for (Rec i : s.where("invoice", "order_no", r.s("order_no"))) {
            if (i.s("user_id").equals(user(r).s("id"))) return newestFirst(castRecs(i.get("trace")));
        }
        throw AppServer.refuse("暂无物流信息");
    }

    @SuppressWarnings("unchecked")
    private static List<Rec> castRecs(Object o) {
        return (List<Rec>) o;
    }

    /** Staff issue an invoice (a paper one is posted, with a tracking number) or refuse it. */
    private Object reviewInvoice(Req q) {
        Rec i = s.get("invoice", q.s("id"));
        check("0".equals(i.s("status")), "该发票已处理");
        boolean pass = "1".equals(q.s("pass"));
        i.with("status", pass ? "1" : "3", "reasion", pass ? null : q.s("reason"));
        if (pass && !"0".equals(i.s("type"))) {
            List<Rec> trace = new ArrayList<>();
            trace.add(new Rec("status", "发票已开具，快递已揽收", "time", AppServer.date(AppServer.now(), "yyyy-MM-dd HH:mm")));
            i.with("order_no", "SF" + (10000000 + i.i("id")), "trace", trace);
        }
        if (!pass) {
            for (Rec p : s.where("pay", "invoice", i.s("id"))) p.put("invoice", "");
            Rec ref = s.record(i.s("ref"));
            if (ref != null && ref.s("_kind").equals("salary")) ref.put("invice_status", 2);
        }
        s.notice(i.s("user_id"), "0", pass ? "发票已开具" : "发票申请被驳回",
                "您申请的发票（¥" + i.s("total") + "）" + (pass ? "已开具。" : "被驳回：" + q.s("reason")), null);
        return null;
    }

    // ------------------------------------------------------------------ downloads and service

    private Object downloads(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array("downloads")) {
            JsonObject d = e.getAsJsonObject();
            if (r.i("type") == 0 || d.get("type").getAsInt() == r.i("type")) out.add(d);
        }
        return out;
    }

    /** A download made for the user on request (tag "1"): the statement of the balance changes. */
    private Object serveDownload(Req r) {
        Rec u = user(r);
        for (JsonElement e : s.array("downloads")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("id").getAsString().equals(r.s("id"))) continue;
            if ("0".equals(d.get("tag").getAsString())) return new Rec("file_url", d.get("file_url").getAsString());
            List<List<String>> rows = new ArrayList<>();
            rows.add(Arrays.asList("时间", "说明", "金额"));
            for (Rec f : s.where("flow", "user_id", u.s("id"))) rows.add(Arrays.asList(time(f), f.s("describe"), f.s("money")));
            return new Rec("file_url", s.storeBytes(d.get("file_name").getAsString(), AppServer.xlsx(rows)));
        }
        throw AppServer.refuse("文件不存在");
    }

    // ------------------------------------------------------------------ wallet

    /** The bank of a card number by its first digits: {card_name "bank-卡种", bank_name, logo, color}. */
    private Rec bank(String card) {
        for (JsonElement e : s.array("banks")) {
            JsonArray b = e.getAsJsonArray();
            if (card.replace(" ", "").startsWith(b.get(0).getAsString())) {
                return new Rec("card_name", b.get(1).getAsString() + "-借记卡", "bank_name", b.get(1).getAsString(),
                        "logo", "static/bank/" + b.get(0).getAsString() + ".png", "color", b.get(2).getAsString());
            }
        }
        throw AppServer.refuse("无法识别该银行卡，请核对卡号");
    }

    private Object cards(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.where("card", "user_id", user(r).s("id"))) {
            String no = c.s("card");
            out.add(c.pick("id", "card_name", "logo", "color", "name", "phone").with("card", "**** **** **** " + no.substring(no.length() - 4)));
        }
        return out;
    }

    private Object addCard(Req r) {
        Rec u = user(r);
        String no = r.s("card").replace(" ", "");
        check(no.matches("\\d{12,19}"), "请输入正确的银行卡号");
        check(!r.s("name").trim().isEmpty(), "请输入持卡人姓名");
        check(r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
        for (Rec c : s.where("card", "user_id", u.s("id"))) check(!c.s("card").equals(no), "该银行卡已添加");
        Rec b = bank(no);
        s.add("card", b.with("user_id", u.s("id"), "card", no, "name", r.s("name"), "idcard", r.s("idcard"), "phone", r.s("phone"),
                "card_name", r.s("card_name").isEmpty() ? b.s("card_name") : r.s("card_name")));
        return ok("添加成功", null);
    }

    /** A recharge by bank transfer: money and the transfer voucher; staff credit it (review). */
    private Object recharge(Req r) {
        Rec u = user(r);
        check(r.d("money") > 0, "请输入充值金额");
        Upload voucher = r.file(null);
        s.add("recharge", new Rec("user_id", u.s("id"), "money", money(r.d("money")), "status", "0",
                "voucher", voucher == null ? null : s.store(voucher)));
        return ok("提交成功，请等待平台审核", null);
    }

    private Object reviewRecharge(Req q) {
        Rec x = s.get("recharge", q.s("id"));
        check("0".equals(x.s("status")), "该充值已处理");
        boolean pass = "1".equals(q.s("pass"));
        x.with("status", pass ? "1" : "2", "reason", pass ? null : q.s("reason"));
        if (pass) s.balance(s.users.get(x.s("user_id")), x.d("money"), "余额充值");
        s.notice(x.s("user_id"), "7", pass ? "充值成功" : "充值失败", "您的充值¥" + x.s("money") + (pass ? "已到账。" : "未通过：" + q.s("reason")), null);
        return null;
    }

    private Object withdraw(Req r) {
        Rec u = user(r), c = s.own("card", r.s("card_id"), u);
        double money = r.d("money");
        check(money > 0, "请输入提现金额");
        s.balance(u, -money, "提现");
        s.add("withdraw", new Rec("user_id", u.s("id"), "money", money(money), "status", "0",
                "card", c.s("card").substring(c.s("card").length() - 4)));
        return ok("提现申请已提交", null);
    }

    private Object reviewWithdraw(Req q) {
        Rec x = s.get("withdraw", q.s("id"));
        check("0".equals(x.s("status")), "该提现已处理");
        boolean pass = "1".equals(q.s("pass"));
        x.with("status", pass ? "1" : "2", "reason", pass ? null : q.s("reason"));
        if (!pass) s.balance(s.users.get(x.s("user_id")), x.d("money"), "提现退回");
        s.notice(x.s("user_id"), "0", pass ? "提现成功" : "提现失败", "您的提现¥" + x.s("money") + (pass ? "已到账。" : "未通过：" + q.s("reason")), null);
        return null;
    }
}
