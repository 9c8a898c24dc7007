/*
 * Sets up the emoji keyboard's input field and pages: it adds an emoji filter to the edit text,
 * sends a synthetic backspace, and builds one page set from the emoji list that EmojiMannger
 * provides. createEmoticonsAdapter makes a PageSetAdapter and fills it. The page set's instantiate
 * listener creates each page's grid view lazily, builds its grid adapter by reflection, and
 * attaches a display listener that draws each cell and forwards its clicks. Cell clicks reach the
 * caller's EmoticonClickListener with EMOTICON_CLICK_TEXT and a flag marking the delete cell.
 */
package com.norrivia.imkit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.imkit.emoji.EmojiBean;
import com.norrivia.imkit.emoji.EmojiMannger;
import com.norrivia.imkit.filter.EmojiFilter;

import sj.keyboard.adapter.EmoticonsAdapter;
import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleCommonUtils {

    public static void sendDeleteKey(EditText et) {
        // A single ACTION_DOWN of the delete key goes to the field's onKeyDown, so it reacts as to
        // a backspace press; no ACTION_UP is sent.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    public static void addEmojiFilter(EmoticonsEditText editText) {
        EmojiFilter emojiFilter = new EmojiFilter();
        editText.addEmoticonFilter(emojiFilter);
    }

    /**
     * 构建简单表情布局
     */
    public static PageSetAdapter createEmoticonsAdapter(Context context, final EmoticonClickListener listener) {
        PageSetAdapter emoticonPagerAdapter = new PageSetAdapter();
        fillEmoticonsAdapter(emoticonPagerAdapter, context, listener);
        return emoticonPagerAdapter;
    }


    public static void fillEmoticonsAdapter(PageSetAdapter adapter, Context context, final EmoticonClickListener listener) {
        // The set is built with 3 lines and 7 per row, its delete button is placed last, and the
        // emoji_menu drawable is its icon.
        EmoticonPageSetEntity emoticonPageSet = new EmoticonPageSetEntity.Builder<EmojiBean>()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(EmojiMannger.getInstance(context).getEmoji())
                .setIPageViewInstantiateItem(createPageSetAdapter(new EmoticonDisplayListener<Object>() {
                    @Override
                    public void onBindView(int i, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, final Object object, final boolean isDelBtn) {
                        final EmojiBean emojiBean = (EmojiBean) object;
                        // A null object that is not the delete cell gets no background, image or
                        // click handler.
                        if (emojiBean == null && !isDelBtn) {
                            return;
                        }

                        viewHolder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);
                        if (isDelBtn) {
                            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_del);
                        } else {
                            viewHolder.iv_emoticon.setImageResource(emojiBean.ic);
                        }

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Every click reports EMOTICON_CLICK_TEXT, so only the isDelBtn
                                // flag marks the delete cell, whose emojiBean may be null.
                                if (listener != null)
                                    listener.onEmoticonClick(emojiBean, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                            }
                        });
                    }
                }))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(R.drawable.emoji_menu)
                .build();
        adapter.add(emoticonPageSet);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> createPageSetAdapter(EmoticonDisplayListener<Object> listener) {
        // The grid adapter class is EmoticonsAdapter and no click listener is given, so clicks
        // reach the caller only through the display listener's handler.
        return createPageSetAdapterWithListener(EmoticonsAdapter.class, null, listener);
    }


    /**
     * Builds page views whose grid adapter is created reflectively from the given class.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> createPageSetAdapterWithListener(
            final Class clazz,
            final EmoticonClickListener onEmoticonClickListener,
            final EmoticonDisplayListener<Object> emoticonDisplayListener) {

        return new PageViewInstantiateListener<EmoticonPageEntity>() {

            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // The view is cached on the page entity, so each page is built once and later
                // calls return the same view.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The entity's row value becomes the grid's column count.
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // Context, page entity and click listener are passed, in that order, as
                        // arguments to a reflectively chosen public constructor of clazz.
                        EmoticonsAdapter gridAdapter = (EmoticonsAdapter) newInstance2(clazz, container.getContext(),
                                                pageEntity, onEmoticonClickListener);
                        if (null != emoticonDisplayListener) {
                            gridAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(gridAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static Object newInstance2(Class clazz, Object... args) throws Exception {
        return newInstanceAt(clazz, 0 , args);
    }

    public static Object newInstanceAt(Class clazz, int i, Object... args) throws Exception {
        // Takes the constructor at index i of getConstructors and passes args in order; it throws
        // if the index or the arguments do not fit.
        return clazz.getConstructors()[i].newInstance(args);
    }
}
