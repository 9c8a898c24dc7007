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

import sj.keyboard.a.b_2;
import sj.keyboard.b.c;
import sj.keyboard.c.a_2;
import sj.keyboard.c.d;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleCommonUtils {

    public static void sendDeleteKey(EditText et) {
        // Only ACTION_DOWN is sent, routed through onKeyDown so the view's own delete handling
        // runs.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    public static void addEmojiFilter(EmoticonsEditText editText) {
        EmojiFilter emojiFilter = new EmojiFilter();
        editText.a(emojiFilter);
    }

    /**
     * 构建简单表情布局
     */
    public static b_2 createEmoticonsAdapter(Context context, final a_2 listener) {
        b_2 emoticonPagerAdapter = new b_2();
        fillEmoticonsAdapter(emoticonPagerAdapter, context, listener);
        return emoticonPagerAdapter;
    }


    public static void fillEmoticonsAdapter(b_2 adapter, Context context, final a_2 listener) {
        c emoticonPageSet = new c.a_2<EmojiBean>()
                .sy(3)
                .sz(7)
                .r(EmojiMannger.getInstance(context).getEmoji())
                .a(createPageSetAdapter(new sj.keyboard.c.b_2<Object>() {
                    @Override
                    public void onBindView(int i, ViewGroup viewGroup, sj.keyboard.a.a_2.a_3 viewHolder, final Object object, final boolean isDelBtn) {
                        final EmojiBean emojiBean = (EmojiBean) object;
                        // A null bean is still bound when it is the delete button.
                        if (emojiBean == null && !isDelBtn) {
                            return;
                        }

                        viewHolder.dbi.setBackgroundResource(com.e.a.b_2.e.bg_emoticon);
                        if (isDelBtn) {
                            viewHolder.dbj.setImageResource(R.drawable.icon_del);
                        } else {
                            viewHolder.dbj.setImageResource(emojiBean.ic);
                        }

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Every click reports EMOTICON_CLICK_TEXT; with a null listener
                                // clicks are ignored.
                                if (listener != null)
                                    listener.onEmoticonClick(emojiBean, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                            }
                        });
                    }
                }))
                .b(sj.keyboard.b.b_2.a_2.LAST)
                .sA(R.drawable.emoji_menu)
                .aiz();
        adapter.d(emoticonPageSet);
    }

    public static d<sj.keyboard.b.b_2> createPageSetAdapter(sj.keyboard.c.b_2<Object> listener) {
        // No click listener is given to the grid adapter; clicks come from the handler set in
        // onBindView.
        return createPageSetAdapterWithListener(sj.keyboard.a.a_2.class, null, listener);
    }


    /**
     * Builds page views whose grid adapter is created reflectively from the given class.
     */
    public static d<sj.keyboard.b.b_2> createPageSetAdapterWithListener(
            final Class clazz,
            final a_2 onEmoticonClickListener,
            final sj.keyboard.c.b_2<Object> emoticonDisplayListener) {

        return new d<sj.keyboard.b.b_2>() {

            @Override
            public View instantiateItem(ViewGroup container, int position, sj.keyboard.b.b_2 pageEntity) {
                // A page is built only when the entity has no root view yet; later calls return
                // the same root view.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.aD(pageView);
                    try {
                        sj.keyboard.a.a_2 gridAdapter = (sj.keyboard.a.a_2) newInstance2(clazz, container.getContext(),
                                                pageEntity, onEmoticonClickListener);
                        if (null != emoticonDisplayListener) {
                            gridAdapter.b(emoticonDisplayListener);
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

    /**
     * Java gives getConstructors() in no particular order, so index 0 is only predictable for a
     * class with one public constructor. args must match that constructor's parameters, here the
     * context, page entity and click listener; fewer than i + 1 public constructors throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object newInstanceAt(Class clazz, int i, Object... args) throws Exception {
        return clazz.getConstructors()[i].newInstance(args);
    }
}
