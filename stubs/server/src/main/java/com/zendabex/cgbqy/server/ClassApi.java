package com.zendabex.cgbqy.server;

import com.zendabex.cgbqy.server.AppServer.Rec;
import com.zendabex.cgbqy.server.AppServer.Req;
import com.zendabex.cgbqy.server.AppServer.Upload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import static com.zendabex.cgbqy.server.AppServer.certified;
import static com.zendabex.cgbqy.server.AppServer.check;
import static com.zendabex.cgbqy.server.AppServer.date;
import static com.zendabex.cgbqy.server.AppServer.fieldsOf;
import static com.zendabex.cgbqy.server.AppServer.money;
import static com.zendabex.cgbqy.server.AppServer.newestFirst;
import static com.zendabex.cgbqy.server.AppServer.ok;
import static com.zendabex.cgbqy.server.AppServer.page;
import static com.zendabex.cgbqy.server.AppServer.time;
import static com.zendabex.cgbqy.server.AppServer.user;

/**
 * Part of the app-server stand-in: the class tab's endpoints (pageClass) — managing published
 * tasks (sign-ups, sign-ins, settlement and payment, evaluations, complaints, tax certificates),
 * job posts and their applicants, and the applicants of labour dispatches.
 */
class ClassApi {
    private final AppServer s;

    ClassApi(AppServer s) {
        this.s = s;
        s.route("api/task/tasklist.html", this::tasks);
        s.route("api/task/work_management", this::management);
        s.route("api/task/gettaskone", this::taskDetails);
        s.route("api/task/end_task", this::endTask);
        s.route("api/task/close", this::closeTask);
        s.route("api/task/show_individual", r -> list(s.where("ptax", "task", task(r, "task_id").s("id")), "name", "money", "tax", "individual_file"));
        s.route("api/task/applylist", r -> page(applicants(task(r, "task_id"), r.i("status")), r.i("page"), r.i("limit")));
        s.route("api/task/balance", this::settlements);
        s.route("api/task/staging_close", this::payRows);
        s.route("api/task/del_close_amount", this::deleteRows);
        s.route("api/task/apply_close", this::proposeSettlement);
        s.route("api/task/evaluate_user", this::toEvaluate);
        s.route("api/task/evaluate", this::evaluate);
        s.route("api/task/complain", this::complain);
        s.route("api/task/complain_list", this::complaints);
        s.route("api/task/sign_list", r -> page(signs(task(r, "task_id"), ""), r.i("page"), r.i("limit")));
        s.route("api/task/sign_excel", this::signExcel);
        s.route("api/task/qrcode", this::qrcode);
        s.route("api/task/get_task_tax", this::taskTax);
        s.route("api/recruit/publish_recruit", this::publishRecruit);
        s.route("api/recruit/show_recruit", this::recruitDetails);
        s.route("api/recruit/recruit_apply_list", this::recruitApplicants);
        s.route("api/labor/labor_apply_list", r -> page(applicants(s.own("labor", r.s("id"), user(r)), r.i("status")), r.i("page"), r.i("limit")));
        s.route("api/labor/confirm_labor", this::confirmLabor);
        // show_contract is asked under a worker's id: what that worker uploaded.
        s.route("user/labor/show_contract", this::uploads);
        s.reviewer("recruit", this::reviewRecruit);
    }

    private Rec task(Req r, String field) {
        return s.own("task", r.s(field), user(r));
    }

