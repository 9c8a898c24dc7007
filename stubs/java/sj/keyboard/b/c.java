// Stand-in for the emoticon keyboard's EmoticonPageSetEntity (obfuscated as sj.keyboard.b.c): a set of emoticons
// cut into pages. Builder a_2: sy = setLine, sz = setRow, r = setEmoticonList, a = setIPageViewInstantiateItem,
// b = setShowDelBtn, sA = setIconUri, aiz = build.
package sj.keyboard.b;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.c.d;

public class c {

    private final List<b_2> pages;

    c(List<b_2> pages) {
        this.pages = pages;
    }

    public List<b_2> getPageEntityList() {
        return pages;
    }

    public static class a_2<T> {

        private int line;
        private int row;
        private List<T> emoticons = new ArrayList<T>();
        private d<b_2> instantiateListener;
        private b_2.a_2 delBtnStatus = b_2.a_2.GONE;

        public a_2<T> sy(int line) {
            this.line = line;
            return this;
        }

        public a_2<T> sz(int row) {
            this.row = row;
            return this;
        }

        public a_2<T> r(List<T> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public a_2<T> a(d<b_2> listener) {
            this.instantiateListener = listener;
            return this;
        }

        public a_2<T> b(b_2.a_2 status) {
            this.delBtnStatus = status;
            return this;
        }

        /** The set's tab icon; the stand-in shows no tab bar. */
        public a_2<T> sA(int iconRes) {
            return this;
        }

        public c aiz() {
            int perPage = line * row - (delBtnStatus == b_2.a_2.GONE ? 0 : 1);
            List<b_2> pages = new ArrayList<b_2>();
            for (int start = 0; start < emoticons.size(); start += perPage) {
                List<Object> items = new ArrayList<Object>(emoticons.subList(start,
                        Math.min(start + perPage, emoticons.size())));
                pages.add(new b_2(items, line, row, delBtnStatus, instantiateListener));
            }
            return new c(pages);
        }
    }
}
