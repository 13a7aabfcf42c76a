package com.zendabex.cgbqy.pageMine.fragment;

/**
 * 电子发票: one invoice application with the amounts it covers, as Ticket1Fragment shows it, without
 * mailing and logistics.
 */
public class Ticket2Fragment extends Ticket1Fragment {

    public static Ticket2Fragment newInstance(String id) {
        return withId(new Ticket2Fragment(), id);
    }

    @Override
    boolean paper() {
        return false;
    }
}