    private static List<Rec> list(List<Rec> rows, String... keys) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(rows)) out.add(x.pick(keys).with("id", x.s("id"), "create_time", time(x)));
        return out;
    }

    // ------------------------------------------------------------------ tasks

    /** The head that task rows and pages share. */
    Rec head(Rec t) {
        return t.pick("task_name", "total_money", "status").with("create_time", time(t), "show_number", t.s("number"),
                "name", s.named("involice_type.industry", t.s("industry"))).plus(s.enterprise(t.s("user_id")));
    }

    /** tasklist status: 0 under review or refused, 1 taking sign-ups, 2 sign-up closed or finished. */
    private Object tasks(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : newestFirst(s.where("task", "user_id", user(r).s("id")))) {
            boolean approved = "1".equals(t.s("status")), open = "0".equals(t.s("task_status"));
            if (r.i("status") == 0 ? approved : r.i("status") == 1 ? !approved || !open : !approved || open) continue;
            int apply = 0, hire = 0, duty = 0;
            for (Rec a : s.where("apply", "ref", t.s("id"))) {
                apply++;
                if (a.i("status") >= 1) hire++;
                if (a.i("status") == 2) duty++;
            }
            out.add(t.pick("id", "task_name", "status", "reason").with("enter_logo", s.enterprise(t.s("user_id")).s("enter_logo"),
                    "site", s.address(t, "province"), "show_number", t.s("number"), "create_time", t.s("ctime"),
                    "apply", apply, "hire", hire, "duty", duty));
        }
        return page(out, r.i("page"), r.i("limit"));
    }

    private Object management(Req r) {
        Rec t = task(r, "id");
        return head(t).with("task_status", t.s("task_status"), "invoice_type", t.s("invoice_type"),
                "end_status", t.i("end_status"), "is_sign", t.i("is_sign"));
    }

    private Object taskDetails(Req r) {
        Rec t = s.get("task", r.s("id"));
        long start = (long) t.d("task_start_time");
        return head(t).with("position_name", s.position(t.s("p_id")), "number", t.s("number"), "sex", MainApi.sex(t.i("sex")),
                "clearing", s.item("involice_type.close_type", t.i("clearing")), "unit", t.s("unit"),
                "task_date", start == 0 ? "时间不限" : date(start, "yyyy-MM-dd") + "至" + date((long) t.d("task_end_time"), "yyyy-MM-dd"),
                "word_date", t.s("work_start_time") + "-" + t.s("work_end_time"), "is_sign", t.i("is_sign"), "sign_type", t.i("sign_type"),
                "site", s.address(t, "province"), "task_describe", t.s("task_describe"), "industry_request", t.s("industry_request"),
                "task_condition", t.s("task_condition"), "finish_condition", t.s("finish_condition"), "is_pack", t.s("is_pack"));
    }

    private Rec openTask(Req r, String field) {
        Rec t = task(r, field);
        check("1".equals(t.s("status")), "当前任务正在审核或审核未通过");
        check("0".equals(t.s("task_status")), "当前任务已结束");
        return t;
    }

    /** Finishing a task returns its unused advance and issues each paid worker's tax certificate. */
    private Object endTask(Req r) {
        Rec u = user(r), t = openTask(r, "task_id");
        t.put("task_status", "1");
        if (t.d("pool") > 0) s.balance(u, t.d("pool"), "任务预付款退回-" + t.s("task_name"));
        t.put("pool", "0.00");
        double rate = AppServer.num(s.ref.getAsJsonObject("involice_type").get("individual").getAsString()) / 100;
        for (Rec a : s.where("apply", "ref", t.s("id"))) {
            double paid = 0;
            for (Rec p : s.where("pay", "task", t.s("id"))) if (p.s("worker").equals(a.s("worker"))) paid += p.d("money");
            if (paid <= 0) continue;
            Rec w = s.get("worker", a.s("worker"));
            List<List<String>> rows = new ArrayList<>();
            rows.add(Arrays.asList("任务", "姓名", "身份证号", "收入", "个人所得税"));
            rows.add(Arrays.asList(t.s("task_name"), w.s("true_name"), w.s("card"), money(paid), money(paid * rate)));
            s.add("ptax", new Rec("task", t.s("id"), "name", w.s("true_name"), "money", money(paid), "tax", money(paid * rate),
                    "individual_file", s.storeBytes("tax.xlsx", AppServer.xlsx(rows))));
        }
        return ok("操作成功", null);
    }

    private Object closeTask(Req r) {
        openTask(r, "id").put("task_status", "2");
        return ok("已截止报名", null);
    }

    // ------------------------------------------------------------------ applicants (tasks, job posts, labour dispatches)

    /** A record's applications with the workers' details (status -1: all). */
    List<Rec> applicants(Rec record, int status) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : newestFirst(s.where("apply", "ref", record.s("id")))) {
            if (status >= 0 && a.i("status") != status) continue;
            Rec w = s.get("worker", a.s("worker"));
            out.add(w.pick("true_name", "head_image", "phone", "education", "experience", "age")
                    .with("id", a.s("id"), "user_id", w.s("id"), "status", a.s("status"), "create_time", time(a)));
        }
        return out;
    }

    /** A job post's applicants; BaoMingActivity opens a row's profile (and chat) by its id, so that is the worker's. */
    private Object recruitApplicants(Req r) {
        List<Rec> rows = applicants(s.own("recruit", r.s("id"), user(r)), -1);
        for (Rec a : rows) a.put("id", a.s("user_id"));
        return page(rows, r.i("page"), r.i("limit"));
    }

    /** An application of the user's own task, job post or dispatch, by its id (or its worker's id). */
    Rec application(Rec u, String id) {
        Rec a = s.record(id);
        if (a != null && a.s("_kind").equals("worker")) {
            for (Rec x : newestFirst(s.where("apply", "worker", id))) if (owner(x).equals(u.s("id"))) return x;
        }
        check(a != null && a.s("_kind").equals("apply") && owner(a).equals(u.s("id")), "报名记录不存在");
        return a;
    }

    private String owner(Rec application) {
        Rec ref = s.record(application.s("ref"));
        return ref == null ? "" : ref.s("user_id");
    }

    private Object confirmLabor(Req r) {
        Rec u = user(r);
        List<Rec> rows = new ArrayList<>();
        for (String id : r.ids("id")) {
            Rec a = application(u, id);
            check("labor".equals(a.s("kind")) && "0".equals(a.s("status")), "所选人员已确认");
            rows.add(a);
        }
        check(!rows.isEmpty(), "请选择人员");
        for (Rec a : rows) a.put("status", "1");
        return ok("确认成功", null);
    }

    /** The pictures a worker uploaded for a labour dispatch (the pages of the contract they signed). */
    private Object uploads(Req r) {
        for (Rec a : s.where("apply", "ref", s.get("labor", r.s("id")).s("id"))) {
            if (a.s("worker").equals(user(r).s("id"))) return new Rec("images", a.get("images") == null ? new ArrayList<String>() : a.get("images"));
        }
        throw AppServer.refuse("该人员未报名");
    }

    // ------------------------------------------------------------------ settlement and payment

    private Rec row(Rec u, String id, String status) {
        Rec row = s.get("settle", id);
        check(s.get("task", row.s("task")).s("user_id").equals(u.s("id")), "无权操作该记录");
        check(row.s("status").equals(status), "结算状态已变化，请刷新");
        return row;
    }

    /** balance status: 0 proposed, waiting for the worker; 1 to pay; 2 paid. */
    private Object settlements(Req r) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.where("settle", "task", task(r, "task_id").s("id")))) {
            if (x.i("status") != r.i("status")) continue;
            Rec w = s.get("worker", x.s("worker"));
            out.add(x.pick("id", "enter_pay_money", "sum_pay_money").with("true_name", w.s("true_name"), "head_image", w.s("head_image"),
                    "phone", w.s("phone"), "user_id", w.s("id"), "create_time", time(x)));
        }
        return page(out, r.i("page"), r.i("limit"));
    }

    /** Pays settlement rows from the task's advance first, then from the balance; money "" pays in full. */
    private Object payRows(Req r) {
        Rec u = user(r);
        List<Rec> rows = new ArrayList<>();
        for (String id : r.ids("c_id")) rows.add(row(u, id, "1"));
        check(!rows.isEmpty(), "请选择结算人员");
        boolean full = r.s("money").trim().isEmpty();
        check(full || rows.size() == 1, "分期支付只能选择一人");
        double total = 0, pools = 0;
        for (Rec x : rows) total += full ? x.d("enter_pay_money") : r.d("money");
        check(total > 0 && (full || r.d("money") <= rows.get(0).d("enter_pay_money") + 0.005), "支付金额有误");
        for (String t : new HashSet<>(idsOf(rows, "task"))) pools += s.get("task", t).d("pool");
        check(total <= u.d("amount") + pools + 0.005, "余额不足，请先充值");
        for (Rec x : rows) pay(u, x, full ? x.d("enter_pay_money") : r.d("money"));
        return ok("支付成功", null);
    }

    static List<String> idsOf(List<Rec> rows, String field) {
        List<String> out = new ArrayList<>();
        for (Rec x : rows) out.add(x.s(field));
        return out;
    }

    /** One payment to a worker on a settlement row; it becomes invoiceable for the task. */
    void pay(Rec u, Rec row, double amount) {
        Rec t = s.get("task", row.s("task"));
        double fromPool = Math.min(t.d("pool"), amount);
        t.put("pool", money(t.d("pool") - fromPool));
        if (amount - fromPool > 0.005) s.balance(u, -(amount - fromPool), "酬金结算-" + t.s("task_name"));
        double left = row.d("enter_pay_money") - amount;
        row.with("enter_pay_money", money(Math.max(left, 0)), "sum_pay_money", money(row.d("sum_pay_money") + amount),
                "status", left < 0.005 ? "2" : "1");
        s.add("pay", new Rec("user_id", u.s("id"), "task", t.s("id"), "worker", row.s("worker"), "money", money(amount), "invoice", ""));
    }

    private Object deleteRows(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (String id : r.ids("id")) rows.add(row(user(r), id, "0"));
        check(!rows.isEmpty(), "请选择要删除的记录");
        for (Rec x : rows) s.remove(x);
        return ok("删除成功", null);
    }

    /** The enterprise proposes an amount to settle with a hired worker; the worker confirms it. */
    private Object proposeSettlement(Req r) {
        Rec t = task(r, "task_id");
        check(s.hired(t.s("id"), r.s("u_id")) != null, "该工人未被录用");
        check(r.d("money") > 0, "请输入正确的金额");
        s.add("settle", new Rec("task", t.s("id"), "worker", r.s("u_id"), "enter_pay_money", money(r.d("money")), "sum_pay_money", "0.00", "status", "0"));
        return ok("已提交，等待工人确认", null);
    }

    /** A task's amounts: proposed, to pay, paid, and of the paid how much is applied for and invoiced. */
    Rec sums(Rec t) {
        double notConfirm = 0, notPay = 0, paid = 0, applied = 0, issued = 0;
        for (Rec x : s.where("settle", "task", t.s("id"))) {
            if ("0".equals(x.s("status"))) notConfirm += x.d("enter_pay_money");
            if ("1".equals(x.s("status"))) notPay += x.d("enter_pay_money");
        }
        for (Rec p : s.where("pay", "task", t.s("id"))) {
            paid += p.d("money");
            Rec i = p.s("invoice").isEmpty() ? null : s.record(p.s("invoice"));
            if (i != null && !"3".equals(i.s("status"))) applied += p.d("money");
            if (i != null && "1".equals(i.s("status"))) issued += p.d("money");
        }
        return new Rec("not_confirm", notConfirm, "not_pay", notPay, "paid", paid, "applied", applied, "issued", issued);
    }

    // ------------------------------------------------------------------ evaluations, complaints, sign-ins

    private Object toEvaluate(Req r) {
        Rec t = task(r, "id");
        List<Rec> out = new ArrayList<>();
        for (Rec a : applicants(t, -1)) {
            if (a.i("status") < 1) continue;
            Rec e = evaluation(t.s("id"), a.s("user_id"));
            out.add(a.with("is_evaluate", e == null ? 0 : 1, "content", e == null ? "" : e.s("content"), "rank", e == null ? 0 : e.i("rank")));
        }
        return page(out, r.i("page"), r.i("limit"));
    }

    private Rec evaluation(String taskId, String workerId) {
        for (Rec e : s.where("evaluate", "task", taskId)) if (e.s("worker").equals(workerId)) return e;
        return null;
    }

    private Object evaluate(Req r) {
        Rec t = task(r, "task_id");
        check(s.hired(t.s("id"), r.s("u_id")) != null, "该工人未被录用");
        check(r.i("rank") >= 1 && r.i("rank") <= 5, "请选择评分");
        check(!r.s("content").trim().isEmpty(), "请输入评价内容");
        check(evaluation(t.s("id"), r.s("u_id")) == null, "已评价过该工人");
        s.add("evaluate", new Rec("user_id", t.s("user_id"), "task", t.s("id"), "worker", r.s("u_id"), "content", r.s("content"), "rank", r.i("rank")));
        return ok("评价成功", null);
    }

    private Object complain(Req r) {
        Rec t = task(r, "task_id");
        s.get("worker", r.s("u_id"));
        check(!r.s("content").trim().isEmpty(), "请输入投诉内容");
        List<String> images = new ArrayList<>();
        for (Upload f : r.uploads) images.add(s.store(f));
        s.add("complain", new Rec("user_id", t.s("user_id"), "task", t.s("id"), "worker", r.s("u_id"), "content", r.s("content"), "images", images));
        return ok("投诉已提交，平台将尽快处理", null);
    }

    private Object complaints(Req r) {
        List<Rec> rows = new ArrayList<>();
        for (Rec c : s.where("complain", "task", task(r, "task_id").s("id"))) if (c.s("worker").equals(r.s("u_id"))) rows.add(c);
        return list(rows, "content", "images");
    }

    /** Sign-ins of a task, newest first; day "yyyy-MM-dd" or "" for all. */
    private List<Rec> signs(Rec t, String day) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : newestFirst(s.where("sign", "task", t.s("id")))) {
            if (!day.isEmpty() && !time(x).startsWith(day)) continue;
            Rec w = s.get("worker", x.s("worker"));
            out.add(w.pick("true_name", "head_image", "phone").with("id", x.s("id"), "user_id", w.s("id"), "sign_time", time(x)));
        }
        return out;
    }

    /** The sign-ins of a day (time: "yyyy-MM-dd" or seconds; "" for all) as an .xlsx file. */
    private Object signExcel(Req r) {
        Rec t = task(r, "task_id");
        String day = r.s("time").matches("\\d{9,}") ? date(Long.parseLong(r.s("time")), "yyyy-MM-dd") : r.s("time");
        List<List<String>> rows = new ArrayList<>();
        rows.add(Arrays.asList("姓名", "手机号", "签到时间"));
        for (Rec x : signs(t, day)) rows.add(Arrays.asList(x.s("true_name"), x.s("phone"), x.s("sign_time")));
        return new Rec("file_url", s.storeBytes("sign.xlsx", AppServer.xlsx(rows)));
    }

    /** The sign-in code and the link that workers scan (SignActivity shows it as a QR code). */
    private Object qrcode(Req r) {
        Rec t = openTask(r, "task_id");
        check(t.i("is_sign") != 1, "当前任务不需要进行签到！");
        if (t.s("sign_code").isEmpty()) t.put("sign_code", UUID.randomUUID().toString().substring(0, 8));
        return new Rec("code", t.s("sign_code"), "url", s.url() + "index/index/sign?task_id=" + t.s("id") + "&code=" + t.s("sign_code"));
    }

    private Object taskTax(Req r) {
        Rec t = task(r, "task_id"), sum = sums(t);
        return new Rec("task_id", t.s("id"), "tax", t.s("tax"), "vat", t.s("vat"), "invoice_type", t.s("invoice_type"),
                "invoice_industry", s.named("invoice_items.0", t.s("invoice_industry")), "money", money(sum.d("paid") - sum.d("applied")));
    }

    // ------------------------------------------------------------------ job posts

    private Object publishRecruit(Req r) {
        Rec u = user(r);
        certified(u);
        check(!r.s("w_name").trim().isEmpty(), "请输入职位名称");
        check(r.i("max_salary") >= r.i("min_salary"), "最高薪资不能低于最低薪资");
        Rec x = s.add("recruit", fieldsOf(r).with("r_status", "0", "reason", ""));
        return ok("发布成功，请等待审核", new Rec("id", x.s("id")));
    }

    private Object reviewRecruit(Req q) {
        Rec x = s.get("recruit", q.s("id"));
        check("0".equals(x.s("r_status")), "该职位不在审核中");
        boolean pass = "1".equals(q.s("pass"));
        x.with("r_status", pass ? "1" : "2", "reason", pass ? "" : q.s("reason"));
        s.notice(x.s("user_id"), "6", pass ? "招聘信息审核通过" : "招聘信息审核未通过",
                "您发布的职位“" + x.s("w_name") + "”" + (pass ? "已通过审核。" : "未通过审核：" + q.s("reason")), x.s("id"));
        return null;
    }

    /** A job post as its list row (RecruitBean) shows it. */
    Rec recruitView(Rec x) {
        return x.pick("id", "w_name", "r_status").plus(s.enterprise(x.s("user_id"))).with("create_time", time(x),
                "salary", s.item("labor.salary", x.i("min_salary")) + "-" + s.item("labor.salary", x.i("max_salary")),
                "show_number", String.valueOf(s.where("apply", "ref", x.s("id")).size()), "site", s.address(x, "province"),
                "name", s.named("labor.classify", x.s("classify")), "experience", s.item("labor.experience", x.i("experience")),
                "education", s.item("labor.education", x.i("education")));
    }

    private Object recruitDetails(Req r) {
        Rec x = s.get("recruit", r.s("id"));
        return recruitView(x).with("position_name", s.position(x.s("p_id")), "classify_name", s.named("labor.classify", x.s("classify")),
                "start_time", date((long) x.d("start_time"), "HH:mm"), "end_time", date((long) x.d("end_time"), "HH:mm"),
                "describe", x.s("describe"));
    }
}
