/*
 * Renames a doctor-friend group by starting the rename screen with a group made on the server. It
 * first checks that a whitespace-only name is refused with a toast, then saves a real name and
 * reads it back from the server's group table.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.GroupItemEntity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.areas.DoctorHandlers;

import static org.junit.Assert.assertEquals;

/**
 * Renaming a group of doctor friends (a group's row on the doctor groups screen): the new name is saved; an empty
 * one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateGroupTest {

    @Test
    public void groupIsRenamedButNotEmpty() {
        Doctors doctor = StartupTesting.login("滕医生");
        String rid = TestServers.get().area(DoctorHandlers.class).addGroup(doctor.userid, "同学");
        // The screen reads the group from a serializable "item" extra and an int "type" extra, so
        // both are filled from the group just added on the server.
        GroupItemEntity item = new GroupItemEntity();
        item.setRid(rid);
        item.setGroupname("同学");
        item.setType("2");
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("type", 2);
        final UpdateGroupActivity update = Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), UpdateGroupActivity.class).putExtras(bundle));

        EditText name = (EditText) update.findViewById(R.id.update_group_editText);
        // Two spaces are refused as empty, so only spaces count as no input.
        name.setText("  ");
        update.findViewById(R.id.text_right).performClick();
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());

        name.setText("大学同学");
        update.findViewById(R.id.text_right).performClick();
        // A successful save finishes the screen, and the store is read only once isFinishing turns
        // true.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.isFinishing();
            }
        }, 5000);
        assertEquals("大学同学", TestServers.get().store().table(DoctorHandlers.GROUPS).get(rid).get("name").getAsString());
    }
}
