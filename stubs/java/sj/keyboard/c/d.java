// Stand-in for the emoticon keyboard's PageViewInstantiateListener (obfuscated as sj.keyboard.c.d): builds the
// view of one emoticon page.
package sj.keyboard.c;

import android.view.View;
import android.view.ViewGroup;

public interface d<T> {

    View instantiateItem(ViewGroup container, int position, T pageEntity);
}
