package com.selravel.quote.entity;

import java.util.List;

/**
 * One mood of the bundled quotes (home/qutoes.json): its id, and its quotes each with a title and
 * the verse refs that go with it.
 */
public class Quotes {
    public int id;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String title;
        public List<RefsBean> refs;
    }

    public static class RefsBean {
        public int id;
        public String ref;
    }
}
