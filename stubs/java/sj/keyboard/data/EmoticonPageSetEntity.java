// Stand-in for the emoticon keyboard's EmoticonPageSetEntity: a set of emoticons cut into pages, made with its
// Builder.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity {

    private final List<EmoticonPageEntity> pages;

    EmoticonPageSetEntity(List<EmoticonPageEntity> pages) {
        this.pages = pages;
    }

    public List<EmoticonPageEntity> getPageEntityList() {
        return pages;
    }

    public static class Builder<T> {

        private int line;
        private int row;
        private List<T> emoticons = new ArrayList<T>();
        private PageViewInstantiateListener<EmoticonPageEntity> instantiateListener;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticons) {
            this.emoticons = emoticons;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener<EmoticonPageEntity> listener) {
            this.instantiateListener = listener;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) {
            this.delBtnStatus = status;
            return this;
        }

        /** The set's tab icon; the stand-in shows no tab bar. */
        public Builder<T> setIconUri(int iconRes) {
            return this;
        }

        public EmoticonPageSetEntity build() {
            int perPage = line * row - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.GONE ? 0 : 1);
            List<EmoticonPageEntity> pages = new ArrayList<EmoticonPageEntity>();
            for (int start = 0; start < emoticons.size(); start += perPage) {
                List<Object> items = new ArrayList<Object>(emoticons.subList(start,
                        Math.min(start + perPage, emoticons.size())));
                pages.add(new EmoticonPageEntity(items, line, row, delBtnStatus, instantiateListener));
            }
            return new EmoticonPageSetEntity(pages);
        }
    }
}
