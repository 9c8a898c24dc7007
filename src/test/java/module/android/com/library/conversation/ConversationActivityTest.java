package module.android.com.library.conversation;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.norrivia.consulation.R;
import com.norrivia.consulation.ui.ConversationFragment;
import com.norrivia.consulation.ui.Role;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video consultation room over the Tencent AV stand-in (which has no service to log in to): the room screen
 * starts with the intent the consultation chat sends, says the video service cannot be reached, and leaves cleanly.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void theRoomStartsAndIsLeftCleanly() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = ConversationActivity.INTENT_PROVIDER.createIntent(RuntimeEnvironment.getApplication(),
                ConversationFragment.class)
                .putExtra("key_args_params", new Params(0, "100001", "0000", "sign"))
                .putExtra("key_args_room_id", 1234)
                .putExtra("key_args_role", Role.DOCTOR_HOST.name())
                .putExtra("key_session_id", "g900&")
                .putExtra("key_service_id", "900");
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        final ConversationActivity room = controller.get();
        final TextView status = (TextView) room.findViewById(R.id.text_status);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "视频服务登录失败".equals(status.getText().toString());
            }
        }, 5000);
        assertTrue(room.findViewById(R.id.btn_end).isShown());

        room.findViewById(R.id.btn_exit).performClick();
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(0, room.connectionState);
    }
}
