/*
 * Builds the intent that opens ConversationActivity, carrying the given fragment's class name
 * under the extra key the activity reads in onCreate.
 */
package module.android.com.library.conversation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norrivia.base.activityresult.IActivityIntentProvider;

final class ConversationIntentProvider implements IActivityIntentProvider<Class<? extends Fragment>> {
    @Override public Intent createIntent(Context context, Class<? extends Fragment> fragmentClass) {
        // getName gives the binary class name that Fragment.instantiate loads, for example
        // Outer$Inner for a nested class.
        return new Intent(context, ConversationActivity.class).putExtra("i_conversation_view", fragmentClass.getName());
    }
}
