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

import static com.zendabex.cgbqy.server.AppServer.certified;
import static com.zendabex.cgbqy.server.AppServer.check;
import static com.zendabex.cgbqy.server.AppServer.fieldsOf;
import static com.zendabex.cgbqy.server.AppServer.money;
import static com.zendabex.cgbqy.server.AppServer.newestFirst;
import static com.zendabex.cgbqy.server.AppServer.ok;
import static com.zendabex.cgbqy.server.AppServer.time;
import static com.zendabex.cgbqy.server.AppServer.user;

/**
 * Part of the app-server stand-in: the home tab's endpoints (pageMain) — publishing tasks, labour
 * dispatches, payrolls and tax-agent orders, their histories, contacts, job ads and the reference
 * lists of those forms. Tasks are kept here and shared with ClassApi and MineApi.
 */
class MainApi {
    private final AppServer s;

    MainApi(AppServer s) {
        this.s = s;
        s.open("api/task/get_involice_type", r -> s.ref("involice_type"));
        s.open("api/labor/public_data", r -> s.ref("labor"));
        s.open("api/salary/public_data", r -> pick(s.ref.getAsJsonObject("labor"), "type", "tax", "insurance"));
        s.open("api/recruit/get_demand", this::demand);
        s.open("api/index/position", this::positions);
        s.route("api/index/invoice", r -> s.ref.getAsJsonObject("invoice_items").get(String.valueOf(r.i("type"))));
        s.route("api/task/add_task", this::addTask);
        s.route("api/labor/create_labor", this::createLabor);
        s.route("api/labor/labor_list", r -> list(r, "labor"));
        s.route("api/labor/labordetails", this::laborDetails);
        s.route("api/labor/gave_salary", this::gaveSalary);
        s.route("api/labor/salary_list", this::grants);
        s.route("api/labor/invoice_money", r -> new Rec("money", money(laborInvoiceable(s.own("labor", r.s("id"), user(r))))));
        s.route("api/labor/apply_invoice", this::laborInvoice);
        s.route("api/salary/add_salary", this::addSalary);
        s.route("api/salary/salarylist", r -> list(r, "salary"));
        s.route("api/salary/show_issuing", this::issuing);
        s.route("api/task/apply_invoice", this::applyInvoice);
        s.route("api/taxation/createtaxation", this::createTaxation);
        s.route("api/taxation/releaselist", r -> list(r, "taxation"));
        s.route("api/taxation/show_result", this::taxationResult);
        s.route("api/user/add_contacts", this::addContact);
        s.route("api/user/contacts_list", this::contacts);
        s.route("api/user/del_contacts", this::deleteContact);
        s.route("api/user/update_default", this::defaultContact);
        s.route("api/recruit/get_recruit_list", this::recruits);
        s.reviewer("task", this::reviewTask);
        s.reviewer("labor", this::reviewLabor);
        s.reviewer("salary", this::reviewSalary);
        s.reviewer("taxation", this::reviewTaxation);
        s.reviewer("grant", this::reviewGrant);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.get(k));
        return out;
    }

    private Object demand(Req r) {
        JsonObject out = pick(s.ref.getAsJsonObject("labor"), "classify", "salary", "education", "experience");
        out.add("type", s.ref("demand_type"));
        return out;
    }

    private Object positions(Req r) {
        List<Rec> out = new ArrayList<>();
        for (JsonElement e : s.array("positions")) {
            JsonArray a = e.getAsJsonArray();
            out.add(new Rec("id", a.get(0).getAsInt(), "name", a.get(2).getAsString(), "pid", a.get(1).getAsInt()));
        }
        return out;
    }

    // ------------------------------------------------------------------ tasks

    private Object addTask(Req r) {
        Rec u = user(r);
        certified(u);
        check(!r.s("task_name").trim().isEmpty(), "请输入任务名称");
        check(r.i("number") > 0, "请输入征集人数");
        double advance = r.d("advance_charge");
        check(advance >= 0, "预付金额有误");
        Rec t = fieldsOf(r).with("status", "0", "task_status", "0", "end_status", 0, "reason", "", "pool", money(advance));
        if (advance > 0) s.balance(u, -advance, "任务预付款-" + r.s("task_name"));
        s.add("task", t);
        return ok("发布成功，请等待审核", new Rec("id", t.s("id")));
    }

    private Object reviewTask(Req q) {
        Rec t = s.get("task", q.s("id"));
        check("0".equals(t.s("status")), "该任务不在审核中");
        boolean pass = "1".equals(q.s("pass"));
        t.with("status", pass ? "1" : "2", "reason", pass ? "" : q.s("reason"));
        if (!pass && t.d("pool") > 0) {
            s.balance(s.users.get(t.s("user_id")), t.d("pool"), "任务预付款退回-" + t.s("task_name"));
            t.put("pool", "0.00");
        }
        s.notice(t.s("user_id"), "1", pass ? "任务审核通过" : "任务审核未通过",
                "您发布的任务“" + t.s("task_name") + "”" + (pass ? "已通过审核。" : "未通过审核：" + q.s("reason")), t.s("id"));
        return null;
    }

    // ------------------------------------------------------------------ labour dispatch

    private Object createLabor(Req r) {
        Rec u = user(r);
        certified(u);
        check(!r.s("w_name").trim().isEmpty(), "请输入岗位名称");
        check(r.i("dispatch") > 0, "请输入派遣人数");
        Rec l = s.add("labor", fieldsOf(r).with("status", "0", "reason", ""));
        return ok("发布成功，请等待审核", new Rec("id", l.s("id")));
    }

    private Object reviewLabor(Req q) {
        Rec l = s.get("labor", q.s("id"));
        check("0".equals(l.s("status")), "该派遣不在审核中");
        boolean pass = "1".equals(q.s("pass"));
        l.with("status", pass ? "1" : "2", "reason", pass ? "" : q.s("reason"));
        s.notice(l.s("user_id"), "2", pass ? "劳务派遣审核通过" : "劳务派遣审核未通过",
                "您发布的劳务派遣“" + l.s("w_name") + "”" + (pass ? "已通过审核。" : "未通过审核：" + q.s("reason")), l.s("id"));
        return null;
    }

    private Object laborDetails(Req r) {
        Rec l = s.own("labor", r.s("id"), user(r));
        List<String> insurance = new ArrayList<>();
        for (String i : l.s("insurance").split(",")) if (!i.trim().isEmpty()) insurance.add(s.item("labor.insurance", (int) AppServer.num(i)));
        return new Rec("tax_assume", "1".equals(l.s("tax_assume")) ? "个人承担" : "企业承担",
                "name", s.named("labor.classify", l.s("industry")), "position_name", s.position(l.s("p_id")),
                "w_name", l.s("w_name"), "insurance", String.join("、", insurance), "site", s.address(l, "provice"),
                "sex", sex(l.i("sex")), "skill", l.s("skill"), "attendance", l.s("attendance"), "dispatch", l.s("dispatch"),
                "clearing", s.item("labor.close_type", l.i("clearing")),
                "salary", s.item("labor.salary", l.i("min_amount")) + "-" + s.item("labor.salary", l.i("max_amount")),
                "experience", s.item("labor.experience", l.i("experience")), "education", s.item("labor.education", l.i("education")),
                "status", l.s("status"), "reason", l.s("reason"));
    }

    static String sex(int sex) {
        return sex == 1 ? "男" : sex == 2 ? "女" : "不限";
    }

    /** The enterprise grants salary to a dispatched worker; the platform confirms it (review). */
    private Object gaveSalary(Req r) {
        Rec u = user(r), l = s.own("labor", r.s("l_id"), u);
        check("1".equals(l.s("status")), "该派遣未通过审核");
        check(s.hired(l.s("id"), r.s("u_id")) != null, "该人员未确认派遣");
        double money = r.d("money");
        check(money > 0, "请输入正确的金额");
        s.balance(u, -money, "劳务薪资发放-" + l.s("w_name"));
        s.add("grant", new Rec("user_id", u.s("id"), "labor", l.s("id"), "worker", r.s("u_id"), "enter_amount", money(money), "status", "0"));
        return ok("发放成功，等待平台确认", null);
    }

    private Object reviewGrant(Req q) {
        Rec g = s.get("grant", q.s("id"));
        check("0".equals(g.s("status")), "该发放已处理");
        boolean pass = "1".equals(q.s("pass"));
        g.put("status", pass ? "1" : "2");
        if (pass) g.put("system_amount", g.s("enter_amount"));
        else s.balance(s.users.get(g.s("user_id")), g.d("enter_amount"), "劳务薪资退回");
        s.notice(g.s("user_id"), "2", pass ? "薪资发放成功" : "薪资发放失败", "劳务薪资¥" + g.s("enter_amount")
                + (pass ? "已发放到工人账户。" : "发放失败：" + q.s("reason")), g.s("labor"));
        return null;
    }

    private Object grants(Req r) {
        s.own("labor", r.s("l_id"), user(r));
        List<Rec> out = new ArrayList<>();
        for (Rec g : newestFirst(s.where("grant", "labor", r.s("l_id")))) {
            if (g.s("worker").equals(r.s("u_id"))) out.add(g.pick("id", "enter_amount", "system_amount").with("create_time", time(g)));
        }
        return AppServer.page(out, r.i("page"), r.i("limit"));
    }

    double laborInvoiceable(Rec l) {
        double granted = 0;
        for (Rec g : s.where("grant", "labor", l.s("id"))) if ("1".equals(g.s("status"))) granted += g.d("enter_amount");
        for (Rec i : s.where("invoice", "ref", l.s("id"))) if (!"3".equals(i.s("status"))) granted -= i.d("total");
        return granted;
    }

    private Object laborInvoice(Req r) {
        Rec u = user(r), l = s.own("labor", r.s("l_id"), u);
        double money = r.d("money");
        check(money > 0 && money <= laborInvoiceable(l) + 0.005, "开票金额超出可开票额度");
        s.mine.newInvoice(u, l.s("id"), money, l.s("type"), s.named("invoice_items.1", l.s("invoice_industry")), l.s("tax"), r);
        return ok("申请成功", null);
    }

    // ------------------------------------------------------------------ payroll

    private Object addSalary(Req r) {
        Rec u = user(r);
        certified(u);
        Upload file = r.file("file");
        check(file != null, "请上传工资表");
        List<List<String>> sheet = AppServer.readXlsx(file.bytes);
        check(sheet != null, "请使用下载的模板（.xlsx）填写工资表");
        List<Rec> rows = new ArrayList<>();
        double total = 0;
        // Columns as in the template: name, phone, ID card number, amount; the first row is the header.
        for (List<String> row : sheet.subList(Math.min(1, sheet.size()), sheet.size())) {
            while (row.size() < 4) row.add("");
            if (row.get(0).trim().isEmpty()) continue;
            double amount = AppServer.num(row.get(3));
            check(amount > 0, "工资表中" + row.get(0) + "的金额有误");
            rows.add(new Rec("name", row.get(0), "phone", row.get(1), "user_id", row.get(2), "amount", money(amount), "status", "待发放"));
            total += amount;
        }
        check(!rows.isEmpty(), "工资表中没有人员");
        Rec p = s.add("salary", fieldsOf(r).with("rows", rows, "money", money(total), "file", s.store(file), "status", "0", "invice_status", 0));
        return ok("提交成功，请等待审核", new Rec("id", p.s("id")));
    }

    /** Staff pass a payroll: the platform pays the listed people from the enterprise's balance. */
    private Object reviewSalary(Req q) {
        Rec p = s.get("salary", q.s("id"));
        check("0".equals(p.s("status")), "该工资单不在审核中");
        boolean pass = "1".equals(q.s("pass"));
        if (pass) {
            s.balance(s.users.get(p.s("user_id")), -p.d("money"), "代发工资");
            for (Object row : (List<?>) p.get("rows")) ((Rec) row).with("status", "已发放", "give_time", AppServer.date(AppServer.now(), "yyyy-MM-dd"));
        }
        p.with("status", pass ? "1" : "2", "reason", pass ? "" : q.s("reason"), "invice_status", pass ? 2 : 0);
        s.notice(p.s("user_id"), "3", pass ? "工资已发放" : "代发工资审核未通过",
                pass ? "代发工资¥" + p.s("money") + "已发放完成。" : "代发工资未通过审核：" + q.s("reason"), p.s("id"));
        return null;
    }

    private Object issuing(Req r) {
        Rec p = s.own("salary", r.s("id"), user(r));
        List<Rec> out = new ArrayList<>();
        for (Object row : (List<?>) p.get("rows")) out.add(((Rec) row).pick("name", "phone", "amount", "user_id", "give_time", "status"));
        return out;
    }

    /** type 1: a payroll's invoice (PublishHistoryActivity); type 0: a task's (WorkManagerActivity). */
    private Object applyInvoice(Req r) {
        Rec u = user(r);
        if (r.i("type") == 0) return s.mine.applyTaskInvoice(u, Arrays.asList(r.s("task_id")), "0", r);
        Rec p = s.own("salary", r.s("task_id"), u);
        check(p.i("invice_status") == 2, "该工资单不可申请开票");
        s.mine.newInvoice(u, p.s("id"), p.d("money"), p.s("type"), s.named("invoice_items.2", p.s("invoice_industry")), p.s("tax"), r);
        p.put("invice_status", 1);
        return ok("申请成功", null);
    }

    // ------------------------------------------------------------------ tax agent (代开发票)

    /** The tax-agent order: its text parts as sent (industry, money, type …) and its files. */
    private Object createTaxation(Req r) {
        Rec u = user(r);
        certified(u);
        check(r.d("money") > 0, "请输入开票金额");
        List<String> paths = new ArrayList<>();
        for (Upload f : r.uploads) paths.add(s.store(f));
        Rec t = s.add("taxation", fieldsOf(r).with("files", paths, "status", "0"));
        return ok("提交成功，请等待审核", new Rec("id", t.s("id")));
    }

    private Object reviewTaxation(Req q) {
        Rec t = s.get("taxation", q.s("id"));
        check("0".equals(t.s("status")), "该订单不在审核中");
        boolean pass = "1".equals(q.s("pass"));
        t.with("status", pass ? "1" : "2", "reason", pass ? "" : q.s("reason"), "tax_money", money(t.d("money") * t.d("tax") / 100));
        if (pass) {
            List<List<String>> rows = new ArrayList<>();
            rows.add(Arrays.asList("开票项目", "开票金额", "税率", "税额"));
            rows.add(Arrays.asList(industry(t), t.s("money"), t.s("tax") + "%", t.s("tax_money")));
            t.put("file_url", s.storeBytes("result.xlsx", AppServer.xlsx(rows)));
        }
        s.notice(t.s("user_id"), pass ? "4" : "5", pass ? "代开发票已完成" : "代开发票未通过",
                pass ? "您的代开发票申请已完成，可查询结果。" : "您的代开发票申请未通过：" + q.s("reason"), t.s("id"));
        return null;
    }

    private String industry(Rec t) {
        String name = s.named("invoice_items.0", t.s("invoice_industry").isEmpty() ? t.s("industry") : t.s("invoice_industry"));
        return name.isEmpty() ? t.s("industry") : name;
    }

    private Object taxationResult(Req r) {
        Rec t = s.own("taxation", r.s("id"), user(r));
        return t.pick("id", "money", "tax", "tax_money", "status", "reason", "file_url").with("industry", industry(t), "create_time", time(t));
    }

    /** labor_list, salarylist and releaselist rows (SalaryBean), newest first. */
    private Object list(Req r, String kind) {
        Rec u = user(r);
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.where(kind, "user_id", u.s("id")))) {
            Rec v = x.pick("id", "status", "money", "w_name").with("create_time", time(x), "type", x.s("type"));
            v.putAll(s.enterprise(u.s("id")));
            if (kind.equals("labor")) {
                v.with("site", s.address(x, "provice"), "show_number", x.s("dispatch"), "industry", s.named("labor.classify", x.s("industry")));
            } else if (kind.equals("salary")) {
                v.with("site", u.s("enter_site"), "show_number", String.valueOf(((List<?>) x.get("rows")).size()),
                        "industry", s.named("invoice_items.2", x.s("invoice_industry")), "invice_status", x.i("invice_status"), "w_name", "代发工资");
            } else {
                v.with("site", u.s("enter_site"), "industry", industry(x), "type", "1".equals(x.s("type")) ? "纸质发票" : "电子发票");
            }
            out.add(v);
        }
        return AppServer.page(out, r.i("page"), r.i("limit"));
    }

    // ------------------------------------------------------------------ contacts

    private Object addContact(Req r) {
        Rec u = user(r);
        check(!r.s("name").trim().isEmpty(), "请输入联系人姓名");
        check(r.s("phone").matches("1\\d{10}"), "请输入正确的手机号");
        Rec c = r.i("id") == 0 ? s.add("contact", new Rec("user_id", u.s("id"),
                "is_default", s.where("contact", "user_id", u.s("id")).isEmpty() ? "1" : "0")) : s.own("contact", r.s("id"), u);
        // The app sends the contact's relation in the field named email.
        c.with("name", r.s("name"), "phone", r.s("phone"), "code", r.s("code"), "email", r.s("email"));
        return ok("保存成功", null);
    }

    private Object contacts(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.where("contact", "user_id", user(r).s("id"))) {
            out.add(c.pick("id", "name", "phone", "code", "email", "is_default").with("relation", c.s("email")));
        }
        return out;
    }

    private Object deleteContact(Req r) {
        Rec c = s.own("contact", r.s("id"), user(r));
        s.remove(c);
        List<Rec> left = s.where("contact", "user_id", r.user.s("id"));
        if ("1".equals(c.s("is_default")) && !left.isEmpty()) left.get(0).put("is_default", "1");
        return ok("删除成功", null);
    }

    private Object defaultContact(Req r) {
        Rec c = s.own("contact", r.s("id"), user(r));
        for (Rec x : s.where("contact", "user_id", r.user.s("id"))) x.put("is_default", x == c ? "1" : "0");
        return ok("设置成功", null);
    }

    /** The user's own job ads of one kind (r_type), newest first, inside data.data. */
    private Object recruits(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.where("recruit", "user_id", user(r).s("id")))) {
            if (x.s("r_type").equals(r.s("r_type"))) out.add(s.cls.recruitView(x));
        }
        return new Rec("total", out.size(), "data", AppServer.page(out, r.i("page"), r.i("limit")));
    }
}
