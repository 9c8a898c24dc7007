/*
 * Creates a team through the multi-step wizard that starts at the team list's right button,
 * against the local test server. A first tap is refused while the doctor is unaudited; once the
 * server marks the account audited, each step's right button leads to the next screen, picked up
 * with TeamTesting.next. The avatar step runs the picker and crop round trips by hand and uploads
 * on leaving, and the end checks the single team the server stored for this doctor.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.userspace.DiseaseActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import localserver.areas.AccountHandlers;
import localserver.areas.TeamHandlers;
import me.crosswall.photo.pick.PickConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 创建团队 (我的团队's right button): only an audited doctor may apply; then name -> avatar (picked and cropped,
 * uploaded) -> intro -> diseases -> price -> 创建团队成功, and the server holds the team.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {

    @Test
    public void auditedDoctorCreatesDiseaseTeam() throws IOException {
        Doctors me = Doctors.login("廉医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);

        MyTeamActivity myTeams = Screens.start(new Intent(me.main, MyTeamActivity.class));
        myTeams.getTextViewRight().performClick();
        Screens.idleUntil(() -> "您的资料还未通过认证，暂不能创建团队".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Only the server's audit state changes, and the same button now opens the wizard, so the
        // audit is checked on each tap.
        TestServers.get().area(AccountHandlers.class).setAuditStatus(me.phone, AccountHandlers.AUDITED);
        myTeams.getTextViewRight().performClick();
        CreateTeamFirstActivity first = TeamTesting.next(CreateTeamFirstActivity.class);
        ((EditText) first.findViewById(R.id.et_team_name)).setText("1肾病团队");
        first.getTextViewRight().performClick();
        // The name 1肾病团队 is refused with this toast and the wizard stays on the name step; 肾病专病团队
        // is then accepted.
        assertEquals("请检查输入是否正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.et_team_name)).setText("肾病专病团队");
        first.getTextViewRight().performClick();

        CreateTeamThridActivity avatar = TeamTesting.next(CreateTeamThridActivity.class);
        avatar.findViewById(R.id.btn_choose_avatar).performClick();
        Intent pick = Shadows.shadowOf(avatar).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(StartupTesting.deviceFile("album-photo.png", StartupTesting.png()).getAbsolutePath());
        // The picker answers with one file path under PickConfig's list key; the avatar screen
        // then starts the cropper, whose intent is read next.
        Shadows.shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PickConfig.EXTRA_STRING_ARRAYLIST, picked));
        Intent cropIntent = TeamTesting.nextIntent(CropImageActivity.class);
        // The crop activity is started for real from the captured intent, and its result is handed
        // back to the avatar screen.
        Screens.returnResult(avatar, cropIntent, Screens.start(cropIntent));
        // The upload count is taken before leaving the avatar step, so the +1 checked on the next
        // screen shows that exactly one upload happened on that tap.
        int uploads = TestServers.get().uploads().keys().size();
        avatar.getTextViewRight().performClick();

        CreateTeamSecondActivity intro = TeamTesting.next(CreateTeamSecondActivity.class);
        assertEquals(uploads + 1, TestServers.get().uploads().keys().size());
        ((EditText) intro.findViewById(R.id.et_team_des)).setText("专注慢性肾病的随访与咨询");
        intro.getTextViewRight().performClick();

        DiseaseActivity diseases = TeamTesting.next(DiseaseActivity.class);
        ((EditText) diseases.findViewById(R.id.edit_disease_search)).setText("高血压");
        ListView found = (ListView) diseases.findViewById(R.id.list_view);
        int row = TeamTesting.awaitRowWith(found, "高血压");
        // awaitRowWith returns the row's position, and the click passes that position as both
        // position and id.
        found.performItemClick(found.getAdapter().getView(row, null, found), row, row);
        diseases.getTextViewRight().performClick();

        CreateTeamSettingPriceActivity price = TeamTesting.next(CreateTeamSettingPriceActivity.class);
        // The price selector is tapped only once the screen has built its price dialog builder.
        Screens.idleUntil(() -> price.priceDialogBuilder != null, 10000);
        price.findViewById(R.id.lay_select_price).performClick();
        ListView prices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the first price in the dialog's list; the final check asks only for a nonempty
        // price.
        prices.performItemClick(prices.getAdapter().getView(0, null, prices), 0, 0);
        price.getTextViewRight().performClick();

        TeamTesting.nextIntent(CreateTeamFinishActivity.class);
        List<JsonObject> mine = teams.teamsOf(me.userid);
        // Exactly one team for this doctor, so finishing the wizard stored it once.
        assertEquals(1, mine.size());
        JsonObject team = mine.get(0);
        assertEquals("肾病专病团队", team.get("teamname").getAsString());
        assertEquals("4", team.get("type").getAsString());
        assertEquals("专注慢性肾病的随访与咨询", team.get("teamdesc").getAsString());
        assertFalse(team.get("headphoto").getAsString().isEmpty());
        assertEquals(1, team.getAsJsonArray("diseases").size());
        assertTrue(team.get("price").getAsString().length() > 0);
    }

}
